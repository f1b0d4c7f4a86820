/*
 * Backs a two-level checkable list in which each group is a ChannelItem and each child is one of
 * its AdcPoint entries. Data enters through setRawData or addRawData, which first set every
 * point's check flag to a caller-chosen default. The flags on the points in channelList are the
 * only selection state: rows read them when drawn, and group checkboxes, child checkboxes, child
 * rows and selectedAll write them. Each write is followed by calculatePrice, which reports counts,
 * ids and the price sum through PriceCallback, and then by notifyDataSetChanged so every visible
 * checkbox is redrawn from the flags. Set the callback before loading data, or the first report is
 * skipped.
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
import cn.selvavex.huamiaoadc.model.back.ChannelItem.AdcPoint;
import cn.selvavex.huamiaoadc.utils.CommonUtil;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Group and child rows are built lazily with the view-holder pattern, and the holder is stored in
 * each row's tag so recycled rows are reused.
 */
public class MarkerDlogAdapter_bak extends BaseExpandableListAdapter {

    private static final String TAG = "HM_MarkerDlogAdapter";
    private LayoutInflater mInflater;
    /**
     * Shared model list. It is held by reference, not copied, so changes to the check flags are
     * visible to whoever passed the list in or received it from addRawData or getCurrentData.
     */
    private List<ChannelItem> channelList;
    /**
     * Stays null until setPriceCallback is called; while null, calculatePrice still computes its
     * totals but reports nothing.
     */
    private PriceCallback mPriceCallback;
    private Context context;

