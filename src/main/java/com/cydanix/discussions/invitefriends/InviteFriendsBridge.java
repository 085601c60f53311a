/*
 * Contract for three things: deciding whether an intent asks for the invite friends modal,
 * reporting whether the modal was opened, and opening it from an activity.
 */
package com.cydanix.discussions.invitefriends;

import android.app.Activity;
import android.content.Intent;

public interface InviteFriendsBridge {

    /**
     * Boolean extra of an intent that asks for the modal.
     */
    String EXTRA_MODAL_ACTION = "invite-friends-modal";

    /**
     * Whether the intent asks for the invite friends modal.
     */
    boolean isIntentWithModalAction(Intent intent);

    boolean wasModalOpened();

    void startInviteFriendsModal(Activity activity);
}
