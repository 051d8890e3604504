/*
 * A bottom sheet dialog that lists string options in a four-column grid and lets the user toggle
 * up to three of them. The title shows the current count. Each tap adds or removes the tapped
 * string in the adapter's selection list, then refreshes the title and redraws the grid. Finish
 * needs at least one selection, and it passes that list to the OnSelectFinishListener before
 * closing. Cancel only closes.
 */
package com.selrono.onetwght.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrenix.belrenix.R;
import com.selrono.onetwght.adapter.AC_ChoseConfigDataAdapter;
import com.yy.editinformation.dialog.GG_BaseDlg;

import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class SelectConfigDataDlg extends GG_BaseDlg {


    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.config_select_rcv)
    public RecyclerView configSelectRcv;

    private Context context;
    private OnSelectFinishListener listener;

    private AC_ChoseConfigDataAdapter mAdapter;

    private List<String> selectModels;

    public SelectConfigDataDlg(Context context, List<String> selectModels) {
        super(context);
        this.context = context;
        this.selectModels = selectModels;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_config_data);
        ButterKnife.bind(this);

        // These values are set on the base class's mLayoutParams, pinning the dialog full width to
        // the bottom.
        mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mLayoutParams.gravity = Gravity.BOTTOM;

        init();
    }

    public void setOnSelectFinishListener(OnSelectFinishListener listener) {
        this.listener = listener;
    }

    private void init() {
        // The title starts at a count of 0, before any item has been tapped.
        setTitle(0);
        mAdapter = new AC_ChoseConfigDataAdapter(R.layout.rcv_select_config_item, selectModels);
        configSelectRcv.setLayoutManager(new GridLayoutManager(context, 4));
        configSelectRcv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                List<String> selectData = mAdapter.getSelectData();
                // A fourth new item is refused with a toast, while an already selected one can
                // still be removed. For example, with a, b and c selected, tapping d is refused,
                // and tapping b leaves a and c with a title count of 2.
                if (selectData.size() >= 3 && !selectData.contains(selectModels.get(position))) {
                    Toast.makeText(context, "最多选择三个哦", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Selection is by string equality, so equal strings in selectModels toggle
                // together, and remove drops the first equal entry.
                if (!selectData.contains(selectModels.get(position))) {
                    selectData.add(selectModels.get(position));
                }
                else {
                    selectData.remove(selectModels.get(position));
                }

                setTitle(selectData.size());
                // The whole grid is redrawn so every item reflects the changed selection.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setTitle(int n) {
        // The title format string receives a fixed label and the count n.
        title.setText(context.getResources().getString(R.string.config_select_dialog_title, "个人标签", n));
    }


    @OnClick({R.id.tv_cancel, R.id.tv_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_finish:
                // An empty selection shows a toast and keeps the dialog open.
                if (mAdapter.getSelectData().size() == 0) {
                    Toast.makeText(context, "您还没有进行选择哦", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The listener must be set before finish is tapped, and it receives the adapter's
                // selection list itself.
                listener.selectFinish(mAdapter.getSelectData());
                dismiss();
                break;
        }
    }

    public interface OnSelectFinishListener {
        void selectFinish(List<String> selectData);
    }
}
