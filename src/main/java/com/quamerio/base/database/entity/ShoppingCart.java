/*
 * ORMLite maps each @DatabaseField field to a column of the ShoppingCart table. Fields without
 * that annotation live only in memory, and a loaded row has their initializer values until
 * something sets them. Java serialization can write a row out whole. clone gives a field-by-field
 * copy, stored and in-memory alike, whose String fields refer to the same immutable values.
 */
package com.quamerio.base.database.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One product row kept on the phone: type 2 is a cart line, type 1 a favourite. The transport
 * fee fields, code, reason and titleFlag are filled while an order is being submitted and are
 * not stored.
 */
@DatabaseTable(tableName = "ShoppingCart")
public class ShoppingCart implements Serializable, Cloneable {

    /**
     * The id is kept fixed so serialization does not derive one from the class shape. Because of
     * that, adding a field still lets earlier serialized rows load, with the new field at its
     * default.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The database assigns this when the row is created. There is no setter, so a new row holds 0
     * until ORMLite writes the generated key back.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String recordId;
    @DatabaseField
    private String memberId;
    /**
     * 1 marks a favourite and 2 a cart line. There is no getter, so the kind is written here and
     * told apart only through this column.
     */
    @DatabaseField
    private int type;
    @DatabaseField
    private String modeId;
    @DatabaseField
    private String modelName;
    @DatabaseField
    private String colors;
    @DatabaseField
    private String sizes;
    @DatabaseField
    private String unit;
    @DatabaseField
    private String unit_text;
    /**
     * Because this is a float, a price such as 0.1 is held only approximately, and sums built from
     * it carry that rounding.
     */
    @DatabaseField
    private float price;
    @DatabaseField
    private int amount;
    @DatabaseField
    private String title;
    @DatabaseField
    private String productName;
    @DatabaseField
    private String productCode;
    @DatabaseField
    private String imageUrl;
    @DatabaseField
    private String rating;
    @DatabaseField
    private String branchInfoId;
    @DatabaseField
    private String branchName;
    @DatabaseField
    private String purpose;
    @DatabaseField
    private String showName;
    @DatabaseField
    private String discrible;
    /** -1 for a product line, 1 for a branch header line. */
    private int titleFlag = -1;
    private String code = "";
    private String reason = "";
    /**
     * These fee fields are not stored, so a loaded or newly built row has 0 in both until they are
     * set during submission.
     */
    private int totalTransportFee;
    private int minTransportFee;

    public int getId() {
        return id;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getModeId() {
        return modeId;
    }

    public void setModeId(String modeId) {
        this.modeId = modeId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getColors() {
        return colors;
    }

    public void setColors(String colors) {
        this.colors = colors;
    }

    public String getSizes() {
        return sizes;
    }

    public void setSizes(String sizes) {
        this.sizes = sizes;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit_text() {
        return unit_text;
    }

    public void setUnit_text(String unit_text) {
        this.unit_text = unit_text;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getBranchInfoId() {
        return branchInfoId;
    }

    public void setBranchInfoId(String branchInfoId) {
        this.branchInfoId = branchInfoId;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getDiscrible() {
        return discrible;
    }

    public void setDiscrible(String discrible) {
        this.discrible = discrible;
    }

    public int getTitleFlag() {
        return titleFlag;
    }

    public void setTitleFlag(int titleFlag) {
        this.titleFlag = titleFlag;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getTotalTransportFee() {
        return totalTransportFee;
    }

    public void setTotalTransportFee(int totalTransportFee) {
        this.totalTransportFee = totalTransportFee;
    }

    public int getMinTransportFee() {
        return minTransportFee;
    }

    public void setMinTransportFee(int minTransportFee) {
        this.minTransportFee = minTransportFee;
    }

    @Override
    public Object clone() {
        // The copy keeps this row's id, so writing it back through an ORMLite update targets the
        // same database row, not a new one.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen because the class implements Cloneable. Wrapping the exception in
            // AssertionError makes it unchecked, so clone need not declare it.
            throw new AssertionError(e);
        }
    }
}
