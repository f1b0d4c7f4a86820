/*
 * Shows a switch between picking a preset ad pattern and building a custom one, with each mode
 * backed by a fragment placed in one container. onCreate inflates the layout, binds the views,
 * caches the fragment manager and then selects the preset mode. That selection fires the
 * checked-change handler, which swaps in the first fragment.
 */
package cn.selvavex.huamiaoadc.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.ui.fragments.ChoseAdPatterFrag;
import cn.selvavex.huamiaoadc.ui.fragments.CustomAdPatterFrag;

public class AdPatternActivity extends BaseTitleActivity {

    @BindView(R.id.choose_pattern_btn)
    Button chosePatternBtn;
    @BindView(R.id.custom_pattern_btn)
    Button customPatternBtn;
    @BindView(R.id.pattern_radio_group)
    RadioGroup patternRadioGroup;
    @BindView(R.id.back_iv)
    ImageView backIv;
    private FragmentManager fm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_adpattern);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


        setTitle(getTitle());
        fm = getSupportFragmentManager();
        // fm must be assigned before initView, because checking the radio button there calls
        // onPatternModeChange synchronously and that handler uses fm.
        initView();
    }

    private void initView() {
        patternRadioGroup.check(R.id.choose_pattern_btn);
        backIv.setImageResource(R.mipmap.go_back);
    }

    @OnCheckedChanged({R.id.choose_pattern_btn, R.id.custom_pattern_btn})
    void onPatternModeChange(RadioButton btn, boolean checked) {
        // A switch fires this handler for both buttons, the one losing its check and the one
        // gaining it; only the gain replaces the fragment.
        if (checked) {
            switch (btn.getId()) {
                case R.id.choose_pattern_btn:
                    fm.beginTransaction().replace(R.id.frag_container, ChoseAdPatterFrag.newInstance()).commit();
                    break;
                case R.id.custom_pattern_btn:
                    fm.beginTransaction().replace(R.id.frag_container, CustomAdPatterFrag.newInstance()).commit();
                    break;
            }
        }
    }

}
