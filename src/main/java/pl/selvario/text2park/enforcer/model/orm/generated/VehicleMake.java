/*
 * Holds one vehicle make row: locale, code, name and the id of a printer configuration, kept as a
 * plain value and not resolved here. attach takes MakeDao from a session; delete and update go
 * through it and throw DaoException when attach has not run or was given null.
 */
package pl.selvario.text2park.enforcer.model.orm.generated;

import org.greenrobot.greendao.DaoException;

public class VehicleMake {

    /**
     * Primary key field; DaoRegistry pairs this entity class with MakeDao rather than a DAO named
     * after the class.
     */
    private Long makeId;
    private String locale;
    private String code;
    private String name;
    private Long printerConfigurationId;

    /** Used for active entity operations. */
    private transient MakeDao makeDao;

    public VehicleMake() {
    }

    public VehicleMake(Long makeId, String locale, String code, String name, Long printerConfigurationId) {
        this.makeId = makeId;
        this.locale = locale;
        this.code = code;
        this.name = name;
        this.printerConfigurationId = printerConfigurationId;
    }

    /** Binds this entity to the DAO of the given session. */
    public void attach(DaoRegistry daoSession) {
        // Only the DAO is kept, not the session; passing null detaches the entity again.
        makeDao = daoSession != null ? daoSession.getMakeDao() : null;
    }

    public Long getMakeId() {
        return makeId;
    }

    public void setMakeId(Long makeId) {
        this.makeId = makeId;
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
        makeDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        checkAttached();
        makeDao.update(this);
    }

    /**
     * Runs first in delete and update so a detached entity fails with DaoException instead of a
     * NullPointerException.
     */
    private void checkAttached() {
        if (makeDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
