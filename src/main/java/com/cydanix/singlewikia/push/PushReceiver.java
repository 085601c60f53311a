/*
 * Turns a received push broadcast into a system notification. onReceive offers the url to a video
 * action and then a reply action, and the first that claims it supplies the tap intent. A reply
 * also gets upvote and reply buttons whose intents carry a PushPayload. The url's hash is the
 * notification id, the pending intents' request code and the id the payload carries for cancelling
 * later. A null url, or one that no action claims, posts nothing.
 */
package com.cydanix.singlewikia.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.actions.PushAction;
import com.cydanix.singlewikia.actions.ReplyAction;
import com.cydanix.singlewikia.actions.VideoAction;
import com.cydanix.singlewikia.app.SingleWikiaApplication;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.module.ModulesHelper;

/**
 * Posts the notification of a push message (url, title, body) whose url a push action takes.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra("url");
        // Order matters: VideoAction is asked first, and the loop returns after the first action
        // that claims the url, so a url that both accept only gets the video treatment.
        PushAction[] actions = {new VideoAction(), new ReplyAction(new ModulesHelper(new WikiPreferences(context)),
                SingleWikiaApplication.get(context).getAppComponent().inviteFriendsBridge())};
        for (PushAction action : actions) {
            if (url != null && action.isPushAction(url)) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Channels exist from API 26 on; creating one that already exists does not reset
                // it, so it is created again on every push.
                if (Build.VERSION.SDK_INT >= 26) {
                    manager.createNotificationChannel(new NotificationChannel("push",
                            context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
                }
                // Equal urls give equal ids, so a second push for the same url replaces the first
                // notification instead of adding another.
                int id = url.hashCode();
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "push")
                        .setSmallIcon(android.R.drawable.stat_notify_chat)
                        .setContentTitle(intent.getStringExtra("title"))
                        .setContentText(intent.getStringExtra("body"))
                        .setAutoCancel(true)
                        .setContentIntent(pending(context, id, action.getPushActivityIntent(context, url)));
                if (action instanceof ReplyAction) {
                    ReplyAction reply = (ReplyAction) action;
                    PushPayload payload = new PushPayload(id);
                    builder.addAction(0, context.getString(R.string.upvote), pending(context, id, reply.getUpvoteIntent(context, url, payload)))
                            .addAction(0, context.getString(R.string.reply), pending(context, id, reply.getReplyScreenIntent(context, url, payload)));
                }
                manager.notify(id, builder.build());
                return;
            }
        }
    }

    /**
     * The request code keeps the pending intents of different notifications apart;
     * FLAG_UPDATE_CURRENT refreshes the extras of a matching one, and FLAG_IMMUTABLE keeps them
     * from being changed by whoever fires it.
     */
    private static PendingIntent pending(Context context, int requestCode, Intent intent) {
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
