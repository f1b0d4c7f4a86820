/*
 * Shows an expandable list of channels, each with its points, in an editing screen where the user
 * ticks points, and reports the resulting selection and price totals. Each channel is a group row
 * and each of its points is a child row; both carry checkboxes whose clicks write the check flag
 * straight into the shared ChannelItem/AdcPoint objects. Every change (a group click, a child
 * click or selectedAll) runs calculatePrice and then notifyDataSetChanged, so the totals reach the
 * PriceCallback before the rows are redrawn from the updated flags. The static helpers in
 * ViewHolder read and set whole groups of points.
 */
package cn.selvavex.huamiaoadc.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.model.back.ChannelItem;
import cn.selvavex.huamiaoadc.utils.CommonUtil;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Clazz description: 编辑中,--->对 渠道列表 / 点位列表 的展现
 */
public class ReEditAdapter extends BaseExpandableListAdapter {
    private static final String TAG = "HM_ReEditAdapter";

    /**
     * Holds the caller's list itself, since setData stores the reference without copying, so the
     * check flags this adapter sets are seen by whoever passed the list in. Every position-based
     * method indexes into it directly.
     */
    private List<ChannelItem> channelList = new ArrayList<>();
    private LayoutInflater mInflater;

    private Context context;

    /**
     * Optional listener; when it is unset calculatePrice still computes the totals but drops them.
     */
    private PriceCallback mPriceCallback;

    public ReEditAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * 全部选中/全部反选
     */
    public void selectedAll(boolean selectAll) {
        // A null or empty list only logs, so no totals are computed and no callback fires.
        if (channelList == null || channelList.isEmpty()) {
            Logger.e("全选时,markerChennelList为null 或 empty");
        } else {
            // Each branch flips the flags only when the list is not already in the target state.
            // Totals and a redraw still follow either way.
            if (selectAll) {
                // 全选
                if (!isAllChannelSelected()){
                    for (int i = 0; i < channelList.size(); i++) {
                        List<ChannelItem.AdcPoint> adcPointList = channelList.get(i).getAdcPoints();
                        int terminalSize = adcPointList.size();
                        for (int j = 0; j < terminalSize; j++) {
                            adcPointList.get(j).setCheck(true);
                        }
                    }
                }
            } else {
                if (isAllChannelSelected()){
                    // 全不选
                    for (int i = 0; i < channelList.size(); i++) {
                        List<ChannelItem.AdcPoint> adcPointList = channelList.get(i).getAdcPoints();
                        int terminalSize = adcPointList.size();
                        for (int j = 0; j < terminalSize; j++) {
                            adcPointList.get(j).setCheck(false);
                        }
                    }
                }
            }

            // Totals are computed before the redraw so the callback sees the flags just written.
            calculatePrice();
            notifyDataSetChanged();
        }
    }

    /**
     * 判断所有渠道是否选中
     */
    private boolean isAllChannelSelected() {
        // Returns false as soon as any channel has an unselected point. A channel with no points
        // never fails the check, and an empty list yields true.
        int groupSize = channelList.size();
        for (int groupPosition = 0; groupPosition < groupSize; groupPosition++) {
            ChannelItem channelItemTmp = channelList.get(groupPosition);
            // 一个渠道中没有 All 点位被选中 返回false
            List<ChannelItem.AdcPoint> adcPointList = channelItemTmp.getAdcPoints();
            int childSize = adcPointList.size();
            for (int childPosition = 0; childPosition < childSize; childPosition++) {
                // The same whole-list check is repeated once per point, so the result depends only
                // on CommonUtil.isAllPointsSelected for each channel's list.
                if (!CommonUtil.isAllPointsSelected(adcPointList)) {
                    return false;
                }
            }
        }

        return true;
    }

    @Deprecated
    public List<ChannelItem> getCurrentData() {
        // Returns the live list, flags included, not a snapshot.
        return channelList;
    }

