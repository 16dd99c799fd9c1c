/*
 * Parses one page of a product list reply into a page object whose entries are SpecialPageInfo
 * products. The page wrapper is read key by key with org.json. Each product object is turned back
 * into text and bound by fastjson through SpecialPageInfo's setters, so product keys must match
 * the setter names; models are the exception and arrive under "productModelList". A product can
 * carry its images in two lists, and getImageArrList picks one and flattens it to address strings.
 */
package com.quamerio.base.vo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.quamerio.base.vo.mode.ProductMode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of products of the micro mall (current, count, pageInfoList), as the product list
 * endpoints send it.
 */
public class SpecialPhotoInfoTabVO extends VO {

    /**
     * Fixed version id: changing the fields without changing it can break reading instances
     * serialized before the change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * current and count are kept as sent; count is never checked against the size of pageInfoList.
     */
    private int current;
    private int count;
    /**
     * Starts empty, so a reply without pageInfoList still gives an empty list, not null.
     */
    private List<SpecialPageInfo> pageInfoList = new ArrayList<SpecialPageInfo>();

    /** A page reply: {"current":1,"count":12,"pageInfoList":[{product},...]}. */
    public static SpecialPhotoInfoTabVO createFromJSON(JSONObject json) throws JSONException {
        // A null reply gives null rather than an empty page, so callers must check the result
        // before reading it.
        if (json == null) {
            return null;
        }
        SpecialPhotoInfoTabVO vo = new SpecialPhotoInfoTabVO();
        // A missing or non-numeric current falls back to page 1 and a missing count to 0, so a
        // bare {} gives page 1 with no products.
        vo.current = json.optInt("current", 1);
        vo.count = json.optInt("count", 0);
        // optJSONArray returns null when pageInfoList is absent or is not an array; the loop
        // condition checks for that and leaves the list empty instead of throwing.
        JSONArray list = json.optJSONArray("pageInfoList");
        for (int i = 0; list != null && i < list.length(); i++) {
            // An element that is not an object makes getJSONObject throw, and the whole page is
            // lost rather than just that entry.
            vo.pageInfoList.add(SpecialPageInfo.createFromJSON(list.getJSONObject(i)));
        }
        return vo;
    }

