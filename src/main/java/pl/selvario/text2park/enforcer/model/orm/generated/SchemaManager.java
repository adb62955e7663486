/*
 * Defines the database schema at version 10 over fourteen DAO classes. Static helpers create or
 * drop every table. An open helper creates the tables on a new database, and its subclass drops
 * and recreates them when an older stored version is upgraded. The constructor registers each DAO
 * class so the base class builds the configuration map that newSession passes to DaoRegistry.
 * newDevSession chains these steps: it opens a writable database through the dropping helper,
 * wraps it in a SchemaManager and starts a session with session identity scope.
 */
package pl.selvario.text2park.enforcer.model.orm.generated;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 10): knows all DAOs.
 */
public class SchemaManager extends AbstractDaoMaster {
    /**
     * Passed both to the open helper and to the base class; raising it makes an existing database
     * go through onUpgrade, which here drops all tables and their rows.
     */
    public static final int SCHEMA_VERSION = 10;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, tables that already exist are skipped; with false, none of them
        // is expected to exist yet.
        LocationDao.createTable(db, ifNotExists);
        AreaDao.createTable(db, ifNotExists);
        ViolationDao.createTable(db, ifNotExists);
        DueToDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        PrinterConfigurationDao.createTable(db, ifNotExists);
        CitationHeaderDao.createTable(db, ifNotExists);
        CitationFooterDao.createTable(db, ifNotExists);
        PaymentInstructionDao.createTable(db, ifNotExists);
        StateDao.createTable(db, ifNotExists);
        MakeDao.createTable(db, ifNotExists);
        ColorDao.createTable(db, ifNotExists);
        VehicleTypeDao.createTable(db, ifNotExists);
        BodyStyleDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true a missing table is skipped, so onUpgrade also works on a database
        // that lacks some of the tables.
        LocationDao.dropTable(db, ifExists);
        AreaDao.dropTable(db, ifExists);
        ViolationDao.dropTable(db, ifExists);
        DueToDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        PrinterConfigurationDao.dropTable(db, ifExists);
        CitationHeaderDao.dropTable(db, ifExists);
        CitationFooterDao.dropTable(db, ifExists);
        PaymentInstructionDao.dropTable(db, ifExists);
        StateDao.dropTable(db, ifExists);
        MakeDao.dropTable(db, ifExists);
        ColorDao.dropTable(db, ifExists);
        VehicleTypeDao.dropTable(db, ifExists);
        BodyStyleDao.dropTable(db, ifExists);
    }
    
    public static abstract class SchemaOpenHelper extends DatabaseOpenHelper {
        public SchemaOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is passed because onCreate runs only for a database that has no tables yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade. */
    public static class UpgradeDropHelper extends SchemaOpenHelper {
        public UpgradeDropHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drop and then recreate, in that order, so every table is rebuilt empty at the new
            // version; all stored rows are lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Opens the database of the given name (created, or dropped and recreated on a schema change)
     * and starts the session that the repositories share.
     */
    public static DaoRegistry newDevSession(Context context, String name) {
        // getWritableDb opens the file and runs onCreate or onUpgrade first, so the tables exist
        // before the session is built.
        return new SchemaManager(new UpgradeDropHelper(context, name, null).getWritableDb()).newSession();
    }

    public SchemaManager(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a configuration for that DAO to daoConfigMap; DaoRegistry looks
        // up all fourteen, so a DAO left out here would make session creation fail.
        registerDaoClass(LocationDao.class);
        registerDaoClass(AreaDao.class);
        registerDaoClass(ViolationDao.class);
        registerDaoClass(DueToDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass(PrinterConfigurationDao.class);
        registerDaoClass(CitationHeaderDao.class);
        registerDaoClass(CitationFooterDao.class);
        registerDaoClass(PaymentInstructionDao.class);
        registerDaoClass(StateDao.class);
        registerDaoClass(MakeDao.class);
        registerDaoClass(ColorDao.class);
        registerDaoClass(VehicleTypeDao.class);
        registerDaoClass(BodyStyleDao.class);
    }
    
    public DaoRegistry newSession() {
        // Session scope: within one session, loading the same key returns the same cached object.
        return new DaoRegistry(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller choose the identity scope, e.g. IdentityScopeType.None so loaded entities
     * are not cached.
     */
    public DaoRegistry newSession(IdentityScopeType type) {
        return new DaoRegistry(db, type, daoConfigMap);
    }

}
