/*
 * A Serializable holder with one getter and setter pair per field and no logic. Values are stored
 * and returned as given, including null, and the product list is kept by reference, so later
 * changes to the caller's list show through the getter.
 */
package com.quamerio.base.vo;

import com.quamerio.shell.tabs.lynxproductlist.layout1.vo.ProductOrder;

/**
 * One shop's part of an order (a row of the order list): its id, the order's number, money, pay and delivery states
 * and product lines.
 */
public class AppOrderVOChildren implements java.io.Serializable {

    /**
     * Changing this value makes instances serialized with the old value fail to deserialize with
     * an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private double totalMoney;
    private double transportCost;
    private String orderNO;
    private String payStatus;
    /**
     * status is numeric, while payStatus and payType are strings. This class gives no meaning to
     * any of their values.
     */
    private int status;
    private String payType;
    /**
     * Serializing this object also serializes the list, so it succeeds only if the list and its
     * ProductOrder elements are serializable.
     */
    private java.util.List<ProductOrder> productOrderVOList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public double getTransportCost() {
        return transportCost;
    }

    public void setTransportCost(double transportCost) {
        this.transportCost = transportCost;
    }

    public String getOrderNO() {
        return orderNO;
    }

    public void setOrderNO(String orderNO) {
        this.orderNO = orderNO;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public java.util.List<ProductOrder> getProductOrderVOList() {
        return productOrderVOList;
    }

    public void setProductOrderVOList(java.util.List<ProductOrder> productOrderVOList) {
        this.productOrderVOList = productOrderVOList;
    }
}
