/*
 * Stand-in for the push delivery service, which is not rebuilt: hands a message to the app's receiver.
 */
package com.cydanix.stubs;

import android.content.Context;
import android.content.Intent;

public final class PushDelivery {

    public static void deliver(Context context, String url, String title, String body) {
        context.sendBroadcast(new Intent("com.cydanix.singlewikia.push.RECEIVE").setPackage(context.getPackageName())
                .putExtra("url", url).putExtra("title", title).putExtra("body", body));
    }
}