    public void setData(List<ChannelItem> channelList) {
        // Replaces the list reference and redraws. Totals are not recomputed here, so the callback
        // keeps its old values until the next click.
        this.channelList = channelList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null list reports zero groups, so the list view asks for no rows.
        return channelList == null || channelList.isEmpty() ? 0 : channelList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ChannelItem.AdcPoint> pointsTmp = channelList.get(groupPosition).getAdcPoints();
        Logger.d("ReEditAdapter - pointsTmp.size():"+pointsTmp.size());
        // Zero is returned for an empty or null point list, so the group shows no children.
        return pointsTmp == null || pointsTmp.isEmpty() ? 0 : pointsTmp.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return channelList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return channelList.get(groupPosition).getAdcPoints().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; with hasStableIds false the list view does not rely on them
        // surviving data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        // Rows are recycled: a fresh row is inflated and tagged with its holder only when no old
        // view is passed in. Otherwise the holder is taken from the tag and every field below is
        // rebound.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.group_item_with_divider, parent, false);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else if (convertView.getTag() instanceof GroupViewHolder) {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // The arrow icon follows the expanded state on every bind.
        groupViewHolder.indicatorIv.setImageResource(isExpanded ? R.mipmap.expand_arrow_down : R.mipmap.expand_arrow_up);
        groupViewHolder.title.setText(channelList.get(groupPosition).getCooAgentName());

        String pointNum = String.format("点位\t%d个", channelList.get(groupPosition).getPointTotal());
        SpannableString spannableStringPoint = new SpannableString(pointNum);
        ForegroundColorSpan colorSpanPoint = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
        // The text is "点位", a tab, the count and "个". Index 3 is right after the tab, so for a
        // total of 12 ("点位\t12个", length 6) the span colors "12个".
        spannableStringPoint.setSpan(colorSpanPoint, 3, spannableStringPoint.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        groupViewHolder.count.setText(spannableStringPoint);

        // A null channel price shows as 0, and intValue drops any fraction.
        String price = String.format("%s\t¥%d", "当前最低起投价格",channelList.get(groupPosition).getLimitPrice()==null?0:channelList.get(groupPosition).getLimitPrice().intValue());
        SpannableString spannableStringPrice = new SpannableString(price);
        ForegroundColorSpan colorSpanPrice = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
        // The label is eight characters and a tab, so index 9 starts at "¥". For a price of 300
        // the span colors "¥300".
        spannableStringPrice.setSpan(colorSpanPrice, 9, spannableStringPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        groupViewHolder.price.setText(spannableStringPrice);

        groupViewHolder.addr.setText(channelList.get(groupPosition).getAddr());

        Logger.d("group initData\ngroupPosition -> %d\ncheckb -> %s\nchannelItem -> %s",
                groupPosition,
                ViewHolder.isAllPointsCheck(channelList.get(groupPosition)),
                channelList.get(groupPosition).toString());
        // The group box is ticked only when every point of the channel is checked. A channel with
        // no points counts as ticked.
        groupViewHolder.checkB.setChecked(ViewHolder.isAllPointsCheck(channelList.get(groupPosition)));

        // 组的CheckBox的点击事件
        groupViewHolder.checkB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled when onClick runs, so this is the new state.
                // The listener is reset on every bind so that a recycled row acts on its current
                // groupPosition.
                boolean isChecked = ((CheckBox) v).isChecked();
                Logger.e("group onClick groupPosition -> %d isChecked -> %s", groupPosition, isChecked);

                // Checking ticks all points of the channel. Unchecking clears them only when all
                // were ticked, so a partly ticked group has its points left as they were.
                if (isChecked) {//选中
                    ViewHolder.selectAllPoint(channelList.get(groupPosition));
                } else {//没选中
                    if (MarkerDlogAdapter.ViewHolder.isAllPointsCheck(channelList.get(groupPosition))) {
                        MarkerDlogAdapter.ViewHolder.unSelectAllPoint(channelList.get(groupPosition));
                    }
                }

                // 结算
                calculatePrice();

                // The redraw recomputes the group box from the points, so it always ends up
                // matching isAllPointsCheck.
                notifyDataSetChanged();
            }
        });

