package com.yy.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miriria.base_self_innovate.model.SelectModel;
import com.yy.chat.R;
import com.yy.chat.adapter.ReportReasonAdapter;

import app.util.AppCache;
import app.util.JsonUtils;
import app.util.TagBridge;

public class ReoprtReasonDlg extends Dialog {
    public Context context;
    public ReportReasonListener listener;

    public ReoprtReasonDlg(@NonNull Context context, ReportReasonListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_report_reason);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.trans);
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1f;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        RecyclerView rlv = (RecyclerView) findViewById(R.id.rlv);
        rlv.setLayoutManager(new LinearLayoutManager(context));

        TagBridge.removeUserTag("reportType:" + JsonUtils.toJson(AppCache.getConfigResponse().getConfigVo().getReportType()));
        ReportReasonAdapter adapter = new ReportReasonAdapter(context, AppCache.getConfigResponse().getConfigVo().getReportType(), new ReportReasonAdapter.OnReasonClickListener() {
            @Override
            public void onClick(int position) {
                dismiss();
                listener.onReasonSelected(AppCache.getConfigResponse().getConfigVo().getReportType().get(position));
            }
        });
        rlv.setAdapter(adapter);
    }

    public interface ReportReasonListener {
        void onReasonSelected(SelectModel reason);
    }
}
