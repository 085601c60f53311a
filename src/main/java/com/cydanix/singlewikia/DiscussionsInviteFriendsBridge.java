/*
 * Adapts InviteFriendsModalManager to the discussions module's InviteFriendsBridge: an intent flag
 * asks for the modal, and the manager's stored flag tells whether the modal was shown before.
 * PostDetailAction sets that intent flag on the thread intents it builds.
 */
package com.cydanix.singlewikia;

import android.app.Activity;
import android.content.Intent;

import com.cydanix.discussions.invitefriends.InviteFriendsBridge;
import com.cydanix.singlewikia.manager.InviteFriendsModalManager;

/**
 * Lets the discussions screens open the app's invite friends modal.
 */
public class DiscussionsInviteFriendsBridge implements InviteFriendsBridge {

    private final InviteFriendsModalManager inviteFriendsModalManager;

    public DiscussionsInviteFriendsBridge(InviteFriendsModalManager inviteFriendsModalManager) {
        this.inviteFriendsModalManager = inviteFriendsModalManager;
    }

    @Override
    public boolean isIntentWithModalAction(Intent intent) {
        // An intent without the extra counts as no modal request.
        return intent.getBooleanExtra(EXTRA_MODAL_ACTION, false);
    }

    @Override
    public boolean wasModalOpened() {
        // True after showModal has run once, even if that dialog was dismissed.
        return inviteFriendsModalManager.wasModalOpened();
    }

    @Override
    public void startInviteFriendsModal(Activity activity) {
        inviteFriendsModalManager.showModal(activity);
    }
}
