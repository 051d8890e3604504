/*
 * Stand-in for BGAAdapter's cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener (not
 * served): told of a tap on a RecyclerView row.
 */
package cn.bingoogolapple.androidcommon.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface BGAOnRVItemClickListener {
    void onRVItemClick(ViewGroup parent, View itemView, int position);
}
