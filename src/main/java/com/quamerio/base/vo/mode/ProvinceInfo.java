/*
 * Serializable pair of province id and name. The empty constructor lets a province be filled
 * through the setters, and the two-argument constructor builds one directly from known values.
 */
package com.quamerio.base.vo.mode;

/**
 * A province of the address picker (tabs_getProvinceList).
 */
public class ProvinceInfo implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String provinceId;
    private String provinceName;

    public ProvinceInfo() {
    }

    /**
     * Takes both values as given; neither is checked for null or empty text.
     */
    public ProvinceInfo(String provinceId, String provinceName) {
        this.provinceId = provinceId;
        this.provinceName = provinceName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
