/*
 * Holds one color row: locale, code, name, a hex string and the id of a printer configuration,
 * kept as a plain value and not resolved here. attach takes the color DAO from a session; delete
 * and update go through that DAO and throw DaoException when attach has not run or was given null.
 */
package pl.selvario.text2park.enforcer.model.orm.generated;

import org.greenrobot.greendao.DaoException;

public class Color {

    private Long colorId;
    private String locale;
    private String code;
    private String name;
    /**
     * Stored exactly as given; no format check is made on it here.
     */
    private String hex;
    private Long printerConfigurationId;

    /** Used for active entity operations. */
    private transient ColorDao colorDao;

    public Color() {
    }

    public Color(Long colorId, String locale, String code, String name, String hex, Long printerConfigurationId) {
        this.colorId = colorId;
        this.locale = locale;
        this.code = code;
        this.name = name;
        this.hex = hex;
        this.printerConfigurationId = printerConfigurationId;
    }

    /** Binds this entity to the DAO of the given session. */
    public void attach(DaoRegistry daoSession) {
        // Only the DAO is kept, not the session; passing null detaches the entity again.
        colorDao = daoSession != null ? daoSession.getColorDao() : null;
    }

    public Long getColorId() {
        return colorId;
    }

    public void setColorId(Long colorId) {
        this.colorId = colorId;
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

    public String getHex() {
        return hex;
    }

    public void setHex(String hex) {
        this.hex = hex;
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
        colorDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        checkAttached();
        colorDao.update(this);
    }

    /**
     * Runs first in delete and update so a detached entity fails with DaoException instead of a
     * NullPointerException.
     */
    private void checkAttached() {
        if (colorDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
