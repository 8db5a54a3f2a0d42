/*
 * Keeps one process-wide helper for the local user database and offers insert, bulk insert,
 * delete, update and list operations on its user table. Every operation opens the database through
 * the shared helper, wraps it in a new DaoMaster and DaoSession, takes the UserEntityDao from that
 * session and makes a single call. As a result, no session or entity cache outlives a method.
 * isLogin is built on the list query and reports whether any user row is stored.
 */
package com.valrotor.luqu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valrotor.luqu.bean.UserEntity;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBManager {

    // 本应用数据库文件的名称
    private static final String dbName = "mt_luqubang_user";

    //声明数据库辅助类
    private   DaoMaster.DevOpenHelper openHelper;
    /**
     * Kept for recreating the helper. Through getInstance this is the context from the first call,
     * and contexts passed by later callers are ignored.
     */
    private  Context context;

    //声明数据库管理者
    private static DBManager mInstance;

    /**
     * 获取数据库管理者的单例实例
     *
     * @param context context
     * @return Instance
     */
    public static DBManager getInstance(Context context) {
        // The outer check skips the lock once an instance exists; the inner check inside the lock
        // stops two threads that both saw null from each building a manager.
        if (null == mInstance) {
            synchronized (DBManager.class) {
                if (null == mInstance) {
                    mInstance = new DBManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 构造方法
     */
    public DBManager(Context context) {
        //获取上下文
        this.context = context;
        //初始化辅助类
        openHelper = new DaoMaster.DevOpenHelper(context, dbName, null);
    }

    /**
     * 获取可读数据库
     */
    private SQLiteDatabase getReadableDatabase() {
        if (null == openHelper) {
            openHelper = new DaoMaster.DevOpenHelper(context, dbName, null);
        }
        //获取可读的
        return openHelper.getReadableDatabase();
    }

    /**
     * 获取可写数据库
     */
    private SQLiteDatabase getWritableDatabase() {
        //初始化辅助类
        if (null == openHelper) {
            openHelper = new DaoMaster.DevOpenHelper(context, dbName, null);
        }
        //获取可写的
        return openHelper.getWritableDatabase();
    }

    /**
     * 插入一条数据
     *
     * @param user
     */
    public void insertUser(UserEntity user) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        //获取dao
        UserEntityDao userDao = session.getUserEntityDao();
        // 插入一条数据
        userDao.insert(user);
    }

    /**
     * 插入数据集合
     *
     * @param list
     */
    public void insertUserList(List<UserEntity> list) {
        // A null or empty list returns without opening the database; otherwise insertInTx writes
        // all rows in one transaction.
        if (null != list && !list.isEmpty()) {
            DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
            DaoSession session = daoMaster.newSession();
            //获取dao
            UserEntityDao userDao = session.getUserEntityDao();
            //插入数据集合
            userDao.insertInTx(list);
        }
    }

    /**
     * 删除一条数据
     *
     * @param user
     */
    public void deleteUser(UserEntity user) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        //获取dao
        UserEntityDao userDao = session.getUserEntityDao();
        //删除一条数据
        userDao.delete(user);
    }

    /**
     * 更新一条数据
     *
     * @param user
     */
    public void updateUser(UserEntity user) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        //获取dao
        UserEntityDao userDao = session.getUserEntityDao();
        //更新一条数据
        userDao.update(user);
    }


    /**
     * 查询所有数据
     */
    public List<UserEntity> queryUserList() {
        // Reads through the readable database and returns every row of the table, with no filter
        // or ordering; an empty table gives an empty list.
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        //获取dao
        UserEntityDao userDao = session.getUserEntityDao();
        //查询所有
        QueryBuilder<UserEntity> qb = userDao.queryBuilder();
        return qb.list();
    }

    /**
     * 判断数据库是否有数据
     * 用来判断 用户是否登录
     * @return true 已经登录
     */
    public boolean isLogin(){
        // Loads all rows just to count them: one stored user gives size 1 and true, and an empty
        // table gives 0 and false.
        return queryUserList().size()>0;
    }
}
