/*
 * Shows the channels and points chosen on the previous screen as a two-level list, reduced to
 * checked items. onCreate binds the views, puts the label into the custom title bar and reads the
 * passed list. initSimpleExpandAdapter then prunes that list in place and, if anything remains,
 * hands it to an OrdertQuPointAdapter on an ExpandableListView that keeps at most one group open.
 * The back arrow goes through onBackPressed. initReaditAdapter and initFinishBundle work on the
 * selectedChannels field, using the same extra key.
 */
package cn.selvavex.huamiaoadc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.adapter.OrdertQuPointAdapter;
import cn.selvavex.huamiaoadc.adapter.PriceCallback;
import cn.selvavex.huamiaoadc.adapter.ReEditAdapter;
import cn.selvavex.huamiaoadc.model.back.ChannelItem;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 修改选中的渠道点位
 */

public class ChannelReEditActivity extends BaseMiaoActivity {

    @BindView(R.id.empty_rl)
    RelativeLayout pointListEmptyRl;//点位列表为空时的提示
    @BindView(R.id.channel_reedit_expandlist)
    ExpandableListView expandListView;//渠道/点位二级列表
    @BindView(R.id.title_tv)
    TextView titleTv;

    /**
     * Set only when filtering leaves at least one channel; otherwise it stays null and the list
     * gets no adapter.
     */
    OrdertQuPointAdapter mSimpleExpandAdapter = null;//渠道组,点位子 的二级列表adapter  单层,只会显示选中的项

    ReEditAdapter mExpandAdapter = null;
    /**
     * Distinct from the local list of the same name in initUIData; initReaditAdapter and
     * initFinishBundle read this field.
     */
    ArrayList<ChannelItem> selectedChannels = null;//选中的渠道List


    /**
     * Switches only between GONE and VISIBLE; a hint that is INVISIBLE is left unchanged in either
     * direction.
     */
    private void controlEmptyShow(boolean ifShow) {
        if (ifShow) {
            if (pointListEmptyRl.getVisibility() == View.GONE) {
                pointListEmptyRl.setVisibility(View.VISIBLE);
            }
        } else {
            if (pointListEmptyRl.getVisibility() == View.VISIBLE) {
                pointListEmptyRl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes into the layout's own title TextView rather than calling super; the null check covers
     * calls made before the views are bound.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    @OnClick(R.id.back_iv)
    public void onBackArrowClick(View view) {
        Logger.d("%s,点击了标题栏的按钮,finish()", this.getClass().getSimpleName());
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_re_edit);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind so that titleTv is set when the activity label is copied
        // into it.
        setTitle(getTitle());
        initUIData();
    }

    /**
     * 初始化UI 读取上一个页面通过 bundle_key_selected_channels 传过来的选中渠道/点位
     */
    private void initUIData() {
        Intent fromIntent = getIntent();
        // Uses the key initFinishBundle writes; a null or empty list only logs an error, and no
        // adapter is attached.
        ArrayList<ChannelItem> selectedChannels = fromIntent.getExtras().getParcelableArrayList("bundle_key_selected_channels");
        if (selectedChannels == null || selectedChannels.isEmpty()) {
            Logger.e("ChannelReEditAct 传过来的 渠道点位List 为空");
        } else {
            initSimpleExpandAdapter(selectedChannels);
        }
    }

    /**
     * Explicit iterators allow removal during the walk, which a for-each loop would reject with
     * ConcurrentModificationException. Example: channel A with p1 checked and p2 unchecked keeps
     * only p1; channel B whose points are all unchecked is dropped; channel C with a null or empty
     * point list is dropped.
     */
    private void initSimpleExpandAdapter(ArrayList<ChannelItem> selctedChannels) {
        Logger.d("intSimpleExpandAdapter - selctedChannels -> %s",selctedChannels.toString());
        for (Iterator<ChannelItem> channelItemIterator = selctedChannels.iterator(); channelItemIterator.hasNext();) {
            ChannelItem channelItem = channelItemIterator.next();
            List<ChannelItem.AdcPoint> adcPointList = channelItem.getAdcPoints();
            if (adcPointList != null && !adcPointList.isEmpty()) {
                for (Iterator<ChannelItem.AdcPoint> adcPointIterator = adcPointList.iterator(); adcPointIterator.hasNext();) {
                    ChannelItem.AdcPoint adcPoint = adcPointIterator.next();
                    if (!adcPoint.getCheck()) {//移除未选中的点位项
                        Logger.d("initSimpleExpandAdapter - 渠道 %s 下点位 %s 未选中 从List中移除",channelItem.getCooAgentName(),adcPoint.getPointName());
                        adcPointIterator.remove();
                    }
                }
                // Checked after the point loop, so a channel emptied by filtering is dropped just
                // like one that arrived empty.
                if (adcPointList.isEmpty()) {//点位全部被移除时,移除这个渠道
                    Logger.d("initSimpleExpandAdapter - 渠道 %s 下点位List中,点位经过滤,都是未选中的,移除这个渠道",channelItem.getCooAgentName());
                    channelItemIterator.remove();
                }
            } else {
                Logger.d("initSimpleExpandAdapter - 渠道 %s 下点位个数为 null 从List中移除",channelItem.getCooAgentName());
                channelItemIterator.remove();
            }

        }
        if (selctedChannels.isEmpty()) {
            Logger.e("initSimpleExpandAdapter -渠道list 经过滤后 变为空List");
        } else {
            mSimpleExpandAdapter = new OrdertQuPointAdapter(ChannelReEditActivity.this);
            mSimpleExpandAdapter.setData(selctedChannels);
            expandListView.setAdapter(mSimpleExpandAdapter);
            // Returning false lets ExpandableListView do its default expand or collapse on the
            // group click.
            expandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    Log.d("HM_", String.format("expandListView group -> %s 点击", groupPosition));
                    return false;
                }
            });
            // Collapses every other open group when one expands; for example, with group 1 open,
            // expanding group 3 collapses group 1.
            expandListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    Log.d("HM_", String.format("expandListView group -> %s 展开", groupPosition));
                    for (int i = 0; i < mSimpleExpandAdapter.getGroupCount(); i++) {
                        if (i != groupPosition && expandListView.isGroupExpanded(i)) {
                            expandListView.collapseGroup(i);
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds a ReEditAdapter over the selectedChannels field with a PriceCallback whose three
     * methods do nothing; the adapter is not attached to any view here.
     */
    private void initReaditAdapter() {
        mExpandAdapter = new ReEditAdapter(ChannelReEditActivity.this);
        mExpandAdapter.setData(selectedChannels);
        mExpandAdapter.setPriceCallback(new PriceCallback() {
            @Override
            public void onPriceChange(int totalAgentCount, int totalPointCount, String agentIds, String pointIds,float currentTotalPrice) {
            }

            @Override
            public void onChannelSelectChange(ArrayList<ChannelItem> selectedChanelList) {

            }

            @Override
            public void onSelectAll(boolean isAllSelected) {//此处 无操作
            }
        });
    }

    /**
     * Stores the selectedChannels field under the key initUIData reads, so a receiver gets it in
     * the same form this screen expects.
     */
    private Bundle initFinishBundle() {
        Bundle datePake = new Bundle();
        datePake.putParcelableArrayList("bundle_key_selected_channels", selectedChannels);
        return datePake;
    }
}
