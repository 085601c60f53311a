/*
 * Reports clicks on home feed posts. Each trackClick sends one EventTracker event in the "home"
 * category, with an action chosen from the post type and a label from ActionLabel. It also logs a
 * post opening to the social A/B test tracker.
 */
package com.cydanix.singlewikia.social;

import com.cydanix.discussions.ab.SocialAbTestTracker;
import com.cydanix.singlewikia.social.model.PostType;
import com.cydanix.tracker.EventTracker;

import javax.inject.Inject;

public class HomeSocialFeedTracker {

    private static final String CATEGORY = "home";

    private final SocialAbTestTracker socialAbTestTracker;

    @Inject
    public HomeSocialFeedTracker(SocialAbTestTracker socialAbTestTracker) {
        this.socialAbTestTracker = socialAbTestTracker;
    }

    public void trackClick(PostType postType, ActionLabel label) {
        EventTracker.get().onEvent(CATEGORY, getClickAction(postType), label.getLabel());
        socialAbTestTracker.logPostOpened();
    }

    private String getClickAction(PostType postType) {
        String action;
        // Types not listed here share "discussions.click"; for example, a TWEET gives
        // "twitter.click" and a FANDOM post gives "original.click".
        switch (postType) {
            case FANDOM:
                action = "original.click";
                break;
            case CURATED:
                action = "curated.click";
                break;
            case INSTAGRAM:
                action = "instagram.click";
                break;
            case TWEET:
                action = "twitter.click";
                break;
            case YOUTUBE:
                action = "youtube.click";
                break;
            default:
                action = "discussions.click";
        }
        return action;
    }

    /**
     * The label strings sent with each click; AUTHOR is sent as "curator" and DESCRIPTION as
     * "desc".
     */
    public enum ActionLabel {
        IMAGE("image"), SITE("site"), TITLE("title"), DESCRIPTION("desc"), AUTHOR("curator"), LIKE("like"), REPLY("reply"),
        SHARE("share"), CARD("card");

        private final String label;

        ActionLabel(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }
}
