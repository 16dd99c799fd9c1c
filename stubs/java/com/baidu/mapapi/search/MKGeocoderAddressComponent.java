/*
 * Stand-in for the Baidu map SDK v2 (com.baidu.*), which nobody serves: only the members the app calls.
 */
package com.baidu.mapapi.search;

public class MKGeocoderAddressComponent {

    public String province;
    public String city;
    public String district;
    public String street;
}
