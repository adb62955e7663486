/*
 * Maps Area entities to rows of the AREA table through the hooks that greenDAO's AbstractDao calls
 * when it creates, reads, inserts and updates rows. One column order ties together the Properties
 * ordinals, the CREATE TABLE columns, the cursor offsets in readEntity and the 1-based bind
 * indexes in bindValues, so adding or moving a column means changing all four. An insert binds the
 * entity's fields, and updateKeyAfterInsert copies the rowid SQLite assigned back into the entity.
 * Loaded entities are attached to the shared DaoRegistry, and findByParentLocation lists the areas
 * under one parent location through a single cached query.
 */
package pl.selvario.text2park.enforcer.model.orm.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "AREA".
 */
public class AreaDao extends AbstractDao<Area, Long> {

    /**
     * createTable and dropTable spell the table name out as a literal instead of reading this
     * constant, so renaming the table means editing all three.
     */
    public static final String TABLENAME = "AREA";

    /**
     * Properties of entity Area.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal. That ordinal is the cursor offset used in
         * readEntity and one less than the bind index used in bindValues, and true marks the
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Latitude = new Property(2, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(3, Double.class, "longitude", false, "LONGITUDE");
        public final static Property AmountDue = new Property(4, String.class, "amountDue", false, "AMOUNT_DUE");
        public final static Property IsSpotEnabled = new Property(5, Boolean.class, "isSpotEnabled", false, "IS_SPOT_ENABLED");
        public final static Property SpotRangeMin = new Property(6, Integer.class, "spotRangeMin", false, "SPOT_RANGE_MIN");
        public final static Property SpotRangeMax = new Property(7, Integer.class, "spotRangeMax", false, "SPOT_RANGE_MAX");
        /**
         * This is the reference to a parent location. findByParentLocation filters on this column,
         * and the entity reads and writes it through its location id accessors.
         */
        public final static Property DbParentLocation = new Property(8, Long.class, "dbParentLocation", false, "DB_PARENT_LOCATION");
    }

    /**
     * Registry handed to each entity in attachEntity.
     */
    private DaoRegistry daoSession;

    /**
     * findByParentLocation builds this query on its first call and reuses it on later calls. The
     * lock on this DAO guards the build.
     */
    private Query<Area> cachedQuery;

    public AreaDao(DaoConfig config, DaoRegistry daoRegistry) {
        super(config, daoRegistry);
        this.daoSession = daoRegistry;
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "AREA", so
        // running it against a schema that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is declared INTEGER PRIMARY KEY, so SQLite treats it as the rowid alias and assigns a
        // value whenever it is inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"AREA\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"LATITUDE\" REAL," + // 2: latitude
                "\"LONGITUDE\" REAL," + // 3: longitude
                "\"AMOUNT_DUE\" TEXT," + // 4: amountDue
                "\"IS_SPOT_ENABLED\" INTEGER," + // 5: isSpotEnabled
                "\"SPOT_RANGE_MIN\" INTEGER," + // 6: spotRangeMin
                "\"SPOT_RANGE_MAX\" INTEGER," + // 7: spotRangeMax
                "\"DB_PARENT_LOCATION\" INTEGER);"); // 8: dbParentLocation
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes the statement fail.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AREA\"");
    }

    @Override
    protected final Long updateKeyAfterInsert(Area entity, long rowId) {
        // Writes the rowid SQLite assigned back into the entity. For example, an Area inserted
        // with a null id that lands in row 42 ends up with areaId 42.
        entity.setAreaId(rowId);
        return rowId;
    }
    
    /**
     * Returns the list of related entities of type 'Area' where
     * referencing field 'dbParentLocation' is equals to the target key.
     * The underlying query is built once and cached.
     * @param targetKey Target key to look for
     * @return List of related entities of type 'Area'
     */
    public List<Area> findByParentLocation(Long targetKey) {
        // The lock ensures that two threads calling at the same moment build the query only once.
        synchronized (this) {
            if (cachedQuery == null) {
                QueryBuilder<Area> qb = queryBuilder();
                // eq(null) only reserves parameter slot 0 in the WHERE clause. The real key is set
                // on each call below.
                qb.where(Properties.DbParentLocation.eq(null));
                cachedQuery = qb.build();
            }
        }
        // forCurrentThread gives a copy bound to the calling thread, so setting the parameter on
        // it does not disturb other threads sharing cachedQuery.
        Query<Area> query = cachedQuery.forCurrentThread();
        // Slot 0 is the only parameter, matching the single condition built above.
        query.setParameter(0, targetKey);
        return query.list();
    }

    @Override
    public Area readEntity(Cursor cursor, int offset) {
        // Reads the columns at offset+0 through offset+8 in Property order. Each isNull check
        // turns a SQL NULL into a null field instead of a number read from it.
        Area entity = new Area(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // latitude
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // longitude
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // amountDue
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isSpotEnabled
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // spotRangeMin
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // spotRangeMax
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // dbParentLocation
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Area entity, int offset) {
        // Refills an existing entity in place, using the same offsets and null handling as the
        // constructor form above.
        entity.setAreaId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLatitude(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setLongitude(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setAmountDue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Any nonzero stored value reads as true; for example, 1 and 2 both give true, and 0 gives
        // false.
        entity.setIsSpotEnabled(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setSpotRangeMin(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSpotRangeMax(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        // Offset 8 is the parent location column, which findByParentLocation queries on.
        entity.setLocationId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    @Override
    protected final void bindValues(SQLiteStatement stmt, Area entity) {
        // Clearing removes the values bound for the previous entity, so each null field skipped
        // below goes out as NULL rather than a stale value.
        stmt.clearBindings();
 
        Long id = entity.getAreaId();
        if (id != null) {
            // Bind indexes are 1-based, one more than the Property ordinal. A null id stays
            // unbound, which lets SQLite pick the rowid.
            stmt.bindLong(1, id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
 
        Double Latitude = entity.getLatitude();
        if (Latitude != null) {
            stmt.bindDouble(3, Latitude);
        }
 
        Double Longitude = entity.getLongitude();
        if (Longitude != null) {
            stmt.bindDouble(4, Longitude);
        }
 
        String AmountDue = entity.getAmountDue();
        if (AmountDue != null) {
            stmt.bindString(5, AmountDue);
        }
 
        Boolean IsSpotEnabled = entity.getIsSpotEnabled();
        if (IsSpotEnabled != null) {
            // Booleans are stored as 1 or 0, which readEntity turns back into true or false with
            // its nonzero test.
            stmt.bindLong(6, IsSpotEnabled ? 1L : 0L);
        }
 
        Integer SpotRangeMin = entity.getSpotRangeMin();
        if (SpotRangeMin != null) {
            stmt.bindLong(7, SpotRangeMin);
        }
 
        Integer SpotRangeMax = entity.getSpotRangeMax();
        if (SpotRangeMax != null) {
            stmt.bindLong(8, SpotRangeMax);
        }
 
        Long DbParentLocation = entity.getLocationId();
        if (DbParentLocation != null) {
            stmt.bindLong(9, DbParentLocation);
        }
    }
    
    @Override
    protected final void bindValues(DatabaseStatement stmt, Area entity) {
        // Binds the same values at the same indexes as the SQLiteStatement overload, through
        // greenDAO's database-neutral statement type. A change to one overload must be repeated in
        // the other.
        stmt.clearBindings();
 
        Long id = entity.getAreaId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
 
        Double Latitude = entity.getLatitude();
        if (Latitude != null) {
            stmt.bindDouble(3, Latitude);
        }
 
        Double Longitude = entity.getLongitude();
        if (Longitude != null) {
            stmt.bindDouble(4, Longitude);
        }
 
        String AmountDue = entity.getAmountDue();
        if (AmountDue != null) {
            stmt.bindString(5, AmountDue);
        }
 
        Boolean IsSpotEnabled = entity.getIsSpotEnabled();
        if (IsSpotEnabled != null) {
            stmt.bindLong(6, IsSpotEnabled ? 1L : 0L);
        }
 
        Integer SpotRangeMin = entity.getSpotRangeMin();
        if (SpotRangeMin != null) {
            stmt.bindLong(7, SpotRangeMin);
        }
 
        Integer SpotRangeMax = entity.getSpotRangeMax();
        if (SpotRangeMax != null) {
            stmt.bindLong(8, SpotRangeMax);
        }
 
        Long DbParentLocation = entity.getLocationId();
        if (DbParentLocation != null) {
            stmt.bindLong(9, DbParentLocation);
        }
    }

    @Override
    protected final void attachEntity(Area entity) {
        // The base DAO registers the entity first, and then the entity is given the registry.
        super.attachEntity(entity);
        entity.attach(daoSession);
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the same offset readEntity uses for id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    @Override
    public Long getKey(Area entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getAreaId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Area entity) {
        // An Area whose id is still null reports no key; updateKeyAfterInsert changes that once it
        // is inserted.
        return entity.getAreaId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
