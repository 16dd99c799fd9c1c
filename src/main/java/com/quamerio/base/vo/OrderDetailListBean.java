/*
 * Describes one product line of an order: name, quantity, price, chosen color and size, model name
 * and the line's pictures. Quantity and price are strings, so any arithmetic on them needs parsing
 * first; the fixed serialVersionUID keeps the stream id stable when fields change.
 */
package com.quamerio.base.vo;

/**
 * One ordered product line of an order's detail (tabs_getZXOrderDetail).
 */
public class OrderDetailListBean implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String productName;
    private String amount;
    private String price;
    private String color;
    private String size;
    private String productModelName;
    /**
     * Null until setProductImageVOList is called; there is no default empty list, so a line
     * without pictures may hold null rather than an empty list.
     */
    private java.util.List<OrderDetailImageListBean> productImageVOList;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getProductModelName() {
        return productModelName;
    }

    public void setProductModelName(String productModelName) {
        this.productModelName = productModelName;
    }

    public java.util.List<OrderDetailImageListBean> getProductImageVOList() {
        return productImageVOList;
    }

    public void setProductImageVOList(java.util.List<OrderDetailImageListBean> productImageVOList) {
        this.productImageVOList = productImageVOList;
    }
}
