/*
 * Shows a bottom grid, four items per row, where the user picks up to five tags from dataList. The
 * adapter's selectedData list holds the only selection state. Item taps toggle entries in it and
 * refresh the title count, and finish hands that same list, with selectType, to the
 * OnSelectFinishListener. context, dataList, selectType and the listener must be set before the
 * dialog is created, because init reads them in onCreate.
 */
package com.yy.editinformation.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miriria.base_self_innovate.model.SelectModel;
import com.yy.editinformation.R;
import com.yy.editinformation.R2;
import com.yy.editinformation.adapter.ChoseConfigDataAdapter;

import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class GG_SelectConfigDataDlg extends GG_BaseDlg {

    public interface OnSelectFinishListener{
        void onFinish(int selectType, List<String> selected);
    }

    public Context context;
    public List<SelectModel> dataList;
    /**
     * Chooses the title word and is passed back unchanged on finish.
     */
    public int selectType;
    public OnSelectFinishListener onSelectFinishListener;

    @BindView(R2.id.title)
    public TextView title;

    @BindView(R2.id.config_select_rcv)
    public RecyclerView configSelectRcv;

    public ChoseConfigDataAdapter adapter;

    protected GG_SelectConfigDataDlg() {
        super(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_config_data);
        ButterKnife.bind(this);
        // The dialog is made full width, content height and anchored to the bottom.
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.gravity = Gravity.BOTTOM;
        init();
    }

    public final void init(){

        // The title starts at count 0 because a new adapter begins with an empty selection.
        updateTitle(selectType,0);

        adapter = new ChoseConfigDataAdapter(R.layout.rcv_select_config_item,dataList);

        configSelectRcv.setLayoutManager(new GridLayoutManager(context,4));
        configSelectRcv.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                // The cap of five applies only to adding. With five chosen, tapping a new tag
                // shows a toast. Tapping a chosen tag passes this check and removes it, leaving
                // four.
                if (GG_SelectConfigDataDlg.this.adapter.getSelectData().size() >= 5 && !GG_SelectConfigDataDlg.this.adapter.getSelectData().contains(dataList.get(position).getDetail())){
                    Toast.makeText(context,"最多选择五个哦",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (GG_SelectConfigDataDlg.this.adapter.getSelectData().contains(dataList.get(position).getDetail())){
                    GG_SelectConfigDataDlg.this.adapter.getSelectData().remove(dataList.get(position).getDetail());
                    //刷新数量
                    updateTitle(selectType,GG_SelectConfigDataDlg.this.adapter.getSelectData().size());
                    // Here adapter is the callback parameter, which is the same adapter. It is
                    // redrawn so the colours match the new selection.
                    adapter.notifyDataSetChanged();
                }else{
                    GG_SelectConfigDataDlg.this.adapter.getSelectData().add(dataList.get(position).getDetail());
                    //刷新数量
                    updateTitle(selectType,GG_SelectConfigDataDlg.this.adapter.getSelectData().size());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick({R2.id.tv_cancel, R2.id.tv_finish})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_finish) {
            // Finishing with nothing picked shows a warning and the dialog stays open. The
            // listener receives the adapter's live list itself.
            if (adapter.getSelectData().size() == 0){
                Toast.makeText(context,"您还没有进行选择哦",Toast.LENGTH_SHORT).show();
                return;
            }
            onSelectFinishListener.onFinish(selectType,adapter.getSelectData());
            dismiss();
        }
    }

    public final void updateTitle(int type,int num){
        // Type 9 selects "兴趣" (interests) and any other type selects "个人标签" (personal tags). The
        // string resource is formatted with that word and the count.
        title.setText(context.getResources().getString(R.string.config_select_dialog_title,type == 9 ? "兴趣":"个人标签",num));
    }

    public void setOnSelectFinishListener(OnSelectFinishListener onSelectFinishListener) {
        this.onSelectFinishListener = onSelectFinishListener;
    }
}
