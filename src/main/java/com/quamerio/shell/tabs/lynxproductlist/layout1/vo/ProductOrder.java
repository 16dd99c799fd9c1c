/*
 * Serializable bean for one product line of an order: name, model name, unit price, quantity and
 * its image list. It has accessors only and no logic of its own.
 */
package com.quamerio.shell.tabs.lynxproductlist.layout1.vo;

import com.quamerio.base.vo.OrderDetailImageListBean;

/**
 * One ordered product line of an order in the order list.
 */
public class ProductOrder implements java.io.Serializable {

    /**
     * A fixed version id, so changes to the fields do not by themselves break reading earlier
     * serialized instances.
     */
    private static final long serialVersionUID = 1L;

    private String productName;
    private String productModelName;
    /**
     * Held as a double, so totals built from it can carry binary rounding; 0.1 added three times
     * gives 0.30000000000000004.
     */
    private double price;
    private int amount;
    /**
     * Starts null; nothing here creates an empty list, so readers must allow null.
     */
    private java.util.List<OrderDetailImageListBean> productImageVOList;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductModelName() {
        return productModelName;
    }

    public void setProductModelName(String productModelName) {
        this.productModelName = productModelName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public java.util.List<OrderDetailImageListBean> getProductImageVOList() {
        return productImageVOList;
    }

    public void setProductImageVOList(java.util.List<OrderDetailImageListBean> productImageVOList) {
        this.productImageVOList = productImageVOList;
    }
}
