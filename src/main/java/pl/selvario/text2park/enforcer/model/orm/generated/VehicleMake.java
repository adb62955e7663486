package pl.selvario.text2park.enforcer.model.orm.generated;

import org.greenrobot.greendao.DaoException;

/**
 * Entity row for a vehicle make, handled by MakeDao. Holds only its own DAO.
 */
public class VehicleMake {

    private Long makeId;
    private String name;
    private String code;
    private String description;
    private Long sortOrder;

    /** Used for active entity operations. */
    private transient MakeDao makeDao;

    public VehicleMake() {
    }

    public VehicleMake(Long makeId, String name, String code, String description, Long sortOrder) {
        this.makeId = makeId;
        this.name = name;
        this.code = code;
        this.description = description;
        this.sortOrder = sortOrder;
    }

    /** Binds this entity to the DAO of the given session. */
    public void attach(DaoRegistry daoSession) {
        // A null session clears the DAO, detaching the entity so update and delete throw.
        makeDao = daoSession != null ? daoSession.getMakeDao() : null;
    }

    public Long getMakeId() {
        return makeId;
    }

    public void setMakeId(Long makeId) {
        this.makeId = makeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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
        makeDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // Writes all fields back by key; requires a prior attach.
        checkAttached();
        makeDao.update(this);
    }

    private void checkAttached() {
        if (makeDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
