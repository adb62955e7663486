package pl.selvario.text2park.enforcer.model.orm.generated;

import org.greenrobot.greendao.DaoException;

/**
 * Entity row for a citation header with locale, text and printer configuration id. Holds
 * only its own DAO.
 */
public class CitationHeader {

    private Long citationHeaderId;
    private String locale;
    private String text;
    private Long printerConfigurationId;

    /** Used for active entity operations. */
    private transient CitationHeaderDao citationHeaderDao;

    public CitationHeader() {
    }

    public CitationHeader(Long citationHeaderId, String locale, String text, Long printerConfigurationId) {
        this.citationHeaderId = citationHeaderId;
        this.locale = locale;
        this.text = text;
        this.printerConfigurationId = printerConfigurationId;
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

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Long getPrinterConfigurationId() {
        return printerConfigurationId;
    }

    public void setPrinterConfigurationId(Long printerConfigurationId) {
        this.printerConfigurationId = printerConfigurationId;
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
