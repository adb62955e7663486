package pl.selvario.text2park.enforcer.model.orm.generated;

import org.greenrobot.greendao.DaoException;

/**
 * Entity row for a state with code, name and printer configuration id. Holds only its own DAO.
 */
public class State {

    private Long stateId;
    private String code;
    private String name;
    private Long printerConfigurationId;

    /** Used for active entity operations. */
    private transient StateDao stateDao;

    public State() {
    }

    public State(Long stateId, String code, String name, Long printerConfigurationId) {
        this.stateId = stateId;
        this.code = code;
        this.name = name;
        this.printerConfigurationId = printerConfigurationId;
    }

    /** Binds this entity to the DAO of the given session. */
    public void attach(DaoRegistry daoSession) {
        // A null session clears the DAO, detaching the entity so update and delete throw.
        stateDao = daoSession != null ? daoSession.getStateDao() : null;
    }

    public Long getStateId() {
        return stateId;
    }

    public void setStateId(Long stateId) {
        this.stateId = stateId;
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
        // Fails with DaoException rather than a NullPointerException on a detached entity.
        checkAttached();
        stateDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // Writes all fields back by key; requires a prior attach.
        checkAttached();
        stateDao.update(this);
    }

    private void checkAttached() {
        if (stateDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
