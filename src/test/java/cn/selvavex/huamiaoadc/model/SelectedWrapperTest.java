/*
 * Writes a SelectedWrapper holding one sparse map to a Parcel and reads it back through CREATOR,
 * checking that keys with gaps keep their true and false values.
 */
package cn.selvavex.huamiaoadc.model;

import android.os.Parcel;
import android.util.SparseArray;

import cn.selvavex.huamiaoadc.MiaoTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class SelectedWrapperTest extends MiaoTest {

    @Test
    public void sparseSelectionsComeBackUnderTheirKeysAfterAParcel() {
        SparseArray<Boolean> states = new SparseArray<>();
        states.put(2, true);
        states.put(5, false);
        Parcel parcel = Parcel.obtain();
        new SelectedWrapper(new ArrayList<>(Collections.singletonList(states))).writeToParcel(parcel, 0);
        // Rewinds first, or the read would start after the written data.
        parcel.setDataPosition(0);
        SparseArray<Boolean> back = SelectedWrapper.CREATOR.createFromParcel(parcel).getResult().get(0);
        // A size of 2 shows the gap between keys 2 and 5 gained no entries.
        assertEquals(2, back.size());
        assertEquals(Boolean.TRUE, back.get(2));
        assertEquals(Boolean.FALSE, back.get(5));
    }
}