    public int getCurrent() {
        return current;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the stored list, not a copy, so adding to it changes this page.
     */
    public List<SpecialPageInfo> getPageInfoList() {
        return pageInfoList;
    }

    /**
     * One product: prices as text, rating as a digit text ("4"), status "1" when off the shelf,
     * purpose "1" for sale or "2" for phone consultation, its images and its models.
     */
    public static class SpecialPageInfo extends VO {

        private static final long serialVersionUID = 1L;

        private String id;
        private String productName;
        private String price;
        private String originalPrice;
        private String unit;
        private String unit_text;
        private String currency;
        private String rating;
        private String status;
        private String purpose;
        private String showName;
        private String telNum;
        private String colors;
        private String sizes;
        private String branchInfoId;
        private String branchName;
        private String categoryCode;
        private String productCode;
        private String remark;
        private String buyCount;
        private String readTimes;
        private String quantity;
        private String appId;
        /**
         * Both image lists start empty and stay empty when the reply omits their key; a setter can
         * still store null, and getImageArrList tolerates that.
         */
        private List<ProductImageVO> productImageVOList = new ArrayList<ProductImageVO>();
        private List<ProductImageVO> productImageList = new ArrayList<ProductImageVO>();
        /**
         * Bound through the accessors below, which fastjson maps to the key productModelList
         * rather than to this field's name.
         */
        private List<ProductMode> productModeList = new ArrayList<ProductMode>();

        public static SpecialPageInfo createFromJSON(JSONObject json) throws JSONException {
            if (json == null) {
                return null;
            }
            // Re-serialises the org.json object and lets fastjson fill the fields through the
            // public setters; reply keys with no matching setter are ignored.
            return JSON.parseObject(json.toString(), SpecialPageInfo.class);
        }

        /** The image addresses, from productImageVOList, else productImageList. */
        @JSONField(serialize = false)
        public List<String> getImageArrList() {
            // productImageVOList wins when it has at least one entry; otherwise productImageList
            // is used, even if it is empty or null too. For example, an empty VO list and an image
            // list [a, b] gives a and b.
            List<ProductImageVO> images = productImageVOList != null && productImageVOList.size() > 0
                    ? productImageVOList : productImageList;
            // Its annotation keeps this getter out of fastjson output, so serialising a product
            // adds no imageArrList key.
            List<String> urls = new ArrayList<String>();
            for (int i = 0; images != null && i < images.size(); i++) {
                // Null entries and entries without an imageURL are skipped, so the result can be
                // shorter than the chosen list: [a, null, {imageURL:null}] gives [a].
                if (images.get(i) != null && images.get(i).getImageURL() != null) {
                    urls.add(images.get(i).getImageURL());
                }
            }
            // A new list on each call, empty when neither source has an address.
            return urls;
        }

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        /** The app (project) the product belongs to. */
        public String getAppId() { return appId; }
        public void setAppId(String appId) { this.appId = appId; }
        public String getProductName() { return productName; }
        public void setProductName(String productName) { this.productName = productName; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getOriginalPrice() { return originalPrice; }
        public void setOriginalPrice(String originalPrice) { this.originalPrice = originalPrice; }
        public String getUnit() { return unit; }
        public void setUnit(String unit) { this.unit = unit; }
        public String getUnit_text() { return unit_text; }
        public void setUnit_text(String unit_text) { this.unit_text = unit_text; }
        public String getCurrency() { return currency; }
        public void setCurrency(String currency) { this.currency = currency; }
        public String getRating() { return rating; }
        public void setRating(String rating) { this.rating = rating; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public String getPurpose() { return purpose; }
        public void setPurpose(String purpose) { this.purpose = purpose; }
        public String getShowName() { return showName; }
        public void setShowName(String showName) { this.showName = showName; }
        public String getTelNum() { return telNum; }
        public void setTelNum(String telNum) { this.telNum = telNum; }
        public String getColors() { return colors; }
        public void setColors(String colors) { this.colors = colors; }
        public String getSizes() { return sizes; }
        public void setSizes(String sizes) { this.sizes = sizes; }
        public String getBranchInfoId() { return branchInfoId; }
        public void setBranchInfoId(String branchInfoId) { this.branchInfoId = branchInfoId; }
        public String getBranchName() { return branchName; }
        public void setBranchName(String branchName) { this.branchName = branchName; }
        public String getCategoryCode() { return categoryCode; }
        public void setCategoryCode(String categoryCode) { this.categoryCode = categoryCode; }
        public String getProductCode() { return productCode; }
        public void setProductCode(String productCode) { this.productCode = productCode; }
        public String getRemark() { return remark; }
        public void setRemark(String remark) { this.remark = remark; }
        public String getBuyCount() { return buyCount; }
        public void setBuyCount(String buyCount) { this.buyCount = buyCount; }
        public String getReadTimes() { return readTimes; }
        public void setReadTimes(String readTimes) { this.readTimes = readTimes; }
        public String getQuantity() { return quantity; }
        public void setQuantity(String quantity) { this.quantity = quantity; }
        /**
         * These getters return the stored lists, not copies.
         */
        public List<ProductImageVO> getProductImageVOList() { return productImageVOList; }
        public void setProductImageVOList(List<ProductImageVO> list) { this.productImageVOList = list; }
        public List<ProductImageVO> getProductImageList() { return productImageList; }
        public void setProductImageList(List<ProductImageVO> list) { this.productImageList = list; }
        /** The product's models, sent as "productModelList". */
        @JSONField(name = "productModelList")
        public List<ProductMode> getProductModeList() { return productModeList; }
        /**
         * The setter carries the same name as the getter, so both reading and writing a product
         * use productModelList.
         */
        @JSONField(name = "productModelList")
        public void setProductModeList(List<ProductMode> list) { this.productModeList = list; }
    }

    /** One product picture. */
    public static class ProductImageVO implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Filled by fastjson from the imageURL key of each picture object.
         */
        private String imageURL;

        public String getImageURL() { return imageURL; }
        public void setImageURL(String imageURL) { this.imageURL = imageURL; }
    }
}
