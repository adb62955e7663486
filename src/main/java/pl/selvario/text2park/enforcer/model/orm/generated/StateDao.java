/*
 * Maps State entities to the STATE table for greenDAO's AbstractDao, which calls these hooks when
 * it inserts, updates or loads rows. Writes go through bindValues, which binds the four columns by
 * position, and reads go through readEntity, which copies them back in the same order. The
 * Properties ordinals, the CREATE TABLE column order and both methods must therefore stay aligned.
 * After an insert, the row id SQLite assigns becomes the entity's key, and attached entities
 * receive the DaoRegistry this DAO was built with.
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
 * DAO for table "STATE".
 */
public class StateDao extends AbstractDao<State, Long> {

    public static final String TABLENAME = "STATE";

    /**
     * Properties of entity State.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property DbKey = new Property(0, Long.class, "dbKey", true, "DB_KEY");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        /**
         * The STATE column is read into and written from the entity's name, so a query on this
         * property filters by that value.
         */
        public final static Property State = new Property(2, String.class, "state", false, "STATE");
        public final static Property DbParentPrinterConfiguration = new Property(3, Long.class, "dbParentPrinterConfiguration", false, "DB_PARENT_PRINTER_CONFIGURATION");
    }

    private DaoRegistry daoSession;

    public StateDao(DaoConfig config, DaoRegistry daoRegistry) {
        super(config, daoRegistry);
        this.daoSession = daoRegistry;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "STATE" (...), so
        // running it on an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STATE\" (" +
                "\"DB_KEY\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbKey
                "\"CODE\" TEXT," + // 1: code
                "\"STATE\" TEXT," + // 2: state
                "\"DB_PARENT_PRINTER_CONFIGURATION\" INTEGER);"); // 3: dbParentPrinterConfiguration
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATE\"");
    }

    @Override
    protected final Long updateKeyAfterInsert(State entity, long rowId) {
        // DB_KEY is an INTEGER PRIMARY KEY, so the SQLite row id is the key; copying it back lets
        // a later update or delete find this row.
        entity.setStateId(rowId);
        return rowId;
    }

    @Override
    public State readEntity(Cursor cursor, int offset) {
        State entity = new State();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, State entity, int offset) {
        // Each column sits at offset plus its ordinal, so a reader starting at offset 4 of a wider
        // row reads columns 4 to 7; a SQL NULL becomes a null field, not 0 or an empty string.
        entity.setStateId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPrinterConfigurationId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, State entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, State entity) {
        // Clearing first turns every parameter left unbound below into NULL instead of a value
        // from the previous row. For example, a State with no key, code "IL", no name and printer
        // configuration 5 binds only parameters 2 and 4, and the NULL key lets SQLite assign one.
        stmt.clearBindings();

        Long dbKey = entity.getStateId();
        if (dbKey != null) {
            stmt.bindLong(1, dbKey);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String state = entity.getName();
        if (state != null) {
            stmt.bindString(3, state);
        }

        Long dbParentPrinterConfiguration = entity.getPrinterConfigurationId();
        if (dbParentPrinterConfiguration != null) {
            stmt.bindLong(4, dbParentPrinterConfiguration);
        }
    }

    @Override
    protected final void attachEntity(State entity) {
        super.attachEntity(entity);
        entity.attach(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Long getKey(State entity) {
        return entity != null ? entity.getStateId() : null;
    }

    @Override
    public boolean hasKey(State entity) {
        return entity.getStateId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
