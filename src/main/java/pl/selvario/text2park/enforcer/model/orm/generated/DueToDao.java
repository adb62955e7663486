/*
 * Converts DueTo entities to and from rows of the DUE_TO table for greenDAO's AbstractDao; each
 * row holds an integer value and the key of a parent location. bindValues and readEntity use the
 * same three columns in the same order: 1-based for statements and offset-based for cursors.
 * updateKeyAfterInsert copies the new row id into the entity. _queryLocation_DueTos looks up every
 * row for one location key, and attachEntity gives each attached entity the shared DaoRegistry.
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
 * DAO for table "DUE_TO".
 */
public class DueToDao extends AbstractDao<DueTo, Long> {

    public static final String TABLENAME = "DUE_TO";

    /**
     * Properties of entity DueTo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property DbKey = new Property(0, Long.class, "dbKey", true, "DB_KEY");
        /**
         * VALUE is read with getInt into the entity's amount and written with bindLong, which
         * widens the int.
         */
        public final static Property Value = new Property(1, Integer.class, "value", false, "VALUE");
        /**
         * DB_PARENT_LOCATION is a plain INTEGER with no foreign key constraint, so the schema does
         * not tie it to any LOCATION row.
         */
        public final static Property DbParentLocation = new Property(2, Long.class, "dbParentLocation", false, "DB_PARENT_LOCATION");
    }

    private DaoRegistry daoSession;

    public DueToDao(DaoConfig config, DaoRegistry daoRegistry) {
        super(config, daoRegistry);
        this.daoSession = daoRegistry;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DUE_TO\" (" +
                "\"DB_KEY\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbKey
                "\"VALUE\" INTEGER," + // 1: value
                "\"DB_PARENT_LOCATION\" INTEGER);"); // 2: dbParentLocation
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DUE_TO\"");
    }

    /** Rows whose DB_PARENT_LOCATION is the given location (Location's to-many duetos). */
    public List<DueTo> _queryLocation_DueTos(Long dbParentLocation) {
        // Yields WHERE DB_PARENT_LOCATION = ? bound to the given key; list() runs the query at
        // once and returns an empty list when no row matches.
        return queryBuilder().where(Properties.DbParentLocation.eq(dbParentLocation)).list();
    }

    @Override
    protected final Long updateKeyAfterInsert(DueTo entity, long rowId) {
        // The row id SQLite assigned equals DB_KEY, an INTEGER PRIMARY KEY, so a freshly inserted
        // DueTo gets its key here.
        entity.setDueToId(rowId);
        return rowId;
    }

    @Override
    public DueTo readEntity(Cursor cursor, int offset) {
        DueTo entity = new DueTo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DueTo entity, int offset) {
        // Reads start at offset, so with offset 4 the key comes from column 4 and the location key
        // from column 6; NULL columns stay null.
        entity.setDueToId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAmount(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setLocationId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DueTo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DueTo entity) {
        // Clearing makes any null field skipped below bind as NULL instead of a value left from
        // the previous entity; a null key lets SQLite pick one on insert.
        stmt.clearBindings();

        Long dbKey = entity.getDueToId();
        if (dbKey != null) {
            stmt.bindLong(1, dbKey);
        }

        Integer value = entity.getAmount();
        if (value != null) {
            stmt.bindLong(2, value);
        }

        Long dbParentLocation = entity.getLocationId();
        if (dbParentLocation != null) {
            stmt.bindLong(3, dbParentLocation);
        }
    }

    @Override
    protected final void attachEntity(DueTo entity) {
        super.attachEntity(entity);
        entity.attach(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Long getKey(DueTo entity) {
        return entity != null ? entity.getDueToId() : null;
    }

    @Override
    public boolean hasKey(DueTo entity) {
        return entity.getDueToId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
