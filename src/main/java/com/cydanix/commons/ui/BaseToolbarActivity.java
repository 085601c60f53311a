/*
 * Base activity that inflates the subclass's layout, installs its toolbar as the platform action
 * bar, and adds helpers for the up arrow, fragment swapping and floating action buttons. Each
 * helper looks up its view by id and does nothing when the layout lacks it, so subclasses need
 * only the views they use. All of them expect onCreate to have run first.
 */
package com.cydanix.commons.ui;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import com.cydanix.commons.R;
import com.cydanix.commons.fab.FabAction;
import com.cydanix.commons.fab.OnFabActionClickListener;

import java.util.List;

/**
 * Activity whose layout holds a toolbar (R.id.toolbar) used as the action bar, a fragment
 * container (R.id.fragment_container) and a container for the floating action buttons
 * (R.id.fab_container).
 */
public abstract class BaseToolbarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the toolbar lookup returns null.
        setContentView(getLayoutResource());
        final Toolbar toolbar = findViewById(R.id.toolbar);
        // Layouts without a toolbar keep the window's default action bar, if the theme has one.
        if (toolbar != null) {
            setActionBar(toolbar);
        }
    }

    protected abstract int getLayoutResource();

    public abstract String getTrackingName();

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // The window title does not reach a toolbar action bar, so it is set here.
        final ActionBar actionBar = getActionBar();
        // getActionBar is null when neither a toolbar nor a theme action bar exists.
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * Shows the up arrow in the toolbar; a click on it acts as the back key.
     */
    public void showNavigationButton() {
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Same as {@link #showNavigationButton()}; used for screens opened from deep links.
     */
    public void showBackButton() {
        showNavigationButton();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled by showNavigationButton.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the content of R.id.fragment_container with the fragment.
     */
    public void addFragment(Fragment fragment, String tag) {
        // replace drops whatever fragment the container held; commit is asynchronous and throws
        // IllegalStateException if called after the activity saved its state.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment, tag)
                .commit();
    }

    /**
     * Puts one button per action into R.id.fab_container. The button's content description is the
     * action's name and its tag the action; a click goes to the listener.
     */
    public void addFloatingActionButtons(List<FabAction> actions, final OnFabActionClickListener listener) {
        final ViewGroup container = findViewById(R.id.fab_container);
        if (container == null) {
            return;
        }
        // Clearing first makes repeated calls show exactly the given actions instead of adding to
        // earlier buttons.
        container.removeAllViews();
        for (final FabAction action : actions) {
            final ImageButton button = new ImageButton(this);
            button.setImageResource(android.R.drawable.ic_input_add);
            button.setContentDescription(action.name());
            button.setTag(action);
            // Each listener captures its own loop action, so a click reports the action of that
            // button.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onFabActionClicked(action);
                }
            });
            container.addView(button, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
