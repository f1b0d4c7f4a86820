/*
 * Carries a list of per-group selection states across a Parcel. Callers hand in
 * SparseArray<Boolean> maps, which are stored as SparseBooleanArray because Parcel can write those
 * directly, and getResult converts them back. writeToParcel and the Parcel constructor must stay
 * in step, and CREATOR is how Android rebuilds the object from a Parcel.
 */
package cn.selvavex.huamiaoadc.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.ArrayList;

/**
 * Parcelable wrapper for a list of selection states, stored as SparseBooleanArray.
 */

public class SelectedWrapper  implements Parcelable {
    /**
     * Parcelled as its size and then each array, since Parcel's writeList cannot carry a
     * SparseBooleanArray.
     */
    ArrayList<SparseBooleanArray> channelChildSelectStateList;

    /**
     * Leaves the list null, so it must be set before getResult or writeToParcel is called.
     */
    public SelectedWrapper() {
    }

    /**
     * Converts each map in order, so input position i matches position i of getResult.
     */
    public SelectedWrapper(ArrayList<SparseArray<Boolean>> channelChildSelectStateList) {
        ArrayList<SparseBooleanArray> result = new ArrayList<>();
        for (SparseArray<Boolean> boolTSparseArray :
                channelChildSelectStateList) {
            result.add(array2BoolArray(boolTSparseArray));
        }
        this.channelChildSelectStateList = result;
    }

    /**
     * Builds a fresh list of new SparseArray copies on each call. Changes to the returned maps do
     * not touch the stored arrays.
     */
    public  ArrayList<SparseArray<Boolean>> getResult(){
        ArrayList<SparseArray<Boolean>> result = new ArrayList<>();
        for (SparseBooleanArray sparseBooleanArray :
                channelChildSelectStateList) {
            result.add(boolArray2Array(sparseBooleanArray));
        }
        return result;
    }

    /**
     * Copies pairs by index. Because valueAt returns a Boolean that put unboxes, every value must
     * be non-null. For example, {3:true, 7:false} becomes a SparseBooleanArray with the same two
     * keys.
     */
    public SparseBooleanArray array2BoolArray(SparseArray<Boolean> booleanTSparseArray) {
        SparseBooleanArray booleanSparseArray = new SparseBooleanArray(booleanTSparseArray.size());
        for (int i = 0; i < booleanTSparseArray.size(); i++) {
            booleanSparseArray.put(booleanTSparseArray.keyAt(i), booleanTSparseArray.valueAt(i));
        }
        return booleanSparseArray;
    }

    /**
     * The reverse copy boxes each boolean, so the result holds the same keys and values in the
     * same key order.
     */
    public SparseArray<Boolean> boolArray2Array(SparseBooleanArray booleanSparseArray) {
        SparseArray<Boolean> booleanTSparseArray = new SparseArray<>(booleanSparseArray.size());
        for (int i = 0; i < booleanSparseArray.size(); i++) {
            booleanTSparseArray.put(booleanSparseArray.keyAt(i), booleanSparseArray.valueAt(i));
        }
        return booleanTSparseArray;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the read in the Parcel constructor: the size, then each array.
        dest.writeInt(this.channelChildSelectStateList.size());
        for (SparseBooleanArray sparseBooleanArray : this.channelChildSelectStateList) {
            dest.writeSparseBooleanArray(sparseBooleanArray);
        }
    }

    protected SelectedWrapper(Parcel in) {
        this.channelChildSelectStateList = new ArrayList<SparseBooleanArray>();
        // Reads the count first, then one array per step while counting down. For a list of 2, it
        // reads 2 and then two arrays, restoring them in the order they were written.
        for (int size = in.readInt(); size > 0; size--) {
            this.channelChildSelectStateList.add(in.readSparseBooleanArray());
        }
    }

    /**
     * Android calls createFromParcel to rebuild the object and newArray to allocate arrays of it.
     */
    public static final Parcelable.Creator<SelectedWrapper> CREATOR = new Parcelable.Creator<SelectedWrapper>() {
        @Override
        public SelectedWrapper createFromParcel(Parcel source) {
            return new SelectedWrapper(source);
        }

        @Override
        public SelectedWrapper[] newArray(int size) {
            return new SelectedWrapper[size];
        }
    };
}
