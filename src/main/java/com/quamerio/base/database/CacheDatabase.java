package com.quamerio.base.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.quamerio.base.database.entity.CacheArticle;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.vo.CategoryVO;
import com.quamerio.base.vo.SQPageInfo;
import com.quamerio.base.vo.SimpleCouponVO;
import com.quamerio.base.vo.SpecialPhotoInfoTabVO;
import com.quamerio.base.vo.member.SQBrancherVo;
import com.quamerio.base.vo.nh.AppsDocCityENtity;
import com.quamerio.base.vo.nh.AppsDocDistrictsENtity;
import com.quamerio.base.vo.nh.AppsDocProENtity;
import com.quamerio.base.vo.nh.MemberVo;
import com.quamerio.base.vo.member.FlexiForm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.sql.SQLException;
import java.util.ArrayList;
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
    private Context helperContext;

    public static synchronized CacheDatabase defaultManager() {
        if (manager == null) {
            manager = new CacheDatabase();
        }
        return manager;
    }

    private synchronized Dao<CacheArticle, Integer> getDao(Context context) throws SQLException {
        // One helper for the running application.
        if (helper == null || helperContext != context.getApplicationContext()) {
            helperContext = context.getApplicationContext();
            helper = new DatabaseHelper(helperContext);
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

    /** A carousel home page (tabs_getHomePage) cached under url and its tab id; null if none. */
    public com.quamerio.base.vo.HomePageinfor ReadHomePageinforCache(Context context, String url,
            String tabId) {
        JSONObject json = CommonUtils.subStringToJSONObject(read(context, url, tabId, null));
        return json == null ? null : CommonUtils.jsonPasonHomePage1415(json);
    }

    /** A flexi form's fields (tabs_getFlexiForm) cached under url and its tab id; null if none. */
    public ArrayList<FlexiForm> ReadFlexiFormInfoDetailfromDetailCache(Context context, String url,
            String tabId) {
        JSONArray array = CommonUtils.subStringToJSONArray(read(context, url, tabId, null));
        try {
            return array == null ? null : FlexiForm.createFromJSON(array);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The merchant's details (tabs_getAboutMerchant) cached under url and its tab id; null if none. */
    public com.quamerio.base.vo.nh.CompanyInfors ReadCompanyInforAboutMerchantCache(Context context, String url,
            String tabId) {
        JSONObject json = CommonUtils.subStringToJSONObject(read(context, url, tabId, null));
        return json == null ? null : com.quamerio.base.vo.nh.CompanyInfors.createFromJSON(json);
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

    /** A page of branches (mctab_getAllBranchInfoByPage) cached under url and tabId. */
    public SQBrancherVo ReadSQBrancherVofromDetailCache(Context context, String url, String tabId) {
        return ReadSQBrancherVofromDetailCacheById(context, url, tabId, null);
    }

    /** A page of branches (mctab_searchBranchInfo) cached under url, tabId and the filter value. */
    public SQBrancherVo ReadSQBrancherVofromDetailCacheById(Context context, String url,
            String tabId, String id) {
        JSONObject json = CommonUtils.subStringToJSONObject(read(context, url, tabId, id));
        try {
            return json == null ? null : SQBrancherVo.createFromJSON(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The provinces having branches (mctab_getBranchProvinces) cached under url and tabId. */
    public ArrayList<AppsDocProENtity> ReadAppsDocProENtityfromDetailCache(Context context,
            String url, String tabId) {
        JSONArray array = CommonUtils.subStringToJSONArray(read(context, url, tabId, null));
        try {
            return array == null ? null : AppsDocProENtity.createFromJSON(array);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The cities of a province (mctab_getBranchCitys) cached under url, tabId and provinceId. */
    public ArrayList<AppsDocCityENtity> ReadAppsDocCityENtityfromDetailCacheByProvinceId(
            Context context, String url, String tabId, String provinceId) {
        JSONArray array = CommonUtils.subStringToJSONArray(read(context, url, tabId, provinceId));
        try {
            return array == null ? null : AppsDocCityENtity.createFromJSON(array);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The districts of a city (mctab_getExitBranchDistricts) cached under url, tabId and cityId. */
    public ArrayList<AppsDocDistrictsENtity> ReadAppsDocDistrictsENtityfromDetailCacheByCityId(
            Context context, String url, String tabId, String cityId) {
        JSONArray array = CommonUtils.subStringToJSONArray(read(context, url, tabId, cityId));
        try {
            return array == null ? null : AppsDocDistrictsENtity.createFromJSON(array);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The top categories of a tab cached under url and tabId. */
    public ArrayList<CategoryVO> ReadCategoryVOfromDetailCache(Context context, String url,
            String tabId) {
        return ReadCategoryVOfromDetailCacheByCategorycode(context, url, tabId, null);
    }

    /** The subcategories of categoryCode cached under url, tabId and categoryCode. */
    public ArrayList<CategoryVO> ReadCategoryVOfromDetailCacheByCategorycode(Context context,
            String url, String tabId, String categoryCode) {
        JSONArray array = CommonUtils.subStringToJSONArray(read(context, url, tabId, categoryCode));
        if (array == null) {
            return null;
        }
        ArrayList<CategoryVO> list = new ArrayList<CategoryVO>();
        try {
            for (int i = 0; i < array.length(); i++) {
                list.add(CategoryVO.createFromJSON(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    /** The coupons of a tab (tabs_getSimpleCouponList) cached under url and tabId. */
    public List<SimpleCouponVO> ReadSimpleCouponVOCache(Context context, String url, String tabId) {
        JSONArray array = CommonUtils.subStringToJSONArray(read(context, url, tabId, null));
        if (array == null) {
            return null;
        }
        List<SimpleCouponVO> list = new ArrayList<SimpleCouponVO>();
        try {
            for (int i = 0; i < array.length(); i++) {
                list.add(SimpleCouponVO.createFromJSON(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    /** One coupon (tabs_getSimpleCoupon) cached under url and its id. */
    public SimpleCouponVO ReadSimpleCouponVODetailfromDetailCache(Context context, String url,
            String couponId) {
        JSONObject json = CommonUtils.subStringToJSONObject(read(context, url, couponId, null));
        try {
            return json == null ? null : SimpleCouponVO.createFromJSON(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A member (tabs_getMember) cached under url and the member id. */
    /** A page of circle posts or replies (tabs_getCircleComments) cached under url and its key. */
    public com.quamerio.base.vo.nh.CirclePages ReadCirclePagesCache(Context context, String url, String tabId) {
        return com.quamerio.base.vo.nh.CirclePages.createFromJSON(
                CommonUtils.subStringToJSONObject(read(context, url, tabId, null)));
    }

    /** A circle post (tabs_getCommentDetail) cached under url and its id; null if none. */
    public com.quamerio.base.vo.nh.CommentVO ReadCommentVOCache(Context context, String url, String commentId) {
        return com.quamerio.base.vo.nh.CommentVO.createFromJSON(
                CommonUtils.subStringToJSONObject(read(context, url, commentId, null)));
    }

    public MemberVo ReadMemberVoCache(Context context, String url, String memberId) {
        return MemberVo.createFromJSON(CommonUtils.subStringToJSONObject(read(context, url, memberId, null)));
    }

    /** A page of products (tabs_getZXProductListByCategory) cached under url and its key. */
    public SpecialPhotoInfoTabVO ReadSpecialPhotoInfoTabVOfromDetailCache(Context context,
            String url, String id) {
        JSONObject json = CommonUtils.subStringToJSONObject(read(context, url, id, null));
        try {
            return json == null ? null : SpecialPhotoInfoTabVO.createFromJSON(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A page of comments (tabs_getCommentList) cached under url and its key. */
    public com.quamerio.base.vo.nh.AppsCommentInfors ReadAppsCommentInforsfromDetailCache(
            Context context, String url, String id) {
        try {
            return com.quamerio.base.vo.nh.AppsCommentInfors.createAppsCommentInforsFromJSON(
                    CommonUtils.subStringToJSONObject(read(context, url, id, null)));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** An information article (tabs_getPhotoInfoTab) cached under url and its id. */
    public com.quamerio.base.vo.nh.PageInfors ReadPhotoInfoDetailfromDetailCache(Context context,
            String url, String tabContentId) {
        JSONObject json = CommonUtils.subStringToJSONObject(read(context, url, tabContentId, null));
        try {
            return json == null ? null : com.quamerio.base.vo.nh.PageInfors.createFromJSON(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A page of information entries of one category cached under url, tabId and the category. */
    public com.quamerio.base.vo.PhotoInfoTabVO ReadPhotoInfofromDetailCacheHasCategorycode(
            Context context, String url, String tabId, String categoryCode) {
        JSONObject json = CommonUtils.subStringToJSONObject(read(context, url, tabId, categoryCode));
        try {
            return json == null ? null : com.quamerio.base.vo.PhotoInfoTabVO.createFromJSON(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A page of first-level information categories (infotab_getCategoryL1) cached under url and tabId. */
    public com.quamerio.base.vo.Category ReadCategoryfromDetailCache(Context context, String url,
            String tabId) {
        JSONObject json = CommonUtils.subStringToJSONObject(read(context, url, tabId, null));
        try {
            return json == null ? null : com.quamerio.base.vo.Category.createFromJSON(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The albums of a photo gallery tab (tabs_getTheFirstPicture) cached under url and tabId. */
    public ArrayList<com.quamerio.base.vo.nh.AppsPhotoInfors> ReadPhotoGalleryCache(Context context,
            String url, String tabId) {
        JSONArray array = CommonUtils.subStringToJSONArray(read(context, url, tabId, null));
        return array == null ? null
                : com.quamerio.base.vo.nh.AppsPhotoInfors.createListFromJSONArray(array);
    }

    /** The photos of an album (tabs_getPhotoGallery) cached under url, tabId and the album id. */
    public com.quamerio.base.vo.nh.PhotoDetailShowInfor ReadPhotoDetailShowInforCacheHasCategorycode(
            Context context, String url, String tabId, String tabContentId) {
        JSONObject json = CommonUtils.subStringToJSONObject(read(context, url, tabId, tabContentId));
        return json == null ? null : com.quamerio.base.vo.nh.PhotoDetailShowInfor.createFromJSON(json);
    }

    /** The videos of a video gallery tab (tabs_getVideoGalleryList) cached under url and tabId. */
    public ArrayList<com.quamerio.base.vo.nh.VideoInfors> ReadVideoInforsCache(Context context,
            String url, String tabId) {
        JSONArray array = CommonUtils.subStringToJSONArray(read(context, url, tabId, null));
        return array == null ? null : com.quamerio.base.vo.nh.VideoInfors.createFromJSON(array);
    }

    /** The first page of a team tab (tabs_getAboutTeamByPage) cached under url and tabId. */
    public com.quamerio.base.vo.Pagination ReadPaginationCache(Context context, String url,
            String tabId) {
        JSONObject json = CommonUtils.subStringToJSONObject(read(context, url, tabId, null));
        try {
            return json == null ? null : com.quamerio.base.vo.Pagination.createAboutTeamFromJSON(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A page of a web-info list (mctab_searchPhotoInfo) cached under url and key. */
    public com.quamerio.base.vo.SqPhotoLayout ReadWebLinkDetailCache(Context context, String url,
            String key) {
        JSONObject json = CommonUtils.subStringToJSONObject(read(context, url, key, null));
        try {
            return json == null ? null : com.quamerio.base.vo.SqPhotoLayout.createListFromJSONObject(json);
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
