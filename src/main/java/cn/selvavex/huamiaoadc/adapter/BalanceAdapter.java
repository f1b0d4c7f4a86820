/*
 * RecyclerView adapter that lists balance detail records in balance_item rows. setData swaps in
 * the caller's list, and addData appends to the current one. Each bind passes one record to
 * BalanceHolder, which writes its consume type, timestamp and amount into the row's text views.
 */
package cn.selvavex.huamiaoadc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.model.back.MoneyDetailItem;

import java.util.ArrayList;
import java.util.List;

public class BalanceAdapter extends RecyclerView.Adapter<BalanceAdapter.BalanceHolder> {

    private LayoutInflater mInflater;
    /**
     * Can become null through setData(null); getItemCount and addData both handle that case.
     */
    private List<MoneyDetailItem> moneyDetailItems = new ArrayList<>();


    public BalanceAdapter(Context context){
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference, so a later addData also appends to that same list.
     */
    public void setData(List<MoneyDetailItem> moneyDetailItemList){
        moneyDetailItems = moneyDetailItemList;
        notifyDataSetChanged();
    }

    /**
     * A null stored list is replaced by a new empty one before appending; the argument itself must
     * not be null, or addAll throws.
     */
    public void addData(List<MoneyDetailItem> moneyDetailItemList){
        if(moneyDetailItems ==null){
            moneyDetailItems = new ArrayList<>();
        }
        moneyDetailItems.addAll(moneyDetailItemList);
        notifyDataSetChanged();
    }

    @Override
    public BalanceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BalanceHolder(mInflater.inflate(R.layout.balance_item,parent,false));
    }

    @Override
    public void onBindViewHolder(BalanceHolder holder, int position) {
        MoneyDetailItem itemTmp = moneyDetailItems.get(position);
        // A null entry skips binding, so a recycled row keeps the text it showed before.
        if(itemTmp != null){
            holder.initData(itemTmp);
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 for both a null list and an empty one.
        return moneyDetailItems == null || moneyDetailItems.isEmpty() ? 0 : moneyDetailItems.size();
    }


    static class BalanceHolder extends RecyclerView.ViewHolder{
        private ImageView typeIv;
        private TextView typeTv;
        private TextView dataTv;
        private TextView countTv;
        private TextView statusTv;

        public BalanceHolder(View itemView) {
            super(itemView);
            typeIv = (ImageView) itemView.findViewById(R.id.balance_type_iv);
            typeTv = (TextView) itemView.findViewById(R.id.balance_type_tv);
            dataTv = (TextView) itemView.findViewById(R.id.balance_date_tv);
            countTv = (TextView) itemView.findViewById(R.id.balance_count_tv);
            statusTv = (TextView) itemView.findViewById(R.id.balance_status_tv);

        }

        /**
         * Sets only the three text fields; typeIv and statusTv keep whatever the layout or a
         * previous bind gave them.
         */
        public void initData(MoneyDetailItem item){
            typeTv.setText(item.getConsumeType());
            dataTv.setText(item.getTimestamp());
            countTv.setText(item.getAmount());
        }
    }
}
