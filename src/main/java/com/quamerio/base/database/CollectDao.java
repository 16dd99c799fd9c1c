package com.quamerio.base.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.quamerio.base.database.entity.SQEntity;
import com.quamerio.base.vo.SQPageInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The member's favourite information, shop and post entries, kept on the phone in the SQEntity
 * table. (Favourite products are ShoppingCart rows of type 1.)
 */
public class CollectDao {

    private static CollectDao dao;

    private DatabaseHelper helper;
    private Context helperContext;

    public static synchronized CollectDao defaultDao() {
        if (dao == null) {
            dao = new CollectDao();
        }
        return dao;
    }

    private synchronized Dao<SQEntity, Integer> getDao(Context context) throws SQLException {
        // One helper for the running application.
        if (helper == null || helperContext != context.getApplicationContext()) {
            helperContext = context.getApplicationContext();
            helper = new DatabaseHelper(helperContext);
        }
        return helper.getSQEntityDao();
    }

    private List<SQEntity> findByProductId(Dao<SQEntity, Integer> entityDao, String productId)
            throws SQLException {
        return entityDao.queryBuilder().where().eq("productId", new SelectArg(productId)).query();
    }

    /**
     * Adds the entry to the favourites, or removes it when its productId is already there.
     * entity holds tabId, productId, picture, title and, where the screen has them, phone,
     * address, isAdvertisement, isRecommend, briefDescription, detailDescription. Returns 1
     * when added, 3 when removed, 0 when the database failed.
     */
    public synchronized int collect(Context context, Map<String, String> entity) {
        try {
            Dao<SQEntity, Integer> entityDao = getDao(context);
            List<SQEntity> rows = findByProductId(entityDao, entity.get("productId"));
            if (!rows.isEmpty()) {
                entityDao.delete(rows);
                return 3;
            }
            SQEntity row = new SQEntity();
            row.setTabId(entity.get("tabId"));
            row.setProductId(entity.get("productId"));
            row.setPicture(entity.get("picture"));
            row.setTitle(entity.get("title"));
            row.setPhone(entity.get("phone"));
            row.setAddress(entity.get("address"));
            row.setIsAdvertisement(entity.get("isAdvertisement"));
            row.setIsRecommend(entity.get("isRecommend"));
            row.setBriefDescription(entity.get("briefDescription"));
            row.setDetailDescription(entity.get("detailDescription"));
            return entityDao.create(row) > 0 ? 1 : 0;
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** Whether the entry with this id is among the favourites. */
    public synchronized boolean isCollected(Context context, String productId) {
        if (productId == null) {
            return false;
        }
        try {
            return !findByProductId(getDao(context), productId).isEmpty();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The favourites saved from the tab tabId, oldest first, as the list rows show them. */
    public synchronized ArrayList<SQPageInfo> getCollectList(Context context, String tabId) {
        ArrayList<SQPageInfo> list = new ArrayList<SQPageInfo>();
        try {
            List<SQEntity> rows = getDao(context).queryBuilder().orderBy("id", true).where()
                    .eq("tabId", new SelectArg(tabId)).query();
            for (SQEntity row : rows) {
                // Built the way a server entry is read, so the rows look like fresh ones.
                JSONObject json = new JSONObject();
                json.put("id", row.getProductId());
                json.put("title", row.getTitle());
                json.put("picture1", row.getPicture());
                json.put("phone", row.getPhone());
                json.put("address", row.getAddress());
                json.put("briefDescription", row.getBriefDescription());
                json.put("detailDescription", row.getDetailDescription());
                json.put("advertisement", "true".equals(row.getIsAdvertisement()));
                json.put("recommend", "true".equals(row.getIsRecommend()));
                list.add(SQPageInfo.createSQPageInfoFromJSON(json));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
