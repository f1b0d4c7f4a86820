/*
 * Turns a latitude and longitude into a street address through the Baidu map SDK's reverse
 * geocoder. The address goes either to a callback or straight into a TextView. A lazily created
 * singleton, held in a nested holder class, provides the two look-up methods. Each look-up creates
 * its own GeoCoder, sends the request, and destroys that coder inside its result listener once the
 * reply arrives.
 */
package cn.selvavex.huamiaoadc.utils;

import android.widget.TextView;

import cn.selvavex.huamiaoadc.ui.widget.AreaPushDialog;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * 地理编码工具类
 */

public class GeoUtil {

    static GeoCoder geoCoder;
    /**
     * The GeoCoder in the static field is created once; each look-up below uses one of its own.
     */
    private GeoUtil() {
        geoCoder = GeoCoder.newInstance();
    }

    /**
     * The JVM initialises this holder only on the first getInstance() call, and class
     * initialisation runs once, so the GeoUtil constructor runs once even with concurrent callers.
     */
    private static class ClassHolder {
        private static final GeoUtil instance = new GeoUtil();
    }

    public static GeoUtil getInstance() {
        return ClassHolder.instance;
    }

    /**
     * 根据地理coordinate 获取对应的地址信息
     * @param latlng
     */
    public void latlngToAddress(LatLng latlng, final AreaPushDialog.RadiusSearchlCallback radiusSearchlCallback){

        // Each request has its own GeoCoder, destroyed once it answers, so overlapping requests
        // each get their own result.
        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latlng));
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // The coder is destroyed before the result is examined, so it serves this one
                // request only. A null result returns without calling the callback, so the caller
                // gets no answer for that request.
                geoCoder.destroy();
                if (reverseGeoCodeResult == null) {
                    return;
                }
                if(reverseGeoCodeResult != null && reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR){

                }
                String addr = reverseGeoCodeResult.getAddress();
                // The callback receives the address string exactly as the result returns it.
                radiusSearchlCallback.onLatLng2Addr(addr);
            }
        });
    }

    /**
     * Follows the same flow as latlngToAddress but writes the address into the given TextView
     * instead of calling back. The listener keeps a reference to the view until the reply arrives.
     */
    public void simpleLatlngToAddress(LatLng latlng, final TextView addrTv){

        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latlng));
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                geoCoder.destroy();
                // A null result returns here, so the TextView keeps whatever text it had before.
                if (reverseGeoCodeResult == null) {
                    return;
                }
                if(reverseGeoCodeResult != null && reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR){

                }
                String addr = reverseGeoCodeResult.getAddress();
                addrTv.setText(addr);

            }
        });
    }
}
