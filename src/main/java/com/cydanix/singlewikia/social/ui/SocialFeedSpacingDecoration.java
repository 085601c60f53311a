/*
 * Item decoration that puts uniform spacing around each feed item. On lists wider than maxWidth,
 * it also adds equal side padding so that items stay centred and no wider than that limit. Both
 * sizes are read from resources once, in the constructor.
 */
package com.cydanix.singlewikia.social.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydanix.singlewikia.R;

public class SocialFeedSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int maxWidth;

    public SocialFeedSpacingDecoration(Context context) {
        spacing = context.getResources().getDimensionPixelSize(R.dimen.content_spacing_top);
        int windowMaxWidth = context.getResources().getDimensionPixelSize(R.dimen.window_max_width);
        // The smaller of the screen width and the configured maximum, captured at construction.
        maxWidth = Math.min(context.getResources().getDisplayMetrics().widthPixels, windowMaxWidth);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the first item gets top spacing, and every item gets bottom spacing, so the gap
        // between neighbours is one spacing rather than two.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing;
        }

        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;

        int gridWidth = parent.getMeasuredWidth();
        if (gridWidth > maxWidth) {
            // For a list 1200 wide with maxWidth 800, each side gets 200 extra on top of spacing;
            // integer division drops an odd leftover pixel.
            int widthSpacing = (gridWidth - maxWidth) / 2;

            outRect.left += widthSpacing;
            outRect.right += widthSpacing;
        }
    }
}
