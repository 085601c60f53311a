/*
 * Bottom bar tab for a configured Play Store module. It takes its title and insertion position
 * from the module and starts with a bundled icon. The constructor starts an asynchronous Glide
 * load of the module's icon URL, resizing the URL first when it is a Vignette URL. When the bitmap
 * arrives, the callback swaps the navigation item's drawable and refreshes the bar. The tab
 * supplies no fragment and does nothing extra on selection.
 */
package com.cydanix.singlewikia.ui.bottombar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cydanix.api.vignette.Vignette;
import com.cydanix.commons.ui.BaseActivity;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.module.PlayStoreModule;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.Nullable;

public final class PlayStoreBottomBarTab extends BottomBarTab {

    /**
     * Held weakly so the pending image callback does not keep the context alive. The callback
     * skips the update once the context has been collected.
     */
    private final WeakReference<Context> contextReference;
    private final AHBottomNavigation bottomNavigation;
    private final PlayStoreModule playStoreModule;

    public PlayStoreBottomBarTab(
            Context context,
            AHBottomNavigation bottomNavigation,
            PlayStoreModule playStoreModule
    ) {
        super(playStoreModule.getModuleTitle(), R.drawable.ic_fandom_24x);
        this.contextReference = new WeakReference<>(context);
        this.bottomNavigation = bottomNavigation;
        this.playStoreModule = playStoreModule;
        // Runs last because the image callback reads contextReference and bottomNavigation, which
        // must already be set.
        loadIcon(context, playStoreModule.getUrlIcon());
    }

    private void loadIcon(Context context, @Nullable String urlIcon) {
        SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Context context = contextReference.get();

                if (context != null) {
                    final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), resource);

                    // Swaps the icon on this tab's navigation item, then refreshes the bar so it
                    // picks up the new drawable.
                    getNavigationItem(context).setDrawable(drawable);
                    bottomNavigation.refresh();
                }
            }
        };

        Glide.with(context)
                .load(adjustIconSizeIfVignette(context, urlIcon))
                .asBitmap()
                .into(simpleTarget);
    }

    @Nullable
    private String adjustIconSizeIfVignette(Context context, @Nullable String urlIcon) {
        if (Vignette.isVignette(urlIcon)) {
            // Requests a square image at the bar's icon size in pixels. If that dimension resolves
            // to 48 px, the URL is rewritten to ask for 48 by 48.
            int size = context.getResources().getDimensionPixelSize(R.dimen.bottom_navigation_icon);
            urlIcon = new Vignette(urlIcon).size(size, size).getUrl();
        }

        return urlIcon;
    }

    @Override
    protected Fragment createFragment(BaseActivity activity) {
        return null;
    }

    @Override
    public String getTitle(Context context) {
        return playStoreModule.getModuleTitle();
    }

    @Override
    public void onTabSelected() {
    }

    /**
     * The index where BottomBarManager inserts this tab; a position past the end puts it last.
     */
    public int getPosition() {
        return playStoreModule.getBottomBarPosition();
    }

    public PlayStoreModule getPlayStoreModule() {
        return playStoreModule;
    }
}
