/*
 * Backs an expandable list shown in a map dialog: each group is a channel (a ChannelItem paired
 * with its map Marker) and each child is one of that channel's ad points, with a checkbox at both
 * levels. Selection is stored in the point objects themselves through setCheck, and the group
 * checkbox is derived from them on each bind. When they change anything, addRawData, deleteData,
 * selectedAll and the checkbox and row clicks end in calculatePrice and then notifyDataSetChanged.
 * That order lets the PriceCallback get the totals, the selected channels and the select-all state
 * before the rows are redrawn. clearData resets each marker's icon before emptying the list.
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
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.model.MarkerBgTypeEnum;
import cn.selvavex.huamiaoadc.model.MarkerChennel;
import cn.selvavex.huamiaoadc.model.back.ChannelItem;
import cn.selvavex.huamiaoadc.utils.CommonUtil;
import cn.selvavex.huamiaoadc.utils.DisplayUtil;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 地图窗口,弹出列表,adcpter
 */

public class MarkerDlogAdapter extends BaseExpandableListAdapter {

    private static final String TAG = "HM_MarkerDlogAdapter";

    /**
     * Null until addRawData or hasContainChannel creates it. Each entry pairs a channel with its
     * map Marker, newest first. calculatePrice and the getters read it without a null check, so
     * they rely on it already existing.
     */
    private List<MarkerChennel> markerChennelList;
    /**
     * Receives the totals, the selected channels and the select-all flag each time calculatePrice
     * runs. When it is null, calculatePrice still walks the list but delivers nothing.
     */
    private PriceCallback mPriceCallback;

    /**
     * Optional. Group row taps and long presses are forwarded to these with the position and the
     * MarkerChennel, and are ignored while these are unset.
     */
    private OnGroupLongClickListener<MarkerChennel> onGroupLongClickListener;
    private OnGroupClickListener<MarkerChennel> onGroupClickListener;

    private LayoutInflater mInflater;
    private Context context;

    /**
     * The context is kept for colors, Glide loading and building marker views in clearData, not
     * only for inflation.
     */
    public MarkerDlogAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * 选中全部
     * @param isViewCheck 人为选中 = true,全部不选中 = false,
     *                    false && isAllChecked == true 才,触发,全部选中,反选事件,否则触发全选
     */
    public void selectedAll(boolean isViewCheck) {
        // Returning here also skips calculatePrice and the redraw, so an empty or unset list sends
        // no callback.
        if (markerChennelList == null || markerChennelList.isEmpty()) {
            Logger.e("全选时,markerChennelList为null 或 empty");
            return;
        }

        // Both branches act only when the state changes. If some points are checked, true checks
        // them all, while false leaves them alone because the channels are not all fully selected.
        // For example, with 3 of 4 points checked, true gives 4 of 4 and false keeps 3 of 4.
        if (isViewCheck) { // 人为选中
           if (!isAllChannelSelected()){ // 当前没有,全选 才触发一次,全选的checkb
               for (int i = 0; i < markerChennelList.size(); i++) {
                   List<ChannelItem.AdcPoint> adcPointList = markerChennelList.get(i).getChannelItem().getAdcPoints();
                   for (int j = 0, terminalSize = adcPointList.size(); j < terminalSize; j++) {
                       ChannelItem.AdcPoint adcPointTmp = adcPointList.get(j);
                       adcPointTmp.setCheck(true);
                   }
               }
           }
        }else { // 人为 全部不选中,触发,全版一个点不允许选中,状态checkb
            if (isAllChannelSelected()){ // 当前全选,触发一次
                for (int i = 0; i < markerChennelList.size(); i++) {
                    List<ChannelItem.AdcPoint> adcPointList = markerChennelList.get(i).getChannelItem().getAdcPoints();
                    for (int j = 0, terminalSize = adcPointList.size(); j < terminalSize; j++) {
                        ChannelItem.AdcPoint adcPointTmp = adcPointList.get(j);
                        adcPointTmp.setCheck(false);
                    }
                }
            }
        }

        // Runs even when neither branch changed anything, so the callback is sent again with the
        // current totals.
        calculatePrice();
        notifyDataSetChanged();
    }

