/*
 * Binds SelectConfigDataDlg's title and grid fields and routes the cancel and finish views to
 * onViewClicked. There, the clicked view's id picks the action. Lookups start from the window's
 * decor view, so binding must follow setContentView. unbind clears the fields and click listeners
 * exactly once.
 */
package com.selrono.onetwght.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectConfigDataDlg_ViewBinding implements Unbinder {
    private SelectConfigDataDlg target;

    private View cancelView;
    private View finishView;

    @UiThread
    public SelectConfigDataDlg_ViewBinding(SelectConfigDataDlg target) {
        // The decor view holds the inflated content, which is the root for all id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectConfigDataDlg_ViewBinding(SelectConfigDataDlg target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, com.belrenix.belrenix.R.id.title, "field 'title'", TextView.class);
        target.configSelectRcv = Utils.findRequiredViewAsType(source, com.belrenix.belrenix.R.id.config_select_rcv, "field 'configSelectRcv'", RecyclerView.class);
        view = Utils.findRequiredView(source, com.belrenix.belrenix.R.id.tv_cancel, "method 'onViewClicked'");
        cancelView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap on cancel or
        // finish reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.belrenix.belrenix.R.id.tv_finish, "method 'onViewClicked'");
        finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectConfigDataDlg target = this.target;
        // Unbinding twice throws, because target is nulled below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.title = null;
        target.configSelectRcv = null;

        // Removing the listeners stops later clicks from reaching a dialog whose fields are
        // already null.
        cancelView.setOnClickListener(null);
        cancelView = null;
        finishView.setOnClickListener(null);
        finishView = null;
    }
}
