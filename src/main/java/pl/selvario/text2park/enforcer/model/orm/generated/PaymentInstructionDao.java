/*
 * Converts PaymentInstruction entities to and from rows of the PAYMENT_INSTRUCTION table for
 * greenDAO's AbstractDao. Each row holds a DB_KEY key, a locale, a text and a parent printer
 * configuration key. bindValues writes them to statement positions 1 to 4, and readEntity reads
 * them from cursor columns starting at an offset, in the same order as Properties and createTable.
 * After an insert, updateKeyAfterInsert puts the new row id in the entity, and attachEntity hands
 * each attached entity the DaoRegistry kept in daoSession.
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
 * DAO for table "PAYMENT_INSTRUCTION".
 */
public class PaymentInstructionDao extends AbstractDao<PaymentInstruction, Long> {

    public static final String TABLENAME = "PAYMENT_INSTRUCTION";

    /**
     * Properties of entity PaymentInstruction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property DbKey = new Property(0, Long.class, "dbKey", true, "DB_KEY");
        public final static Property Locale = new Property(1, String.class, "locale", false, "LOCALE");
        /**
         * CONTENT maps to the entity's text accessors (setText/getText).
         */
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        /**
         * A plain INTEGER column with no foreign key constraint, so the schema itself does not tie
         * it to a PRINTER_CONFIGURATION row.
         */
        public final static Property DbParentPrinterConfiguration = new Property(3, Long.class, "dbParentPrinterConfiguration", false, "DB_PARENT_PRINTER_CONFIGURATION");
    }

    private DaoRegistry daoSession;

    public PaymentInstructionDao(DaoConfig config, DaoRegistry daoRegistry) {
        super(config, daoRegistry);
        this.daoSession = daoRegistry;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY AUTOINCREMENT makes DB_KEY the row id and keeps SQLite from reusing
        // the key of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"PAYMENT_INSTRUCTION\" (" +
                "\"DB_KEY\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbKey
                "\"LOCALE\" TEXT," + // 1: locale
                "\"CONTENT\" TEXT," + // 2: content
                "\"DB_PARENT_PRINTER_CONFIGURATION\" INTEGER);"); // 3: dbParentPrinterConfiguration
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAYMENT_INSTRUCTION\"");
    }

    @Override
    protected final Long updateKeyAfterInsert(PaymentInstruction entity, long rowId) {
        // The row id is the DB_KEY value, so the entity now holds the key that later updates and
        // deletes use.
        entity.setPaymentInstructionId(rowId);
        return rowId;
    }

    @Override
    public PaymentInstruction readEntity(Cursor cursor, int offset) {
        PaymentInstruction entity = new PaymentInstruction();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PaymentInstruction entity, int offset) {
        // With offset 1, for instance, the key comes from column 1 and the parent key from column
        // 4; NULL columns stay null.
        entity.setPaymentInstructionId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocale(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPrinterConfigurationId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PaymentInstruction entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PaymentInstruction entity) {
        // Clearing first makes each null field skipped below bind as NULL; a null key lets SQLite
        // assign the next one on insert.
        stmt.clearBindings();

        Long dbKey = entity.getPaymentInstructionId();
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
    protected final void attachEntity(PaymentInstruction entity) {
        super.attachEntity(entity);
        entity.attach(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Long getKey(PaymentInstruction entity) {
        // Returns null for a null entity; hasKey below has no such check.
        return entity != null ? entity.getPaymentInstructionId() : null;
    }

    @Override
    public boolean hasKey(PaymentInstruction entity) {
        return entity.getPaymentInstructionId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
