/*
 * ImageView that keeps the width its parent measures and derives its height from a settable aspect
 * ratio.
 */
package com.cydanix.commons.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view whose height follows its width: height = width / aspect ratio.
 */
public class FixedAspectRatioImageView extends ImageView {

    private float aspectRatio;

    public FixedAspectRatioImageView(Context context) {
        super(context);
    }

    public FixedAspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param aspectRatio width / height; 0 or less measures like a plain ImageView
     */
    public void setAspectRatio(float aspectRatio) {
        // Layout is requested only on a real change, so setting the same ratio again during
        // binding costs nothing.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height from the super pass and the height spec are both replaced: with width 300 and
        // ratio 1.5 the height becomes 200.
        if (aspectRatio > 0f) {
            final int width = getMeasuredWidth();
            setMeasuredDimension(width, Math.round(width / aspectRatio));
        }
    }
}
