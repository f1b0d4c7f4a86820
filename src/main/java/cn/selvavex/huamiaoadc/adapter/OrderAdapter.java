/*
 * Shows orders in a RecyclerView, one row per order with title, a status text and color, start and
 * end dates, point count, delivery amount and optional play times. setData replaces the list and
 * addData appends more items to it; both refresh every row. onBindViewHolder passes each non-null
 * item to the holder's initData, which also wires the row click to the listener set by
 * setOnItemClickListenr. Status codes become text and color through two parallel switches in the
 * holder.
 */
package cn.selvavex.huamiaoadc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.model.back.OrderItem;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderHolder> {

    private OnOrderItemClickListenr itemClickListenr;
    /**
     * Starts empty so the count is 0 before data arrives. setData may replace it with null, which
     * getItemCount and addData both handle.
     */
    List<OrderItem> orderItems = new ArrayList<>();
    private LayoutInflater mInflater;

    public OrderAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list itself, so a later addData appends into that same list object.
     */
    public void setData(List<OrderItem> orderItemList) {
        orderItems = orderItemList;
        notifyDataSetChanged();
    }

    public void addData(List<OrderItem> orderItemList){
        // Recreates the list after a null setData so the append has a target.
        if(orderItems==null){
            orderItems = new ArrayList<>();
        }
        orderItems.addAll(orderItemList);
        notifyDataSetChanged();
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View orderView = mInflater.inflate(R.layout.order_item, parent, false);
        return new OrderHolder(orderView);
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {
        final OrderItem itemTmp = orderItems.get(position);
        // A null entry skips initData, leaving the recycled row showing whatever its last bind
        // set.
        if(itemTmp!=null){
            holder.initData(itemTmp);
        }
    }

    @Override
    public int getItemCount() {
        return orderItems != null && !orderItems.isEmpty() ? orderItems.size() : 0;
    }

    class OrderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.order_item_title_tv)
        TextView orderTitleTv;
        @BindView(R.id.order_item_status_tv)
        TextView orderStatusTv;
        @BindView(R.id.order_item_start_date_tv)
        TextView startDateTv;
        @BindView(R.id.order_item_end_date_tv)
        TextView endDateTv;
        @BindView(R.id.order_item_point_num_tv)
        TextView pointNumTv;
        @BindView(R.id.order_item_delivery_amount_tv)
        TextView deliveryAmountTv;
        @BindView(R.id.order_item_play_times_rl)
        RelativeLayout playTimesRl;
        @BindView(R.id.order_item_play_times_tv)
        TextView playTimesTv;

        public OrderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void initData(final OrderItem itemTmp) {
            orderTitleTv.setText(itemTmp.getAdvTitle());
            orderStatusTv.setText(getStatusString(itemTmp.getStatus()));
            orderStatusTv.setTextColor(getStatusColor(itemTmp.getStatus()));
            startDateTv.setText(itemTmp.getStartDate());
            endDateTv.setText(itemTmp.getEndDate());
            pointNumTv.setText(String.valueOf(itemTmp.getPointNum()));
            deliveryAmountTv.setText(String.valueOf(itemTmp.getDeliveryAmount()));
            String playTimes = itemTmp.getPlayTimes();
            // A null value hides the whole container. Otherwise both the container and the text
            // are made visible, because a recycled row may have had the container hidden.
            if (playTimes == null) {
                playTimesRl.setVisibility(View.GONE);
            } else {
                playTimesRl.setVisibility(View.VISIBLE);
                playTimesTv.setVisibility(View.VISIBLE);
                playTimesTv.setText(playTimes);
            }
            // Replacing the listener on each bind makes a recycled row report its current item.
            // The adapter's listener field is read at click time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListenr != null) {
                        itemClickListenr.onOrderItemClick(itemTmp);
                    }
                }
            });
        }

        /**
         * Statuses 1 and 4 share one color, 2, 3 and 7 share another, and 5 and 8 a third. Any
         * other code, such as 6, is logged as an error and gets the same color as 2.
         */
        public int getStatusColor(int status) {
            int color;
            switch (status) {
                case 1:
                    color = Color.parseColor("#f95656");
                    break;
                case 2:
                    color = Color.parseColor("#70c796");
                    break;
                case 3:
                    color = Color.parseColor("#70c796");
                    break;
                case 4:
                    color = Color.parseColor("#f95656");
                    break;
                case 5:
                    color = Color.parseColor("#9a9a9a");
                    break;
                case 7:
                    color = Color.parseColor("#70c796");
                    break;
                case 8:
                    color = Color.parseColor("#9a9a9a");
                    break;
                default:
                    Logger.e("错误的status -> %d", status);
                    color = Color.parseColor("#70c796");
            }
            return color;
        }

        /**
         * Covers the same codes as getStatusColor. For an unknown code such as 6 it logs an error
         * and returns an empty string, so the row shows no status text but still gets the fallback
         * color.
         */
        public String getStatusString(int status) {
            String statusText;
            switch (status) {
                case 1:
                    statusText = "待支付";
                    break;
                case 2:
                    statusText = "待审核";
                    break;
                case 3:
                    statusText = "已审核";
                    break;
                case 4:
                    statusText = "审核不通过";
                    break;
                case 5:
                    statusText = "已取消";
                    break;
                case 7:
                    statusText = "投放中";
                    break;
                case 8:
                    statusText = "已结束";
                    break;
                default:
                    Logger.e("错误的status -> %d", status);
                    statusText = "";
            }
            return statusText;
        }

    }

    public interface OnOrderItemClickListenr {
        void onOrderItemClick(OrderItem orderItem);
    }

    /**
     * Returns this adapter so the setter can be chained.
     */
    public OrderAdapter setOnItemClickListenr(OnOrderItemClickListenr itemClickListenr) {
        this.itemClickListenr = itemClickListenr;
        return this;
    }
}
