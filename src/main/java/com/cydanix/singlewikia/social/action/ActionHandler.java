/*
 * Turns each social feed action into a started activity: a thread, a web page, the video player,
 * the image viewer, the share chooser or an author profile. The socialId and domain given at
 * construction address threads and share links. An action of any other type does nothing.
 */
package com.cydanix.singlewikia.social.action;

import android.app.Activity;
import android.content.Intent;

import com.cydanix.commons.utils.YoutubeUrlHelper;
import com.cydanix.commons.video.YoutubePlayer;
import com.cydanix.discussions.utils.IntentUtils;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.ui.image.ImageViewerActivity;
import com.cydanix.singlewikia.ui.web.WebViewActivity;

/**
 * Performs the social feed's actions by opening their screens from the activity.
 */
public class ActionHandler {

    private final Activity activity;
    private final String socialId;
    private final String domain;

    public ActionHandler(Activity activity, String socialId, String domain) {
        this.activity = activity;
        this.socialId = socialId;
        this.domain = domain;
    }

    /**
     * Checked in order with instanceof; the action types are unrelated, so at most one branch
     * runs.
     */
    public void handle(Action action) {
        if (action instanceof ReplyAction) {
            ReplyAction replyAction = (ReplyAction) action;
            activity.startActivity(IntentUtils.getIndividualThreadIntent(activity, domain, socialId,
                    replyAction.getThreadId(), replyAction.getTitle()));
        } else if (action instanceof WebViewAction) {
            activity.startActivity(WebViewActivity.getIntent(activity, ((WebViewAction) action).getUrl()));
        } else if (action instanceof YoutubeAction) {
            // The player is only used to build the video intent from the id taken out of the url.
            YoutubePlayer player = new YoutubePlayer(activity, null);
            player.setVideoId(YoutubeUrlHelper.getVideoId(((YoutubeAction) action).getUrl()));
            activity.startActivity(player.getVideoIntent());
        } else if (action instanceof ImageAction) {
            activity.startActivity(ImageViewerActivity.getIntent(activity, ((ImageAction) action).getUrl()));
        } else if (action instanceof ShareAction) {
            // The shared text is a plain link built from the domain and the thread id;
            // createChooser with a null title leaves the heading to the system.
            Intent share = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, "http://" + domain + "/d/p/" + ((ShareAction) action).getThreadId());
            activity.startActivity(Intent.createChooser(share, null));
        } else if (action instanceof AuthorAction) {
            // The profile is the wiki's user page, addressed by appending the author's name to the
            // wiki URL.
            String profileUrl = new WikiPreferences(activity).getWikiUrl() + "User:"
                    + ((AuthorAction) action).getAuthor().getName();
            activity.startActivity(WebViewActivity.getIntent(activity, profileUrl));
        }
    }
}
