package pl.selvario.text2park.enforcer.model.orm.generated;

import org.greenrobot.greendao.DaoException;

/**
 * Entity row holding an amount and a reference id. Holds only its own DAO.
 */
public class DueTo {

    private Long dueToId;
    private Integer amount;
    private Long locationId;

    /** Used for active entity operations. */
    private transient DueToDao dueToDao;

    public DueTo() {
    }

    public DueTo(Long dueToId, Integer amount, Long locationId) {
        this.dueToId = dueToId;
        this.amount = amount;
        this.locationId = locationId;
    }

    /** Binds this entity to the DAO of the given session. */
    public void attach(DaoRegistry daoSession) {
        // A null session clears the DAO, detaching the entity so update and delete throw.
        dueToDao = daoSession != null ? daoSession.getDueToDao() : null;
    }

    public Long getDueToId() {
        return dueToId;
    }

    public void setDueToId(Long dueToId) {
        this.dueToId = dueToId;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Long getLocationId() {
        return locationId;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Fails with DaoException rather than a NullPointerException on a detached entity.
        checkAttached();
        dueToDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // Writes all fields back by key; requires a prior attach.
        checkAttached();
        dueToDao.update(this);
    }

    private void checkAttached() {
        if (dueToDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
