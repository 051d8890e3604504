/*
 * Maps MatchNumEntity to SQLite for greenDAO. Properties fixes each field's column position, and
 * createTable lays out the columns in that order. bindValues writes an entity into statement slots
 * 1 to 4, and readEntity reads cursor columns offset to offset+3 back. A change to any field must
 * change all of these together.
 */
package com.miriria.base_self_innovate.databean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MATCH_NUM_ENTITY", in the form greenDAO's generator writes.
 */
public class MatchNumEntityDao extends AbstractDao<MatchNumEntity, Long> {

    public static final String TABLENAME = "MATCH_NUM_ENTITY";

    public static class Properties {
        /**
         * Ordinals 0 to 3 equal the column positions: bindValues uses ordinal plus one, and
         * readEntity uses them as offsets.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property MatchNum = new Property(2, int.class, "matchNum", false, "MATCH_NUM");
        public final static Property DayNum = new Property(3, int.class, "dayNum", false, "DAY_NUM");
    }

    public MatchNumEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // USER_ID is nullable while MATCH_NUM and DAY_NUM are NOT NULL, matching the entity's Long
        // and int fields.
        db.execSQL("CREATE TABLE " + constraint + "\"MATCH_NUM_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"USER_ID\" INTEGER," +
                "\"MATCH_NUM\" INTEGER NOT NULL ," +
                "\"DAY_NUM\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATCH_NUM_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MatchNumEntity entity) {
        // Clearing first stops a previous entity's value from lingering in a slot that is now
        // skipped; an unbound id goes in as NULL, so SQLite assigns a new key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        Long userId = entity.getUserId();
        if (userId != null) stmt.bindLong(2, userId);
        stmt.bindLong(3, entity.getMatchNum());
        stmt.bindLong(4, entity.getDayNum());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MatchNumEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        Long userId = entity.getUserId();
        if (userId != null) stmt.bindLong(2, userId);
        stmt.bindLong(3, entity.getMatchNum());
        stmt.bindLong(4, entity.getDayNum());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public MatchNumEntity readEntity(Cursor cursor, int offset) {
        // Reads columns in Properties order: for example, offset 0 reads _id from column 0 and
        // DAY_NUM from column 3.
        return new MatchNumEntity(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getInt(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, MatchNumEntity entity, int offset) {
        // userId is not refreshed because the entity has no setter for it, so it keeps its current
        // value.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setMatchNum(cursor.getInt(offset + 2));
        entity.setDayNum(cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(MatchNumEntity entity, long rowId) {
        // Stores the new row id in the entity so that later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MatchNumEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MatchNumEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
