/*
 * Converts PrinterConfiguration entities to and from rows of the PRINTER_CONFIGURATION table for
 * greenDAO's AbstractDao; each entity holds corporation, citation logo and citation link text.
 * COLOR, MAKE and PAYMENT_INSTRUCTION each carry a DB_PARENT_PRINTER_CONFIGURATION INTEGER column,
 * and no constraint in these schemas links it to DB_KEY here. bindValues and readEntity share one
 * column order with Properties and createTable. updateKeyAfterInsert stores the row id as the key
 * after an insert, and attachEntity hands each attached entity the DaoRegistry.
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
 * DAO for table "PRINTER_CONFIGURATION".
 */
public class PrinterConfigurationDao extends AbstractDao<PrinterConfiguration, Long> {

    public static final String TABLENAME = "PRINTER_CONFIGURATION";

    /**
     * Properties of entity PrinterConfiguration.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key; each Property index must match its place in createTable and the
         * cursor offset used in readEntity.
         */
        public final static Property DbKey = new Property(0, Long.class, "dbKey", true, "DB_KEY");
        public final static Property Corporation = new Property(1, String.class, "corporation", false, "CORPORATION");
        public final static Property CitationLogo = new Property(2, String.class, "citationLogo", false, "CITATION_LOGO");
        public final static Property CitationLink = new Property(3, String.class, "citationLink", false, "CITATION_LINK");
    }

    private DaoRegistry daoSession;

    public PrinterConfigurationDao(DaoConfig config, DaoRegistry daoRegistry) {
        super(config, daoRegistry);
        this.daoSession = daoRegistry;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true this becomes CREATE TABLE IF NOT EXISTS "PRINTER_CONFIGURATION"
        // (...); AUTOINCREMENT keeps SQLite from reusing the key of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"PRINTER_CONFIGURATION\" (" +
                "\"DB_KEY\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbKey
                "\"CORPORATION\" TEXT," + // 1: corporation
                "\"CITATION_LOGO\" TEXT," + // 2: citationLogo
                "\"CITATION_LINK\" TEXT);"); // 3: citationLink
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRINTER_CONFIGURATION\"");
    }

    @Override
    protected final Long updateKeyAfterInsert(PrinterConfiguration entity, long rowId) {
        // DB_KEY is an INTEGER PRIMARY KEY, so the row id is the new key; writing it back lets
        // later updates find this row.
        entity.setPrinterConfigurationId(rowId);
        return rowId;
    }

    @Override
    public PrinterConfiguration readEntity(Cursor cursor, int offset) {
        PrinterConfiguration entity = new PrinterConfiguration();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PrinterConfiguration entity, int offset) {
        // With offset 0 the four columns are read from columns 0 to 3; each NULL column becomes
        // null rather than the cursor's default.
        entity.setPrinterConfigurationId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCorporation(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCitationLogo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCitationLink(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PrinterConfiguration entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PrinterConfiguration entity) {
        // Clearing first makes each null text skipped below bind as NULL instead of a value from
        // the previous entity; a null key lets SQLite choose one.
        stmt.clearBindings();

        Long dbKey = entity.getPrinterConfigurationId();
        if (dbKey != null) {
            stmt.bindLong(1, dbKey);
        }

        String corporation = entity.getCorporation();
        if (corporation != null) {
            stmt.bindString(2, corporation);
        }

        String citationLogo = entity.getCitationLogo();
        if (citationLogo != null) {
            stmt.bindString(3, citationLogo);
        }

        String citationLink = entity.getCitationLink();
        if (citationLink != null) {
            stmt.bindString(4, citationLink);
        }
    }

    @Override
    protected final void attachEntity(PrinterConfiguration entity) {
        super.attachEntity(entity);
        // The base class attach runs first, then the entity receives the registry kept in
        // daoSession.
        entity.attach(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Long getKey(PrinterConfiguration entity) {
        return entity != null ? entity.getPrinterConfigurationId() : null;
    }

    @Override
    public boolean hasKey(PrinterConfiguration entity) {
        // Unlike getKey, this dereferences the entity directly, so it needs a non-null argument.
        return entity.getPrinterConfigurationId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
