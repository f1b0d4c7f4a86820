/*
 * Deprecated cart helper that holds a list of Boolean select states and can travel between Android
 * components as a Parcelable.
 */
package cn.selvavex.huamiaoadc.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车相关
 */
@Deprecated
public class ChannelPointsSelectReflact implements Parcelable {
    /**
     * The constructor and setter store the given list itself, so later changes the caller makes to
     * that list show through here.
     */
    List<Boolean> childSelectStatus;

    public ChannelPointsSelectReflact(List<Boolean> childSelectStatus) {
        this.childSelectStatus = childSelectStatus;
    }

    public List<Boolean> getChildSelectStatus() {
        return childSelectStatus;
    }

    public ChannelPointsSelectReflact setChildSelectStatus(List<Boolean> childSelectStatus) {
        this.childSelectStatus = childSelectStatus;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is the only parcel content, so the Parcel constructor must read exactly one
        // list back.
        dest.writeList(this.childSelectStatus);
    }

    protected ChannelPointsSelectReflact(Parcel in) {
        // A fresh ArrayList is filled because readList adds into an existing list; Boolean's class
        // loader is used to rebuild the elements.
        this.childSelectStatus = new ArrayList<Boolean>();
        in.readList(this.childSelectStatus, Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ChannelPointsSelectReflact> CREATOR = new Parcelable.Creator<ChannelPointsSelectReflact>() {
        @Override
        public ChannelPointsSelectReflact createFromParcel(Parcel source) {
            return new ChannelPointsSelectReflact(source);
        }

        @Override
        public ChannelPointsSelectReflact[] newArray(int size) {
            return new ChannelPointsSelectReflact[size];
        }
    };

    @Override
    public String toString() {
        return "ChannelPointsSelectReflact{" +
                "childSelectStatus=" + childSelectStatus +
                '}';
    }
}
