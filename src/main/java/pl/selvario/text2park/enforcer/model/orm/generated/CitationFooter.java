package pl.selvario.text2park.enforcer.model.orm.generated;

import org.greenrobot.greendao.DaoException;

/**
 * Entity row for a citation footer with name, text and sort order. Holds only its own DAO.
 */
public class CitationFooter {

    private Long citationFooterId;
    private String name;
    private String text;
    private Long sortOrder;

    /** Used for active entity operations. */
    private transient CitationFooterDao citationFooterDao;

    public CitationFooter() {
    }

    public CitationFooter(Long citationFooterId, String name, String text, Long sortOrder) {
        this.citationFooterId = citationFooterId;
        this.name = name;
        this.text = text;
        this.sortOrder = sortOrder;
    }

    /** Binds this entity to the DAO of the given session. */
    public void attach(DaoRegistry daoSession) {
        // A null session clears the DAO, detaching the entity so update and delete throw.
        citationFooterDao = daoSession != null ? daoSession.getCitationFooterDao() : null;
    }

    public Long getCitationFooterId() {
        return citationFooterId;
    }

    public void setCitationFooterId(Long citationFooterId) {
        this.citationFooterId = citationFooterId;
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
        citationFooterDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // Writes all fields back by key; requires a prior attach.
        checkAttached();
        citationFooterDao.update(this);
    }

    private void checkAttached() {
        if (citationFooterDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
