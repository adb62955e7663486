/*
 * Maps Violation entities to the VIOLATION table for greenDAO's AbstractDao and adds one query
 * that finds the violations of a parent location. Inserts and updates bind the four columns by
 * position in bindValues. Loads copy them back in readEntity using the same order, so that order,
 * the Properties ordinals and the CREATE TABLE columns must stay in step. DB_PARENT_LOCATION is
 * what ties each row to its location, and the location query filters on it.
 */
package pl.selvario.text2park.enforcer.model.orm.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "VIOLATION".
 */
public class ViolationDao extends AbstractDao<Violation, Long> {

    public static final String TABLENAME = "VIOLATION";

    /**
     * Properties of entity Violation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property DbKey = new Property(0, Long.class, "dbKey", true, "DB_KEY");
        public final static Property Locale = new Property(1, String.class, "locale", false, "LOCALE");
        /**
         * CONTENT is read into and written from the entity's text, so querying this property
         * matches that text.
         */
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property DbParentLocation = new Property(3, Long.class, "dbParentLocation", false, "DB_PARENT_LOCATION");
    }

    private DaoRegistry daoSession;

    public ViolationDao(DaoConfig config, DaoRegistry daoRegistry) {
        super(config, daoRegistry);
        this.daoSession = daoRegistry;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true yields CREATE TABLE IF NOT EXISTS "VIOLATION" (...), which leaves an
        // existing table and its rows untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIOLATION\" (" +
                "\"DB_KEY\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbKey
                "\"LOCALE\" TEXT," + // 1: locale
                "\"CONTENT\" TEXT," + // 2: content
                "\"DB_PARENT_LOCATION\" INTEGER);"); // 3: dbParentLocation
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIOLATION\"");
    }

    /** Rows whose DB_PARENT_LOCATION is the given location (Location's to-many violations). */
    public List<Violation> _queryLocation_Violations(Long dbParentLocation) {
        // Builds a fresh query on every call and loads each matching row through readEntity into a
        // new list; a location with no violations gives an empty list.
        return queryBuilder().where(Properties.DbParentLocation.eq(dbParentLocation)).list();
    }

    @Override
    protected final Long updateKeyAfterInsert(Violation entity, long rowId) {
        // The key column is an INTEGER PRIMARY KEY, so the row id SQLite returns is the stored key
        // and is written back onto the entity.
        entity.setViolationId(rowId);
        return rowId;
    }

    @Override
    public Violation readEntity(Cursor cursor, int offset) {
        Violation entity = new Violation();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Violation entity, int offset) {
        // Column positions are offset plus ordinal, so with offset 2 the key is read from column 2
        // and the location id from column 5; NULL columns stay null.
        entity.setViolationId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocale(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocationId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Violation entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Violation entity) {
        // Without clearing, a parameter skipped below would keep the previous row's value; after
        // it, a Violation with no key, locale "pl_PL", text and location 10 binds parameters 2 to
        // 4 and leaves the key NULL for SQLite to assign.
        stmt.clearBindings();

        Long dbKey = entity.getViolationId();
        if (dbKey != null) {
            stmt.bindLong(1, dbKey);
        }

        String locale = entity.getLocale();
        if (locale != null) {
            stmt.bindString(2, locale);
        }

        String content = entity.getText();
        if (content != null) {
            stmt.bindString(3, content);
        }

        Long dbParentLocation = entity.getLocationId();
        if (dbParentLocation != null) {
            stmt.bindLong(4, dbParentLocation);
        }
    }

    @Override
    protected final void attachEntity(Violation entity) {
        super.attachEntity(entity);
        entity.attach(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Long getKey(Violation entity) {
        return entity != null ? entity.getViolationId() : null;
    }

    @Override
    public boolean hasKey(Violation entity) {
        return entity.getViolationId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
