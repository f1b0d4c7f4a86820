/*
 * Holds ten query values as strings: member id, agent name, area code, property id, coordinates,
 * distance, paging values and a type. Setters return this, so a query can be built by chaining on
 * an empty instance instead of using the long constructor. No field is checked or parsed here.
 */
package cn.selvavex.huamiaoadc.model.body;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;

public class CorChannel extends HuaMiaoModel {
    /**
     * These fields are package-private, so code in the same package can read or change them
     * without going through the setters.
     */
    String memberId;
    String cooAgentName;
    String areaCode;
    String propertyId;
    /**
     * Coordinates and distance are strings, so nothing here checks that they are numeric or within
     * range; an empty string is stored as readily as a number.
     */
    String longitude;
    String latitude;
    String distance;
    /**
     * Paging values are also text. A page number such as "1" with a size of "20" is kept as given,
     * and zero, negative or non-numeric values pass through untouched.
     */
    String pageNo;
    String pageSize;
    String type;

    public CorChannel() {
    }

    /**
     * All ten arguments are positional strings, so swapping two of them, such as longitude and
     * latitude, compiles without warning. The chaining setters name each value explicitly.
     */
    public CorChannel(String memberId, String cooAgentName, String areaCode,
                      String propertyId, String longitude, String latitude,
                      String distance, String pageNo, String pageSize, String type) {
        this.memberId = memberId;
        this.cooAgentName = cooAgentName;
        this.areaCode = areaCode;
        this.propertyId = propertyId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.distance = distance;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.type = type;
    }


    public String getMemberId() {
        return memberId;
    }

    public CorChannel setMemberId(String memberId) {
        this.memberId = memberId;
        return this;
    }

    public String getCooAgentName() {
        return cooAgentName;
    }

    public CorChannel setCooAgentName(String cooAgentName) {
        this.cooAgentName = cooAgentName;
        return this;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public CorChannel setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public CorChannel setPropertyId(String propertyId) {
        this.propertyId = propertyId;
        return this;
    }

    public String getLongitude() {
        return longitude;
    }

    public CorChannel setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public String getLatitude() {
        return latitude;
    }

    public CorChannel setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public String getDistance() {
        return distance;
    }

    public CorChannel setDistance(String distance) {
        this.distance = distance;
        return this;
    }

    public String getPageNo() {
        return pageNo;
    }

    public CorChannel setPageNo(String pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public String getPageSize() {
        return pageSize;
    }

    public CorChannel setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public String getType() {
        return type;
    }

    public CorChannel setType(String type) {
        this.type = type;
        return this;
    }
}
