/*
 * Stand-in for com.zhy.view.flowlayout.TagFlowLayout of hongyangAndroid's FlowLayout, which is not served: shows
 * the adapter's tags, each in a TagView. A tap checks or unchecks the tag, tells the OnSelectListener the checked
 * positions, then the OnTagClickListener the TagView tapped. As in the library, the tag's own view is made
 * unclickable, and setChecked on a TagView changes only how it looks, not the checked positions.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private final Set<Integer> selected = new HashSet<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    public <T> void setAdapter(final TagAdapter<T> adapter) {
        removeAllViews();
        selected.clear();
        int margin = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final TagView container = new TagView(getContext());
            tag.setDuplicateParentStateEnabled(true);
            container.addView(tag);
            // This always uses these 5dp margins. The library instead gives the frame the tag
            // view's own layout params when the tag view has some, and falls back to 5dp only
            // otherwise.
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            addView(container, lp);
            if (adapter.preChecked.contains(i)) {
                container.setChecked(true);
                selected.add(i);
            }
            tag.setClickable(false);
            final int position = i;
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap toggles with no limit and never calls the adapter. The library also
                    // honours a max_select attribute and calls the adapter's onSelected or
                    // unSelected.
                    container.setChecked(!container.isChecked());
                    if (container.isChecked()) selected.add(position);
                    else selected.remove(position);
                    if (onSelectListener != null) onSelectListener.onSelected(new HashSet<>(selected));
                    if (onTagClickListener != null) onTagClickListener.onTagClick(container, position, TagFlowLayout.this);
                }
            });
        }
    }
}
