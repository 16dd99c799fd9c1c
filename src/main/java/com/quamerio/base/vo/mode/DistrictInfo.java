/*
 * Serializable pair of district id and name. The empty constructor lets a district be filled
 * through the setters, and the two-argument constructor builds one directly from known values.
 */
package com.quamerio.base.vo.mode;

/**
 * A district of the address picker (tabs_getDistrictByCityId).
 */
public class DistrictInfo implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String districtId;
    private String districtName;

    public DistrictInfo() {
    }

    /**
     * Takes both values as given; neither is checked for null or empty text.
     */
    public DistrictInfo(String districtId, String districtName) {
        this.districtId = districtId;
        this.districtName = districtName;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
