/*
 * Holds a member id, a registration id and an int operating-system type, and prints these three
 * values in toString.
 */
package cn.selvavex.huamiaoadc.model.body;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;

public class UpdateRegId extends HuaMiaoModel {
    private final int OSType_Android = 1;
    private String memberId;
    private String regId;
    /**
     * Stored exactly as passed; neither the constructor nor the setter applies a range check.
     */
    private int osType;

    /**
     * This is the only constructor, so all three values must be given at creation.
     */
    public UpdateRegId(String memberId, String regId, int osType) {
        this.memberId = memberId;
        this.regId = regId;
        this.osType = osType;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public int getOsType() {
        return osType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    /**
     * Lists memberId, regId and osType, the three values the constructor sets.
     */
    @Override
    public String toString() {
        return "UpdateRegId{" +
                "memberId='" + memberId + '\'' +
                ", regId='" + regId + '\'' +
                ", osType=" + osType +
                '}';
    }
}
