package pl.selvario.text2park.enforcer.model.orm.generated;

import org.greenrobot.greendao.DaoException;

/**
 * Entity row for a vehicle type with name, code, description and sort order. Holds only its own
 * DAO.
 */
public class VehicleType {

    private Long vehicleTypeId;
    private String name;
    private String code;
    private String description;
    private Long sortOrder;

    /** Used for active entity operations. */
    private transient VehicleTypeDao vehicleTypeDao;

    public VehicleType() {
    }

    public VehicleType(Long vehicleTypeId, String name, String code, String description, Long sortOrder) {
        this.vehicleTypeId = vehicleTypeId;
        this.name = name;
        this.code = code;
        this.description = description;
        this.sortOrder = sortOrder;
    }

    /** Binds this entity to the DAO of the given session. */
    public void attach(DaoRegistry daoSession) {
        // A null session clears the DAO, detaching the entity so update and delete throw.
        vehicleTypeDao = daoSession != null ? daoSession.getVehicleTypeDao() : null;
    }

    public Long getVehicleTypeId() {
        return vehicleTypeId;
    }

    public void setVehicleTypeId(Long vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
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
        vehicleTypeDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // Writes all fields back by key; requires a prior attach.
        checkAttached();
        vehicleTypeDao.update(this);
    }

    private void checkAttached() {
        if (vehicleTypeDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
