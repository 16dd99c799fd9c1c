/*
 * Mutable, serializable result row of a transport fee calculation, filled only through setters. A
 * row describes a branch when branchInfoId is set and one product otherwise; code and reason tell
 * whether delivery is possible and why not.
 */
package com.quamerio.base.vo.mode;

/**
 * One line of tabs_culculateTransportFee: the transport fee of a branch (code "1" deliverable, "0" not, with the reason),
 * or, with no branchInfoId, the verdict on one product (productId).
 */
public class Fee implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String branchInfoId;
    private String productId;
    private String code;
    private String reason;
    /**
     * An int that was never set reads 0, so a fee of 0 does not by itself show that the server
     * sent a fee.
     */
    private int totalTransportFee;
    /**
     * The lowest total fee, kept beside totalTransportFee; it also reads 0 when not set.
     */
    private int minTotalTransportFee;

    public String getBranchInfoId() {
        return branchInfoId;
    }

    public void setBranchInfoId(String branchInfoId) {
        this.branchInfoId = branchInfoId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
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

    public int getMinTotalTransportFee() {
        return minTotalTransportFee;
    }

    public void setMinTotalTransportFee(int minTotalTransportFee) {
        this.minTotalTransportFee = minTotalTransportFee;
    }
}
