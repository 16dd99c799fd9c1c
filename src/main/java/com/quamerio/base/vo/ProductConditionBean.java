package com.quamerio.base.vo;

import java.io.Serializable;

/**
 * A product attribute of a category and its values, comma-separated ("红,蓝"); as a filter
 * condition, the one chosen value ("全部" for any).
 */
public class ProductConditionBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String attributeKey;
    private String attributeValue;

    public String getAttributeKey() { return attributeKey; }
    public void setAttributeKey(String attributeKey) { this.attributeKey = attributeKey; }
    public String getAttributeValue() { return attributeValue; }
    public void setAttributeValue(String attributeValue) { this.attributeValue = attributeValue; }
}
