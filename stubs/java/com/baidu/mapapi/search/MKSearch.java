/*
 * Stand-in for the Baidu map SDK v2 (com.baidu.*), which nobody serves: only the members the app calls.
 * Reverse geocoding goes through Android's Geocoder; there is no route service, so a driving search
 * answers "no result" (error 100, as the SDK's RESULT_NOT_FOUND). Answers arrive on the main thread.
 */
package com.baidu.mapapi.search;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;
import java.util.Locale;

public class MKSearch {

    public static final int ERROR_RESULT_NOT_FOUND = 100;

    private Context context;
    private MKSearchListener listener;
    private int drivingPolicy;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.context = manager.getContext();
        this.listener = listener;
        return true;
    }

    /**
     * The SDK plans a driving route by this policy; here it is only stored, as drivingSearch never
     * reads it.
     */
    public int setDrivingPolicy(int policy) {
        drivingPolicy = policy;
        return 0;
    }

    public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        handler.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(null, ERROR_RESULT_NOT_FOUND);
                }
            }
        });
        return 0;
    }

    public int reverseGeocode(final GeoPoint point) {
        new Thread() {
            public void run() {
                MKAddrInfo info = null;
                try {
                    // The SDK geocodes through its own service; here Android's Geocoder does, and
                    // an exception or empty list gives the listener null with error 100.
                    List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(
                            point.getLatitudeE6() / 1E6, point.getLongitudeE6() / 1E6, 1);
                    if (list != null && !list.isEmpty()) {
                        Address address = list.get(0);
                        info = new MKAddrInfo();
                        info.geoPt = point;
                        info.strAddr = address.getAddressLine(0);
                        info.addressComponents.province = address.getAdminArea();
                        info.addressComponents.city = address.getLocality();
                        info.addressComponents.district = address.getSubLocality();
                        info.addressComponents.street = address.getThoroughfare();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final MKAddrInfo result = info;
                handler.post(new Runnable() {
                    public void run() {
                        if (listener != null) {
                            listener.onGetAddrResult(result, result == null ? ERROR_RESULT_NOT_FOUND : 0);
                        }
                    }
                });
            }
        }.start();
        return 0;
    }
}
