/*
 * Drives a two-level expandable list of channels, each holding its ad points, where every point
 * carries a check flag that sets the price. Data enters through setRawData or addRawData, which
 * stamp a default check state on every point and keep the caller's list by reference. Checkbox and
 * row clicks bound in getGroupView and getChildView, plus selectedAll, then flip point flags on
 * those same items. Each change runs calculatePrice, which totals the checked points and reports
 * them to the PriceCallback, then notifyDataSetChanged redraws the rows from the flags. Set the
 * callback before loading data so the first totals reach it.
 */
package cn.selvavex.huamiaoadc.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
 * ,expandableListView adapter
 */

public class ChannelNewAdapter extends BaseExpandableListAdapter {
    private static final String TAG = "HM_ChannelNewAdapter";
    /**
     * Used for color resources in the price and count spans and as the Glide context for channel
     * logos.
     */
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Holds the caller's list itself, not a copy, so check flags written here are visible to
     * whoever passed it in. It stays null until the first non-empty setRawData or addRawData; only
     * getGroupCount guards against null.
     */
    private List<ChannelItem> channelList;
    /**
     * Optional; when null, calculatePrice still walks the data but reports nothing.
     */
    private PriceCallback mPriceCallback;

    public ChannelNewAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * set channel data with default selected state
     * 设置渠道列表数据的同时,避免重复,通过引用设置默认的选中状态
     *
     * @param channelList     channel data
     * @param defaultCheckedB default checkbox state
     */
    public void setRawData(List<ChannelItem> channelList, boolean defaultCheckedB) {
        setTrueData(channelList, defaultCheckedB);
    }

    /**
     * 设置原始渠道列表的同时,保证原始渠道列表数据和默认选中数据的 一致性
     */
    private void setTrueData(List<ChannelItem> channelList, boolean defaultCheckedB) {
        // A null or empty list is ignored: the previous data, its check states and the last
        // reported totals all stay as they were.
        if (null != channelList && !channelList.isEmpty()) {
            for (ChannelItem channelItemTmp : channelList) {

                List<ChannelItem.AdcPoint> adcPoints = channelItemTmp.getAdcPoints();
                for (ChannelItem.AdcPoint adcPoint : adcPoints) {
                    // Overwrites whatever check state the incoming points already had, so every
                    // point starts from the same default.
                    adcPoint.setCheck(defaultCheckedB);
                }
            }
            // The list is assigned before calculatePrice because that method reads
            // channelList.size() and would fail on null.
            this.channelList = channelList;

            calculatePrice();
            notifyDataSetChanged();
        }
    }

    /**
     * 是否全选
     */
    public void selectedAll(boolean isSelectedAllB) {
        if (null != channelList && !channelList.isEmpty()) {
            if (isSelectedAllB) {
                // When every point is already checked, the loop is skipped, but calculatePrice and
                // the redraw below still run.
                if (!isAllChannelSelected()) {
                    // 全选之前　确定当前状态没有被全部选中 即确保还有状态可以更改
                    for (int groupPosition = 0; groupPosition < channelList.size(); groupPosition++) {
                        ChannelItem channelItemTmp = channelList.get(groupPosition);
                        List<ChannelItem.AdcPoint> adcPoints = channelItemTmp.getAdcPoints();
                        int childSize = adcPoints.size();
                        for (int childPosition = 0; childPosition < childSize; childPosition++) {
                            adcPoints.get(childPosition).setCheck(true);
                        }
                    }
                }
            } else {
                // Clearing happens only when everything is checked; with a partial selection,
                // selectedAll(false) leaves the checks alone and only reports fresh totals.
                if (isAllChannelSelected()) {
                    // 全选之前　确定当前状态被全部选中 即全部取消
                    for (int groupPosition = 0; groupPosition < channelList.size(); groupPosition++) {
                        ChannelItem channelItemTmp = channelList.get(groupPosition);
                        List<ChannelItem.AdcPoint> adcPoints = channelItemTmp.getAdcPoints();
                        int childSize = adcPoints.size();
                        for (int childPosition = 0; childPosition < childSize; childPosition++) {
                            adcPoints.get(childPosition).setCheck(false);
                        }
                    }
                }
            }
            // Runs for both branches even when no flag changed, so the callback always receives
            // the current totals and select-all state.
            calculatePrice();
            notifyDataSetChanged();
        } else {
            Logger.e("全选时,channelList或者checkStateList_old 是empty");
        }
    }

