/*
 * One business location found by keyword search, with its address and coordinates. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * renaming fields changes it.
 */
package cn.selvavex.huamiaoadc.model.back;

import java.io.Serializable;

/**
 * 关键字搜索到的一个经营场所. Serializable, so SearchActivity can return it in an Intent; the map
 * centres on its longitude and latitude.
 */
public class SearchResultItem implements Serializable {
    private String addr;
    /**
     * Boxed Double, so a place without coordinates keeps null here and in latitude. Unboxing null
     * to centre the map throws NullPointerException.
     */
    private Double longitude;
    private Double latitude;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    @Override
    public String toString() {
        return "SearchResultItem{" +
                "addr=" + addr +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                '}';
    }
}
