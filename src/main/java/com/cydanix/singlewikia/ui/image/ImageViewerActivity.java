package com.cydanix.singlewikia.ui.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cydanix.commons.ui.BaseActivity;
import com.cydanix.singlewikia.R;

/**
 * Shows one image over the whole screen.
 */
public class ImageViewerActivity extends BaseActivity {

    private static final String EXTRA_URL = "url";

    public static Intent getIntent(Context context, String url) {
        return new Intent(context, ImageViewerActivity.class).putExtra(EXTRA_URL, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        Glide.with(this)
                .load(getIntent().getStringExtra(EXTRA_URL))
                .into((ImageView) findViewById(R.id.image_viewer));
    }
}
