/*
 * Turns push URLs that point at a reply in a discussion thread into intents. A URL must match
 * dis/<site>/reply/<thread>/<post>, optionally followed by a path. Opening the push leads to the
 * thread's post detail. The upvote and reply-screen intents go through PushHelperActivity, and
 * fall back to an error intent when no discussion domain is known for the site.
 */
package com.cydanix.singlewikia.actions;

import android.content.Context;
import android.content.Intent;

import com.google.common.base.Strings;
import com.cydanix.discussions.invitefriends.InviteFriendsBridge;
import com.cydanix.singlewikia.module.ModulesHelper;
import com.cydanix.singlewikia.push.PushPayload;
import com.cydanix.singlewikia.ui.PushHelperActivity;
import com.cydanix.singlewikia.util.PatternUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class ReplyAction extends PostDetailAction {
    /**
     * Because matches() is used, the whole URL must fit the pattern. For example, with
     * "dis/12/reply/345/678/extra", group 1 is "12", group 2 is "345" and group 3 is "678", and
     * the trailing "/extra" is ignored.
     */
    private static final Pattern REPLY_PATTERN = Pattern.compile("dis/([0-9]+)/reply/([0-9]+)/([0-9]+)(/.*)?");
    private static final int GROUP_SITE_ID = 1;
    private static final int GROUP_THREAD_ID = 2;
    private static final int GROUP_POST_ID = 3;

    public ReplyAction(ModulesHelper modulesHelper, InviteFriendsBridge inviteFriendsBridge) {
        super(modulesHelper, inviteFriendsBridge);
    }

    @Override
    public boolean isPushAction(@NotNull String url) {
        return REPLY_PATTERN.matcher(url).matches();
    }

    @Override
    public Intent getPushActivityIntent(@NotNull Context context, @NotNull String url) {
        Matcher matcher = PatternUtil.checkMatcher(REPLY_PATTERN.matcher(url));
        String siteId = matcher.group(GROUP_SITE_ID);
        String threadId = matcher.group(GROUP_THREAD_ID);
        // The reply ID is not used here, so the push opens the post detail for the whole thread
        // rather than for the single reply.
        return getPostDetailIntent(context, siteId, threadId);
    }

    public Intent getUpvoteIntent(@NotNull Context context, @NotNull String url, PushPayload payload) {
        Matcher matcher = PatternUtil.checkMatcher(REPLY_PATTERN.matcher(url));
        String siteId = matcher.group(GROUP_SITE_ID);
        String threadId = matcher.group(GROUP_THREAD_ID);
        String replyId = matcher.group(GROUP_POST_ID);
        String discussionDomain = getDiscussionDomain(siteId);
        // Both a null and an empty domain count as missing, and in that case the error intent is
        // returned instead.
        if(Strings.isNullOrEmpty(discussionDomain)) {
            return getErrorIntent(context);
        } else {
            // The intent is pinned to one fixed application package, so the system delivers it
            // only to that app.
            return PushHelperActivity.getUpvoteReply(context, payload, discussionDomain, siteId, threadId, replyId)
                .setPackage("com.cydanix.singlewikia.saintsrow");
        }
    }

    public Intent getReplyScreenIntent(@NotNull Context context, @NotNull String url, PushPayload payload) {
        Matcher matcher = PatternUtil.checkMatcher(REPLY_PATTERN.matcher(url));
        String siteId = matcher.group(GROUP_SITE_ID);
        String threadId = matcher.group(GROUP_THREAD_ID);
        String replyId = matcher.group(GROUP_POST_ID);
        String discussionDomain = getDiscussionDomain(siteId);
        if(Strings.isNullOrEmpty(discussionDomain)) {
            return getErrorIntent(context);
        } else {
            return PushHelperActivity.getOpenReplyIntent(context, payload, discussionDomain, siteId, threadId, replyId)
                .setPackage("com.cydanix.singlewikia.saintsrow");
        }
    }
}
