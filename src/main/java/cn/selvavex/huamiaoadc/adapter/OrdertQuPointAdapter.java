/*
 * Feeds an ExpandableListView in which each group is a channel and each child is one of that
 * channel's points. A group row shows the logo, name, point total, lowest starting price and
 * address; a child row shows the point's name and price. setData replaces the channel list and
 * refreshes. The count and lookup methods read groups from channelList and children from each
 * channel's getAdcPoints. Rows reuse recycled views through holders kept as view tags, and counts
 * and prices get a colorPrimary span over the part after the label.
 */
package cn.selvavex.huamiaoadc.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.model.back.ChannelItem;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class OrdertQuPointAdapter extends BaseExpandableListAdapter {

    /**
     * Starts empty. setData may set it to null, and then getGroupCount reports 0, so no group or
     * child lookup reaches it.
     */
    private List<ChannelItem> channelList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context context;

    public OrdertQuPointAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<ChannelItem> channelItems) {
        channelList = channelItems;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return channelList != null && !channelList.isEmpty() ? channelList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A channel with a null or empty point list reports no children, so the list never asks
        // getChild or getChildView for it.
        List<ChannelItem.AdcPoint> pointsTmp = channelList.get(groupPosition).getAdcPoints();
        Logger.d("ChannelNewAdapter - pointsTmp.size():" + (pointsTmp == null ? 0 : pointsTmp.size()));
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
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        // A fresh row gets its holder stored as the tag. A recycled row reuses the GroupViewHolder
        // from its tag instead of repeating the findViewById calls.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.simple_group_item_with_divider, parent, false);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            if (convertView.getTag() instanceof GroupViewHolder) {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }
        }
        // An expanded group shows the down arrow; a collapsed group shows the up arrow.
        groupViewHolder.indicatorIv.setImageResource(isExpanded ? R.mipmap.expand_arrow_down : R.mipmap.expand_arrow_up);
        groupViewHolder.title.setText(channelList.get(groupPosition).getCooAgentName());

        // The span starts at index 3, after the two label characters and the tab. For a total of
        // 12 it colors "12" and the trailing unit character.
        String pointNum = String.format("点位\t%d个",channelList.get(groupPosition).getPointTotal());
        SpannableString spannableStringPoint = new SpannableString(pointNum);
        ForegroundColorSpan colorSpanPoint = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
        spannableStringPoint.setSpan(colorSpanPoint,3,spannableStringPoint.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        groupViewHolder.count.setText(spannableStringPoint);

        // A null limit price shows as 0, and intValue drops any fraction, so 99.9 shows as 99. The
        // label is eight characters plus a tab, so the span from index 9 colors the currency sign
        // and the number.
        String price = String.format("当前最低起投价格\t¥%d",channelList.get(groupPosition).getLimitPrice() == null ? 0 : channelList.get(groupPosition).getLimitPrice().intValue());
        SpannableString spannableStringPrice = new SpannableString(price);
        ForegroundColorSpan colorSpanPrice = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
        spannableStringPrice.setSpan(colorSpanPrice,9,spannableStringPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        groupViewHolder.price.setText(spannableStringPrice);
        groupViewHolder.addr.setText(channelList.get(groupPosition).getAddr());
        // Glide loads the channel logo into the avatar, cropped to fill the view, and shows the
        // same fallback image while loading and on failure.
        Glide.with(context).load(channelList.get(groupPosition).getAgentLogoUrl()).placeholder(R.mipmap.channel_avatar_error).error(R.mipmap.channel_avatar_error).centerCrop().into(groupViewHolder.avatarIv);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.simple_child_item_with_part_divider, parent, false);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            if (convertView.getTag() instanceof ChildViewHolder) {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }
        }

        childViewHolder.addr.setText(String.format("%s ",channelList.get(groupPosition).getAdcPoints().get(childPosition).getPointName()));
        // Applies the same null-to-0 rule and truncation as the group price. The label is four
        // characters and two tabs, so the span from index 5 starts at the second tab and runs
        // through the price.
        String price = String.format("当前价格\t\t¥%d", channelList.get(groupPosition).getAdcPoints().get(childPosition).getLimitPrice() == null ? 0 : channelList.get(groupPosition).getAdcPoints().get(childPosition).getLimitPrice().intValue());
        SpannableString spannableStringPrice = new SpannableString(price);
        ForegroundColorSpan colorSpanPrice = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
        spannableStringPrice.setSpan(colorSpanPrice,5,spannableStringPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        childViewHolder.price.setText(spannableStringPrice);

        // Logs each child bind with the point's check value, which this adapter does not otherwise
        // display.
        Logger.d("child initData groupPosition -> %d,childPosition -> %d checkb -> %s ", groupPosition, childPosition, channelList.get(groupPosition).getAdcPoints().get(childPosition).getCheck());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


    /**
     * Caches the six group-row views, looked up once per inflated row.
     */
    class GroupViewHolder {
        View groupItemView;

        public GroupViewHolder(View groupItemView) {
            this.groupItemView = groupItemView;
            avatarIv = (ImageView) groupItemView.findViewById(R.id.item_avatar_iv);
            indicatorIv = (ImageView) groupItemView.findViewById(R.id.item_indicator_iv);
            title = (TextView) groupItemView.findViewById(R.id.item_title_tv);
            count = (TextView) groupItemView.findViewById(R.id.item_count_tv);
            price = (TextView) groupItemView.findViewById(R.id.item_price_tv);
            addr = (TextView) groupItemView.findViewById(R.id.item_addr_tv);
        }

        private ImageView avatarIv;
        private ImageView indicatorIv;
        private TextView title;
        private TextView count;
        private TextView price;
        private TextView addr;

    }

    /**
     * Caches the child row's name and price text views, looked up once per inflated row.
     */
    class ChildViewHolder {
        View childItemView;

        public ChildViewHolder(View childItemView) {
            this.childItemView = childItemView;
            addr = (TextView) childItemView.findViewById(R.id.item_child_addr_tv);
            price = (TextView) childItemView.findViewById(R.id.item_child_price_tv);
        }

        TextView addr;
        TextView price;
    }

}