    /**
     * 判断渠道中点位的选中状态是否全部
     */
    private boolean isAllChannelSelected() {
        // Needs a non-null channelList; both callers have already checked it or just assigned it.
        int groupSize = channelList.size();
        for (int groupPosition = 0; groupPosition < groupSize; groupPosition++) {
            ChannelItem channelItemTmp = channelList.get(groupPosition);
            List<ChannelItem.AdcPoint> adcPoints = channelItemTmp.getAdcPoints();
            int childSize = adcPoints.size();
            for (int childPosition = 0; childPosition < childSize; childPosition++) {
                // The whole-group test is repeated once per child, so a group with no points never
                // enters the inner loop and counts as selected. An empty channel list therefore
                // returns true.
                if (!CommonUtil.isAllPointsSelected(adcPoints)) {
                    return false;
                }
            }
        }

        return true;
    }

    @Deprecated
    public List<ChannelItem> getCurrentData() {
        return this.channelList;
    }

    /**
     * 渠道列表模式,添加数据 而不是 设置数据
     *
     * @param newData       新增的渠道集合
     * @param defaultCheckB 默认选中状态
     * @return 当前数据集合
     */
    public List<ChannelItem> addRawData(List<ChannelItem> newData, boolean defaultCheckB) {

        // With nothing to add, the current list comes back unchanged, and it may still be null if
        // no data was ever set.
        if (newData.isEmpty()) {
            Logger.e("渠道列表模式,要添加的 新增数据集合 是 empty");
            return channelList;
        }

        if (null == channelList) {
            Logger.e("渠道列表模式,新增数据集合 时,渠道集合 channelList 是 null 创建新的ArayList");
            // Creating the list here lets addRawData be the first call, without an earlier
            // setRawData.
            channelList = new ArrayList<>();
        }

        for (ChannelItem channelItem : newData) {
            // Duplicates are found by List.contains, i.e. ChannelItem.equals. A skipped item keeps
            // its existing check states. Items added earlier in the same loop are already in
            // channelList, so repeats inside newData are dropped too.
            if (filterAddedData(channelItem)) {
                Logger.d("添加的渠道,原集合中已经含有 continue");
                continue;
            }

            addTrueData(channelItem, defaultCheckB);
        }

        // Totals are recalculated once after the whole batch rather than per item.
        calculatePrice();

        notifyDataSetChanged();

        // Returns the adapter's own list, so edits the caller makes to it change what the list
        // shows.
        return channelList;
    }

    /**
     * 内部添加数据的 真实方法
     */
    private void addTrueData(ChannelItem channelItem, boolean defaultCheckB) {
        List<ChannelItem.AdcPoint> adcPoints = channelItem.getAdcPoints();
        int childSize = adcPoints.size();
        for (int childPosition = 0; childPosition < childSize; childPosition++) {
            // New items get the default state, while items already in the list keep theirs.
            adcPoints.get(childPosition).setCheck(defaultCheckB);
        }
        channelList.add(channelItem);
    }

    private boolean filterAddedData(ChannelItem channelItem) {
        return channelList.contains(channelItem);
    }

    /*———————————————————————————— 下面方法 ExpendableListView 接口专用 ——————————————————————————————*/

