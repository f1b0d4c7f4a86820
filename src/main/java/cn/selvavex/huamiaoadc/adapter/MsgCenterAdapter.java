/*
 * Shows a list of messages in a RecyclerView, one card per message with a read marker, an icon
 * chosen by action type, title, content and formatted creation time. setRawData supplies the list
 * and refreshes every row. onCreateViewHolder inflates a card whose holder is filled by the
 * generated view binding, and onBindViewHolder hands the message at each position to the holder's
 * initData. Tapping a card passes its message to the listener set through setOnItemClickListenr,
 * which is read at click time, so it may be set before or after data arrives.
 */
package cn.selvavex.huamiaoadc.adapter;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.model.back.Message;

import com.orhanobut.logger.Logger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MsgCenterAdapter extends RecyclerView.Adapter<MsgCenterAdapter.MsgCenterHolder> {

    /**
     * Null until setRawData runs. getItemCount reports 0 while it is null, so RecyclerView never
     * asks to bind a position from it.
     */
    private List<Message> msgList;
    private LayoutInflater mInflater;
    private OnMsgItemClickListenr itemClickListener;

    public MsgCenterAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show after the
     * next refresh. Passing null empties the view.
     */
    public void setRawData(List<Message> msgList){
        this.msgList = msgList;
        notifyDataSetChanged();
    }

    @Override
    public MsgCenterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //构造视图对象
        View itemViwe = mInflater.inflate(R.layout.msg_center_item,parent,false);
        //传递给ViewHolder
        return new MsgCenterHolder(itemViwe);
    }

    @Override
    public void onBindViewHolder(MsgCenterHolder holder, int position) {
        final Message msg = msgList.get(position);
        holder.initData(msg);
    }

    @Override
    public int getItemCount() {
        return msgList!=null && !msgList.isEmpty() ? msgList.size() : 0;
    }

    class MsgCenterHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.msg_item_status_iv)
        ImageView msgReadStatusIv;
        @BindView(R.id.msg_item_avatar_iv)
        ImageView avatarIv;
        @BindView(R.id.msg_item_title_tv)
        TextView titleTv;
        @BindView(R.id.msg_item_content_tv)
        TextView contentTv;
        @BindView(R.id.msg_item_create_date_tv)
        TextView createDateTv;
        @BindView(R.id.msg_item_detail_tv)
        TextView detailTv;

        CardView msgItemCard;

        public MsgCenterHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class. The card has no
            // annotation, so it is looked up directly.
            ButterKnife.bind(this,itemView);
            msgItemCard = (CardView)itemView.findViewById(R.id.msg_item_card_v);
        }

        public void initData(final Message msg) {
            int readFlag = msg.getReadFlag();
            // The two checks only switch the marker when the recycled view shows the other state.
            // A flag other than 0 or 1 leaves whatever visibility the view kept from its previous
            // message.
            if(readFlag == 1 && msgReadStatusIv.getVisibility() == View.VISIBLE){
                msgReadStatusIv.setVisibility(View.GONE);
            }
            if(readFlag == 0 && msgReadStatusIv.getVisibility() == View.GONE){
                msgReadStatusIv.setVisibility(View.VISIBLE);
            }
            String title = msg.getTitle();
            titleTv.setText(title);
            int actionType = msg.getActionType();
            avatarIv.setImageResource(getAvatarResId(actionType));
            String content = msg.getContent();
            contentTv.setText(content);
            // The creation value is taken as epoch milliseconds and formatted in the device's
            // default time zone as year.month.day hour.minute, using dots.
            Date createDate = new Date(msg.getCreateDate());
            DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH.mm");
            String createDateStr = dateFormat.format(createDate);
            createDateTv.setText(createDateStr);

            // A new listener replaces the one from the card's previous bind, so a recycled card
            // reports the message it now shows.
            msgItemCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.d("msgItemClick");
                    if(itemClickListener!=null){
                        itemClickListener.onMsgItemClick(msg);
                    }
                }
            });
        }
    }

    @DrawableRes
    private int getAvatarResId(int actionType) {
        int resId = R.mipmap.msg_center_item_icon_lady;
        switch (actionType){
            case 1:
                resId = R.mipmap.msg_center_item_icon_lady;
                break;
            case 2:
                resId = R.mipmap.msg_center_item_icon_pass;
                break;
            case 3:
                resId = R.mipmap.msg_center_item_icon_reject;
                break;
            case 4:
                resId = R.mipmap.msg_center_item_icon_reject;
                break;
            case 5:
                resId = R.mipmap.msg_center_item_icon_reject;
                break;
            case 6:
                resId = R.mipmap.msg_center_item_icon_pass;
                break;
            case 7:
                resId = R.mipmap.msg_center_item_icon_pass;
                break;
            case 8:
                resId = R.mipmap.msg_center_item_icon_cash;
                break;
            case 9:
                resId = R.mipmap.msg_center_item_icon_cash;
                break;
            case 10:
                resId = R.mipmap.msg_center_item_icon_cash_fail;
                break;
            case 11:
                resId = R.mipmap.msg_center_item_icon_lady;
                break;
            default:
                resId = R.mipmap.msg_center_item_icon_lady;
        }
        return resId;
    }

    public interface OnMsgItemClickListenr{
        void onMsgItemClick(Message msg);
    }

    /**
     * Returns this adapter so the call can be chained after construction.
     */
    public MsgCenterAdapter setOnItemClickListenr(OnMsgItemClickListenr itemClickListenr) {
        this.itemClickListener = itemClickListenr;
        return this;
    }
}
