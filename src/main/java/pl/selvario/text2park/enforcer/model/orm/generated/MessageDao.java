/*
 * Converts Message entities to and from rows of the MESSAGE table for greenDAO's AbstractDao; each
 * entity is a key with a title and a text. The key is ID, an INTEGER PRIMARY KEY without
 * AUTOINCREMENT. After an insert, updateKeyAfterInsert copies the row id into the entity as its
 * key. Unlike the other DAOs here, it keeps no DaoRegistry and does not override attachEntity, so
 * entities get only the base class attach.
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
 * DAO for table "MESSAGE".
 */
public class MessageDao extends AbstractDao<Message, Long> {

    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        /**
         * CONTENT holds the entity's text (setText/getText).
         */
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
    }

    public MessageDao(DaoConfig config, DaoRegistry daoRegistry) {
        super(config, daoRegistry);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true this yields CREATE TABLE IF NOT EXISTS "MESSAGE" (...), which does
        // nothing when the table exists.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"CONTENT\" TEXT);"); // 2: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"");
    }

    @Override
    protected final Long updateKeyAfterInsert(Message entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the row id is the ID value, whether SQLite picked it or
        // the entity supplied it.
        entity.setMessageId(rowId);
        return rowId;
    }

    @Override
    public Message readEntity(Cursor cursor, int offset) {
        Message entity = new Message();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // With offset 0, ID, TITLE and CONTENT come from columns 0, 1 and 2; NULL columns stay
        // null.
        entity.setMessageId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        // Clearing first makes a skipped null title or text bind as NULL; a null id lets SQLite
        // assign one on insert.
        stmt.clearBindings();

        Long id = entity.getMessageId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String content = entity.getText();
        if (content != null) {
            stmt.bindString(3, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Long getKey(Message entity) {
        // Returns null for a null entity; hasKey below needs a non-null one.
        return entity != null ? entity.getMessageId() : null;
    }

    @Override
    public boolean hasKey(Message entity) {
        return entity.getMessageId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