    public MarkerDlogAdapter_bak(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Replaces the whole data set. A null or empty list is ignored, so the previous data stays and
     * no refresh happens.
     */
    public void setRawData(List<ChannelItem> channelList, boolean defaultCheck) {
        setTrueData(channelList, defaultCheck);
    }

    /**
     * Every point is given the default flag before the list is stored, so the first calculatePrice
     * already sees the final state. The items passed in are changed in place.
     */
    private void setTrueData(List<ChannelItem> channelItems, boolean defaultCheck) {
        if (channelItems != null && !channelItems.isEmpty()) {
            for (ChannelItem channelItem : channelItems) {
                List<AdcPoint> adcPointList = channelItem.getAdcPoints();
                for (AdcPoint point : adcPointList) {
                    point.setCheck(defaultCheck);
                }
            }

            channelList = channelItems;
            calculatePrice();
            this.notifyDataSetChanged();
        }
    }

    /**
     * 全选     判断channelList 是否是all checked,如果是 不做任何修改;如果不是,全部checked
     * 取消全选  判断channelList 是否是all checked,如果是 全部unChecked;如果不是,不做任何修改
     */
    public void selectedAll(boolean selectAll) {
        // In select mode the loops are skipped when everything is already checked, but the totals
        // and the redraw still run, so the callback hears about it again either way.
        if (channelList != null && !channelList.isEmpty()) {
            if (selectAll) {
                if (!isAllChannelSelected()) {
                    for (int groupPos = 0; groupPos < channelList.size(); groupPos++) {
                        List<AdcPoint> adcPointList = channelList.get(groupPos).getAdcPoints();
                        int terminalSize = adcPointList.size();
                        for (int childPos = 0; childPos < terminalSize; childPos++) {
                            adcPointList.get(childPos).setCheck(true);
                        }
                    }
                }
            } else {
                if (isAllChannelSelected()) {
                    for (int groupPos = 0; groupPos < channelList.size(); groupPos++) {
                        List<AdcPoint> adcPointList = channelList.get(groupPos).getAdcPoints();
                        int terminalSize = adcPointList.size();
                        for (int childPos = 0; childPos < terminalSize; childPos++) {
                            adcPointList.get(childPos).setCheck(false);
                        }
                    }
                }
            }

            calculatePrice();
            this.notifyDataSetChanged();
        } else {
            Logger.e("全选时,channelList或者checkStateList_old 是empty");
        }
    }

    /**
     * 判断 channelList 中是否所有的点位都为选中  （代表全选）
     */
    private boolean isAllChannelSelected() {
        // Returns false as soon as any group fails the CommonUtil check. A group with no points
        // never enters the inner loop, so it counts as selected, and an empty channelList yields
        // true.
        int groupSize = channelList.size();
        for (int groupPos = 0; groupPos < groupSize; groupPos++) {
            ChannelItem channelItemTmp = channelList.get(groupPos);
            List<AdcPoint> adcPointList = channelItemTmp.getAdcPoints();
            int childSize = adcPointList.size();
            for (int childPos = 0; childPos < childSize; childPos++) {
                if (!CommonUtil.isAllPointsSelected(adcPointList)) return false;
            }
        }
        return true;
    }

    @Override
    public int getGroupCount() {
        // A null list reports zero groups, so the list can be attached before any data is loaded.
        return channelList != null && !channelList.isEmpty() ? channelList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<AdcPoint> pointsTmp = channelList.get(groupPosition).getAdcPoints();
        Logger.d("ChannelNewAdapter - pointsTmp.size():" + pointsTmp.size());
        // Returns 0 for an empty point list, which leaves that group with no children when it is
        // expanded.
        return pointsTmp != null && !pointsTmp.isEmpty() ? pointsTmp.size() : 0;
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
        // Ids are simply the positions, and hasStableIds returns false, so the list does not keep
        // expansion or selection tied to a row once the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The same child position yields the same id in every group. This is acceptable only
        // because the ids are declared unstable.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * group item
     */
    class GroupViewHolder extends ViewHolder<ChannelItem> {
        /**
         * Holds the views of one group row. The constructor looks them up once, so a recycled row
         * skips the findViewById calls.
         */
        private ImageView avatarIv;
        private ImageView indicatorIv;
        private TextView title;
        private TextView count; //点位个数
        private TextView price; //最低投放价格
        private TextView addr; //代理商地址
        private AppCompatCheckBox checkB;
        View groupItemView;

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

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder groupViewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.group_item_with_small_divider,
                    parent, false);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            if (convertView.getTag() instanceof GroupViewHolder) {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }
        }

        // The arrow shows expand_arrow_down when the group is expanded and expand_arrow_up when it
        // is collapsed.
        groupViewHolder.indicatorIv.setImageResource(
                isExpanded ? R.mipmap.expand_arrow_down : R.mipmap.expand_arrow_up);
        groupViewHolder.title.setText(channelList.get(groupPosition).getCooAgentName());
        String pointNum = String.format("点位\t%d个", channelList.get(groupPosition).getPointTotal());
        SpannableString spannableStringPoint = new SpannableString(pointNum);
        ForegroundColorSpan colorSpanPoint = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
        // Index 3 skips the two label characters and the tab, so the colour covers the number and
        // the trailing unit. For example, a total of 12 is coloured from "1" to the end.
        spannableStringPoint.setSpan(colorSpanPoint, 3, spannableStringPoint.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        groupViewHolder.count.setText(spannableStringPoint);

        String price = String.format("当前最低起投价格\t¥%d", channelList.get(groupPosition).getLimitPrice() == null ? 0 : channelList.get(groupPosition).getLimitPrice().intValue());
        SpannableString spannableStringPrice = new SpannableString(price);
        ForegroundColorSpan colorSpanPrice = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
        // Index 9 is the eight label characters plus the tab, so the colour starts at the ¥ sign.
        // A null limit price is shown as ¥0, and any fraction is dropped by intValue.
        spannableStringPrice.setSpan(colorSpanPrice, 9, spannableStringPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        groupViewHolder.price.setText(spannableStringPrice);

        groupViewHolder.addr.setText(channelList.get(groupPosition).getAddr());
        Logger.d("group initData\ngroupPosition -> %d\ncheckb -> %s\nchannelItem -> %s",
                groupPosition,
                ViewHolder.isAllPointsCheck(channelList.get(groupPosition)),
                channelList.get(groupPosition).toString());
        // The group box is checked only when every point is checked; a partly selected group shows
        // as unchecked.
        groupViewHolder.checkB.setChecked(ViewHolder.isAllPointsCheck(channelList.get(groupPosition)));
        // A new listener is set on every bind. The final groupPosition captures the row's current
        // group, and a recycled row gets a listener for its new group.
        groupViewHolder.checkB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                boolean isChecked = checkBox.isChecked();
                Logger.e("group onClick groupPosition -> %d isChecked -> %s", groupPosition, isChecked);
                // The box has already toggled when onClick runs. Clicking an unchecked box,
                // including a partly selected group, checks every point, and unchecking clears all
                // points only if all were checked.
                if (isChecked) {
                    ViewHolder.selectAllPoint(channelList.get(groupPosition));
                } else {
                    if (ViewHolder.isAllPointsCheck(channelList.get(groupPosition)))
                        ViewHolder.unSelectAllPoint(channelList.get(groupPosition));
                }
                calculatePrice();
                notifyDataSetChanged();
            }
        });

