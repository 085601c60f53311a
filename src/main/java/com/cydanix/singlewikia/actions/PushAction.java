/*
 * Contract of a push message kind: isPushAction tests a url, getType names the kind, and
 * getPushActivityIntent builds the intent that its notification opens.
 */
package com.cydanix.singlewikia.actions;

import android.content.Context;
import android.content.Intent;

/**
 * A kind of push message, recognised by its url, and the screen that its notification opens.
 */
public abstract class PushAction {

    public abstract boolean isPushAction(String url);

    public abstract String getType();

    public abstract Intent getPushActivityIntent(Context context, String url);
}
