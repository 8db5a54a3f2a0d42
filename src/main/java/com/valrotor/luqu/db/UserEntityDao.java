package com.valrotor.luqu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valrotor.luqu.bean.UserEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_ENTITY": the Long id key ("_id") followed by the String fields of
 * UserEntity, in the order of its 15-argument constructor.
 */
public class UserEntityDao extends AbstractDao<UserEntity, Long> {

    /** Read by greenDAO (reflection), like the Properties class below. */
    public static final String TABLENAME = "USER_ENTITY";

    /** The columns, in order. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "UserId", false, "USER_ID");
        public final static Property Mobile = new Property(2, String.class, "Mobile", false, "MOBILE");
        public final static Property IsTeacher = new Property(3, String.class, "IsTeacher", false, "IS_TEACHER");
        public final static Property AccessToken = new Property(4, String.class, "AccessToken", false, "ACCESS_TOKEN");
        public final static Property RefreshToken = new Property(5, String.class, "RefreshToken", false, "REFRESH_TOKEN");
        public final static Property HeadImg = new Property(6, String.class, "HeadImg", false, "HEAD_IMG");
        public final static Property NickName = new Property(7, String.class, "NickName", false, "NICK_NAME");
        public final static Property RegDate = new Property(8, String.class, "RegDate", false, "REG_DATE");
        public final static Property IsVisitor = new Property(9, String.class, "IsVisitor", false, "IS_VISITOR");
        public final static Property IsMember = new Property(10, String.class, "IsMember", false, "IS_MEMBER");
        public final static Property IsEnable = new Property(11, String.class, "IsEnable", false, "IS_ENABLE");
        public final static Property IsSign = new Property(12, String.class, "IsSign", false, "IS_SIGN");
        public final static Property IsAuth = new Property(13, String.class, "IsAuth", false, "IS_AUTH");
        public final static Property Ceshi = new Property(14, String.class, "ceshi", false, "CESHI");
    }

    public UserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    static void createTable(Database db) {
        db.execSQL("CREATE TABLE \"USER_ENTITY\" (\"_id\" INTEGER PRIMARY KEY ,\"USER_ID\" TEXT,\"MOBILE\" TEXT,"
                + "\"IS_TEACHER\" TEXT,\"ACCESS_TOKEN\" TEXT,\"REFRESH_TOKEN\" TEXT,\"HEAD_IMG\" TEXT,\"NICK_NAME\" TEXT,"
                + "\"REG_DATE\" TEXT,\"IS_VISITOR\" TEXT,\"IS_MEMBER\" TEXT,\"IS_ENABLE\" TEXT,\"IS_SIGN\" TEXT,"
                + "\"IS_AUTH\" TEXT,\"CESHI\" TEXT);");
    }

    /** The column values in column order; nulls stay unbound. */
    private static Object[] values(UserEntity e) {
        return new Object[]{e.getId(), e.getUserId(), e.getMobile(), e.getIsTeacher(), e.getAccessToken(),
                e.getRefreshToken(), e.getHeadImg(), e.getNickName(), e.getRegDate(), e.getIsVisitor(),
                e.getIsMember(), e.getIsEnable(), e.getIsSign(), e.getIsAuth(), e.getCeshi()};
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserEntity entity) {
        stmt.clearBindings();
        Object[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof Long) stmt.bindLong(i + 1, (Long) values[i]);
            else if (values[i] != null) stmt.bindString(i + 1, (String) values[i]);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public UserEntity readEntity(Cursor cursor, int offset) {
        UserEntity entity = new UserEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    private static String text(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public void readEntity(Cursor cursor, UserEntity entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setUserId(text(cursor, offset + 1));
        entity.setMobile(text(cursor, offset + 2));
        entity.setIsTeacher(text(cursor, offset + 3));
        entity.setAccessToken(text(cursor, offset + 4));
        entity.setRefreshToken(text(cursor, offset + 5));
        entity.setHeadImg(text(cursor, offset + 6));
        entity.setNickName(text(cursor, offset + 7));
        entity.setRegDate(text(cursor, offset + 8));
        entity.setIsVisitor(text(cursor, offset + 9));
        entity.setIsMember(text(cursor, offset + 10));
        entity.setIsEnable(text(cursor, offset + 11));
        entity.setIsSign(text(cursor, offset + 12));
        entity.setIsAuth(text(cursor, offset + 13));
        entity.setCeshi(text(cursor, offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
