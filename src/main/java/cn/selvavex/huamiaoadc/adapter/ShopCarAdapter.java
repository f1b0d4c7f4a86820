/*
 * Backs an expandable list in which each group is a channel and each child is one of its ad
 * points, and reports the current selection to a PriceCallback. Data comes in through setRawData
 * or addRawData, which set every new point's check flag, and leaves through delData. Every one of
 * these and every checkbox or row tap ends with calculatePrice and then notifyDataSetChanged, so
 * the callback totals and the drawn rows follow the same flags. The check state has no separate
 * store: it lives on the AdcPoint objects inside channelList, and the views, select-all and totals
 * all read and write it there.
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

public class ShopCarAdapter extends BaseExpandableListAdapter {
    private static final String TAG = "HM_ShopCarAdapter";

    /**
     * Starts empty so the count and selection methods work before any data arrives. setTrueData
     * replaces this with the caller's own list object, so the adapter and the caller then share
     * one list.
     */
    private List<ChannelItem> channelList = new ArrayList<>();

    private LayoutInflater mInflater;
    private Context context;

    private OnGroupClickListener<ChannelItem> onGroupClickListener;
    private OnGroupLongClickListener<ChannelItem> onGroupLongClickListener;

    /**
     * Optional. When it is null, calculatePrice still walks the list but reports nothing.
     */
    private PriceCallback mPriceCallback;

    public ShopCarAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Replaces the whole data set. A null or empty list is ignored: the old channels stay and no
     * callback fires.
     */
    public void setRawData(List<ChannelItem> channelList, boolean defaultCheck) {
        setTrueData(channelList, defaultCheck);
    }

    /**
     * Sets every point to defaultCheck before adopting the list, so the first totals already
     * reflect it. Example: defaultCheck true with 2 channels of 3 points each reports 2 channels
     * and 6 points to the callback.
     */
    private void setTrueData(List<ChannelItem> channelItems, boolean defaultCheck) {
        if (channelItems != null && !channelItems.isEmpty()) {
            for (ChannelItem channelItem : channelItems) {
                List<ChannelItem.AdcPoint> adcPointList = channelItem.getAdcPoints();

                for (ChannelItem.AdcPoint point : adcPointList) {
                    point.setCheck(defaultCheck);
                }
            }

            channelList = channelItems;
            calculatePrice();
            notifyDataSetChanged();
        }
    }

    /**
     * The loops run only when the list is not already in the requested state. Deselecting clears
     * only when every point is checked, so passing false with some points unchecked leaves the
     * flags as they are. Totals and views are refreshed in every non-empty case.
     */
    public void selectedAll(boolean selectAll) {
        if (!channelList.isEmpty() && channelList != null) {
            if (selectAll) {
                if (!isAllChannelSelected()) {
                    for (int groupPos = 0; groupPos < channelList.size(); groupPos++) {
                        final List<ChannelItem.AdcPoint> adcPointList = channelList.get(groupPos).getAdcPoints();
                        int terminalSize = adcPointList.size();
                        for (int childPos = 0; childPos < terminalSize; childPos++) {
                            adcPointList.get(childPos).setCheck(true);
                        }
                    }
                }
            } else {
                if (isAllChannelSelected()) {
                    for (int groupPos = 0; groupPos < channelList.size(); groupPos++) {
                        final List<ChannelItem.AdcPoint> adcPointList = channelList.get(groupPos).getAdcPoints();
                        int terminalSize = adcPointList.size();
                        for (int childPos = 0; childPos < terminalSize; childPos++) {
                            adcPointList.get(childPos).setCheck(false);
                        }
                    }
                }
            }

            calculatePrice();
            notifyDataSetChanged();
        } else {
            Logger.e("全选时,channelList或者checkStateList_old 是empty");
        }
    }

    /**
     * Returns true when each channel's points pass CommonUtil.isAllPointsSelected. A channel with
     * no points never enters the inner loop, so it does not block a true result, and an empty
     * channelList also gives true.
     */
    private boolean isAllChannelSelected() {
        int groupSize = channelList.size();
        for (int groupPos = 0; groupPos < groupSize; groupPos++) {
            final ChannelItem channelItemTmp = channelList.get(groupPos);
            List<ChannelItem.AdcPoint> adcPointList = channelItemTmp.getAdcPoints();
            int childSize = adcPointList.size();
            for (int childPos = 0; childPos < childSize; childPos++) {
                if (!CommonUtil.isAllPointsSelected(adcPointList)) {
                    //adcPointList只要有一个是unselected则认为不是全选
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Returns the live list rather than a copy, so changes the caller makes alter what the adapter
     * shows.
     */
    @Deprecated
    public List<ChannelItem> getCurrentData() {
        return channelList;
    }

    /**
     * Appends only channels whose id is not already present. Duplicates inside channelItems are
     * handled as well: the first copy is added, and the second then matches it in
     * hasContainChannel and is skipped. An empty input logs, skips the recalculation and returns
     * the unchanged list.
     */
    public List<ChannelItem> addRawData(List<ChannelItem> channelItems, boolean defaultCheck) {
        if (!channelItems.isEmpty()) {
            if (this.channelList == null) {
                Logger.e("渠道列表模式,新增数据集合 时,渠道集合 channelList 是 null 创建新的ArayList");
                this.channelList = new ArrayList<>();
            }

            for (ChannelItem item : channelItems) {
                if (filterAddedData(item)) {
                    Logger.d("添加的渠道,原集合中已经含有 continue");
                    continue;
                }

                addTrueData(item, defaultCheck);
            }

            calculatePrice();
            notifyDataSetChanged();
        } else {
            Logger.e("渠道列表模式,要添加的 新增数据集合 是 empty");
        }

        return channelList;
    }

    /**
     * Sets the check flag only on the incoming channel's points, so channels already in the list
     * keep their current selection.
     */
    private void addTrueData(ChannelItem channelItem, boolean defaultCheck) {
        List<ChannelItem.AdcPoint> adcPointList = channelItem.getAdcPoints();
        int terminalSize = adcPointList.size();
        for (int childPos = 0; childPos < terminalSize; childPos++) {
            adcPointList.get(childPos).setCheck(defaultCheck);
        }

        channelList.add(channelItem);

    }

    private boolean filterAddedData(ChannelItem channelItem) {
        return hasContainChannel(channelItem);
    }

    /**
     * Null entries are skipped. The totals are recalculated and the list refreshed even when no id
     * matched.
     */
    public List<ChannelItem> delData(ChannelItem... channelItems) {
        for (ChannelItem channelItem : channelItems) {
            if (channelItem != null) {
                delRawDate(channelItem);
            }
        }


        calculatePrice();
        notifyDataSetChanged();
        return channelList;
    }

    /**
     * Removes only the first channel with an equal id. The break is needed because remove shifts
     * later items down while groupSize stays the same, so continuing the loop would index past the
     * new end. Ids are compared through longValue because == on two Long objects compares
     * references, not values.
     */
    private void delRawDate(ChannelItem channelItem) {
        int groupSize = channelList.size();
        for (int groupPos = 0; groupPos < groupSize; groupPos++) {
            final ChannelItem channelItemOriginal = channelList.get(groupPos);
            if (channelItem.getId().longValue() == channelItemOriginal.getId().longValue()) {
                channelList.remove(groupPos);
                break;
            }
        }
    }

    @Override
    public int getGroupCount() {
        // A null or empty list reports zero groups, so the list view draws nothing.
        return channelList != null && !channelList.isEmpty() ? channelList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns the size of the channel's point list, or 0 when the list is null or empty.
        final List<ChannelItem.AdcPoint> pointsTmp = channelList.get(groupPosition).getAdcPoints();
        Logger.d("ChannelNewAdapter - pointsTmp.size():" + pointsTmp.size());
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

    /**
     * Ids are plain positions. Positions shift after delData, which is why hasStableIds reports
     * false.
     */
    @Override
    public long getGroupId(int groupPosition) {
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

    /**
     * Reuses a recycled row when its tag holds a GroupViewHolder and inflates a new one otherwise.
     * All text and listeners are set again on each bind, so a recycled row acts on the position it
     * currently shows.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.group_item_with_divider, parent, false);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else if (convertView.getTag() instanceof GroupViewHolder) {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // flag/title/count
        groupViewHolder.indicatorIv.setImageResource(isExpanded ? R.mipmap.expand_arrow_down : R.mipmap.expand_arrow_up);

        groupViewHolder.title.setText(channelList.get(groupPosition).getCooAgentName());

        // The colour span starts at offset 3, the length of the two-character label plus the tab,
        // so only the number and the unit are coloured. Example: a total of 12 colours "12个".
        String pointNum = String.format("点位\t%d个", channelList.get(groupPosition).getPointTotal());
        SpannableString spannableStringPoint = new SpannableString(pointNum);
        ForegroundColorSpan colorSpanPoint = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
        spannableStringPoint.setSpan(colorSpanPoint, 3, spannableStringPoint.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        groupViewHolder.count.setText(spannableStringPoint);

        // A null limit price is shown as 0. Offset 9 covers the eight-character label and the tab,
        // so the colour starts at the ¥ sign.
        String price = String.format("当前最低起投价格\t¥%d", channelList.get(groupPosition).getLimitPrice() == null ? 0 : channelList.get(groupPosition).getLimitPrice().intValue());
        SpannableString spannableStringPrice = new SpannableString(price);
        ForegroundColorSpan colorSpanPrice = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
        spannableStringPrice.setSpan(colorSpanPrice, 9, spannableStringPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        groupViewHolder.price.setText(spannableStringPrice);

        groupViewHolder.addr.setText(channelList.get(groupPosition).getAddr());

        Logger.d("group initData\ngroupPosition -> %d\ncheckb -> %s\nchannelItem -> %s", groupPosition, ViewHolder.isAllPointsCheck(channelList.get(groupPosition)), channelList.get(groupPosition).toString());
        // The box is checked only when every point in the channel is checked. A channel with no
        // points shows as checked, because isAllPointsCheck finds nothing unchecked.
        groupViewHolder.checkB.setChecked(ViewHolder.isAllPointsCheck(channelList.get(groupPosition)));
        // An OnClickListener is used because it fires only on user taps, while an
        // OnCheckedChangeListener would also fire on the setChecked call just above during
        // binding. At click time the box already shows its new state. A partly checked group shows
        // unchecked, so a tap checks it and selects every point. A fully checked group unchecks,
        // and then all its points are cleared.
        groupViewHolder.checkB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final boolean isChecked = ((CheckBox) v).isChecked();
                Logger.e("group onClick groupPosition -> %d isChecked -> %s", groupPosition, isChecked);
                if (isChecked) {
                    ViewHolder.selectAllPoint(channelList.get(groupPosition));
                } else if (ViewHolder.isAllPointsCheck(channelList.get(groupPosition))) {
                    ViewHolder.unSelectAllPoint(channelList.get(groupPosition));
                }
                calculatePrice();
                notifyDataSetChanged();
            }
        });

        // Shows the fallback avatar while the logo loads and again if loading fails.
        Glide.with(context).load(channelList.get(groupPosition).getAgentLogoUrl()).placeholder(R.mipmap.channel_avatar_error).error(R.mipmap.channel_avatar_error).centerCrop().into(groupViewHolder.avatarIv);

        // The tap hands both the position and the channel to the optional listener. Nothing
        // happens if no listener is set.
        groupViewHolder.groupItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGroupClickListener != null) {
                    onGroupClickListener.onGroupClick(groupPosition, channelList.get(groupPosition));
                }
            }
        });

        // Returns true to consume the long press, so the plain click listener does not also fire.
        groupViewHolder.groupItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onGroupLongClickListener != null) {
                    onGroupLongClickListener.onGroupLongClick(groupPosition, channelList.get(groupPosition));
                }

                return true;
            }
        });

        return convertView;
    }

    /**
     * Reuses a recycled row when its tag holds a ChildViewHolder. Both the text and the listeners
     * are rebound for the current group and child position.
     */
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

        // Offset 5 starts after the four-character label, so the span covers the second tab, the ¥
        // sign and the number. A null price shows as 0.
        String price = String.format("当前价格\t\t¥%d", channelList.get(groupPosition).getAdcPoints().get(childPosition).getLimitPrice() == null ? 0 : channelList.get(groupPosition).getAdcPoints().get(childPosition).getLimitPrice().intValue());
        SpannableString spannableStringPrice = new SpannableString(price);
        ForegroundColorSpan colorSpanPrice = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
        spannableStringPrice.setSpan(colorSpanPrice, 5, spannableStringPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        childViewHolder.price.setText(spannableStringPrice);

        Logger.d("child initData groupPosition -> %d,childPosition -> %d checkb -> %s ", groupPosition, childPosition, channelList.get(groupPosition).getAdcPoints().get(childPosition).getCheck());
        Logger.d("child initData\ngroupPosition -> %d\nchildPosition -> %d\ncheckb -> %s\nadcPoint -> %s", groupPosition, childPosition, channelList.get(groupPosition).getAdcPoints().get(childPosition).getCheck(), channelList.get(groupPosition).getAdcPoints().get(childPosition).toString());
        // The box mirrors the point's stored flag, so rows recycled from other points show the
        // right state.
        childViewHolder.childCheckB.setChecked(channelList.get(groupPosition).getAdcPoints().get(childPosition).getCheck());
        // Copies the box state into the point's flag after the tap. The recalculation then updates
        // the totals and the group checkbox.
        childViewHolder.childCheckB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final boolean isChecked = ((CheckBox) v).isChecked();
                Logger.e("child onClick groupPosition -> %d childPosition -> %d isChecked -> %s", groupPosition, childPosition, isChecked);
                if (isChecked) {
                    channelList.get(groupPosition).getAdcPoints().get(childPosition).setCheck(true);
                } else {
                    channelList.get(groupPosition).getAdcPoints().get(childPosition).setCheck(false);
                }

                calculatePrice();
                notifyDataSetChanged();
            }
        });

        // A final copy is needed because the anonymous listener can capture only effectively final
        // locals, and childViewHolder is reassigned above.
        final ChildViewHolder finalChildViewHolder = childViewHolder;
        // A tap anywhere on the row flips the box and sets the flag to the new state. Example: a
        // checked box reads true, becomes unchecked, and the point's flag is set to false before
        // the totals are recalculated.
        childViewHolder.childItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = finalChildViewHolder.childCheckB.isChecked();
                finalChildViewHolder.childCheckB.setChecked(!isChecked);

                boolean tmpCheck = !isChecked ? true : false;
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

    /**
     * Child rows handle taps through their own listeners, so the list view itself does not treat
     * them as selectable.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Walks every channel and every point once and hands the results to the callback. Example:
     * channel 5 has point 11 checked at 100 and point 12 unchecked, and channel 7 has point 21
     * checked with a null price. That gives 2 channels, 2 points and a total of 100. The id
     * builders hold "5,7," and "11,21," before CommonUtil.delLastComma is applied. Because point
     * 12 is unchecked, onSelectAll(false) is reported.
     */
    private void calculatePrice() {
        // 遍历所有的渠道,获取计算价格的条件
        // 渠道数,点位id的StringBuilder,点位数,渠道id的StringBuilder,价格
        float totlaMoney = 0;
        int totalAgentCount = 0;
        int totalPointCount = 0;
        StringBuilder pointIdsSB = new StringBuilder();
        StringBuilder agentIdsSB = new StringBuilder();

        // 还获取 cooAgentids 和 cooPointIds
        ArrayList<ChannelItem> selectedChanelList = new ArrayList<>();

        int groupSize = channelList.size();
        for (int groupPos = 0; groupPos < groupSize; groupPos++) {
            final ChannelItem channelItemTmp = channelList.get(groupPos);
            // Only channels with at least one checked point, as decided by
            // CommonUtil.isAtLeastOneSelected, count toward the channel total and the channel id
            // string.
            if (CommonUtil.isAtLeastOneSelected(channelItemTmp)) {
                // 选中的渠道数

                // groupView -> childView
                selectedChanelList.add(channelItemTmp);

                agentIdsSB.append(channelItemTmp.getId()).append(",");
                totalAgentCount++;

                final List<ChannelItem.AdcPoint> adcPointList = channelItemTmp.getAdcPoints();
                int childSize = adcPointList.size();
                for (int childPos = 0; childPos < childSize; childPos++) {
                    final ChannelItem.AdcPoint adcPointTmp = adcPointList.get(childPos);
                    if (adcPointTmp.getCheck()) {
                        // 总价
                        float childPrice = adcPointTmp.getLimitPrice() == null ? 0 : adcPointTmp.getLimitPrice();
                        totlaMoney += childPrice;

                        // 选中的点位数
                        totalPointCount++;

                        // pointId
                        pointIdsSB.append(adcPointTmp.getId()).append(",");
                    }
                }
            }
        }

        // The callbacks run in this order: totals and id strings first, then the list of selected
        // channels, then the select-all state.
        if (mPriceCallback != null) {
            mPriceCallback.onPriceChange(totalAgentCount, totalPointCount, CommonUtil.delLastComma(agentIdsSB.toString()), CommonUtil.delLastComma(pointIdsSB.toString()), totlaMoney);

            // groupView -> childView
            mPriceCallback.onChannelSelectChange(selectedChanelList);

            // 全选按钮状态作相应变化
            // 不存在这种可能selectedChanelList.size() > getCurrentData().size()
            if (selectedChanelList.size() == channelList.size()) {
                // onSelectAll(true) needs every channel to have a selection and also every point
                // to be checked. Example: 3 channels, each with one of two points checked, fail
                // isAllChannelSelected and report false. With an empty list both sizes are 0 and
                // isAllChannelSelected is true, so true is reported.
                if (isAllChannelSelected()) {
                    // adcPointList互斥,只有adcPointList全选,才全选按钮才checked
                    mPriceCallback.onSelectAll(true);
                } else {
                    mPriceCallback.onSelectAll(false);
                }
            } else if (selectedChanelList.size() < channelList.size()) {
                // Reached when at least one channel has no checked point, so the select-all state
                // is reported as false.
                mPriceCallback.onSelectAll(false);
            }
        }
    }

    /**
     * Matches by id value. As a side effect it replaces a null channelList with an empty list, so
     * addRawData can append right after this check.
     */
    public boolean hasContainChannel(ChannelItem channelItem) {
        if (channelList == null) {
            Logger.e("渠道列表模式,hasContainChannel,判断是否已经添加该渠道 时,渠道集合 channelList 是 null 创建新的ArayList");
            channelList = new ArrayList<>();
        }

        if (!channelList.isEmpty()) {
            for (ChannelItem item : channelList) {
                if (item.getId().longValue() == channelItem.getId().longValue()) {
                    Logger.e("渠道列表模式,添加数据时,检索到,此渠道,已加入集合 id -> %s,channelList -> %s", channelItem.getId(), channelList.toString());
                    return true;
                }
            }
        } else {
            Logger.e("渠道列表模式,hasContainChannel,channelList 是 empty");
        }

        return false;
    }

    /**
     * Returns the adapter so calls can be chained. The new callback is not told the current totals
     * until the next data or check change runs calculatePrice.
     */
    public ShopCarAdapter setPriceCallback(PriceCallback mPriceCallback) {
        this.mPriceCallback = mPriceCallback;
        return this;
    }

    /**
     * Finds the row's child views once per inflated row and keeps them so rebinding skips the
     * lookups. initData binds a row with an OnCheckedChangeListener that it attaches after
     * setChecked. It recalculates and refreshes the list the same way the adapter's own click
     * handler does.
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
            avatarIv = groupItemView.findViewById(R.id.item_avatar_iv);
            indicatorIv = groupItemView.findViewById(R.id.item_indicator_iv);
            title = groupItemView.findViewById(R.id.item_title_tv);
            count = groupItemView.findViewById(R.id.item_count_tv);
            price = groupItemView.findViewById(R.id.item_price_tv);
            addr = groupItemView.findViewById(R.id.item_addr_tv);
            checkB = groupItemView.findViewById(R.id.item_check_b);
        }

        /**
         * The count line shows the channel's point total and the size of its point list side by
         * side. The listener and the click handlers capture this channelItem, not the position, so
         * they act on the object bound at this call.
         */
        public void initData(final int groupPosition) {
            final ChannelItem channelItem = channelList.get(groupPosition);
            title.setText(channelItem.getCooAgentName());
            count.setText(String.format("%d个点位,%d台机器", channelItem.getPointTotal(), channelItem.getAdcPoints().size()));

            int limitPrice = channelItem.getLimitPrice() == null ? 0 : channelItem.getLimitPrice().intValue();
            price.setText(String.format("当前最低起投价格: ¥%d", limitPrice));

            addr.setText(channelItem.getAddr());

            Logger.d("group initData\ngroupPosition -> %d\ncheckb -> %s\nchannelItem -> %s", groupPosition, isAllPointsCheck(channelItem), channelItem.toString());
            checkB.setChecked(isAllPointsCheck(channelItem));
            checkB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectAllPoint(channelItem);
                    } else if (isAllPointsCheck(channelItem)) {
                        unSelectAllPoint(channelItem);
                    }
                    calculatePrice();
                    notifyDataSetChanged();
                }
            });

            Glide.with(context).load(channelItem.getAgentLogoUrl()).placeholder(R.mipmap.channel_avatar_error).error(R.mipmap.channel_avatar_error).centerCrop().into(avatarIv);
            groupItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onGroupClickListener != null) {
                        onGroupClickListener.onGroupClick(groupPosition, channelItem);
                    }
                }
            });

            groupItemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onGroupLongClickListener != null)
                        onGroupLongClickListener.onGroupLongClick(groupPosition, channelItem);
                    return true;
                }
            });

        }
    }

    /**
     * Keeps the name, price and checkbox views of one child row so getChildView can refill them on
     * reuse.
     */
    class ChildViewHolder extends ViewHolder<ChannelItem.AdcPoint> {
        View childItemView;
        TextView addr;
        TextView price;
        AppCompatCheckBox childCheckB;

        public ChildViewHolder(View childItemView) {
            this.childItemView = childItemView;
            addr = childItemView.findViewById(R.id.item_child_addr_tv);
            price = childItemView.findViewById(R.id.item_child_price_tv);
            childCheckB = childItemView.findViewById(R.id.item_child_check_b);
        }

        /**
         * Binds one point. The checked-change listener writes straight to the captured AdcPoint
         * and then recalculates the totals and refreshes the list.
         */
        public void initData(int groupPosition, int childPosition) {
            final ChannelItem.AdcPoint adcPoint = channelList.get(groupPosition).getAdcPoints().get(childPosition);
            addr.setText(String.format("%s ", adcPoint.getPointName()));

            int limitPrice = adcPoint.getLimitPrice() == null ? 0 : adcPoint.getLimitPrice().intValue();
            price.setText(String.format("当前价格: ¥%d", limitPrice));

            Logger.d("child initData groupPosition -> %d,childPosition -> %d checkb -> %s ", groupPosition, childPosition, adcPoint.getCheck());
            Logger.d("child initData\ngroupPosition -> %d\nchildPosition -> %d\ncheckb -> %s\nadcPoint -> %s", groupPosition, childPosition, adcPoint.getCheck(), adcPoint.toString());
            childCheckB.setChecked(adcPoint.getCheck());
            childCheckB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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

    public void setOnGroupLongClickListener(OnGroupLongClickListener<ChannelItem> onGroupLongClickListener) {
        this.onGroupLongClickListener = onGroupLongClickListener;
    }

    /**
     * The static helpers work on one channel's point list and are shared by getGroupView and both
     * holders.
     */
    abstract static class ViewHolder<D> {
        /**
         * Stops at the first unchecked point. An empty point list returns true.
         */
        public static boolean isAllPointsCheck(ChannelItem channelItem) {
            final List<ChannelItem.AdcPoint> adcPointList = channelItem.getAdcPoints();
            int childSize = adcPointList.size();
            for (int childPos = 0; childPos < childSize; childPos++) {
                if (!adcPointList.get(childPos).getCheck()) {
                    return false;
                }
            }

            return true;
        }

        /**
         * Checks every point in the channel. Recalculation is left to the caller.
         */
        public static void selectAllPoint(ChannelItem channelItem) {
            final List<ChannelItem.AdcPoint> adcPointList = channelItem.getAdcPoints();
            int childSize = adcPointList.size();
            for (int childPos = 0; childPos < childSize; childPos++) {
                adcPointList.get(childPos).setCheck(true);
            }
        }

        /**
         * Clears every point in the channel. As with selectAllPoint, the caller must recalculate
         * and refresh.
         */
        public static void unSelectAllPoint(ChannelItem channelItem) {
            final List<ChannelItem.AdcPoint> adcPointList = channelItem.getAdcPoints();
            int childSize = adcPointList.size();
            for (int childPos = 0; childPos < childSize; childPos++) {
                adcPointList.get(childPos).setCheck(false);
            }
        }
    }

    /**
     * Optional. A null value turns off group tap handling, because the click handlers check for
     * null first.
     */
    public void setOnGroupClickListener(OnGroupClickListener<ChannelItem> onGroupClickListener) {
        this.onGroupClickListener = onGroupClickListener;
    }
}
