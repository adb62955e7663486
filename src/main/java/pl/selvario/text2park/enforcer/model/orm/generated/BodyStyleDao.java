/*
 * Stores BodyStyle entities in the BODY_STYLE table through greenDAO's AbstractDao hooks.
 * createTable and dropTable manage the schema, bindValues writes an entity's fields into a
 * statement in column order, and readEntity rebuilds entities from cursor rows at the same
 * offsets. The numeric DB_KEY is the primary key, while the text ID column holds the entity's
 * code, and each row refers to a parent printer configuration. Inserted rows get their key copied
 * back by updateKeyAfterInsert, and loaded entities are attached to the shared DaoRegistry.
 */
package pl.selvario.text2park.enforcer.model.orm.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BODY_STYLE".
 */
public class BodyStyleDao extends AbstractDao<BodyStyle, Long> {

    public static final String TABLENAME = "BODY_STYLE";

    /**
     * Properties of entity BodyStyle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * DbKey is the local numeric key. Id is a separate text column that the entity exposes
         * through getCode and setCode, not through its key accessors.
         */
        public final static Property DbKey = new Property(0, Long.class, "dbKey", true, "DB_KEY");
        public final static Property Locale = new Property(1, String.class, "locale", false, "LOCALE");
        public final static Property Id = new Property(2, String.class, "id", false, "ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        /**
         * Reference to a parent printer configuration, read and written through the entity's
         * printer configuration id accessors.
         */
        public final static Property DbParentPrinterConfiguration = new Property(4, Long.class, "dbParentPrinterConfiguration", false, "DB_PARENT_PRINTER_CONFIGURATION");
    }

    /**
     * Registry handed to each BodyStyle in attachEntity.
     */
    private DaoRegistry daoSession;

    public BodyStyleDao(DaoConfig config, DaoRegistry daoRegistry) {
        super(config, daoRegistry);
        this.daoSession = daoRegistry;
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DB_KEY uses AUTOINCREMENT, so SQLite never hands out the key of a deleted row again. A
        // key inserted as NULL is still assigned automatically.
        db.execSQL("CREATE TABLE " + constraint + "\"BODY_STYLE\" (" +
                "\"DB_KEY\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbKey
                "\"LOCALE\" TEXT," + // 1: locale
                "\"ID\" TEXT," + // 2: id
                "\"NAME\" TEXT," + // 3: name
                "\"DB_PARENT_PRINTER_CONFIGURATION\" INTEGER);"); // 4: dbParentPrinterConfiguration
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BODY_STYLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final Long updateKeyAfterInsert(BodyStyle entity, long rowId) {
        // Copies the key SQLite assigned into the entity; for example, row 7 gives bodyStyleId 7.
        entity.setBodyStyleId(rowId);
        return rowId;
    } 

    @Override
    public BodyStyle readEntity(Cursor cursor, int offset) {
        // Offsets 0 through 4 follow the Property ordinals, and each NULL column becomes a null
        // field.
        BodyStyle entity = new BodyStyle(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbKey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // locale
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // dbParentPrinterConfiguration
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BodyStyle entity, int offset) {
        // Refills an existing entity in place, with the same offsets and null handling as the
        // constructor form.
        entity.setBodyStyleId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocale(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // The ID column fills the entity's code, not its key; the key comes from DB_KEY at offset
        // 0.
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPrinterConfigurationId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    @Override
    protected final void bindValues(SQLiteStatement stmt, BodyStyle entity) {
        // Clearing first ensures that fields skipped for being null are written as NULL instead of
        // keeping values from the previous entity.
        stmt.clearBindings();
 
        Long dbKey = entity.getBodyStyleId();
        if (dbKey != null) {
            // Bind index 1 matches ordinal 0. Leaving a null key unbound lets SQLite assign one.
            stmt.bindLong(1, dbKey);
        }
 
        String locale = entity.getLocale();
        if (locale != null) {
            stmt.bindString(2, locale);
        }
 
        // The entity's code is written to the ID column at bind index 3.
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
    protected final void bindValues(DatabaseStatement stmt, BodyStyle entity) {
        // Repeats the SQLiteStatement overload through greenDAO's database-neutral statement, so
        // both must stay in step.
        stmt.clearBindings();
 
        Long dbKey = entity.getBodyStyleId();
        if (dbKey != null) {
            stmt.bindLong(1, dbKey);
        }
 
        String locale = entity.getLocale();
        if (locale != null) {
            stmt.bindString(2, locale);
        }
 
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
    protected final void attachEntity(BodyStyle entity) {
        // The base DAO registers the entity before the registry is handed to it.
        super.attachEntity(entity);
        entity.attach(daoSession);
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the DB_KEY column at offset 0, the same place readEntity takes it
        // from.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    @Override
    public Long getKey(BodyStyle entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getBodyStyleId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BodyStyle entity) {
        // A BodyStyle that has not been inserted yet, with a null key, reports no key.
        return entity.getBodyStyleId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
