package pl.selvario.text2park.enforcer.model.orm.generated;

import org.greenrobot.greendao.DaoException;

/**
 * Entity row for a citation header with name, text and sort order. Holds only its own DAO.
 */
public class CitationHeader {

    private Long citationHeaderId;
    private String name;
    private String text;
    private Long sortOrder;

    /** Used for active entity operations. */
    private transient CitationHeaderDao citationHeaderDao;

    public CitationHeader() {
    }

    public CitationHeader(Long citationHeaderId, String name, String text, Long sortOrder) {
        this.citationHeaderId = citationHeaderId;
        this.name = name;
        this.text = text;
        this.sortOrder = sortOrder;
    }

    /** Binds this entity to the DAO of the given session. */
    public void attach(DaoRegistry daoSession) {
        // A null session clears the DAO, detaching the entity so update and delete throw.
        citationHeaderDao = daoSession != null ? daoSession.getCitationHeaderDao() : null;
    }

    public Long getCitationHeaderId() {
        return citationHeaderId;
    }

    public void setCitationHeaderId(Long citationHeaderId) {
        this.citationHeaderId = citationHeaderId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Long getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Long sortOrder) {
        this.sortOrder = sortOrder;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Fails with DaoException rather than a NullPointerException on a detached entity.
        checkAttached();
        citationHeaderDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // Writes all fields back by key; requires a prior attach.
        checkAttached();
        citationHeaderDao.update(this);
    }

    private void checkAttached() {
        if (citationHeaderDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
