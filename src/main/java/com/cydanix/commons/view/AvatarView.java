package com.cydanix.commons.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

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

    private boolean showBadge;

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
        this.showBadge = showBadge;
        final int sizePx = Math.round(avatarSize.getSizeDp() * getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(sizePx, sizePx);
        } else {
            layoutParams.width = sizePx;
            layoutParams.height = sizePx;
        }
        setLayoutParams(layoutParams);
    }

    public void loadAvatar(@Nullable String url, boolean circle) {
        final ColorDrawable placeholder = new ColorDrawable(PLACEHOLDER_COLOR);
        if (TextUtils.isEmpty(url)) {
            Glide.clear(this);
            setImageDrawable(placeholder);
            return;
        }
        if (circle) {
            Glide.with(getContext())
                    .load(url)
                    .asBitmap()
                    .transform(new CircleTransformation(getContext()))
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(this);
        } else {
            Glide.with(getContext())
                    .load(url)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(this);
        }
    }

    /**
     * Crops the bitmap to a centred circle.
     */
    private static class CircleTransformation extends BitmapTransformation {

        CircleTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            final int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            final int left = (toTransform.getWidth() - size) / 2;
            final int top = (toTransform.getHeight() - size) / 2;

            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            final Canvas canvas = new Canvas(result);
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            final BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            if (left != 0 || top != 0) {
                final android.graphics.Matrix matrix = new android.graphics.Matrix();
                matrix.setTranslate(-left, -top);
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            final float radius = size / 2f;
            canvas.drawCircle(radius, radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            return "com.cydanix.commons.view.AvatarView.CircleTransformation";
        }
    }
}
