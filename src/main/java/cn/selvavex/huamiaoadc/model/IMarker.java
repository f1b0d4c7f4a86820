/*
 * Holds one map marker's position, a name and a point count as a serializable value, so a marker
 * can be passed between components as a single object. Each setter returns the same instance, so
 * calls can be chained after the no-argument constructor.
 */
package cn.selvavex.huamiaoadc.model;

import java.io.Serializable;

public class IMarker implements Serializable{

    private double latitude;
    private double longitude;
    private String agmentName;
    /**
     * Total number of points behind this marker; nothing here checks that it is non-negative.
     */
    private int pointNum; //点位总数

    public IMarker() {
    }

    public IMarker(double latitude, double longitude, String agmentName, int pointNum) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.agmentName = agmentName;
        this.pointNum = pointNum;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Setters return this rather than void, so new IMarker().setLatitude(a).setLongitude(b) builds
     * a marker in one expression.
     */
    public IMarker setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public double getLongitude() {
        return longitude;
    }

    public IMarker setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public String getAgmentName() {
        return agmentName;
    }

    public IMarker setAgmentName(String agmentName) {
        this.agmentName = agmentName;
        return this;
    }

    public int getPointNum() {
        return pointNum;
    }

    public IMarker setPointNum(int pointNum) {
        this.pointNum = pointNum;
        return this;
    }

    @Override
    public String toString() {
        return "IMarker{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", agmentName='" + agmentName + '\'' +
                ", pointNum=" + pointNum +
                '}';
    }
}
