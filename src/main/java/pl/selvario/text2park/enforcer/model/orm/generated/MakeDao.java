/*
 * Converts VehicleMake entities to and from rows of the MAKE table for greenDAO's AbstractDao,
 * which runs the SQL and calls these hooks. Columns follow one fixed order: DB_KEY, LOCALE, ID,
 * NAME and DB_PARENT_PRINTER_CONFIGURATION. Properties, createTable, bindValues (at 1-based
 * positions) and readEntity (at offset-based cursor columns) all share this order.
 * updateKeyAfterInsert writes the new row id into the entity's make id, and attachEntity gives
 * each attached entity the DaoRegistry held in daoSession.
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
 * DAO for table "MAKE".
 */
public class MakeDao extends AbstractDao<VehicleMake, Long> {

    public static final String TABLENAME = "MAKE";

    /**
     * Properties of entity VehicleMake.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property DbKey = new Property(0, Long.class, "dbKey", true, "DB_KEY");
        public final static Property Locale = new Property(1, String.class, "locale", false, "LOCALE");
        /**
         * ID is a TEXT column holding the entity's code; the row key is DB_KEY.
         */
        public final static Property Id = new Property(2, String.class, "id", false, "ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        /**
         * Stored as a plain INTEGER with no foreign key constraint, so the schema does not tie it
         * to a PRINTER_CONFIGURATION row.
         */
        public final static Property DbParentPrinterConfiguration = new Property(4, Long.class, "dbParentPrinterConfiguration", false, "DB_PARENT_PRINTER_CONFIGURATION");
    }

    private DaoRegistry daoSession;

    public MakeDao(DaoConfig config, DaoRegistry daoRegistry) {
        super(config, daoRegistry);
        this.daoSession = daoRegistry;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MAKE\" (" +
                "\"DB_KEY\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbKey
                "\"LOCALE\" TEXT," + // 1: locale
                "\"ID\" TEXT," + // 2: id
                "\"NAME\" TEXT," + // 3: name
                "\"DB_PARENT_PRINTER_CONFIGURATION\" INTEGER);"); // 4: dbParentPrinterConfiguration
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAKE\"");
    }

    @Override
    protected final Long updateKeyAfterInsert(VehicleMake entity, long rowId) {
        // DB_KEY is an INTEGER PRIMARY KEY, so the row id SQLite returns is the key; an entity
        // inserted without a key learns the one SQLite chose only through this.
        entity.setMakeId(rowId);
        return rowId;
    }

    @Override
    public VehicleMake readEntity(Cursor cursor, int offset) {
        VehicleMake entity = new VehicleMake();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VehicleMake entity, int offset) {
        // Columns are read relative to offset: offset 5 reads the make id from column 5 and the
        // parent key from column 9, and NULL columns stay null.
        entity.setMakeId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocale(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPrinterConfigurationId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VehicleMake entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VehicleMake entity) {
        // Clearing first means each null field skipped below binds as NULL, not as a value left
        // from an earlier entity.
        stmt.clearBindings();

        Long dbKey = entity.getMakeId();
        if (dbKey != null) {
            stmt.bindLong(1, dbKey);
        }

        String locale = entity.getLocale();
        if (locale != null) {
            stmt.bindString(2, locale);
        }

        // The entity's code goes to position 3, the ID column.
        String id = entity.getCode();
        if (id != null) {
            stmt.bindString(3, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        Long dbParentPrinterConfiguration = entity.getPrinterConfigurationId();
        if (dbParentPrinterConfiguration != null) {
            stmt.bindLong(5, dbParentPrinterConfiguration);
        }
    }

    @Override
    protected final void attachEntity(VehicleMake entity) {
        super.attachEntity(entity);
        entity.attach(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Long getKey(VehicleMake entity) {
        // Returns null for a null entity; hasKey reads the key without a null check, so it needs a
        // non-null entity.
        return entity != null ? entity.getMakeId() : null;
    }

    @Override
    public boolean hasKey(VehicleMake entity) {
        return entity.getMakeId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
