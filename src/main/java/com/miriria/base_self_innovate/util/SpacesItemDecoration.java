/*
 * Gives every RecyclerView item the same fixed pixel inset on all four sides, so neighbouring
 * items sit twice the inset apart.
 */
package com.miriria.base_self_innovate.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表间距：左右各 horizontal，上下各 vertical（像素）
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;

    public SpacesItemDecoration(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every position gets the same inset, so the first and last items also get the outer
        // margin; e.g. (8, 4) in a vertical list leaves 8 px between rows and 4 px above the first
        // row.
        outRect.set(horizontal, vertical, horizontal, vertical);
    }
}
