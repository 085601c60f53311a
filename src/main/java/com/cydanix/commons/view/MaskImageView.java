/*
 * ImageView that tints its drawable with one colour and remembers it for getMaskColor.
 */
package com.cydanix.commons.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that paints its drawable in one colour (SRC_IN colour filter).
 */
public class MaskImageView extends ImageView {

    private int maskColor;

    public MaskImageView(Context context) {
        super(context);
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * SRC_IN keeps the drawable's alpha and replaces its colours, so shapes keep their outline;
     * getMaskColor returns 0 until this is called.
     */
    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        setColorFilter(maskColor, PorterDuff.Mode.SRC_IN);
    }

    public int getMaskColor() {
        return maskColor;
    }
}