    @Override
    public int getGroupCount() {
        // The only callback here that tolerates a null list; the list asks for groups and children
        // only below this count.
        return null != channelList && !channelList.isEmpty() ? channelList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes channelList is set and the position valid, which holds because the list only
        // asks for groups counted by getGroupCount.
        List<ChannelItem.AdcPoint> pointsTmp = channelList.get(groupPosition).getAdcPoints();

        Logger.d("ChannelNewAdapter - pointsTmp.size():" + pointsTmp.size());
        return null != pointsTmp && !pointsTmp.isEmpty() ? pointsTmp.size() : 0;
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
        Logger.d("getId - getGroupId groupPosition -> %d", groupPosition);
        // Ids are plain positions; since hasStableIds returns false, the list does not use them to
        // track items across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, final int childPosition) {
        Logger.d("getId - getChildId groupPosition -> %d childPosition -> %d", groupPosition, childPosition);
        return childPosition;
    }
    /*——————————————————————————————————— 上面方法 ————————————————————————————————————————*/

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder groupViewHolder = null;
        if (null == convertView) {
            // Inflating with attachToRoot false lets the list attach the row itself while the
            // parent still supplies layout params.
            convertView = mInflater.inflate(R.layout.group_item_with_divider, parent, false);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            if (convertView.getTag() instanceof GroupViewHolder) {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }
        }

