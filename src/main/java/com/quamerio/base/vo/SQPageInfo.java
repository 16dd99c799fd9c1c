/*
 * Models an information, post or branch entry and also serves as the container for a page of
 * entries, so one class has three JSON factories: one per entry shape and one for a page.
 * Annotated fields are the ORMLite columns of a saved entry; picArr, the first flag, the page
 * counters and the three lists have no annotation and live only in memory, so they come back empty
 * or default when a row is read. The branch factory copies branchName into title and tel into
 * phone so code reading title and phone works for both shapes.
 */
package com.quamerio.base.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.quamerio.base.vo.member.Advertisement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An information, post or branch entry of the platform, and one page of such entries
 * (current, count, pageInfolist). Saved entries are rows of the table "SQPageInfo".
 * The first entry of a list may be a banner head (isFirst) that carries the advertisements or
 * the child branches.
 */
@DatabaseTable(tableName = "SQPageInfo")
public class SQPageInfo {

    /**
     * Key assigned by ORMLite on insert; id holds the platform's own id and has no unique
     * constraint, so the same entry can be stored more than once.
     */
    @DatabaseField(generatedId = true)
    private int recordId;
    @DatabaseField
    private String id;
    @DatabaseField
    private String title;
    @DatabaseField
    private String picture1;
    @DatabaseField
    private String pic1;
    @DatabaseField
    private String briefDescription;
    @DatabaseField
    private String detailDescription;
    @DatabaseField
    private String shortDescription;
    @DatabaseField
    private String longDescription;
    @DatabaseField
    private String memberId;
    @DatabaseField
    private String branchInfoId;
    @DatabaseField
    private String branchName;
    @DatabaseField
    private String phone;
    @DatabaseField
    private String tel;
    @DatabaseField
    private String address;
    @DatabaseField
    private String url;
    @DatabaseField
    private String shareLink;
    @DatabaseField
    private String sharePic;
    @DatabaseField
    private String date;
    @DatabaseField
    private String createDate;
    @DatabaseField
    private String commentNum;
    @DatabaseField
    private boolean advertisement;
    @DatabaseField
    private boolean recommend;

    @DatabaseField
    private String latitude;
    @DatabaseField
    private String longitude;
    /**
     * Not a column: a pictures list read from the database is empty, since only the branch factory
     * fills it.
     */
    private ArrayList<String> picArr = new ArrayList<String>();

    /**
     * Marks a list's banner head row; set only through setFirst and never from JSON.
     */
    private boolean first;
    private int current;
    private int count;
    /**
     * Child entries of a page object; each is a full SQPageInfo built by createSQPageInfoFromJSON,
     * so pages nest one level.
     */
    private List<SQPageInfo> pageInfolist = new ArrayList<SQPageInfo>();
    private List<Advertisement> advertisementList = new ArrayList<Advertisement>();
    private List<SQPageInfo> childSQBranchesInfors = new ArrayList<SQPageInfo>();

    /**
     * ORMLite uses this no-argument constructor to build objects when it reads rows.
     */
    public SQPageInfo() {
    }

    /**
     * One information or post entry (tabs_getPhotoInfoTab).
     */
    public static SQPageInfo createSQPageInfoFromJSON(JSONObject json) throws JSONException {
        SQPageInfo info = new SQPageInfo();
        // id is required: getString throws JSONException when it is missing, while every other key
        // defaults to an empty string or false.
        info.id = json.getString("id");
        info.title = json.optString("title");
        info.picture1 = json.optString("picture1");
        info.briefDescription = json.optString("briefDescription");
        info.detailDescription = json.optString("detailDescription");
        info.memberId = json.optString("memberId");
        info.branchInfoId = json.optString("branchInfoId");
        info.phone = json.optString("phone");
        info.address = json.optString("address");
        info.url = json.optString("url");
        info.shareLink = json.optString("shareLink");
        info.sharePic = json.optString("sharePic");
        info.date = json.optString("date");
        info.createDate = json.optString("createDate");
        info.commentNum = json.optString("commentNum");
        // optBoolean gives false for a missing key, so an entry without the flag is neither
        // advertisement nor recommended.
        info.advertisement = json.optBoolean("advertisement");
        info.recommend = json.optBoolean("recommend");
        return info;
    }

    /**
     * One branch (tabs_getSingleBranchInfo, and the entries of the branch lists).
     */
    public static SQPageInfo createFromSQBranchesInforsJSON(JSONObject json) throws JSONException {
        SQPageInfo info = new SQPageInfo();
        info.id = json.getString("id");
        info.branchName = json.optString("branchName");
        // Copying branchName into title and tel into phone lets list code that shows title and
        // phone handle branches too; the post-only fields such as picture1 and date stay null.
        info.title = info.branchName;
        info.pic1 = json.optString("pic1");
        info.tel = json.optString("tel");
        info.phone = info.tel;
        info.address = json.optString("address");
        info.shortDescription = json.optString("shortDescription");
        info.longDescription = json.optString("longDescription");
        info.memberId = json.optString("memberId");
        info.shareLink = json.optString("shareLink");
        info.advertisement = json.optBoolean("advertisement");
        info.recommend = json.optBoolean("recommend");
        info.latitude = json.optString("latitude");
        info.longitude = json.optString("longitude");
        JSONArray pics = json.optJSONArray("picArr");
        // A missing picArr array leaves the list empty rather than null.
        if (pics != null) {
            for (int i = 0; i < pics.length(); i++) {
                info.picArr.add(pics.getString(i));
            }
        }
        return info;
    }

    /**
     * One page of information or post entries: current, count and the entries under "pageList".
     */
    public static SQPageInfo createPhotoInfoTabFromJSON(JSONObject json) throws JSONException {
        SQPageInfo page = new SQPageInfo();
        // current is required and throws JSONException when absent, but count defaults to 0 and a
        // missing pageList gives an empty page.
        page.current = json.getInt("current");
        page.count = json.optInt("count");
        JSONArray list = json.optJSONArray("pageList");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                // Each entry goes through createSQPageInfoFromJSON, so one entry without id throws
                // and the whole page fails to parse.
                page.pageInfolist.add(createSQPageInfoFromJSON(list.getJSONObject(i)));
            }
        }
        return page;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public ArrayList<String> getPicArr() {
        return picArr;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture1() {
        return picture1;
    }

    public String getPic1() {
        return pic1;
    }

    public String getBriefDescription() {
        return briefDescription;
    }

    public String getDetailDescription() {
        return detailDescription;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getBranchInfoId() {
        return branchInfoId;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getPhone() {
        return phone;
    }

    public String getTel() {
        return tel;
    }

    public String getAddress() {
        return address;
    }

    public String getURL() {
        return url;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getDate() {
        return date;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public boolean isAdvertisement() {
        return advertisement;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public int getCurrent() {
        return current;
    }

    public int getCount() {
        return count;
    }

    public List<SQPageInfo> getPageInfolist() {
        return pageInfolist;
    }

    public List<Advertisement> getAdvertisementList() {
        return advertisementList;
    }

    /**
     * Replaces the list reference itself; the old list is dropped, not merged.
     */
    public void setAdvertisementList(List<Advertisement> advertisementList) {
        this.advertisementList = advertisementList;
    }

    /**
     * No setter: callers fill child branches by adding to the live list this returns.
     */
    public List<SQPageInfo> getChildSQBranchesInfors() {
        return childSQBranchesInfors;
    }
}
