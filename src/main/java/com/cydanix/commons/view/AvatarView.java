/*
 * ImageView that sizes itself from an AvatarSize in dp and loads an avatar URL through Glide,
 * showing a flat placeholder colour while loading, on error and when the URL is empty.
 */
package com.cydanix.commons.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * User avatar loaded with Glide, optionally cut to a circle. A flat colour is shown while loading
 * and when the user has no avatar.
 */
public class AvatarView extends ImageView {

    private static final int PLACEHOLDER_COLOR = 0xFFDDDDDD;

    public enum AvatarSize {
        SMALL_30_NO_BADGE(30);

        private final int sizeDp;

        AvatarSize(int sizeDp) {
            this.sizeDp = sizeDp;
        }

        public int getSizeDp() {
            return sizeDp;
        }
    }

    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the view's width and height to the avatar size. No badge is drawn.
     */
    public void setUpAvatarSize(AvatarSize avatarSize, boolean showBadge) {
        // dp to px with rounding: 30 dp at density 1.5 gives 45 px, at 2.0 gives 60 px.
        final int sizePx = Math.round(avatarSize.getSizeDp() * getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // A view not yet attached to a parent has no layout params, so fresh ones are made;
        // otherwise the parent's own params type is kept and only resized.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(sizePx, sizePx);
        } else {
            layoutParams.width = sizePx;
            layoutParams.height = sizePx;
        }
        setLayoutParams(layoutParams);
    }

    /**
     * Loads the avatar, or shows a plain colour when there is none.
     */
    public void loadAvatar(@Nullable String url, boolean crossFade) {
        final ColorDrawable placeholder = new ColorDrawable(PLACEHOLDER_COLOR);
        if (TextUtils.isEmpty(url)) {
            // Clearing cancels any earlier request on this view, so a late result cannot replace
            // the placeholder.
            Glide.clear(this);
            setImageDrawable(placeholder);
        } else if (crossFade) {
            // The same drawable serves as placeholder and error image, so a failed load looks like
            // a missing avatar.
            Glide.with(getContext()).load(url).placeholder(placeholder).error(placeholder).crossFade().into(this);
        } else {
            Glide.with(getContext()).load(url).placeholder(placeholder).error(placeholder).into(this);
        }
    }
}
