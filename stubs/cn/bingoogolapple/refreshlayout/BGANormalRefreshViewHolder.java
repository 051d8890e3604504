/*
 * Stand-in for BGARefreshLayout (cn.bingoogolapple.refreshlayout; only a pre-AndroidX build is
 * served): the plain refresh header.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;

public class BGANormalRefreshViewHolder extends BGARefreshViewHolder {
    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }
}
