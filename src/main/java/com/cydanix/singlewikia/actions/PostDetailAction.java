/*
 * Base for push actions about discussion posts, all typed "discussions". Subclasses decide which
 * urls match and call getPostDetailIntent with the site and thread ids. The discussion domain
 * comes from the settings through ModulesHelper; when a site has none, the notification opens the
 * main screen's error intent instead of the thread.
 */
package com.cydanix.singlewikia.actions;

import android.content.Context;
import android.content.Intent;

import com.google.common.base.Strings;
import com.cydanix.discussions.invitefriends.InviteFriendsBridge;
import com.cydanix.discussions.utils.IntentUtils;
import com.cydanix.singlewikia.module.ModulesHelper;
import com.cydanix.singlewikia.ui.main.MainActivity;

import org.jetbrains.annotations.Nullable;

/**
 * Push messages about a discussion post: they open its thread, or the main screen with a message
 * when the site has no discussions.
 */
public abstract class PostDetailAction extends PushAction {

    private final ModulesHelper modulesHelper;

    public PostDetailAction(ModulesHelper modulesHelper, InviteFriendsBridge inviteFriendsBridge) {
        this.modulesHelper = modulesHelper;
    }

    @Override
    public String getType() {
        // Shared by every subclass, so all post push messages report the same type.
        return "discussions";
    }

    public Intent getPostDetailIntent(Context context, String siteId, String threadId) {
        String discussionDomain = getDiscussionDomain(siteId);
        // A missing domain and an empty one both mean that the site has no discussions.
        if (Strings.isNullOrEmpty(discussionDomain)) {
            return getErrorIntent(context);
        }
        // The true extra is what DiscussionsInviteFriendsBridge.isIntentWithModalAction reads when
        // the thread screen opens.
        return IntentUtils.getIndividualThreadIntent(context, discussionDomain, siteId, threadId, null)
                .putExtra(InviteFriendsBridge.EXTRA_MODAL_ACTION, true);
    }

    public Intent getErrorIntent(Context context) {
        return MainActivity.getErrorIntent(context);
    }

    @Nullable
    public String getDiscussionDomain(String siteId) {
        return modulesHelper.getDiscussionDomain(siteId);
    }
}
