/*
 * Collects the detail of one order: the product lines as OrderDetailListBean, each with its own
 * list of OrderDetailImageListBean pictures, plus money, payment and delivery states, and an
 * OrderGroup holding the parent order data. The class and both nested bean types implement
 * Serializable with a fixed serialVersionUID, so adding a field does not by itself change their
 * stream id.
 */
package com.quamerio.base.vo;

import com.quamerio.shell.tabs.lynxproductlist.layout1.vo.OrderGroup;

/**
 * An order's detail (tabs_getZXOrderDetail): its product lines, money, states and express data, and the parent order
 * (number, date, buyer) it belongs to.
 */
public class OrderDetailBean implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No default list: this stays null until setProductOrderVOList is called, so readers must
     * check for null before iterating.
     */
    private java.util.List<OrderDetailListBean> productOrderVOList;
    /**
     * The total is kept as text while transportCost is a double, so summing them needs the total
     * parsed first.
     */
    private String totalMoney;
    private double transportCost;
    private String payType;
    private String payStatus;
    private String status;
    private String expressNO;
    private String expressQuery;
    private OrderGroup parent;

    public java.util.List<OrderDetailListBean> getProductOrderVOList() {
        return productOrderVOList;
    }

    public void setProductOrderVOList(java.util.List<OrderDetailListBean> productOrderVOList) {
        this.productOrderVOList = productOrderVOList;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public double getTransportCost() {
        return transportCost;
    }

    public void setTransportCost(double transportCost) {
        this.transportCost = transportCost;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExpressNO() {
        return expressNO;
    }

    public void setExpressNO(String expressNO) {
        this.expressNO = expressNO;
    }

    public String getExpressQuery() {
        return expressQuery;
    }

    public void setExpressQuery(String expressQuery) {
        this.expressQuery = expressQuery;
    }

    public OrderGroup getParent() {
        return parent;
    }

    public void setParent(OrderGroup parent) {
        this.parent = parent;
    }
}
