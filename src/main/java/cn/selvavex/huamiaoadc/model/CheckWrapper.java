/*
 * Holds one group check flag and a sparse map of child check flags, and can be passed between
 * Android components as a Parcelable.
 */
package cn.selvavex.huamiaoadc.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public class CheckWrapper implements Parcelable {

    /**
     * childChecks maps an int key to a checked state; it stays null after the no-arg constructor
     * until it is set.
     */
    private boolean groupCheck;//CheckBox
    private SparseArray<Boolean> childChecks;

    public CheckWrapper() {

    }

    public CheckWrapper(boolean groupCheck, SparseArray<Boolean> childChecks) {
        this.groupCheck = groupCheck;
        this.childChecks = childChecks;
    }

    public boolean isGroupCheck() {
        return groupCheck;
    }

    public void setGroupCheck(boolean groupCheck) {
        this.groupCheck = groupCheck;
    }

    public SparseArray<Boolean> getChildChecks() {
        return childChecks;
    }

    public void setChildChecks(SparseArray<Boolean> childChecks) {
        this.childChecks = childChecks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as byte 1 or 0 and must come before the sparse array, matching
        // the read order in the Parcel constructor.
        dest.writeByte(this.groupCheck ? (byte) 1 : (byte) 0);
        dest.writeSparseArray(this.childChecks);
    }

    protected CheckWrapper(Parcel in) {
        // Any non-zero byte reads as true, so 1 becomes true and 0 becomes false.
        this.groupCheck = in.readByte() != 0;
        this.childChecks = in.readSparseArray(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<CheckWrapper> CREATOR = new Parcelable.Creator<CheckWrapper>() {
        @Override
        public CheckWrapper createFromParcel(Parcel source) {
            return new CheckWrapper(source);
        }

        @Override
        public CheckWrapper[] newArray(int size) {
            return new CheckWrapper[size];
        }
    };
}
