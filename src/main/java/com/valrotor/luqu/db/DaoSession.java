package com.valrotor.luqu.db;

import com.valrotor.luqu.bean.UserEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session holding the UserEntity DAO, with its own identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final UserEntityDao userEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        DaoConfig config = daoConfigMap.get(UserEntityDao.class).clone();
        config.initIdentityScope(type);
        userEntityDao = new UserEntityDao(config, this);
        registerDao(UserEntity.class, userEntityDao);
    }

    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }
}
