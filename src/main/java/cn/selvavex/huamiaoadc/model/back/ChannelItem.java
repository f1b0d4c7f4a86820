/*
 * Describes a channel entry with its location, price floor, counts and a list of AdcPoint sites.
 * It can be passed between Android components by Java serialization or as a Parcelable.
 * writeToParcel and the Parcel constructor must write and read fields in exactly the same order
 * with matching methods, because a Parcel carries no field names. AdcPoint follows the same
 * pattern for each site in adcPoints, and its equals compares sites by id only.
 */
package cn.selvavex.huamiaoadc.model.back;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class ChannelItem implements Serializable, Parcelable {

    private Long id;

    /**
     * distance is left out of both writeToParcel and toString, so an item rebuilt from a Parcel
     * has distance null.
     */
    private Float distance;
    /** 代理商的logo图片地址 */
    private String agentLogoUrl;
    /** 代理商终端点的数量 */
    private int pointTotal;
    /** 工作状态 */
    private int status;

    // 代理商地址
    private String addr;
    // App最低消费
    private Float limitPrice;
    // 子集点名
    private String cooAgentName;
    // 子集点播放的次数
    private int playTimes;

    /**
     * Written with writeTypedList and rebuilt with AdcPoint.CREATOR; a null list is written as a
     * -1 count and comes back as null.
     */
    private List<AdcPoint> adcPoints;

    private Double longitude;

    private Double latitude;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public String getAgentLogoUrl() {
        return agentLogoUrl;
    }

    public void setAgentLogoUrl(String agentLogoUrl) {
        this.agentLogoUrl = agentLogoUrl;
    }

    public int getPointTotal() {
        return pointTotal;
    }

    public void setPointTotal(int pointTotal) {
        this.pointTotal = pointTotal;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public Float getLimitPrice() {
        return limitPrice;
    }

    public void setLimitPrice(Float limitPrice) {
        this.limitPrice = limitPrice;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public String getCooAgentName() {
        return cooAgentName;
    }

    public void setCooAgentName(String cooAgentName) {
        this.cooAgentName = cooAgentName;
    }

    public List<AdcPoint> getAdcPoints() {
        return adcPoints;
    }

    public void setAdcPoints(List<AdcPoint> adcPoints) {
        this.adcPoints = adcPoints;
    }

    public Double getLongitude() {
        return longitude;
    }

    public ChannelItem setLongitude(Double longitude) {
        this.longitude = longitude;
        return this;
    }

    public Double getLatitude() {
        return latitude;
    }

    public ChannelItem setLatitude(Double latitude) {
        this.latitude = latitude;
        return this;
    }

    @Override
    public String toString() {
        return "ChannelItem{" +
                "id=" + id +
                ", agentLogoUrl='" + agentLogoUrl + '\'' +
                ", pointTotal=" + pointTotal +
                ", status=" + status +
                ", addr='" + addr + '\'' +
                ", limitPrice=" + limitPrice +
                ", playTimes=" + playTimes +
                ", cooAgentName='" + cooAgentName + '\'' +
                ", adcPoints=" + adcPoints +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                '}';
    }

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Boxed fields that may be null go through writeValue, which tags the type and handles
        // null; ints use writeInt and Strings writeString, and each matches a read call below one
        // for one.
        dest.writeValue(this.id);
        dest.writeString(this.agentLogoUrl);
        dest.writeInt(this.pointTotal);
        dest.writeInt(this.status);
        dest.writeString(this.addr);
        dest.writeValue(this.limitPrice);
        dest.writeInt(this.playTimes);
        dest.writeString(this.cooAgentName);
        dest.writeTypedList(this.adcPoints);
        dest.writeValue(this.longitude);
        dest.writeValue(this.latitude);
    }

    /**
     * No-arg constructor for plain creation, needed because the Parcel constructor would otherwise
     * be the only one.
     */
    public ChannelItem() {
    }

    /**
     * Reads the same eleven values in the same order writeToParcel wrote them, for example id,
     * then agentLogoUrl, then pointTotal; swapping any two lines would hand one field's data to
     * another.
     */
    protected ChannelItem(Parcel in) {
        // readValue returns Object, so each nullable field is cast back to its box type; the class
        // loader argument lets it rebuild that type.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.agentLogoUrl = in.readString();
        this.pointTotal = in.readInt();
        this.status = in.readInt();
        this.addr = in.readString();
        this.limitPrice = (Float) in.readValue(Float.class.getClassLoader());
        this.playTimes = in.readInt();
        this.cooAgentName = in.readString();
        this.adcPoints = in.createTypedArrayList(AdcPoint.CREATOR);
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild ChannelItem objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<ChannelItem> CREATOR = new Parcelable.Creator<ChannelItem>() {
        @Override
        public ChannelItem createFromParcel(Parcel source) {
            return new ChannelItem(source);
        }

        @Override
        public ChannelItem[] newArray(int size) {
            return new ChannelItem[size];
        }
    };

    /**
     * One site inside a channel, with its own price floor and a nullable check flag, written to a
     * Parcel field by field in the same order it is read back.
     */
    public static class AdcPoint implements Serializable, Parcelable {
        private Long id;
        private String pointName;
        private Float limitPrice;

        /**
         * Boolean, so it has three states: null when never set, true or false.
         */
        private Boolean isCheck;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public Float getLimitPrice() {
            return limitPrice;
        }

        public void setLimitPrice(Float limitPrice) {
            this.limitPrice = limitPrice;
        }

        public Boolean getCheck() {
            return isCheck;
        }

        public AdcPoint setCheck(Boolean check) {
            isCheck = check;
            return this;
        }

        @Override
        public String toString() {
            return "AdcPoint{" +
                    "id=" + id +
                    ", pointName='" + pointName + '\'' +
                    ", limitPrice=" + limitPrice +
                    ", isCheck=" + isCheck +
                    '}';
        }

        // 判断两个 站点是否相等
        @Override
        public boolean equals(Object obj) {

            // Any object that is not an AdcPoint, null included, leaves result false.
            boolean result = false;

            if (obj instanceof AdcPoint) {

                AdcPoint adcPointTmp = (AdcPoint) obj;

                // Compares the ids as long values rather than as Long references, so
                // Long.valueOf(1000L) and a separately boxed 1000L count as equal even though they
                // are different objects. Both ids must be non-null, since longValue is called on
                // each. Name, price and check flag are ignored.
                result = this.id.longValue() == adcPointTmp.getId().longValue();
            }

            return result;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order id, pointName, limitPrice, isCheck must match the Parcel constructor
            // below.
            dest.writeValue(this.id);
            dest.writeString(this.pointName);
            dest.writeValue(this.limitPrice);
            dest.writeValue(this.isCheck);
        }

        public AdcPoint() {
        }

        protected AdcPoint(Parcel in) {
            this.id = (Long) in.readValue(Long.class.getClassLoader());
            this.pointName = in.readString();
            this.limitPrice = (Float) in.readValue(Float.class.getClassLoader());
            this.isCheck = (Boolean) in.readValue(Boolean.class.getClassLoader());
        }

        /**
         * Used by ChannelItem's createTypedArrayList to rebuild each element of adcPoints.
         */
        public static final Parcelable.Creator<AdcPoint> CREATOR = new Parcelable.Creator<AdcPoint>() {
            @Override
            public AdcPoint createFromParcel(Parcel source) {
                return new AdcPoint(source);
            }

            @Override
            public AdcPoint[] newArray(int size) {
                return new AdcPoint[size];
            }
        };

    }


}
