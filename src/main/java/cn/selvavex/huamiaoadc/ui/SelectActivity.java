/*
 * Shows the frag_select layout and makes the Toolbar found there by id toolbar the activity's
 * action bar.
 */
package cn.selvavex.huamiaoadc.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import cn.selvavex.huamiaoadc.R;

public class SelectActivity extends BaseMiaoActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_select);
        Toolbar toolbar= (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
