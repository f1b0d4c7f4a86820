/*
 * Checks that separately built AdcPoints with the same values are found and removed through
 * equals, and that a ChannelItem with its point list survives Java serialization.
 */
package cn.selvavex.huamiaoadc.model.back;

import cn.selvavex.huamiaoadc.MiaoTest;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChannelItemTest extends MiaoTest {

    /**
     * Each call makes a new object, so contains and remove below can match only through equals,
     * not identity.
     */
    private static ChannelItem.AdcPoint point(long id) {
        ChannelItem.AdcPoint point = new ChannelItem.AdcPoint();
        point.setId(id);
        point.setLimitPrice(20f);
        return point;
    }

    @Test
    public void aPointListFindsAndRemovesAPointByItsId() {
        List<ChannelItem.AdcPoint> points = new ArrayList<>(Collections.singletonList(point(1001)));
        assertTrue(points.contains(point(1001)));
        assertTrue(points.remove(point(1001)));
    }

    @Test
    public void aChannelWithPointsSurvivesJavaSerialization() throws Exception {
        ChannelItem channel = new ChannelItem();
        channel.setId(1L);
        channel.setAdcPoints(new ArrayList<>(Collections.singletonList(point(1001))));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Throws NotSerializableException unless ChannelItem and AdcPoint are both Serializable.
        new ObjectOutputStream(bytes).writeObject(channel);
        ChannelItem back = (ChannelItem) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // Reading the point's id back shows the nested point list was restored, not only the
        // channel.
        assertEquals(Long.valueOf(1001), back.getAdcPoints().get(0).getId());
    }
}
