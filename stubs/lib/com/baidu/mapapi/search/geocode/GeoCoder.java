// Stand-in for the Baidu GeoCoder: the geocoder is a web service that can't be had, so a reverse look-up answers,
// on the main looper, with the point it was given as its address text ("lat,lng").
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Locale;

public class GeoCoder {

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Answered after a post, so a listener set just after this call still gets the answer. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed) return false;
        final LatLng point = option.location;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) return;
                ReverseGeoCodeResult result;
                if (point == null) {
                    result = new ReverseGeoCodeResult(null, null);
                    result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                } else {
                    result = new ReverseGeoCodeResult(String.format(Locale.US, "%.6f,%.6f", point.latitude, point.longitude), point);
                }
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
