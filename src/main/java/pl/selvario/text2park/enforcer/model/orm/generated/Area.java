/*
 * Holds one area row: a name, coordinates, an amount-due string, a spot-range pair with an enable
 * flag, and the id of its location. attach stores the session and takes the area DAO from it.
 * delete and update go through that DAO and throw DaoException until attach has been given a
 * non-null session. getLocation turns locationId into a Location through the session's location
 * DAO and keeps the result until locationId changes.
 */
package pl.selvario.text2park.enforcer.model.orm.generated;

import org.greenrobot.greendao.DaoException;

public class Area {

    private Long areaId;
    private String name;
    private Double latitude;
    private Double longitude;
    private String amountDue;
    private Boolean isSpotEnabled;
    /**
     * No check ties the range bounds to each other or to isSpotEnabled; any values, nulls
     * included, are stored as given.
     */
    private Integer spotRangeMin;
    private Integer spotRangeMax;
    /**
     * Foreign key read by getLocation; changing it through setLocationId makes the next
     * getLocation reload instead of returning the cached object.
     */
    private Long locationId;

    /** Used to resolve relations */
    private transient DaoRegistry daoSession;

    /** Used for active entity operations. */
    private transient AreaDao areaDao;

    public Area() {
    }

    public Area(Long areaId, String name, Double latitude, Double longitude, String amountDue, Boolean isSpotEnabled, Integer spotRangeMin, Integer spotRangeMax, Long locationId) {
        this.areaId = areaId;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.amountDue = amountDue;
        this.isSpotEnabled = isSpotEnabled;
        this.spotRangeMin = spotRangeMin;
        this.spotRangeMax = spotRangeMax;
        this.locationId = locationId;
    }

    /** Binds this entity to the given session and its DAO. */
    public void attach(DaoRegistry daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: both fields become null, and later delete, update or a
        // reloading getLocation throw DaoException.
        areaDao = daoSession != null ? daoSession.getAreaDao() : null;
    }

    public Long getAreaId() {
        return areaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getAmountDue() {
        return amountDue;
    }

    public void setAmountDue(String amountDue) {
        this.amountDue = amountDue;
    }

    public Boolean getIsSpotEnabled() {
        return isSpotEnabled;
    }

    public void setIsSpotEnabled(Boolean isSpotEnabled) {
        this.isSpotEnabled = isSpotEnabled;
    }

    public Integer getSpotRangeMin() {
        return spotRangeMin;
    }

    public void setSpotRangeMin(Integer spotRangeMin) {
        this.spotRangeMin = spotRangeMin;
    }

    public Integer getSpotRangeMax() {
        return spotRangeMax;
    }

    public void setSpotRangeMax(Integer spotRangeMax) {
        this.spotRangeMax = spotRangeMax;
    }

    public Long getLocationId() {
        return locationId;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    /** To-one relationship, resolved on first access. */
    public Location getLocation() {
        // The key is copied once so the comparison, the load and the cached key all use the same
        // value.
        Long __key = this.locationId;
        // Reloads when nothing is cached yet or the key differs, e.g. cached 3 while locationId is
        // now 7. A null locationId leaves cachedLocationId null, so every call loads again; a
        // cached object is returned without checking attachment.
        if (cachedLocationId == null || !cachedLocationId.equals(__key)) {
            checkAttached();
            Location locationNew = daoSession.getLocationDao().load(__key);
            // Writes the loaded object and the key it belongs to as one locked step.
            synchronized (this) {
                location = locationNew;
                cachedLocationId = __key;
            }
        }
        return location;
    }

    /**
     * Key of the Location held in location; being transient, it is null in a deserialized copy,
     * which therefore reloads on first access and must be attached again first.
     */
    private transient Long cachedLocationId;
	private Location location;

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        checkAttached();
        areaDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        checkAttached();
        areaDao.update(this);
    }

    /**
     * Guard for every DAO-backed call; it tests only areaDao, which attach sets together with
     * daoSession.
     */
    private void checkAttached() {
        if (areaDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
