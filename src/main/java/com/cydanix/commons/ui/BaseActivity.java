package com.cydanix.commons.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's activities (platform Material theme, no AppCompat).
 */
public abstract class BaseActivity extends FragmentActivity {
}
