package pl.selvario.text2park.enforcer.model.orm.generated;

import org.greenrobot.greendao.DaoException;

/**
 * Entity row for a violation; locationId is stored as a plain value and is not resolved to an
 * object here.
 */
public class Violation {

    private Long violationId;
    private String locale;
    private String text;
    private Long locationId;

    /** Used for active entity operations. */
    private transient ViolationDao violationDao;

    public Violation() {
    }

    public Violation(Long violationId, String locale, String text, Long locationId) {
        this.violationId = violationId;
        this.locale = locale;
        this.text = text;
        this.locationId = locationId;
    }

    /** Binds this entity to the DAO of the given session. */
    public void attach(DaoRegistry daoSession) {
        // A null session clears the DAO, detaching the entity so update and delete throw.
        violationDao = daoSession != null ? daoSession.getViolationDao() : null;
    }

    public Long getViolationId() {
        return violationId;
    }

    public void setViolationId(Long violationId) {
        this.violationId = violationId;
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
        violationDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // Writes all fields back by key; requires a prior attach.
        checkAttached();
        violationDao.update(this);
    }

    private void checkAttached() {
        if (violationDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