    /**
     * 已经选中所有所有渠道 并 选中该渠道下所有点位 的渠道,(如果增加渠道时,默认选中所有点位,渠道选中)
     *
     * @return true: 所有渠道都选中 且 每个渠道下的点位都选中 此时给全选checkb设置选中状态
     */
    private boolean isAllChannelSelected() {
        // A channel whose point list is empty never enters the inner loop, so it counts as fully
        // selected. A channel with points fails as soon as CommonUtil.isAllPointsSelected reports
        // false for its list.
        for (int i = 0, groupSize = markerChennelList.size(); i < groupSize; i++) {// 渠道group
            ChannelItem channelItemTmp = markerChennelList.get(i).getChannelItem();
            List<ChannelItem.AdcPoint> adcPointList = channelItemTmp.getAdcPoints();
            for (int j = 0, childSize = adcPointList.size(); j < childSize; j++) { // 点位
                if (!CommonUtil.isAllPointsSelected(adcPointList))
                    return false;
            }
        }

        // Also reached for an empty channel list, so zero channels reads as all selected.
        return true;
    }

    @Deprecated
    public List<MarkerChennel> getCurrentData() {
        // Returns the adapter's own list, not a copy, so changes made through it bypass
        // calculatePrice and notifyDataSetChanged.
        return markerChennelList;
    }

    /**
     * 添加真实数据和显示子类
     */
    public List<MarkerChennel> addRawData(ChannelItem channelItem, Marker marker, boolean defaultCheck) {
        // A null channel or marker leaves the list untouched and returns it as it is, which may
        // still be null if nothing was ever added.
        if (channelItem == null || marker == null) {
            Logger.e("MarkerDlogAdapter addRawData 加入的 渠道或Marker 为null");
            return markerChennelList;
        }

        if (markerChennelList == null) {
            Logger.e("MarkerDlogAdapter addRawData markerChennelList 是 null 创建新的ArayList");
            markerChennelList = new ArrayList<>();
        }

        // Duplicates are matched by channel id. A second add of the same id keeps the first entry
        // and its check states, and skips the price recompute and the redraw.
        if (filterAddedData(channelItem)) { // 不能有一个渠道被添加多次
            Logger.d("添加的渠道,原集合中已经含有 continue");
        } else {
            addTrueData(channelItem, marker, defaultCheck);
            calculatePrice();
            notifyDataSetChanged();
        }

        // The returned reference is the live list held by the adapter.
        return markerChennelList;
    }

    /**
     * 加入真实数据,及子列表
     *
     * @param channelItem
     * @param marker
     * @param defaultCheck 设置,默认选中 点位
     */
    private void addTrueData(ChannelItem channelItem, Marker marker, boolean defaultCheck) {
        // Writes the check state directly onto the caller's ChannelItem points, so those same
        // objects change wherever else they are held.
        List<ChannelItem.AdcPoint> adcPointList = channelItem.getAdcPoints();
        int terminalSize = adcPointList.size();
        for (int i = 0; i < terminalSize; i++) {
            adcPointList.get(i).setCheck(defaultCheck);
        }

        // Inserting at index 0 puts the newest channel at the top and shifts every existing group
        // position by one.
        markerChennelList.add(0, new MarkerChennel(channelItem, marker));
    }

    /**
     * 过滤 已经加入的数据
     * @param channelItem
     * @return
     */
    private boolean filterAddedData(ChannelItem channelItem) {
        return hasContainChannel(channelItem);
    }

