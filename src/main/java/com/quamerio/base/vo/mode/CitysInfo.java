/*
 * Serializable pair of city id and name. The no-argument constructor with the setters allows
 * bean-style filling, while the two-argument constructor builds a city directly.
 */
package com.quamerio.base.vo.mode;

/**
 * A city of the address picker (tabs_getCityByProvinceId).
 */
public class CitysInfo implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String cityId;
    private String cityName;

    public CitysInfo() {
    }

    /**
     * Stores both values as given, with no check for null or empty text.
     */
    public CitysInfo(String cityId, String cityName) {
        this.cityId = cityId;
        this.cityName = cityName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
