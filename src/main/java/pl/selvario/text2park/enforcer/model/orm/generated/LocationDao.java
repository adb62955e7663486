/*
 * Converts Location entities to and from rows of the LOCATION table for greenDAO's AbstractDao;
 * each entity is a key with name, locale and state text. Unlike the DB_KEY tables, the key column
 * here is ID, an INTEGER PRIMARY KEY without AUTOINCREMENT. bindValues writes the four fields to
 * statement positions 1 to 4, and readEntity reads them back from the cursor starting at an
 * offset. After an insert, updateKeyAfterInsert stores the row id as the entity's key, and
 * attachEntity passes the shared DaoRegistry to each attached entity.
 */
package pl.selvario.text2park.enforcer.model.orm.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LOCATION".
 */
public class LocationDao extends AbstractDao<Location, Long> {

    public static final String TABLENAME = "LOCATION";

    /**
     * Properties of entity Location.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Without AUTOINCREMENT SQLite may reuse the id of a deleted highest row; an entity
         * inserted with its own id keeps it, since the key is bound as given.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Locale = new Property(2, String.class, "locale", false, "LOCALE");
        public final static Property State = new Property(3, String.class, "state", false, "STATE");
    }

    private DaoRegistry daoSession;

    public LocationDao(DaoConfig config, DaoRegistry daoRegistry) {
        super(config, daoRegistry);
        this.daoSession = daoRegistry;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "LOCATION" (...), a
        // no-op when the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCATION\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"LOCALE\" TEXT," + // 2: locale
                "\"STATE\" TEXT);"); // 3: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCATION\"");
    }

    @Override
    protected final Long updateKeyAfterInsert(Location entity, long rowId) {
        // The row id of an INTEGER PRIMARY KEY table is the ID value itself, so this holds whether
        // SQLite chose the id or the entity supplied it.
        entity.setLocationId(rowId);
        return rowId;
    }

    @Override
    public Location readEntity(Cursor cursor, int offset) {
        Location entity = new Location();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Location entity, int offset) {
        // With offset 0 the columns ID, NAME, LOCALE and STATE map to cursor columns 0 to 3; each
        // NULL column is left null.
        entity.setLocationId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocale(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setState(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Location entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Location entity) {
        // After clearing, a null field that is never bound stays NULL; a null id lets SQLite pick
        // the next row id on insert.
        stmt.clearBindings();

        Long id = entity.getLocationId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String locale = entity.getLocale();
        if (locale != null) {
            stmt.bindString(3, locale);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(4, state);
        }
    }

    @Override
    protected final void attachEntity(Location entity) {
        super.attachEntity(entity);
        entity.attach(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Long getKey(Location entity) {
        return entity != null ? entity.getLocationId() : null;
    }

    @Override
    public boolean hasKey(Location entity) {
        return entity.getLocationId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
