/*
 * Stand-in for BGARefreshLayout (cn.bingoogolapple.refreshlayout; only a pre-AndroidX build is
 * served): the refresh header's texts, shown by BGARefreshLayout while the user pulls.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;

/**
 * Only keeps the texts; unlike the library's holder, it builds no header view to show them.
 */
public class BGARefreshViewHolder {
    final Context context;
    final boolean loadingMoreEnabled;
    String pullDownRefreshText = "下拉刷新";
    String releaseRefreshText = "释放更新";
    String refreshingText = "加载中...";

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        this.context = context;
        this.loadingMoreEnabled = isLoadingMoreEnabled;
    }

    public void setPullDownRefreshText(String text) {
        pullDownRefreshText = text;
    }

    public void setReleaseRefreshText(String text) {
        releaseRefreshText = text;
    }

    public void setRefreshingText(String text) {
        refreshingText = text;
    }
}
