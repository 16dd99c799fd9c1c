/*
 * Serializable bean for one order: order number, creation date as two strings, status, pay type,
 * the recipient's name, mobile phone, address and post code, and a list of AppOrderVOChildren.
 * OrderPage builds these through fastjson, which maps JSON keys onto the bean's setters and
 * fields. Renaming a setter therefore changes which key fills it. The class holds data only and
 * does no checks or conversions.
 */
package com.quamerio.shell.tabs.lynxproductlist.layout1.vo;

import com.quamerio.base.vo.AppOrderVOChildren;

import java.util.List;

/**
 * An order as the buyer placed it (number, date, buyer, address); its children are its parts, one per shop.
 */
public class OrderGroup implements java.io.Serializable {

    /**
     * Keeps the serialized version fixed at 1, so instances written before a field change still
     * deserialize instead of failing with a version mismatch.
     */
    private static final long serialVersionUID = 1L;

    private String orderNO;
    private String createDate;
    /**
     * This is kept as a separate string beside createDate; nothing here derives one from the
     * other.
     */
    private String createDateStr;
    private String status;
    private String payType;
    private String personName;
    private String personMobilePhone;
    private String personAddress;
    private String postCode;

    public String getOrderNO() {
        return orderNO;
    }

    public void setOrderNO(String orderNO) {
        this.orderNO = orderNO;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonMobilePhone() {
        return personMobilePhone;
    }

    public void setPersonMobilePhone(String personMobilePhone) {
        this.personMobilePhone = personMobilePhone;
    }

    public String getPersonAddress() {
        return personAddress;
    }

    public void setPersonAddress(String personAddress) {
        this.personAddress = personAddress;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    /**
     * Declared after the accessors but parsed like the other fields. It stays null when the JSON
     * carries no children entry, since no empty list is created here.
     */
    private List<AppOrderVOChildren> children;

    public List<AppOrderVOChildren> getmChildren() {
        return children;
    }

    public void setChildren(List<AppOrderVOChildren> children) {
        this.children = children;
    }
}
