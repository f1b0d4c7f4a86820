// Stand-in for the Baidu GeoCodeResult: the answer to a forward look-up, which the stand-in GeoCoder never makes.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    public String getAddress() {
        return null;
    }

    public LatLng getLocation() {
        return null;
    }
}
