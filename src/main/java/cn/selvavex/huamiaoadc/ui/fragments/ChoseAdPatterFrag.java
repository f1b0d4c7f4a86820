/*
 * onCreateView inflates frag_chose_ad_pattern, binds its views with ButterKnife and links the tab
 * strip to the pager, so the tabs mirror the pager's pages. The Unbinder from that bind is kept
 * and released in onDestroyView. The view fields are therefore only usable between those two
 * calls.
 */
package cn.selvavex.huamiaoadc.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.selvavex.huamiaoadc.R;

/**
 * 选择广告模板: the tab strip over the pager of the patterns to choose from, the other page of
 * AdPatternActivity beside CustomAdPatterFrag.
 */
public class ChoseAdPatterFrag extends BaseMiaoFragment {

    private Unbinder unbinder;

    TabLayout patternTab;
    ViewPager patternVP;

    /**
     * Attaches an empty argument Bundle; nothing in this class reads it.
     */
    public static ChoseAdPatterFrag newInstance() {
        Bundle args = new Bundle();
        ChoseAdPatterFrag fragment = new ChoseAdPatterFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.frag_chose_ad_pattern, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        // the tabs follow the pager's pages
        patternTab.setupWithViewPager(patternVP);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
