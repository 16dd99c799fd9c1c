package com.quamerio.base.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.quamerio.base.database.entity.CacheArticle;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.vo.SQPageInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.sql.SQLException;
import java.util.List;

/**
 * Keeps the raw replies of the server in the CacheArticle table, so a screen can show its last
 * data when a request fails. A reply is keyed by its request url and tab id, and for replies that
 * differ per category (province, city, category code, member, picture) also by that category id.
 * The Read methods read the newest reply for a key back and parse it into the object their name
 * says, the same way the screens parse a fresh reply. They return null when nothing is cached or
 * the cached text does not parse.
 */
public class CacheDatabase {

    private static CacheDatabase manager;

    private DatabaseHelper helper;

    public static synchronized CacheDatabase defaultManager() {
        if (manager == null) {
            manager = new CacheDatabase();
        }
        return manager;
    }

    private synchronized Dao<CacheArticle, Integer> getDao(Context context) throws SQLException {
        if (helper == null) {
            helper = new DatabaseHelper(context.getApplicationContext());
        }
        return helper.getCacheDao();
    }

    /** Replaces whatever is cached for url and tabId with raw. */
    public void saveAndClear(Context context, String url, String tabId, String raw, int type) {
        saveAndClearBycategoryId(context, url, tabId, raw, type, null);
    }

    /** Replaces whatever is cached for url, tabId and categoryId with raw. */
    public synchronized void saveAndClearBycategoryId(Context context, String url, String tabId,
            String raw, int type, String categoryId) {
        try {
            Dao<CacheArticle, Integer> dao = getDao(context);
            DeleteBuilder<CacheArticle, Integer> deleteBuilder = dao.deleteBuilder();
            whereKey(deleteBuilder.where(), url, tabId, categoryId);
            deleteBuilder.delete();
            create(dao, url, tabId, raw, type, categoryId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** Stores raw for url and tabId, overwriting the newest row kept for them if there is one. */
    public void save(Context context, String url, String tabId, String raw, int type) {
        saveHasCateGoryID(context, url, tabId, raw, type, null);
    }

    /**
     * Stores raw for url, tabId and categoryId, overwriting the newest row kept for them if there
     * is one.
     */
    public synchronized void saveHasCateGoryID(Context context, String url, String tabId,
            String raw, int type, String categoryId) {
        try {
            Dao<CacheArticle, Integer> dao = getDao(context);
            CacheArticle article = findNewest(dao, url, tabId, categoryId);
            if (article == null) {
                create(dao, url, tabId, raw, type, categoryId);
            } else {
                article.setType(type);
                article.setContent(raw);
                article.setSaveTime(System.currentTimeMillis());
                dao.update(article);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** An information or post entry (tabs_getPhotoInfoTab) cached under url and its id. */
    public SQPageInfo ReadSQPhotoInfoDetailfromDetailCache(Context context, String url,
            String tabContentId) {
        JSONObject json = CommonUtils.subStringToJSONObject(read(context, url, tabContentId, null));
        try {
            return json == null ? null : SQPageInfo.createSQPageInfoFromJSON(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A branch (tabs_getSingleBranchInfo) cached under url and its id. */
    public SQPageInfo ReadSQBranchesInforsfromDetailCache(Context context, String url,
            String tabContentId) {
        JSONObject json = CommonUtils.subStringToJSONObject(read(context, url, tabContentId, null));
        try {
            return json == null ? null : SQPageInfo.createFromSQBranchesInforsJSON(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The newest raw reply kept for the key, or null. */
    private synchronized String read(Context context, String url, String tabId,
            String categoryId) {
        try {
            CacheArticle article = findNewest(getDao(context), url, tabId, categoryId);
            return article == null ? null : article.getContent();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void create(Dao<CacheArticle, Integer> dao, String url, String tabId,
            String raw, int type, String categoryId) throws SQLException {
        CacheArticle article = new CacheArticle();
        article.setUrl(url);
        article.setTabId(tabId);
        article.setCategoryId(categoryId);
        article.setType(type);
        article.setContent(raw);
        article.setSaveTime(System.currentTimeMillis());
        dao.create(article);
    }

    private static CacheArticle findNewest(Dao<CacheArticle, Integer> dao, String url,
            String tabId, String categoryId) throws SQLException {
        QueryBuilder<CacheArticle, Integer> queryBuilder = dao.queryBuilder();
        queryBuilder.orderBy("id", false).limit(1L);
        whereKey(queryBuilder.where(), url, tabId, categoryId);
        List<CacheArticle> rows = queryBuilder.query();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Matches the three key columns; values go in as arguments, a null key matches NULL. */
    private static void whereKey(Where<CacheArticle, Integer> where, String url, String tabId,
            String categoryId) throws SQLException {
        matches(where, "url", url);
        where.and();
        matches(where, "tabId", tabId);
        where.and();
        matches(where, "categoryId", categoryId);
    }

    private static void matches(Where<CacheArticle, Integer> where, String column, String value)
            throws SQLException {
        if (value == null) {
            where.isNull(column);
        } else {
            where.eq(column, new SelectArg(value));
        }
    }
}
