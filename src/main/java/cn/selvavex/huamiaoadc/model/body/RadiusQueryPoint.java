/*
 * Request body for the points within a delivery radius around the current position.
 */
package cn.selvavex.huamiaoadc.model.body;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;

/**
 * 按投放半径(公里)查询点位的上行数据, 经纬度为当前位置
 */
public class RadiusQueryPoint extends HuaMiaoModel {
    private String memberId;
    /**
     * Longitude and latitude are strings, so the caller chooses their precision and format when
     * converting from doubles.
     */
    private String longitude;
    private String latitude;
    /**
     * Radius in kilometres, also a string, for example "5" for five kilometres.
     */
    private String distance;

    public RadiusQueryPoint() {
    }

    /**
     * The order is memberId, longitude, latitude, distance, with longitude before latitude. All
     * are strings, so swapping them still compiles.
     */
    public RadiusQueryPoint(String memberId, String longitude, String latitude, String distance) {
        this.memberId = memberId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.distance = distance;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
