/*
 * Serializable bean for one product model, filled through its setters; SpecialPageInfo keeps a
 * list of these in productModeList.
 */
package com.quamerio.base.vo.mode;

import java.io.Serializable;

/**
 * One model of a product: its attribute values (valueIds "keyId-valueId;keyId-valueId",
 * originalAttr "红,XL"), price, original price and stock.
 */
public class ProductMode implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String modelName;
    private String originalAttr;
    /**
     * Each pair joins an attribute id and a value id with a dash, so a model with colour and size
     * holds two pairs whose ids match AttributeKeyListBean and ValueListBean.
     */
    private String valueIds;
    /**
     * Prices are floats, unlike the text prices of SpecialPageInfo; an unset price reads 0.0.
     */
    private float price;
    private float originalprice;
    /**
     * Stock is held as text, so it must be parsed before it can be compared as a number.
     */
    private String stock;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getModelName() { return modelName; }
    public void setModelName(String modelName) { this.modelName = modelName; }
    public String getOriginalAttr() { return originalAttr; }
    public void setOriginalAttr(String originalAttr) { this.originalAttr = originalAttr; }
    public String getValueIds() { return valueIds; }
    public void setValueIds(String valueIds) { this.valueIds = valueIds; }
    public float getPrice() { return price; }
    public void setPrice(float price) { this.price = price; }
    public float getOriginalprice() { return originalprice; }
    public void setOriginalprice(float originalprice) { this.originalprice = originalprice; }
    public String getStock() { return stock; }
    public void setStock(String stock) { this.stock = stock; }
}