        // The channel logo loads asynchronously. The same fallback image shows while loading and
        // on failure.
        Glide.with(context)
                .load(channelList.get(groupPosition).getAgentLogoUrl())
                .placeholder(R.mipmap.channel_avatar_error)
                .error(R.mipmap.channel_avatar_error)
                .centerCrop()
                .into(groupViewHolder.avatarIv);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.child_item_with_part_divider, parent, false);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else if (convertView.getTag() instanceof ChildViewHolder) {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        childViewHolder.addr.setText(String.format("%s ", channelList.get(groupPosition).getAdcPoints().get(childPosition).getPointName()));
        // A null point price shows as 0. The text is "当前价格", two tabs, then "¥" and the
        // whole-number price.
        String price = String.format("%s\t\t¥%d", "当前价格",
                channelList.get(groupPosition).getAdcPoints().get(childPosition).getLimitPrice() == null ? 0 :
                        channelList.get(groupPosition).getAdcPoints().get(childPosition).getLimitPrice().intValue());
        SpannableString spannableStringPrice = new SpannableString(price);
        ForegroundColorSpan colorSpanPrice = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
        // Index 5 is the second tab, so the colored part is that tab plus "¥" and the amount.
        spannableStringPrice.setSpan(colorSpanPrice, 5, spannableStringPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        childViewHolder.price.setText(spannableStringPrice);


        // 点位复选框 勾选状态联动
        Logger.d("child initData groupPosition -> %d,childPosition -> %d checkb -> %s ", groupPosition, childPosition,
                channelList.get(groupPosition).getAdcPoints().get(childPosition).getCheck());
        Logger.d("child initData\ngroupPosition -> %d\nchildPosition -> %d\ncheckb -> %s\nadcPoint -> %s",
                groupPosition,
                childPosition,
                channelList.get(groupPosition).getAdcPoints().get(childPosition).getCheck(),
                channelList.get(groupPosition).getAdcPoints().get(childPosition).toString());
        // The child box is drawn from the point's own flag, not from the view's previous state, so
        // recycled rows never carry over a stale tick.
        childViewHolder.childCheckB.setChecked(channelList.get(groupPosition).getAdcPoints().get(childPosition).getCheck());


        // 点位勾选状态联动---点击事件
        childViewHolder.childCheckB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new checkbox state is copied straight into the point, then totals and the
                // redraw follow; the redraw also updates the parent's group box.
                boolean isChecked = ((CheckBox) v).isChecked();
                Logger.e("child onClick groupPosition -> %d childPosition -> %d isChecked -> %s", groupPosition, childPosition, isChecked);
                if (isChecked) {
                    channelList.get(groupPosition).getAdcPoints().get(childPosition).setCheck(true);
                } else {
                    channelList.get(groupPosition).getAdcPoints().get(childPosition).setCheck(false);
                }

                // 结算
                calculatePrice();

                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable; selection happens only through the checkboxes.
        return false;
    }

    /**
     * The static helpers work on one channel's point list. For an empty list isAllPointsCheck
     * returns true and the two setters do nothing.
     */
    abstract static class ViewHolder<D> {

        /**
         * 判断频道下所有点位是否被选中
         */
        public static boolean isAllPointsCheck(ChannelItem channelItem) {
            List<ChannelItem.AdcPoint> adcPointList = channelItem.getAdcPoints();
            for (int childPos = 0; childPos < adcPointList.size(); childPos++) {
                if (!adcPointList.get(childPos).getCheck()) {
                    return false;
                }
            }
            return true;
        }

        /**
         * 频道下所有点位选中
         */
        public static void selectAllPoint(ChannelItem channelItem) {
            List<ChannelItem.AdcPoint> adcPointList = channelItem.getAdcPoints();
            for (int childPos = 0; childPos < adcPointList.size(); childPos++) {
                adcPointList.get(childPos).setCheck(true);
            }
        }

        /**
         * 频道下所有点位不选中
         */
        public static void unSelectAllPoint(ChannelItem channelItem) {
            List<ChannelItem.AdcPoint> adcPointList = channelItem.getAdcPoints();
            for (int childPos = 0; childPos < adcPointList.size(); childPos++) {
                adcPointList.get(childPos).setCheck(false);
            }
        }
    }

    /**
     * Caches the group row's subviews so recycled rows skip the lookups.
     */
    class GroupViewHolder extends ViewHolder<ChannelItem> {
        View groupItemView;

        private ImageView avatarIv, indicatorIv;
        private TextView title, count, price;
        private TextView addr;
        private android.support.v7.widget.AppCompatCheckBox checkB;

        public GroupViewHolder(View groupItemView) {
            this.groupItemView = groupItemView;

            avatarIv = groupItemView.findViewById(R.id.item_avatar_iv);
            indicatorIv = groupItemView.findViewById(R.id.item_indicator_iv);
            title = groupItemView.findViewById(R.id.item_title_tv);
            count = groupItemView.findViewById(R.id.item_count_tv);
            price = groupItemView.findViewById(R.id.item_price_tv);
            addr = groupItemView.findViewById(R.id.item_addr_tv);
            checkB = groupItemView.findViewById(R.id.item_check_b);
        }
    }

    /**
     * Caches the child row's subviews: the point name, the price and the checkbox.
     */
    class ChildViewHolder extends ViewHolder<ChannelItem.AdcPoint> {
        View childItemView;
        TextView addr;
        TextView price;
        android.support.v7.widget.AppCompatCheckBox childCheckB;

        public ChildViewHolder(View childItemView) {
            this.childItemView = childItemView;

            addr = childItemView.findViewById(R.id.item_child_addr_tv);
            price = childItemView.findViewById(R.id.item_child_price_tv);
            childCheckB = childItemView.findViewById(R.id.item_child_check_b);
        }
    }

    // 结算,计算以下值:
    //  总频道数
    //  起投价格
    //  点位总数
    //  频道id/点位id s
    private void calculatePrice() {

        // 总频道数/点位总数
        int totalAgentCount = 0, totalPointCount = 0;

        // 起投价格,遍历点位,判断是否选中,进而得到
        float totlaMoney = 0;

        // 上传给服务器的 频道id 和 点位id 的字符串拼接
        StringBuilder pointIdsSB = new StringBuilder();//点位
        // Ids are appended with a trailing comma each, for example "7,9,", and passed through
        // CommonUtil.delLastComma before the callback.
        StringBuilder agentIdsSB = new StringBuilder();//频道
        //对外回调,向内传递 选中的渠道列表
        ArrayList<ChannelItem> selectedChanelList = new ArrayList<>();

        // Only channels with at least one checked point are counted. For example, channel 7 with
        // points at 100 (checked) and 50 (unchecked) plus channel 9 with nothing checked gives 1
        // channel, 1 point, agent ids "7," and a total of 100.
        int groupSize = channelList.size();
        //遍历频道列表
        for (int groupPosition = 0; groupPosition < groupSize; groupPosition++) {
            ChannelItem channelItemTmp = channelList.get(groupPosition);
            //判断每一个渠道(频道)下是否至少有一个点位被选中
            //是,渠道id 有效---先算下频道数量
            //否,跳过--点位都不能被选,频道更无可能被选
            if (CommonUtil.isAtLeastOneSelected(channelItemTmp)) {
                selectedChanelList.add(channelList.get(groupPosition));
                agentIdsSB.append(channelItemTmp.getId()).append(",");
                totalAgentCount++;

                //值计算,选中点计入价格和id和点位数
                //循环该渠道下的所有点位,筛选被选中的
                List<ChannelItem.AdcPoint> adcPointList = channelItemTmp.getAdcPoints();
                int childSize = adcPointList.size();
                for (int childPosition = 0; childPosition < childSize; childPosition++) {
                    //循环子item 点位
                    ChannelItem.AdcPoint adcPointTmp = adcPointList.get(childPosition);
                    //点位被选中,价格起投价_点位价格,点位id,点位总数++
                    if (adcPointTmp.getCheck()) {
                        // A null point price adds 0 but the point still counts toward the point
                        // total and the id list.
                        float price = adcPointTmp.getLimitPrice() == null ? 0 : adcPointTmp.getLimitPrice();
                        totlaMoney += price;

                        totalPointCount++;

                        pointIdsSB.append(adcPointTmp.getId()).append(",");
                    }
                }
            }
        }

        // All callbacks are skipped when no listener is set.
        if (null != mPriceCallback) {
            mPriceCallback.onPriceChange(
                    totalAgentCount,//1 总频道数
                    totalPointCount,//2 点位总数
                    CommonUtil.delLastComma(agentIdsSB.toString()),//3 频道id s
                    CommonUtil.delLastComma(pointIdsSB.toString()),//4 点位id s
                    totlaMoney);//5 总价
            // The listener gets a new list that holds the same ChannelItem objects as this
            // adapter.
            mPriceCallback.onChannelSelectChange(selectedChanelList);

            // 选中的渠道数量 等于 列表总渠道数量,全选中 or 全不选中
            if (selectedChanelList.size() == channelList.size()) {
                // When every channel has a checked point, the select-all state is true only if all
                // points of all channels are checked. A partly ticked list reports false.
                if (isAllChannelSelected()) {//全选中
                    mPriceCallback.onSelectAll(true);
                } else {//全不选中
                    mPriceCallback.onSelectAll(false);
                }
            }

            //如果 选中的渠道数量 < 总渠道数量 : 肯定不是全选中列
            else if (selectedChanelList.size() < channelList.size()) {
                // Fewer selected channels than listed means at least one channel has nothing
                // checked, so select-all is reported false.
                mPriceCallback.onSelectAll(false);
            }
        }

    }

    /**
     * Set this before any click for the totals to be delivered; setting it alone triggers no
     * calculation.
     */
    public void setPriceCallback(PriceCallback mPriceCallback) {
        this.mPriceCallback = mPriceCallback;
    }
}