    @Override
    public int getGroupCount() {
        // Zero covers both the unset and the empty list, so the view can ask for a count before
        // any data is added.
        return markerChennelList == null || markerChennelList.isEmpty() ? 0 : markerChennelList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ChannelItem.AdcPoint> pointsTmp = markerChennelList.get(groupPosition).getChannelItem().getAdcPoints();
        Logger.d("MarkerDlogAdapter - pointsTmp.size():" + pointsTmp.size());
        // A channel with no points reports zero children and shows only its group row.
        return pointsTmp == null || pointsTmp.isEmpty() ? 0 : pointsTmp.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return markerChennelList.get(groupPosition).getChannelItem();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return markerChennelList.get(groupPosition).getChannelItem().getAdcPoints().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which change when a channel is inserted at the front or
        // deleted. hasStableIds returning false matches that.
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
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        // Rows are recycled through the tag holder, so each field and listener below is set again
        // on every bind, capturing this call's groupPosition.
        GroupViewHolder groupViewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.group_item_with_small_divider, parent, false);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else if (convertView.getTag() instanceof GroupViewHolder) {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // The down arrow shows while the group is expanded, and the up arrow while it is
        // collapsed.
        groupViewHolder.indicatorIv.setImageResource(isExpanded ? R.mipmap.expand_arrow_down :
                R.mipmap.expand_arrow_up);
        groupViewHolder.title.setText(markerChennelList.get(groupPosition).getChannelItem().getCooAgentName());

        // The span starts after the two label characters and the tab. For a total of 12 the text
        // is six characters long, and indexes 3 to 6 color 12个.
        String pointNum = String.format("点位\t%d个", markerChennelList.get(groupPosition).getChannelItem().getPointTotal());
        SpannableString spannableStringPoint = new SpannableString(pointNum);
        ForegroundColorSpan colorSpanRed = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
        // 0-3 "点位\t"
        spannableStringPoint.setSpan(colorSpanRed, 3, spannableStringPoint.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        groupViewHolder.count.setText(spannableStringPoint);

        // A null limit price shows as 0, and intValue drops any fraction. The label is eight
        // characters plus a tab, so the span from index 9 colors the ¥ sign and the amount, e.g.
        // ¥500.
        String price = String.format("当前最低起投价格\t¥%d", markerChennelList.get(groupPosition).getChannelItem().getLimitPrice() == null ?
                0 : markerChennelList.get(groupPosition).getChannelItem().getLimitPrice().intValue());
        SpannableString spannableStringPrice = new SpannableString(price);
        ForegroundColorSpan colorSpanPrice = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
        // 0-9 "当前最低起投价格\t"
        spannableStringPrice.setSpan(colorSpanPrice, 9, spannableStringPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        groupViewHolder.price.setText(spannableStringPrice);
        groupViewHolder.addr.setText(markerChennelList.get(groupPosition).getChannelItem().getAddr());

        Logger.d("group initData\ngroupPosition -> %d\ncheckb -> %s\nchannelItem -> %s", groupPosition,
                ViewHolder.isAllPointsCheck(markerChennelList.get(groupPosition).getChannelItem()),
                markerChennelList.get(groupPosition).getChannelItem().toString());
        // The group box is derived, not stored. It is checked only when all of the channel's
        // points are checked, and it is also checked for a channel with no points.
        groupViewHolder.checkB.setChecked(ViewHolder.isAllPointsCheck(markerChennelList.get(groupPosition).getChannelItem()));
        groupViewHolder.checkB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox has already toggled itself when onClick runs, so this is the new
                // state.
                boolean isChecked = ((CheckBox) v).isChecked();
                Logger.e("group onClick groupPosition -> %d isChecked -> %s", groupPosition, isChecked);

                // Checking selects every point of the channel. Unchecking clears them only if all
                // were checked, so a partly selected channel keeps its points.
                if (isChecked) { // 选中
                    /** 直接选中改渠道下所有点位 */
                    ViewHolder.selectAllPoint(markerChennelList.get(groupPosition).getChannelItem());
                } else { // 没有选中
                    /** 如果当前渠道下所有点位都选中,就反选该渠道下所有点位 */
                    if (ViewHolder.isAllPointsCheck(markerChennelList.get(groupPosition).getChannelItem())) {
                        ViewHolder.unSelectAllPoint(markerChennelList.get(groupPosition).getChannelItem());
                    }
                }
                // Recomputing first lets the callback see the new selection before the rows redraw
                // with it.
                calculatePrice();
                notifyDataSetChanged();
            }
        });

        // Glide loads the channel logo into the recycled avatar view, showing the same fallback
        // image while loading and on failure.
        Glide
                .with(context)
                .load(markerChennelList.get(groupPosition).getChannelItem().getAgentLogoUrl())
                .placeholder(R.mipmap.channel_avatar_error)
                .error(R.mipmap.channel_avatar_error)
                .centerCrop()
                .into(groupViewHolder.avatarIv);