        Glide.with(context)
                .load(channelList.get(groupPosition).getAgentLogoUrl())
                .placeholder(R.mipmap.channel_avatar_error)
                .error(R.mipmap.channel_avatar_error)
                .centerCrop()
                .into(groupViewHolder.avatarIv);

        return convertView;
    }

    /**
     * Holds the views of one child row. childItemView is kept so that the whole row can toggle the
     * point.
     */
    class ChildViewHolder extends ViewHolder<AdcPoint> {
        TextView addr;
        TextView price;
        AppCompatCheckBox childCheckB;
        View childItemView;

        public ChildViewHolder(View childItemView) {
            this.childItemView = childItemView;
            addr = (TextView) childItemView.findViewById(R.id.item_child_addr_tv);
            price = (TextView) childItemView.findViewById(R.id.item_child_price_tv);
            childCheckB = (AppCompatCheckBox) childItemView.findViewById(R.id.item_child_check_b);
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildViewHolder childViewHolder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.child_item_with_part_divider, parent, false);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            if (convertView.getTag() instanceof ChildViewHolder) {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }
        }

        // The point name is shown with one trailing space appended.
        childViewHolder.addr.setText(
                String.format("%s ", channelList.get(groupPosition).getAdcPoints().get(childPosition).getPointName()));

        String price = String.format("当前价格\t\t¥%d", channelList.get(groupPosition).getAdcPoints().get(childPosition).getLimitPrice() == null ? 0 : channelList.get(groupPosition).getAdcPoints().get(childPosition).getLimitPrice().intValue());
        SpannableString spannableStringPrice = new SpannableString(price);
        ForegroundColorSpan colorSpanPrice = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
        // Index 5 is the second of the two tabs after the four label characters, so the colour
        // covers that tab, the ¥ sign and the number.
        spannableStringPrice.setSpan(colorSpanPrice, 5, spannableStringPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        childViewHolder.price.setText(spannableStringPrice);
        Logger.d("child initData groupPosition -> %d,childPosition -> %d checkb -> %s ", groupPosition, childPosition, channelList.get(groupPosition).getAdcPoints().get(childPosition).getCheck());
        Logger.d("child initData\ngroupPosition -> %d\nchildPosition -> %d\ncheckb -> %s\nadcPoint -> %s",
                groupPosition,
                childPosition,
                channelList.get(groupPosition).getAdcPoints().get(childPosition).getCheck(),
                channelList.get(groupPosition).getAdcPoints().get(childPosition).toString());
        // The checkbox reflects the model flag on every bind, which overwrites any state left over
        // from the view's previous use.
        childViewHolder.childCheckB.setChecked(channelList.get(groupPosition).getAdcPoints().get(childPosition).getCheck());
        childViewHolder.childCheckB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                boolean isChecked = checkBox.isChecked();
                Logger.e("child onClick groupPosition -> %d childPosition -> %d isChecked -> %s", groupPosition, childPosition, isChecked);
                // Copies the box's new state into the model point, since the flag, not the view,
                // is what calculatePrice and later binds read.
                if (isChecked) {
                    channelList.get(groupPosition).getAdcPoints().get(childPosition).setCheck(true);
                } else {
                    channelList.get(groupPosition).getAdcPoints().get(childPosition).setCheck(false);
                }
                calculatePrice();
                notifyDataSetChanged();
            }
        });
        // A final copy is needed so the anonymous row listener below can reach this holder's
        // checkbox.
        final ChildViewHolder finalChildViewHolder = childViewHolder;
        childViewHolder.childItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the row itself inverts the checkbox and stores that inverted value on
                // the point. For example, a box showing unchecked becomes checked and the point's
                // flag is set to true.
                boolean isChecked = finalChildViewHolder.childCheckB.isChecked();
                finalChildViewHolder.childCheckB.setChecked(!isChecked);
                boolean tmpCheck = false;
                if (!isChecked) {
                    tmpCheck = true;
                } else {
                    tmpCheck = false;
                }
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
        // Returning false stops the list from treating child rows as selectable; the check state
        // is changed only through the listeners on the row and its checkbox.
        return false;
    }

    /**
     * Static helpers shared by both holders. Each one acts on one ChannelItem's point list
     * directly, and none of them recalculates totals or redraws.
     */
    abstract static class ViewHolder<D> {

        /**
         * 某一个工作区域中 所有点位的选中状态
         */
        public static boolean isAllPointsCheck(ChannelItem channelItem) {
            // Returns false at the first unchecked point. A channel with no points counts as fully
            // checked.
            List<AdcPoint> adcPointList = channelItem.getAdcPoints();
            for (int childPos = 0; childPos < adcPointList.size(); childPos++) {
                if (!adcPointList.get(childPos).getCheck()) return false;
            }
            return true;
        }

        /**
         * 点击 group check 时 选中所有点位
         */
        public static void selectAllPoint(ChannelItem channelItem) {
            // Sets every point's flag to true. The caller must run calculatePrice and
            // notifyDataSetChanged afterwards.
            List<AdcPoint> adcPointList = channelItem.getAdcPoints();
            for (int childPos = 0; childPos < adcPointList.size(); childPos++) {
                adcPointList.get(childPos).setCheck(true);
            }

        }

        /**
         * 点击 group check 时 取消选中所有点位
         */
        public static void unSelectAllPoint(ChannelItem channelItem) {
            // Sets every point's flag to false. The group listener calls this only when all points
            // were checked.
            List<AdcPoint> adcPointList = channelItem.getAdcPoints();
            for (int childPos = 0; childPos < adcPointList.size(); childPos++) {
                adcPointList.get(childPos).setCheck(false);
            }
        }
    }


    /**
     * 计算价格 / 选中点位数量 / 包含代理商数量
     */
    private void calculatePrice() {
        // Needs a non-null channelList, because the loop starts from channelList.size(). Prices
        // are summed as floats, and a null limit price counts as 0.
        float totlaMoney = 0;
        int totalPointCount = 0;
        int totalAgentCount = 0;
        StringBuilder pointIdsSB = new StringBuilder();
        StringBuilder agentIdsSB = new StringBuilder();

        ArrayList<ChannelItem> selectedChanelList = new ArrayList<>();

        int groupSize = channelList.size();
        for (int groupPos = 0; groupPos < groupSize; groupPos++) {
            ChannelItem channelItemTmp = channelList.get(groupPos);
            //只要channel group下面至少有一个点被选中  totalAgentCount就计1
            if (CommonUtil.isAtLeastOneSelected(channelItemTmp)) {
                selectedChanelList.add(channelItemTmp);
                agentIdsSB.append(channelItemTmp.getId()).append(",");
                totalAgentCount += 1;

                List<AdcPoint> adcPointList = channelItemTmp.getAdcPoints();
                int childSize = adcPointList.size();
                for (int childPos = 0; childPos < childSize; childPos++) {
                    AdcPoint adcPointTmp = adcPointList.get(childPos);
                    if (adcPointTmp.getCheck()) {
                        float childPrice = adcPointTmp.getLimitPrice() == null ? 0 : adcPointTmp.getLimitPrice();
                        totlaMoney += childPrice;
                        totalPointCount += 1;
                        pointIdsSB.append(adcPointTmp.getId()).append(",");
                    }
                }
            }
        }

        if (mPriceCallback != null) {
            // Both id strings end in a comma, which delLastComma is given to remove. In the
            // example, "7," and "11," are passed through it.
            mPriceCallback.onPriceChange(totalAgentCount, totalPointCount, CommonUtil.delLastComma(agentIdsSB.toString()), CommonUtil.delLastComma(pointIdsSB.toString()), totlaMoney);
            mPriceCallback.onChannelSelectChange(selectedChanelList);
            // selectedChanelList is a subset of channelList, so one of these two branches always
            // fires and onSelectAll is reported on every recalculation. In the example 1 < 2, so
            // onSelectAll(false) is sent.
            if (selectedChanelList.size() == channelList.size()) {   //只有两种情况 1.全选状态 2.全部选中
                if (isAllChannelSelected()) {   //全选
                    mPriceCallback.onSelectAll(true);
                } else { //直接选中每一个
                    mPriceCallback.onSelectAll(false);
                }
            } else if (selectedChanelList.size() < channelList.size()) {
                mPriceCallback.onSelectAll(false);
            }
        }
    }


    /* **************************addRawData******************** */

    /**
     * 添加 数据集
     *
     * @param channelItems 新增数据集合
     */
    public List<ChannelItem> addRawData(List<ChannelItem> channelItems, boolean defaultCheck) {
        // An empty batch only logs, and the current list is returned unchanged, possibly null.
        if (channelItems.isEmpty()) {
            Logger.e("渠道列表模式,要添加的 新增数据集合 是 empty");
        } else {
            if (channelList == null) {
                Logger.e("渠道列表模式,新增数据集合 时,渠道集合 channelList 是 null 创建新的ArayList");
                channelList = new ArrayList<>();
            }
            for (ChannelItem item : channelItems) {
                // Items are checked one by one against the growing list, so an id already present,
                // or one repeated within the same batch, is added only once.
                if (filterAddedData(item)) {
                    Logger.d("添加的渠道,原集合中已经含有 continue");
                    continue;
                }
                addTrueData(item, defaultCheck);
            }

            // The totals are computed and the list redrawn once per batch, not once per added
            // item.
            calculatePrice();
            this.notifyDataSetChanged();
        }
        return channelList;
    }

    /**
     * 设置点位默认选中状态并添加到渠道集合
     */
    private void addTrueData(ChannelItem channelData, boolean defaultCheck) {
        // Sets the new channel's points to the default before adding it. Points of channels
        // already in the list keep their flags.
        List<AdcPoint> adcPointList = channelData.getAdcPoints();
        int terminalSize = adcPointList.size();
        for (int childPos = 0; childPos < terminalSize; childPos++) {
            adcPointList.get(childPos).setCheck(defaultCheck);
        }
        channelList.add(channelData);
    }

    /**
     * 检索 该渠道是否已在渠道集合中
     */
    private boolean filterAddedData(ChannelItem channelData) {
        return hasContainChannel(channelData);
    }

    @Deprecated
    public List<ChannelItem> getCurrentData() {
        // Returns the adapter's own list, not a copy.
        return channelList;
    }


    //*************hasContain*******************/

    /**
     * 判断指定广告商是否已经被添加
     */
    public boolean hasContainChannel(ChannelItem channelItem) {
        boolean hasContainChannel = false;
        // A null list is replaced with an empty one here, so even a lookup can create channelList.
        if (channelList == null) {
            Logger.e("渠道列表模式,hasContainChannel,判断是否已经添加该渠道 时,渠道集合 channelList 是 null 创建新的ArayList");
            channelList = new ArrayList<>();
        }
        if (channelList.isEmpty()) {
            Logger.e("渠道列表模式,hasContainChannel,channelList 是 empty 不包含当前 channel 返回 false");
        } else {
            for (ChannelItem item : channelList) {
                // Channels match by numeric id value, not by object identity. Both ids must be
                // non-null, and the search stops at the first match.
                if (item.getId().longValue() == channelItem.getId().longValue()) {
                    Logger.e("渠道列表模式,添加数据时,检索到,此渠道,已加入集合 id -> %s,channelList -> %s", channelItem.getId(), channelList.toString());
                    hasContainChannel = true;
                    return hasContainChannel;
                }
            }
        }
        return hasContainChannel;
    }

    public void setPriceCallback(PriceCallback mChannelCallback) {
        this.mPriceCallback = mChannelCallback;
    }

    /**
     * Empties the shared list in place, so any caller holding the same reference sees it emptied
     * too. It neither recalculates nor notifies, so the view and the callback keep their last
     * state until a later call refreshes them.
     */
    public void clearData() {
        if (channelList != null) {
            channelList.clear();
        } else {
            Logger.e("MarkerDlogAdapter - clearData 时,channelList 是 null");
        }
    }
}
