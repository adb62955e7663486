package pl.selvario.text2park.enforcer.model.orm.generated;

import org.greenrobot.greendao.DaoException;
import java.util.List;

/**
 * Entity row for a location. Keeps the session to load its areas, violations and due-to lists
 * lazily.
 */
public class Location {

    private Long locationId;
    private String name;
    private String locale;
    private String state;

    /** Used to resolve relations */
    private transient DaoRegistry daoSession;

    /** Used for active entity operations. */
    private transient LocationDao locationDao;

    /**
     * Leaves every field null and the entity detached.
     */
    public Location() {
    }

    /**
     * Sets the columns only; the entity stays detached, so relation getters and delete throw until
     * attach is called.
     */
    public Location(Long locationId, String name, String locale, String state) {
        this.locationId = locationId;
        this.name = name;
        this.locale = locale;
        this.state = state;
    }

    /** Binds this entity to the given session and its DAO. */
    public void attach(DaoRegistry daoSession) {
        // The session is kept as well as the DAO because the to-many getters query other DAOs
        // through it.
        this.daoSession = daoSession;
        // Passing null detaches the entity, and checkAttached fails from then on.
        locationDao = daoSession != null ? daoSession.getLocationDao() : null;
    }

    public Long getLocationId() {
        return locationId;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<Area> getAreas() {
        // The cached list stays until reset, so rows added later are missing until a reset call.
        if (areas == null) {
            // Throws DaoException on a detached entity before the null session would be used.
            checkAttached();
            // Queried with the current locationId; a changed id does not clear an already cached
            // list.
            List<Area> areasNew = daoSession.getAreaDao().findByParentLocation(locationId);
            synchronized (this) {
                // Checked again under the lock so that when two threads race, the first list
                // stored wins and later results are dropped.
                if(areas == null) {
                    areas = areasNew;
                }
            }
        }
        // Returns the cached list itself, so every caller shares the same object until resetAreas.
        return areas;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAreas() {
        // Takes the same lock as the store step in getAreas, so it cannot run between that step's
        // check and its write.
        areas = null;
    }
	
    /** To-many relationship, resolved on first access (and after reset). */
    public List<Violation> getViolations() {
        if (violations == null) {
            checkAttached();
            // Queries by locationId; the list stays cached until resetViolations.
            List<Violation> violationsNew = daoSession.getViolationDao()._queryLocation_Violations(locationId);
            synchronized (this) {
                if(violations == null) {
                    violations = violationsNew;
                }
            }
        }
        return violations;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetViolations() {
        violations = null;
    }
	
    /** To-many relationship, resolved on first access (and after reset). */
    public List<DueTo> getDueTos() {
        if (dueTos == null) {
            checkAttached();
            // Queries by locationId; the list stays cached until resetDueTos.
            List<DueTo> dueTosNew = daoSession.getDueToDao()._queryLocation_DueTos(locationId);
            synchronized (this) {
                if(dueTos == null) {
                    dueTos = dueTosNew;
                }
            }
        }
        return dueTos;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDueTos() {
        dueTos = null;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Fails with DaoException rather than a NullPointerException on a detached entity.
        checkAttached();
        // Deletes only this row by key; its areas, violations and due-tos stay in their tables.
        locationDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // Writes all fields back by key; cached lists are left unchanged.
        checkAttached();
        locationDao.update(this);
    }

    private void checkAttached() {
        // Tests locationDao, which attach sets only with a non-null session, so passing means
        // daoSession is set too.
        if (locationDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Null means not loaded yet; the getters fill these and the reset methods clear them.
     */
    private List<Area> areas;
    private List<Violation> violations;
	private List<DueTo> dueTos;

}
