package pl.selvario.text2park.enforcer.model.orm.generated;

import org.greenrobot.greendao.DaoException;

/**
 * Entity row for a citation footer with locale, text and printer configuration id. Holds
 * only its own DAO.
 */
public class CitationFooter {

    private Long citationFooterId;
    private String locale;
    private String text;
    private Long printerConfigurationId;

    /** Used for active entity operations. */
    private transient CitationFooterDao citationFooterDao;

    public CitationFooter() {
    }

    public CitationFooter(Long citationFooterId, String locale, String text, Long printerConfigurationId) {
        this.citationFooterId = citationFooterId;
        this.locale = locale;
        this.text = text;
        this.printerConfigurationId = printerConfigurationId;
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
