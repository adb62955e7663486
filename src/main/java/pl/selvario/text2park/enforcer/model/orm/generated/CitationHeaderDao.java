/*
 * Keeps CitationHeader entities in the CITATION_HEADER table, each row holding a locale, a text
 * block and the key of its printer configuration. The AbstractDao base drives the hooks here:
 * bindValues fills statements in column order, readEntity rebuilds entities from cursor rows at
 * matching offsets, and updateKeyAfterInsert records the key SQLite chose. The entity's text
 * accessors map to the CONTENT column. Entities coming out of the table are attached to the shared
 * DaoRegistry.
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
 * DAO for table "CITATION_HEADER".
 */
public class CitationHeaderDao extends AbstractDao<CitationHeader, Long> {

    public static final String TABLENAME = "CITATION_HEADER";

    /**
     * Properties of entity CitationHeader.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the readEntity offset and is one below the bindValues index.
         */
        public final static Property DbKey = new Property(0, Long.class, "dbKey", true, "DB_KEY");
        public final static Property Locale = new Property(1, String.class, "locale", false, "LOCALE");
        /**
         * Content maps to the entity's getText and setText rather than accessors named after the
         * column.
         */
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property DbParentPrinterConfiguration = new Property(3, Long.class, "dbParentPrinterConfiguration", false, "DB_PARENT_PRINTER_CONFIGURATION");
    }

    /**
     * Registry that attachEntity gives to each header.
     */
    private DaoRegistry daoSession;

    public CitationHeaderDao(DaoConfig config, DaoRegistry daoRegistry) {
        super(config, daoRegistry);
        this.daoSession = daoRegistry;
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on DB_KEY means keys of deleted headers are not handed out again, and a
        // key inserted as NULL is filled in by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"CITATION_HEADER\" (" +
                "\"DB_KEY\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbKey
                "\"LOCALE\" TEXT," + // 1: locale
                "\"CONTENT\" TEXT," + // 2: content
                "\"DB_PARENT_PRINTER_CONFIGURATION\" INTEGER);"); // 3: dbParentPrinterConfiguration
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // If ifExists is false and the table is missing, the statement fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITATION_HEADER\"";
        db.execSQL(sql);
    }

    @Override
    protected final Long updateKeyAfterInsert(CitationHeader entity, long rowId) {
        // Stores the assigned key on the entity; for example, row 12 gives citationHeaderId 12.
        entity.setCitationHeaderId(rowId);
        return rowId;
    } 

    @Override
    public CitationHeader readEntity(Cursor cursor, int offset) {
        // Reads offsets 0 to 3 in Property order and turns each NULL column into a null field.
        CitationHeader entity = new CitationHeader(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbKey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // locale
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // dbParentPrinterConfiguration
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CitationHeader entity, int offset) {
        // Updates an existing header in place, using the same offsets as the constructor form.
        entity.setCitationHeaderId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocale(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPrinterConfigurationId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    @Override
    protected final void bindValues(SQLiteStatement stmt, CitationHeader entity) {
        // Clearing first means a null field below leaves its slot as NULL, not the value bound for
        // the previous header.
        stmt.clearBindings();
 
        Long dbKey = entity.getCitationHeaderId();
        if (dbKey != null) {
            // Bind index 1 matches ordinal 0, and an unbound null key lets SQLite pick one.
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
 
        Long dbParentPrinterConfiguration = entity.getPrinterConfigurationId();
        if (dbParentPrinterConfiguration != null) {
            stmt.bindLong(4, dbParentPrinterConfiguration);
        }
    }
    
    @Override
    protected final void bindValues(DatabaseStatement stmt, CitationHeader entity) {
        // Repeats the SQLiteStatement overload through greenDAO's database-neutral statement type,
        // so both must change together.
        stmt.clearBindings();
 
        Long dbKey = entity.getCitationHeaderId();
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
 
        Long dbParentPrinterConfiguration = entity.getPrinterConfigurationId();
        if (dbParentPrinterConfiguration != null) {
            stmt.bindLong(4, dbParentPrinterConfiguration);
        }
    }

    @Override
    protected final void attachEntity(CitationHeader entity) {
        // The base DAO registers the header before it receives the registry.
        super.attachEntity(entity);
        entity.attach(daoSession);
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset 0, where readEntity also reads it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    @Override
    public Long getKey(CitationHeader entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getCitationHeaderId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CitationHeader entity) {
        // A header whose key is still null has not been inserted and reports no key.
        return entity.getCitationHeaderId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
