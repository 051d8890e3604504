/*
 * Stand-in for com.zhy.view.flowlayout.TagAdapter of hongyangAndroid's FlowLayout, which is not served: the tags'
 * data, the view of each and the positions checked before the TagFlowLayout shows them.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    final Set<Integer> preChecked = new HashSet<>();

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    /**
     * This only stores the positions, and setAdapter reads them once. The library's version also
     * notifies the layout, which then rechecks its tags, so a call made after setAdapter changes
     * nothing shown here.
     */
    public void setSelectedList(Set<Integer> set) {
        preChecked.clear();
        if (set != null) preChecked.addAll(set);
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
