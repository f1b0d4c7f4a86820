/*
 * Checks that the filter screen opened with an empty intent installs its toolbar as the action bar
 * with the filter title and shows its area section.
 */
package cn.selvavex.huamiaoadc.ui;

import android.content.Intent;
import android.view.View;

import cn.selvavex.huamiaoadc.MiaoTest;
import cn.selvavex.huamiaoadc.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SelectActivityTest extends MiaoTest {

    @Test
    public void opensWithItsToolbarAsTheActionBar() {
        SelectActivity screen = start(SelectActivity.class, new Intent());
        assertEquals("筛选", screen.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.select_dlg_area_ll).getVisibility());
    }
}
