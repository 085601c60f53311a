/*
 * Shows a dialog that asks the user to invite friends and, on the positive button, opens a share
 * chooser with the link from InviteFriendsLinkGenerator. A boolean in its own preferences file
 * records that the dialog was shown. DiscussionsInviteFriendsBridge exposes that flag so callers
 * can avoid showing the dialog again. @Singleton keeps one instance per Dagger component.
 */
package com.cydanix.singlewikia.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cydanix.commons.di.qualifier.ForApplication;
import com.cydanix.library.ui.invitefriends.InviteFriendsLinkGenerator;
import com.cydanix.singlewikia.R;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The invite friends modal, shown once: it shares a link to the app.
 */
@Singleton
public class InviteFriendsModalManager {

    private static final String PREFERENCES_NAME = "invite_friends";
    private static final String KEY_MODAL_OPENED = "modal_opened";

    private final SharedPreferences preferences;
    private final InviteFriendsLinkGenerator linkGenerator;

    @Inject
    public InviteFriendsModalManager(@ForApplication Context context, InviteFriendsLinkGenerator linkGenerator) {
        // The preferences persist across restarts, so the shown flag lasts until the app's data is
        // cleared.
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        this.linkGenerator = linkGenerator;
    }

    public boolean wasModalOpened() {
        return preferences.getBoolean(KEY_MODAL_OPENED, false);
    }

    public void showModal(final Activity activity) {
        // The flag is set before the dialog appears, so cancelling or dismissing it still counts
        // as opened.
        preferences.edit().putBoolean(KEY_MODAL_OPENED, true).apply();
        // Takes an activity rather than the application context, because a dialog must attach to
        // an activity window.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.invite_friends_title)
                .setMessage(R.string.invite_friends_message)
                .setPositiveButton(R.string.invite_friends_invite, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The link is generated at click time, not when the dialog is built; plain
                        // text lets any app that accepts text handle the share.
                        Intent share = new Intent(Intent.ACTION_SEND)
                                .setType("text/plain")
                                .putExtra(Intent.EXTRA_TEXT, linkGenerator.generateLink());
                        // A null title leaves the chooser's heading to the system.
                        activity.startActivity(Intent.createChooser(share, null));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
