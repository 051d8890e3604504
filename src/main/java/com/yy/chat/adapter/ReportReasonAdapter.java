/*
 * Shows a list of report reasons as plain text rows, using each SelectModel's detail as the label.
 * A tap on a row sends that row's position to the listener given at construction, and the caller
 * maps it back into its own list.
 */
package com.yy.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miriria.base_self_innovate.model.SelectModel;
import com.yy.chat.R;

import java.util.List;

public class ReportReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by index in both getItemCount and onBindViewHolder, so edits to it need a matching
     * notify call.
     */
    public List<SelectModel> reasons;

    public OnReasonClickListener listener;

    public interface OnReasonClickListener {
        void onClick(int position);
    }

    public ReportReasonAdapter(Context context, List<SelectModel> reasons, OnReasonClickListener listener) {
        this.reasons = reasons;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ReasonViewHolder.
        final ReasonViewHolder reasonViewHolder = (ReasonViewHolder) holder;
        reasonViewHolder.reasonText.setText(reasons.get(position).getDetail());
        reasonViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured when the row was bound, which is an index into
                // reasons.
                listener.onClick(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; parent is passed
        // only for its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflater_report_reason, parent, false);
        return new ReasonViewHolder(view);
    }

    public class ReasonViewHolder extends RecyclerView.ViewHolder {

        public TextView reasonText;

        public ReasonViewHolder(@NonNull View itemView) {
            super(itemView);

            reasonText = itemView.findViewById(R.id.tv_reason);
        }
    }
}
