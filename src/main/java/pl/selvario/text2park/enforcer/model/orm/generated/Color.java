package pl.selvario.text2park.enforcer.model.orm.generated;

import org.greenrobot.greendao.DaoException;

/**
 * Entity row for a color. Holds only its own DAO because it has no relations.
 */
public class Color {

    private Long colorId;
    private String name;
    private String shortName;
    private String hexCode;
    private String description;
    private Long sortOrder;

    /** Used for active entity operations. */
    private transient ColorDao colorDao;

    public Color() {
    }

    public Color(Long colorId, String name, String shortName, String hexCode, String description, Long sortOrder) {
        this.colorId = colorId;
        this.name = name;
        this.shortName = shortName;
        this.hexCode = hexCode;
        this.description = description;
        this.sortOrder = sortOrder;
    }

    /** Binds this entity to the DAO of the given session. */
    public void attach(DaoRegistry daoSession) {
        // A null session clears the DAO, detaching the entity so update and delete throw.
        colorDao = daoSession != null ? daoSession.getColorDao() : null;
    }

    public Long getColorId() {
        return colorId;
    }

    public void setColorId(Long colorId) {
        this.colorId = colorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getHexCode() {
        return hexCode;
    }

    public void setHexCode(String hexCode) {
        this.hexCode = hexCode;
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
        checkAttachedColor();
        colorDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // Writes all fields back by key; requires a prior attach.
        checkAttachedColor();
        colorDao.update(this);
    }

    /**
     * Same detached check as other entities, under a different name; update and delete both rely
     * on it.
     */
    private void checkAttachedColor() {
        if (colorDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
