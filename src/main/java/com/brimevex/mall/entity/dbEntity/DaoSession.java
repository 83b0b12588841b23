/*
 * Builds one DAO for each of the six entity types over a shared database. Each DAO gets its own
 * copy of the config that DaoMaster registered, with an identity scope of the chosen type. Configs
 * are cloned before their scopes are set, so sessions made from the same DaoMaster keep separate
 * entity caches. The DAOs are then registered by entity class, so the base class can route generic
 * calls to the right DAO. clear() empties all six caches, and the getters return the same DAO
 * instances for the life of the session.
 */
package com.brimevex.mall.entity.dbEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; each holds this session's identity scope, which clear() empties.
     */
    private final DaoConfig searchRecordDaoConfig;
    private final DaoConfig itemsBeanDaoConfig;
    private final DaoConfig historyGoodsIdDaoConfig;
    private final DaoConfig collectGoodsIdDaoConfig;
    private final DaoConfig searchOrderRecordDaoConfig;
    private final DaoConfig collectShopIdDaoConfig;

    /**
     * Created once in the constructor and returned unchanged by the getters.
     */
    private final SearchRecordDao searchRecordDao;
    private final ItemsBeanDao itemsBeanDao;
    private final HistoryGoodsIdDao historyGoodsIdDao;
    private final CollectGoodsIdDao collectGoodsIdDao;
    private final SearchOrderRecordDao searchOrderRecordDao;
    private final CollectShopIdDao collectShopIdDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone() leaves the master's shared config untouched; initIdentityScope on the copy gives
        // this session its own cache, so two sessions never share cached entities.
        searchRecordDaoConfig = daoConfigMap.get(SearchRecordDao.class).clone();
        searchRecordDaoConfig.initIdentityScope(type);

        itemsBeanDaoConfig = daoConfigMap.get(ItemsBeanDao.class).clone();
        itemsBeanDaoConfig.initIdentityScope(type);

        historyGoodsIdDaoConfig = daoConfigMap.get(HistoryGoodsIdDao.class).clone();
        historyGoodsIdDaoConfig.initIdentityScope(type);

        collectGoodsIdDaoConfig = daoConfigMap.get(CollectGoodsIdDao.class).clone();
        collectGoodsIdDaoConfig.initIdentityScope(type);

        searchOrderRecordDaoConfig = daoConfigMap.get(SearchOrderRecordDao.class).clone();
        searchOrderRecordDaoConfig.initIdentityScope(type);

        collectShopIdDaoConfig = daoConfigMap.get(CollectShopIdDao.class).clone();
        collectShopIdDaoConfig.initIdentityScope(type);

        // Each DAO receives the config whose scope was set just above, plus a reference back to
        // this session.
        searchRecordDao = new SearchRecordDao(searchRecordDaoConfig, this);
        itemsBeanDao = new ItemsBeanDao(itemsBeanDaoConfig, this);
        historyGoodsIdDao = new HistoryGoodsIdDao(historyGoodsIdDaoConfig, this);
        collectGoodsIdDao = new CollectGoodsIdDao(collectGoodsIdDaoConfig, this);
        searchOrderRecordDao = new SearchOrderRecordDao(searchOrderRecordDaoConfig, this);
        collectShopIdDao = new CollectShopIdDao(collectShopIdDaoConfig, this);

        // Registering by entity class lets AbstractDaoSession methods such as insert(entity) or
        // load(Class, key) find the matching DAO from the object's class.
        registerDao(SearchRecord.class, searchRecordDao);
        registerDao(ItemsBean.class, itemsBeanDao);
        registerDao(HistoryGoodsId.class, historyGoodsIdDao);
        registerDao(CollectGoodsId.class, collectGoodsIdDao);
        registerDao(SearchOrderRecord.class, searchOrderRecordDao);
        registerDao(CollectShopId.class, collectShopIdDao);
    }
    
    /**
     * Empties only the in-memory caches; database rows stay, and later loads read them into new
     * objects.
     */
    public void clear() {
        searchRecordDaoConfig.clearIdentityScope();
        itemsBeanDaoConfig.clearIdentityScope();
        historyGoodsIdDaoConfig.clearIdentityScope();
        collectGoodsIdDaoConfig.clearIdentityScope();
        searchOrderRecordDaoConfig.clearIdentityScope();
        collectShopIdDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same instance on every call.
     */
    public SearchRecordDao getSearchRecordDao() {
        return searchRecordDao;
    }

    public ItemsBeanDao getItemsBeanDao() {
        return itemsBeanDao;
    }

    public HistoryGoodsIdDao getHistoryGoodsIdDao() {
        return historyGoodsIdDao;
    }

    public CollectGoodsIdDao getCollectGoodsIdDao() {
        return collectGoodsIdDao;
    }

    public SearchOrderRecordDao getSearchOrderRecordDao() {
        return searchOrderRecordDao;
    }

    public CollectShopIdDao getCollectShopIdDao() {
        return collectShopIdDao;
    }

}
