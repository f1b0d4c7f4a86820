/*
 * Shows a list of strings in a RecyclerView. Each row inflates recycler_item2, and its holder
 * looks up the row's views once, so binding only sets the title text from the string at that
 * position.
 */
package cn.selvavex.huamiaoadc.module;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvavex.huamiaoadc.R;

import java.util.List;

public class PushRecyclerAdapter extends RecyclerView.Adapter<PushRecyclerAdapter.PushItemViewHolder> {

    List<String> data;

    public PushRecyclerAdapter(List<String> data) {
        this.data = data;
    }

    /**
     * Leaves data null; getItemCount then reports zero rows, so onBindViewHolder is never reached
     * with a null list.
     */
    public PushRecyclerAdapter() {
    }

    @Override
    public PushItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item2, parent, false);
        return new PushItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PushItemViewHolder holder, int position) {

        // Only the title view is filled; the avatar, count, price, address and check box views are
        // looked up but not set here.
        holder.titelTv.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        // Null and empty both give zero rows; otherwise the row count is the list size.
        return (data == null || data.isEmpty()) ? 0 : data.size();
    }

    /**
     * Caches the row's child views by id at construction, so each bind avoids findViewById
     * lookups.
     */
    public static class PushItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarIv;
        private TextView titelTv;
        private TextView countTv;
        private TextView priceTv;

        private TextView addrTv;

        private AppCompatCheckBox cb;

        public PushItemViewHolder(View itemView) {
            super(itemView);
            avatarIv = (ImageView) itemView.findViewById(R.id.item_avatar_iv);
            titelTv = (TextView) itemView.findViewById(R.id.item_title_tv);
            countTv = (TextView) itemView.findViewById(R.id.item_count_tv);

            priceTv = (TextView) itemView.findViewById(R.id.item_price_tv);
            addrTv = (TextView) itemView.findViewById(R.id.item_addr_tv);

            cb = (AppCompatCheckBox) itemView.findViewById(R.id.item_check_b);
        }
    }
}
