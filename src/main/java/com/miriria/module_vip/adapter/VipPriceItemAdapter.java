/*
 * Shows VIP price options in a RecyclerView and highlights one selected position. The constructor
 * preselects the last item whose month tip equals "终身". Clicking a row reports it to the listener,
 * moves selectedPosition there and redraws every row. The row layout depends on list size: more
 * than three items use the linear item layout, otherwise the grid one.
 */
package com.miriria.module_vip.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miriria.base_self_innovate.model.vo.VipItemVo;
import com.miriria.module_vip.R;

import java.util.List;

public class VipPriceItemAdapter extends RecyclerView.Adapter<VipPriceItemAdapter.PriceViewHolder> {

    public Context context;
    public List<VipItemVo> items;

    public OnVipPriceItemClickListener listener;

    /**
     * Stays 0 when no item matches "终身", so the first row starts highlighted.
     */
    public int selectedPosition;

    public interface OnVipPriceItemClickListener{
        void onItemClick(View view,int position,long itemId);
    }

    public void setOnVipPriceItemClickListener(OnVipPriceItemClickListener listener){
        this.listener = listener;
    }

    public VipPriceItemAdapter(Context context, List<VipItemVo> items) {
        this.context = context;
        this.items = items;
        // Later matches overwrite earlier ones: with month tips A, 终身, B, 终身 the start position is
        // 3. Each month tip must be non-null, since equals is called on it.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getMonthTip().equals("终身")){
                selectedPosition = i;
            }
        }

    }

    @NonNull
    @Override
    public PriceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = R.layout.rcv_gridlayout_manager_price_item;
        // The choice depends only on the item count, so every row shares it: 4 items give the
        // linear layout for all rows, and 3 give the grid layout.
        if (items.size() > 3)
            layout = R.layout.rcv_linearlayout_manager_price_item;
        return new PriceViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PriceViewHolder holder, int position) {

        holder.detailsTv.setText(items.get(position).getSingleTip());
        holder.titleTv.setText(items.get(position).getMonthTip());
        // Trailing zeros are stripped before formatting with price_all, e.g. 30.00 becomes "30"
        // and 29.90 becomes "29.9".
        holder.priceTv.setText(context.getResources().getString(R.string.price_all, items.get(position).getRmb().stripTrailingZeros().toPlainString()));
        holder.activityTv.setText(items.get(position).getDetail());
        holder.container.setBackgroundResource(selectedPosition == position ? R.drawable.vip_price_select_item : R.drawable.vip_price_unselect_item);
        // The badge shows only when the selected row is also a "终身" item.
        holder.mostEconomicalTv.setVisibility(items.get(position).getMonthTip().equals("终身") && selectedPosition == position ? View.VISIBLE : View.GONE);
        holder.detailsTv.setTextColor(selectedPosition == position ?
                context.getResources().getColor(R.color.appColor) : Color.parseColor("#2D2D41"));
        holder.titleTv.setTextColor(selectedPosition == position ?
                context.getResources().getColor(R.color.appColor) : Color.parseColor("#666666"));
        holder.priceTv.setTextColor(selectedPosition == position ?
                context.getResources().getColor(R.color.appColor) : Color.parseColor("#2D2D41"));
        holder.activityTv.setTextColor(selectedPosition == position ?
                context.getResources().getColor(R.color.appColor) : Color.parseColor("#2D2D41"));

        // The listener must be set before any click. It is called before selectedPosition changes,
        // so during the callback the previous selection is still stored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(holder.itemView,position,items.get(position).getItemId());
                selectedPosition = position;
                // Rebinding all rows both clears the old highlight and draws the new one.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class PriceViewHolder extends RecyclerView.ViewHolder {
        public TextView detailsTv;
        public TextView priceTv;
        public TextView titleTv;
        public TextView activityTv;
        public TextView mostEconomicalTv;
        public LinearLayout container;

        public PriceViewHolder(@NonNull View itemView) {
            super(itemView);
            detailsTv = itemView.findViewById(R.id.price_details);
            priceTv = itemView.findViewById(R.id.price_all);
            titleTv = itemView.findViewById(R.id.title);
            activityTv = itemView.findViewById(R.id.activity);
            mostEconomicalTv = itemView.findViewById(R.id.most_economical);
            container = itemView.findViewById(R.id.price_ll);
        }
    }
}
