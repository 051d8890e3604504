/*
 * Holds the MatchNumEntityDao bound to one database. It is built by DaoMaster.newSession, which
 * supplies the configs registered there.
 */
package com.miriria.base_self_innovate.databean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of one database, in the form greenDAO's generator writes.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig matchNumEntityDaoConfig;
    private final MatchNumEntityDao matchNumEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned so this session's identity scope is its own; if the DAO was never
        // registered, get returns null here.
        matchNumEntityDaoConfig = daoConfigMap.get(MatchNumEntityDao.class).clone();
        matchNumEntityDaoConfig.initIdentityScope(type);
        matchNumEntityDao = new MatchNumEntityDao(matchNumEntityDaoConfig, this);
        registerDao(MatchNumEntity.class, matchNumEntityDao);
    }

    public MatchNumEntityDao getMatchNumEntityDao() {
        return matchNumEntityDao;
    }
}
