package com.quamerio.base.vo.mode;

/**
 * The current state of one product model (tabs_getZXProductList type 2): code "1" on sale at price, "2" out of stock,
 * "3" off the shelf, "4" gone; reason tells it.
 */
public class NewPrice implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private float price;
    private String code;
    private String reason;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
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
}
