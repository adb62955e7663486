/*
 * Holds one body style row: locale, code, name and the id of a printer configuration, kept as a
 * plain value and never resolved to an object here. attach takes the body style DAO from a
 * session; delete and update go through that DAO and throw DaoException when attach has not run or
 * was given null.
 */
package pl.selvario.text2park.enforcer.model.orm.generated;

import org.greenrobot.greendao.DaoException;

public class BodyStyle {

    private Long bodyStyleId;
    private String locale;
    private String code;
    private String name;
    private Long printerConfigurationId;

    /** Used for active entity operations. */
    private transient BodyStyleDao bodyStyleDao;

    public BodyStyle() {
    }

    public BodyStyle(Long bodyStyleId, String locale, String code, String name, Long printerConfigurationId) {
        this.bodyStyleId = bodyStyleId;
        this.locale = locale;
        this.code = code;
        this.name = name;
        this.printerConfigurationId = printerConfigurationId;
    }

    /** Binds this entity to the DAO of the given session. */
    public void attach(DaoRegistry daoSession) {
        // Only the DAO is kept, not the session; passing null detaches the entity again.
        bodyStyleDao = daoSession != null ? daoSession.getBodyStyleDao() : null;
    }

    public Long getBodyStyleId() {
        return bodyStyleId;
    }

    public void setBodyStyleId(Long bodyStyleId) {
        this.bodyStyleId = bodyStyleId;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getPrinterConfigurationId() {
        return printerConfigurationId;
    }

    public void setPrinterConfigurationId(Long printerConfigurationId) {
        this.printerConfigurationId = printerConfigurationId;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        checkAttached();
        bodyStyleDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        checkAttached();
        bodyStyleDao.update(this);
    }

    /**
     * Runs first in delete and update so a detached entity fails with DaoException rather than a
     * NullPointerException from the null DAO field.
     */
    private void checkAttached() {
        if (bodyStyleDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