        groupViewHolder.indicatorIv.setImageResource(isExpanded ? R.mipmap.expand_arrow_down : R.mipmap.expand_arrow_up);
        groupViewHolder.title.setText(channelList.get(groupPosition).getCooAgentName());
        // 给点位数量设置颜色
        String pointNum = String.format("点位\t%d个", channelList.get(groupPosition).getPointTotal());
        SpannableString spannableStringPoint = new SpannableString(pointNum);
        ForegroundColorSpan colorSpanPoint = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
        spannableStringPoint.setSpan(colorSpanPoint, 3, spannableStringPoint.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        groupViewHolder.count.setText(spannableStringPoint);
        // A null limit price shows as 0. "当前最低起投价格" is 8 chars plus the tab, so offset 9 starts
        // the color at "¥".
        String price = String.format("当前最低起投价格\t¥%d", channelList.get(groupPosition).getLimitPrice() == null ? 0 : channelList.get(groupPosition).getLimitPrice().intValue());
        SpannableString spannableStringPrice = new SpannableString(price);
        ForegroundColorSpan colorSpanPrice = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
        spannableStringPrice.setSpan(colorSpanPrice, 9, spannableStringPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        groupViewHolder.price.setText(spannableStringPrice);

        groupViewHolder.addr.setText(channelList.get(groupPosition).getAddr());

        Logger.d("group initData\ngroupPosition -> %d\ncheckb -> %s\nchannelItem -> %s",
                groupPosition, ViewHolder.isAllPointsCheck(channelList.get(groupPosition)),
                channelList.get(groupPosition).toString());


        // The group box is not stored; it is derived on every bind from whether all of the group's
        // points are checked.
        groupViewHolder.checkB.setChecked(ViewHolder.isAllPointsCheck(channelList.get(groupPosition)));

        // A new listener is set on every bind, replacing the one left on a recycled view, so it
        // always captures this bind's final groupPosition.
        groupViewHolder.checkB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A CheckBox toggles itself before its OnClickListener runs, so isChecked is
                // already the state the user asked for.
                boolean isChecked = ((CheckBox) v).isChecked();
                Logger.e("group onClick groupPosition -> %d isChecked -> %s",
                        groupPosition, isChecked);

                if (isChecked) {
                    ViewHolder.selectAllPoint(channelList.get(groupPosition));
                } else {
                    // Unchecking clears the points only when all were checked, which is the state
                    // that showed the box as checked.
                    if (ViewHolder.isAllPointsCheck(channelList.get(groupPosition))) {
                        ViewHolder.unSelectAllPoint(channelList.get(groupPosition));
                    }
                }
                // Recalculating and redrawing the whole list also refreshes the child boxes of
                // this group from the new flags.
                calculatePrice();
                notifyDataSetChanged();
            }
        });


        // The placeholder shows while loading and the same image replaces a failed load;
        // centerCrop fills the avatar view.
        Glide.with(context).load(channelList.get(groupPosition).getAgentLogoUrl())
                .placeholder(R.mipmap.channel_avatar_error)
                .error(R.mipmap.channel_avatar_error)
                .centerCrop()
                .into(groupViewHolder.avatarIv);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder childViewHolder = null;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.child_item_with_part_divider, parent, false);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            if (convertView.getTag() instanceof ChildViewHolder) {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }
        }


        childViewHolder.addr.setText(String.format("%s ", channelList.get(groupPosition).getAdcPoints().get(childPosition).getPointName()));
        // "当前价格" is 4 chars followed by two tabs, so offset 5 starts the color at the second tab
        // and covers the tab, "¥" and the number.
        String price = String.format("当前价格\t\t¥%d", channelList.get(groupPosition).getAdcPoints().get(childPosition).getLimitPrice() == null ? 0 : channelList.get(groupPosition).getAdcPoints().get(childPosition).getLimitPrice().intValue());
        SpannableString spannableStringPrice = new SpannableString(price);
        ForegroundColorSpan colorSpanPrice = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
        spannableStringPrice.setSpan(colorSpanPrice, 5, spannableStringPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        childViewHolder.price.setText(spannableStringPrice);

        Logger.d("child initData groupPosition -> %d,childPosition -> %d checkb -> %s ",
                groupPosition, childPosition,
                channelList.get(groupPosition).getAdcPoints().get(childPosition).getCheck());

        Logger.d("child initData\ngroupPosition -> %d\nchildPosition -> %d\ncheckb -> %s\nadcPoint -> %s",
                groupPosition, childPosition,
                channelList.get(groupPosition).getAdcPoints().get(childPosition).getCheck(),
                channelList.get(groupPosition).getAdcPoints().get(childPosition).toString());

        // setChecked does not invoke an OnClickListener, so restoring the recycled box here cannot
        // write back into the point.
        childViewHolder.childCheckB.setChecked(channelList.get(groupPosition).getAdcPoints().get(childPosition).getCheck());

        childViewHolder.childCheckB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isChecked = ((CheckBox) v).isChecked();

                Logger.e("child onClick groupPosition -> %d childPosition -> %d isChecked -> %s",
                        groupPosition, childPosition, isChecked);

                if (isChecked) {
                    // The point flag, not the box, is the source of truth; the redraw below
                    // rebinds the box from it.
                    channelList.get(groupPosition).getAdcPoints().get(childPosition).setCheck(true);
                } else {
                    channelList.get(groupPosition).getAdcPoints().get(childPosition).setCheck(false);
                }
                calculatePrice();
                notifyDataSetChanged();
            }
        });

        // The anonymous listener needs a final reference to the holder bound on this call.
        final ChildViewHolder finalChildViewHolder = childViewHolder;
        childViewHolder.childItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row click flips the box by hand and writes the opposite of the old state into
                // the point. tmpCheck is true when the box was unchecked before the click.
                boolean isChecked = finalChildViewHolder.childCheckB.isChecked();
                // Calling setChecked by hand does not trigger the box's click listener, so only
                // this listener updates the point for a row click.
                finalChildViewHolder.childCheckB.setChecked(!isChecked);

                boolean tmpCheck = isChecked ? false : true;

                if (tmpCheck) {
                    channelList.get(groupPosition).getAdcPoints().get(childPosition).setCheck(true);
                } else {
                    channelList.get(groupPosition).getAdcPoints().get(childPosition).setCheck(false);
                }
                calculatePrice();
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable, so child taps are handled only by the listeners set
        // in getChildView.
        return false;
    }

    /**
     * Static helpers shared by the group and child holders. With an empty points list,
     * isAllPointsCheck returns true, and the select and unselect loops do nothing.
     */
    abstract static class ViewHolder<D> {

        /**
         * 渠道下的点位全部被选中
         *
         * @return 当前点位选中状态
         */
        public static boolean isAllPointsCheck(ChannelItem channelItemTmp) {
            List<ChannelItem.AdcPoint> adcPoints = channelItemTmp.getAdcPoints();
            for (int childPosition = 0; childPosition < adcPoints.size(); childPosition++) {
                if (!adcPoints.get(childPosition).getCheck()) {
                    return false;
                }
            }

            return true;
        }

        public static void selectAllPoint(ChannelItem channelItemTmp) {
            List<ChannelItem.AdcPoint> adcPoints = channelItemTmp.getAdcPoints();
            for (int childPosition = 0; childPosition < adcPoints.size(); childPosition++) {
                adcPoints.get(childPosition).setCheck(true);
            }
        }

        public static void unSelectAllPoint(ChannelItem channelItemTmp) {
            List<ChannelItem.AdcPoint> adcPoints = channelItemTmp.getAdcPoints();
            for (int childPosition = 0; childPosition < adcPoints.size(); childPosition++) {
                adcPoints.get(childPosition).setCheck(false);
            }
        }
    }

    /**
     * Caches the child row's views so a recycled row skips its findViewById calls.
     */
    class ChildViewHolder extends ViewHolder<ChannelItem.AdcPoint> {
        View childItemView;
        TextView addr;
        TextView price;
        AppCompatCheckBox childCheckB;

        public ChildViewHolder(View childItemView) {
            this.childItemView = childItemView;
            addr = (TextView) childItemView.findViewById(R.id.item_child_addr_tv);
            price = (TextView) childItemView.findViewById(R.id.item_child_price_tv);
            childCheckB = (AppCompatCheckBox) childItemView.findViewById(R.id.item_child_check_b);
        }

        /**
         * A second way to bind a child that uses a checked-change listener. It is attached after
         * setChecked so the initial restore does not call it for this point.
         */
        public void initData(final int groupPosition, final int childPosition) {

            final ChannelItem.AdcPoint adcPoint = channelList.get(groupPosition).getAdcPoints().get(childPosition);
            addr.setText(String.format("%s ", adcPoint.getPointName()));
            int price_i = adcPoint.getLimitPrice() == null ? 0 : adcPoint.getLimitPrice().intValue();
            // Unlike getChildView, this text gets no color span.
            price.setText(String.format("当前价格: ¥%d", price_i));

            Logger.d("child initData groupPosition -> %d,childPosition -> %d checkb -> %s ",
                    groupPosition, childPosition,
                    adcPoint.getCheck());

            Logger.d("child initData\ngroupPosition -> %d\nchildPosition -> %d\ncheckb -> %s\nadcPoint -> %s",
                    groupPosition, childPosition,
                    adcPoint.getCheck(),
                    adcPoint.toString());

            childCheckB.setChecked(adcPoint.getCheck());

            childCheckB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // The flag is written on the captured point rather than looked up again by
                    // position.
                    if (isChecked) {
                        adcPoint.setCheck(true);
                    } else {
                        adcPoint.setCheck(false);
                    }
                    calculatePrice();
                    notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * 最顶层的分组item
     */
    class GroupViewHolder extends ViewHolder<ChannelItem> {
        /**
         * Caches the group row's views; the fields are read directly by getGroupView.
         */
        View groupItemView;
        private ImageView avatarIv;
        private ImageView indicatorIv;
        private TextView title;
        private TextView count;
        private TextView price;
        private TextView addr;
        private AppCompatCheckBox checkB;

        public GroupViewHolder(View groupItemView) {
            this.groupItemView = groupItemView;
            avatarIv = (ImageView) groupItemView.findViewById(R.id.item_avatar_iv);
            indicatorIv = (ImageView) groupItemView.findViewById(R.id.item_indicator_iv);
            title = (TextView) groupItemView.findViewById(R.id.item_title_tv);
            count = (TextView) groupItemView.findViewById(R.id.item_count_tv);
            price = (TextView) groupItemView.findViewById(R.id.item_price_tv);
            addr = (TextView) groupItemView.findViewById(R.id.item_addr_tv);
            checkB = (AppCompatCheckBox) groupItemView.findViewById(R.id.item_check_b);

        }

        public void initData(final int groupPosition) {
            final ChannelItem channelItem = channelList.get(groupPosition);
            title.setText(channelItem.getCooAgentName());
            // Shows the point total and the size of the points list as two separate counts.
            count.setText(String.format("%d个点位,%d台机器", channelItem.getPointTotal(), channelItem.getAdcPoints().size()));
            int price_i = channelItem.getLimitPrice() == null ? 0 : channelItem.getLimitPrice().intValue();
            price.setText(String.format("当前最低起投价格: ¥%d", price_i));
            addr.setText(channelItem.getAddr());

            Logger.d("group initData\ngroupPosition -> %d\ncheckb -> %s\nchannelItem -> %s",
                    groupPosition, isAllPointsCheck(channelItem),
                    channelItem.toString());

            checkB.setChecked(isAllPointsCheck(channelItem));

            checkB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        selectAllPoint(channelItem);
                    } else {
                        // As in getGroupView, unchecking clears the points only when every one was
                        // checked.
                        if (isAllPointsCheck(channelItem)) {
                            unSelectAllPoint(channelItem);
                        }
                    }
                    calculatePrice();
                    notifyDataSetChanged();
                }
            });

            // Same image setup as getGroupView, loaded into this holder's avatar view.
            Glide.with(context).load(channelItem.getAgentLogoUrl())
                    .placeholder(R.mipmap.channel_avatar_error)
                    .error(R.mipmap.channel_avatar_error)
                    .centerCrop()
                    .into(avatarIv);

        }
    }

    /**
     * brief: 计算价格刷新UI
     */

    private void calculatePrice() {

        // Totals start at zero on every call, so the result always reflects all current flags
        // rather than adding to the previous run.
        float totlaMoney = 0;
        int totalAgentCount = 0;
        int totalPointCount = 0;
        StringBuilder pointIdsSB = new StringBuilder();
        StringBuilder agentIdsSB = new StringBuilder();
        // 存放选中的渠道
        ArrayList<ChannelItem> selectedChanelList = new ArrayList();

        int groupSize = channelList.size();
        for (int groupPosition = 0; groupPosition < groupSize; groupPosition++) {
            ChannelItem channelItemTmp = channelList.get(groupPosition);

            // Only groups that CommonUtil judges to have a selection contribute ids and money.
            // Within them, only checked points add to the totals.
            if (CommonUtil.isAtLeastOneSelected(channelItemTmp)) {

                selectedChanelList.add(channelItemTmp);

                // 拼接渠道Id
                agentIdsSB.append(channelItemTmp.getId()).append(",");
                totalAgentCount++;

                List<ChannelItem.AdcPoint> adcPoints = channelItemTmp.getAdcPoints();

                int childSize = adcPoints.size();
                for (int childPosition = 0; childPosition < childSize; childPosition++) {

                    ChannelItem.AdcPoint adcPointTmp = adcPoints.get(childPosition);

                    if (adcPointTmp.getCheck()) {
                        // A point with no limit price adds 0 to the money but still counts as a
                        // point and adds its id.
                        float childPrice = adcPointTmp.getLimitPrice() == null ? 0 : adcPointTmp.getLimitPrice();
                        totlaMoney = totlaMoney + childPrice;
                        totalPointCount++;
                        pointIdsSB.append(adcPointTmp.getId()).append(",");
                    }
                }
            }
        }

        // All reporting, including the select-all state, is skipped when no callback is set.
        if (null != mPriceCallback) {
            mPriceCallback.onPriceChange(totalAgentCount, totalPointCount,
                    CommonUtil.delLastComma(agentIdsSB.toString()),
                    CommonUtil.delLastComma(pointIdsSB.toString()),
                    totlaMoney);

            // 通知回调 刷新 下一步 确认列表
            mPriceCallback.onChannelSelectChange(selectedChanelList);

            // 根据选中的item数量 刷新是否全选全控件的 选中状态
            if (selectedChanelList.size() == channelList.size()) {
                //此时 可能是取消了对某个点位的选择,这个时候不能 处理成全选的状态，而是全部这个checkBox控件　取消选中 但是　之前的点位还是维持选中
                // 保证点位中若不是全选　则全选Checkbox 一定取消选中
                if (isAllChannelSelected()) {
                    // 有的渠道数量和总渠道数量一致,
                    // 再判断是否点位全部选择
                    mPriceCallback.onSelectAll(true);
                } else {
                    mPriceCallback.onSelectAll(false);
                }
            } else if (selectedChanelList.size() < channelList.size()) {
                //全选checkBox 一定不处选中状体
                mPriceCallback.onSelectAll(false);
            }

        }
    }


    /**
     * Returns the adapter for chaining; the callback is used from the next calculatePrice call on.
     */
    public ChannelNewAdapter setPriceCallback(PriceCallback PriceCallback) {
        mPriceCallback = PriceCallback;
        return this;
    }


}
