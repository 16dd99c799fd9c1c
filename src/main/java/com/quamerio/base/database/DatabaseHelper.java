/*
 * Opens the app's SQLite database, schema version 2, through ORMLite, creates its tables, and
 * hands out one cached DAO per entity type. Each getter builds its DAO on the first call and
 * returns that same instance afterwards, so every caller of one helper shares its DAOs. Tables are
 * created in onCreate, and onUpgrade simply reruns onCreate, so an upgrade adds missing tables
 * without dropping existing ones or their rows.
 */
package com.quamerio.base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.quamerio.base.database.entity.CacheArticle;
import com.quamerio.base.database.entity.DaoEntity;
import com.quamerio.base.database.entity.LBS_COUPON;
import com.quamerio.base.database.entity.SQEntity;
import com.quamerio.base.database.entity.ShoppingCart;
import com.quamerio.base.vo.ForumListDetail;
import com.quamerio.base.vo.SQPageInfo;
import com.quamerio.taianlvyou1218.R;

import java.sql.SQLException;

/**
 *数据库的升级、创建帮助类.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper{
    
	
	/**
	 * Cached DAOs, each null until its getter first runs; they belong to this helper instance, so
	 * a second helper object builds its own set.
	 */
	private Dao<ForumListDetail, Integer> forumDetailDao = null;
    
	private Dao<DaoEntity, Integer> videoDao = null;
    
	private Dao<LBS_COUPON,Integer> lbsDao = null;
	
	private Dao<CacheArticle,Integer>cacheDao = null;
	
	private Dao<ShoppingCart,Integer>ordersDao = null;
    
	private Dao<SQEntity, Integer> sqEntityDao = null;
	private Dao<SQPageInfo, Integer> sqPageInfoDao = null;

    public DatabaseHelper(Context context) {
        // Database file name and schema version 2; raising the version makes SQLiteOpenHelper call
        // onUpgrade on existing installs, and the raw ormlite_config resource supplies precomputed
        // table configurations to ORMLite.
        super(context, "AppTemplate.db", null, 2, R.raw.ormlite_config);
    }


    @Override
    public void close() {
        super.close();

    }

    /**
     * Lazy getter: the first call asks ORMLite for the DAO and stores it, later calls return the
     * stored one, and a SQLException from DAO creation propagates to the caller with the field
     * still null.
     */
    public Dao<CacheArticle, Integer> getCacheDao()throws SQLException {
            if (cacheDao == null) {
            	cacheDao = getDao(CacheArticle.class);
            }
        return cacheDao;
    }

    public Dao<ForumListDetail, Integer> getForumDetailCommentDao()throws SQLException {
            if (forumDetailDao == null) {
                 forumDetailDao = getDao(ForumListDetail.class);
             }
        return forumDetailDao;
    }
    public Dao<LBS_COUPON, Integer> getLbsDao()throws SQLException {
            if (lbsDao == null) {
            	lbsDao = getDao(LBS_COUPON.class);
             }
        return lbsDao;
    }
    
    /**
     * Shopping-cart rows go through this DAO; the cart screen and its quantity watcher both write
     * through the instance it returns.
     */
    public Dao<ShoppingCart, Integer> getOrdersDao()throws SQLException {
    	if (ordersDao == null) {
    		ordersDao = getDao(ShoppingCart.class);
    	}
    	return ordersDao;
    }
    
    public Dao<SQEntity, Integer> getSQEntityDao() throws SQLException {
	    if (sqEntityDao == null) {
	    	sqEntityDao = getDao(SQEntity.class);
	    }
	    return sqEntityDao;
    }
    public Dao<SQPageInfo, Integer> getSQPageInfoDao() throws SQLException{
    	if (sqPageInfoDao == null) {
    		sqPageInfoDao = getDao(SQPageInfo.class);
    	}
    	return sqPageInfoDao;
    }

    public Dao<DaoEntity, Integer> getVideoDao()throws SQLException {
            if (videoDao == null) {
            	videoDao = getDao(DaoEntity.class);
            }
            
        return videoDao;
    }
	/**
	 * Creates each entity table that does not exist yet; createTableIfNotExists leaves an existing
	 * table and its data untouched, so naming a class here a second time has no effect. Any
	 * failure is logged and rethrown unchecked, which stops the database from opening.
	 */
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
            Log.i(DatabaseHelper.class.getName(), "onCreate");
            TableUtils.createTableIfNotExists(connectionSource, DaoEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, LBS_COUPON.class);
            TableUtils.createTableIfNotExists(connectionSource, CacheArticle.class);
            TableUtils.createTableIfNotExists(connectionSource,ShoppingCart.class);
            TableUtils.createTableIfNotExists(connectionSource, ForumListDetail.class);
            
            	TableUtils.createTableIfNotExists(connectionSource, DaoEntity.class);
                TableUtils.createTableIfNotExists(connectionSource, LBS_COUPON.class);
                TableUtils.createTableIfNotExists(connectionSource, CacheArticle.class);
                TableUtils.createTableIfNotExists(connectionSource, SQEntity.class);
                TableUtils.createTableIfNotExists(connectionSource, SQPageInfo.class);
          
            
        } catch (Exception e) {
            Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
            throw new RuntimeException(e);
        }
    }


	/**
	 * Drops and alters nothing: it reruns onCreate, so a version bump only creates tables for
	 * entities that have none yet, and columns of existing tables stay as they were.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
            Log.i(DatabaseHelper.class.getName(), "onUpgrade");
            onCreate(db, connectionSource);
        } catch (Exception e) {
            Log.e(DatabaseHelper.class.getName(), "Can't drop databases", e);
            throw new RuntimeException(e);
        }
		
	}
	  /**
	   * Forces the video and coupon DAOs to be built and cached; a SQLException is printed and
	   * swallowed, leaving that DAO null so a later getter call tries again.
	   */
	  public void upgradeTable(){
			  try {
				getVideoDao();
				getLbsDao();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		  
	  }
	
}