        /** item 点击*/
        groupViewHolder.groupItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGroupClickListener != null)
                    onGroupClickListener.onGroupClick(groupPosition, markerChennelList.get(groupPosition));
            }
        });

        /** item 长按*/
        groupViewHolder.groupItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press even when no listener is set, so no
                // ordinary click follows it.
                if (onGroupLongClickListener != null)
                    onGroupLongClickListener.onGroupLongClick(groupPosition, markerChennelList.get(groupPosition));
                return true;
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // Same holder reuse as the group rows, so the text, box state and both listeners are
        // rebound on every call.
        ChildViewHolder childViewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.child_item_with_part_divider, parent, false);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else if (convertView.getTag() instanceof ChildViewHolder) {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        childViewHolder.addr.setText(String.format("%s ", markerChennelList.
                get(groupPosition).getChannelItem().getAdcPoints().get(childPosition).getPointName()));

        // The label is four characters followed by two tabs. The span starts at index 5, the
        // second tab, so the ¥ sign and the amount are colored; for example, with ¥120 the tab and
        // ¥120 fall in the span.
        String price = String.format("当前价格\t\t¥%d", markerChennelList.
                get(groupPosition).getChannelItem().getAdcPoints().get(childPosition).getLimitPrice() == null ?
                0 : markerChennelList.
                get(groupPosition).getChannelItem().getAdcPoints().get(childPosition).getLimitPrice().intValue());
        SpannableString spannableStringPrice = new SpannableString(price);
        ForegroundColorSpan colorSpanPrice = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
        // 0-5 当前价格\t
        spannableStringPrice.setSpan(colorSpanPrice, 5, spannableStringPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        childViewHolder.price.setText(spannableStringPrice);

        Logger.d("child initData groupPosition -> %d,childPosition -> %d checkb -> %s ", groupPosition, childPosition,
                markerChennelList.
                        get(groupPosition).getChannelItem().getAdcPoints().get(childPosition).getCheck());
        Logger.d("child initData\ngroupPosition -> %d\nchildPosition -> %d\ncheckb -> %s\nadcPoint -> %s",
                groupPosition, childPosition,
                markerChennelList.
                        get(groupPosition).getChannelItem().getAdcPoints().get(childPosition).getCheck(),
                markerChennelList.
                        get(groupPosition).getChannelItem().getAdcPoints().get(childPosition).toString());

        // The box mirrors the point's stored check flag, which the two listeners below keep in
        // step with the box.
        childViewHolder.childCheckB.setChecked(markerChennelList.
                get(groupPosition).getChannelItem().getAdcPoints().get(childPosition).getCheck());

        childViewHolder.childCheckB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggling has already happened here, so the new box state is copied straight into
                // the point.
                boolean isChecked = ((CheckBox) v).isChecked();
                Logger.e("child onClick groupPosition -> %d childPosition -> %d isChecked -> %s",
                        groupPosition, childPosition, isChecked);

                if (isChecked) { // 选中
                    markerChennelList.
                            get(groupPosition).getChannelItem().getAdcPoints().get(childPosition).setCheck(true);
                } else { // 没有选中
                    markerChennelList.
                            get(groupPosition).getChannelItem().getAdcPoints().get(childPosition).setCheck(false);
                }
                calculatePrice();
                notifyDataSetChanged();
            }
        });

        // A final copy of the holder is needed so the row listener can reach this row's checkbox.
        final ChildViewHolder finalChildViewHolder = childViewHolder;
        childViewHolder.childItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap on the row does not pass through the box, so the box is flipped by hand
                // here. The same new state, held in tmpCheck, is then stored on the point, so a
                // row tap and a box tap end in the same data.
                boolean isChecked = finalChildViewHolder.childCheckB.isChecked();
                finalChildViewHolder.childCheckB.setChecked(!isChecked);

                boolean tmpCheck = !isChecked ? true : false;

                if (tmpCheck) { // 选中
                    markerChennelList.
                            get(groupPosition).getChannelItem().getAdcPoints().get(childPosition).setCheck(true);
                } else { // 没有选中
                    markerChennelList.
                            get(groupPosition).getChannelItem().getAdcPoints().get(childPosition).setCheck(false);
                }

                calculatePrice();
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable, so selection goes only through the row and box
        // listeners set in getChildView.
        return false;
    }

    /**
     * Holds the group row's views, found once per inflated row and reused through the view tag.
     */
    class GroupViewHolder extends ViewHolder<ChannelItem> {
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
    }

    /**
     * 计算总价格
     */
    private void calculatePrice() {
        // Totals start at zero on each call and are rebuilt from the check flags, so nothing
        // carries over between calls.
        float totlaMoney = 0;
        int totalPointCount = 0;
        int totalAgentCount = 0;

        StringBuilder pointIdsSB = new StringBuilder();
        StringBuilder agentIdsSB = new StringBuilder();

        /** 存在选中的渠道后,就放入此集合中,通过此集合判断是否全选*/
        ArrayList<ChannelItem> selectedChanelList = new ArrayList<>();

        // A channel counts toward the agent total and the id list only when
        // CommonUtil.isAtLeastOneSelected accepts it. Its checked points then add their price and
        // id. For example, channel 3 with points 7 and 8 checked builds 3, and 7,8, each with a
        // trailing comma, before CommonUtil.delLastComma.
        for (int i = 0, groupSize = markerChennelList.size(); i < groupSize; i++) {// 渠道group
            ChannelItem channelItemTmp = markerChennelList.get(i).getChannelItem();
            /**
             * 该渠道下具有至少一个点位被选中时,才统计渠道id
             */
            if (CommonUtil.isAtLeastOneSelected(channelItemTmp)) {
                selectedChanelList.add(channelItemTmp);
                agentIdsSB.append(channelItemTmp.getId()).append(",");
                totalAgentCount++;

                /** 此渠道下 选中孩子*/
                List<ChannelItem.AdcPoint> adcPointList = channelItemTmp.getAdcPoints();
                for (int j = 0, childSize = adcPointList.size(); j < childSize; j++) { // 点位
                    ChannelItem.AdcPoint adcPointTmp = adcPointList.get(j);
                    if (adcPointTmp.getCheck()) {
                        // A null limit price counts as 0, as the row views show it. Prices are
                        // summed as float, e.g. 99.5 + 100 gives 199.5.
                        float childPrice = adcPointTmp.getLimitPrice() == null ? 0 : adcPointTmp.getLimitPrice();
                        totlaMoney += childPrice;
                        totalPointCount++;

                        pointIdsSB.append(adcPointTmp.getId()).append(",");
                    }
                }
            }
        }

        // The callback order is the price totals first, then the selected channels, then the
        // select-all flag.
        if (mPriceCallback != null) {
            mPriceCallback.onPriceChange(totalAgentCount, totalPointCount ,
                    CommonUtil.delLastComma(agentIdsSB.toString()) ,
                    CommonUtil.delLastComma(pointIdsSB.toString()) ,
                    totlaMoney);
            mPriceCallback.onChannelSelectChange(selectedChanelList);

            /** 通过 选中的渠道集合 判断是否 全选 */
            if (selectedChanelList.size() == markerChennelList.size()) { // 全选
                // Reached when each channel has at least one point selected, including an empty
                // list, where both sizes are 0. onSelectAll(true) follows only if
                // isAllChannelSelected also holds, which it does for the empty list.
                if (isAllChannelSelected()) // 所有渠道都选中 ,且每个渠道下点位都选中,才设置 全选 checkb 状态
                    mPriceCallback.onSelectAll(true);
                else
                    mPriceCallback.onSelectAll(false);
            } else if (selectedChanelList.size() < markerChennelList.size()){
                // Any channel with no selected point rules out select-all.
                mPriceCallback.onSelectAll(false); // 至少没全选
            }

        }
    }

    /**
     * Holds the child row's views, reused through the view tag like the group holder.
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
    }

    abstract static class ViewHolder<D> {
        /**
         * True only if no point is unchecked, which includes a channel with no points.
         */
        public static boolean isAllPointsCheck(ChannelItem channelItem) {
            List<ChannelItem.AdcPoint> adcPointList = channelItem.getAdcPoints();
            for (int j = 0; j < adcPointList.size(); j++) { // 点位
                if (!adcPointList.get(j).getCheck())
                    return false;
            }
            return true;
        }

        /**
         * Sets every point of the channel to checked. The group click that calls this then runs
         * calculatePrice and a redraw.
         */
        public static void selectAllPoint(ChannelItem channelItem) {
            List<ChannelItem.AdcPoint> adcPointList = channelItem.getAdcPoints();
            for (int j = 0; j < adcPointList.size(); j++) { // 点位
                adcPointList.get(j).setCheck(true);
            }
        }

        public static void unSelectAllPoint(ChannelItem channelItem) {
            List<ChannelItem.AdcPoint> adcPointList = channelItem.getAdcPoints();
            for (int j = 0; j < adcPointList.size(); j++) { // 点位
                adcPointList.get(j).setCheck(false);
            }
        }
    }

    /**
     * Can be set after data is loaded. The next selection change or add delivers totals to it.
     */
    public void setPriceCallback(PriceCallback mPriceCallback) {
        this.mPriceCallback = mPriceCallback;
    }

    /**
     * 是否已经拥有此渠道 MarkerChennel
     * @return
     */
    public boolean hasContainChannel(ChannelItem channelItem) {
        // Creates the list when it is unset, so calling this before any add leaves an empty list
        // in place rather than null.
        boolean contained = false;
        if (markerChennelList == null) {
            Logger.e("MarkerDlogAdapter,hasContainChannelv21,判断是否已经添加该渠道 时,渠道集合 markerChennelList 是 null 创建新的ArayList");
            markerChennelList = new ArrayList<>();
        }

        if (!markerChennelList.isEmpty()) { // 集合不为空的情况
            for (MarkerChennel item : markerChennelList) {
                // Ids are compared as long values, so two channel objects with the same id count
                // as the same channel.
                if (item.getChannelItem().getId().longValue() == channelItem.getId().longValue()) {
                    contained = true;
                    Logger.e("MarkerDlogAdapter,hasContainChannel,检索到,此渠道,已加入集合 id -> %s,markerChennelList -> %s", channelItem.getId(), markerChennelList.toString());
                    break;
                }
            }
        } else {
            Logger.e("MarkerDlogAdapter,hasContainChannel,markerChennelList 是 empty 不包含当前 channel 返回 false");
        }

        return contained;
    }

    public void clearData() {
        if (markerChennelList != null) {
            // Each marker's icon is rebuilt from a RED background view with the channel's short
            // label from DisplayUtil.getMarkDesc. This happens before the list is emptied, because
            // after clear the markers are no longer reachable from here.
            for (MarkerChennel markerChennel :markerChennelList) {
                /** 改变 地图 marker 氛围 */
                View markerView = DisplayUtil.createMarkerView(context, MarkerBgTypeEnum.RED); // 默认圆点
                TextView greenMarkerTv = (TextView) markerView.findViewById(R.id.marker_tv);
                greenMarkerTv.setText(DisplayUtil.getMarkDesc(context, markerChennel.getChannelItem()));// 获取渠道名最后一个 或2个字符
                BitmapDescriptor mMarkerDesc = BitmapDescriptorFactory.fromView(markerView);
                markerChennel.getMarker().setIcon(mMarkerDesc);
            }

            // Unlike deleteData, this calls neither calculatePrice nor notifyDataSetChanged.
            markerChennelList.clear();
        } else {
            Logger.e("MarkerDlogAdapter - clearData 时,channelList 是 null");
        }
    }

    public void setOnGroupLongClickListener(OnGroupLongClickListener<MarkerChennel> onGroupLongClickListener) {
        this.onGroupLongClickListener = onGroupLongClickListener;
    }

    public void setOnGroupClickListener(OnGroupClickListener<MarkerChennel> onGroupClickListener) {
        this.onGroupClickListener = onGroupClickListener;
    }

    /**
     * 点击删除按钮时
     * @param groupPosition
     */
    public void deleteData(int groupPosition) {
        // Positions at or past the end are ignored, with no callback and no redraw.
        if (markerChennelList == null || markerChennelList.isEmpty() || groupPosition >= markerChennelList.size()) {
            return;
        } else {
            // Removal shifts later groups up one position, and the redraw rebinds their listeners
            // with the new positions.
            markerChennelList.remove(groupPosition);
            calculatePrice();
            notifyDataSetChanged();
        }
    }
}
