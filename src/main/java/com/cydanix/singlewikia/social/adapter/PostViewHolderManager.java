/*
 * Binds social feed posts into recycler rows. The manager claims Post items, supplies the
 * item_post layout and creates an inner holder that uses the manager's observers and helpers. On
 * bind, the holder fills in the content, author, counts and date. It then turns taps on each
 * tappable view into an Action or UpVoteParameters, records the tap with the tracker and forwards
 * it to the injected observers. Upvote display is read through UpVoteManager at bind time and
 * again whenever the local-state stream emits this post's id. Image loading waits for the image
 * view's first measured width, and every subscription, plus the Glide request, stays active until
 * recycle clears it.
 */
package com.cydanix.singlewikia.social.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.common.base.Strings;
import com.jakewharton.rxbinding.view.RxView;
import com.cydanix.api.vignette.Vignette;
import com.cydanix.commons.recycler.adapter.BaseViewHolder;
import com.cydanix.commons.recycler.adapter.ViewHolderManager;
import com.cydanix.commons.utils.StringUtils;
import com.cydanix.commons.utils.YoutubeUrlHelper;
import com.cydanix.commons.view.AvatarView;
import com.cydanix.commons.view.FixedAspectRatioImageView;
import com.cydanix.commons.view.MaskImageView;
import com.cydanix.discussions.helper.ThreadsStateManager;
import com.cydanix.discussions.helper.UpVoteManager;
import com.cydanix.discussions.helper.UpVoteManager.DisplayUpVoteState;
import com.cydanix.discussions.helper.UpVoteManager.UpVoteLookupParameters;
import com.cydanix.discussions.helper.UpVoteManager.UpVoteParameters;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.social.HomeSocialFeedTracker;
import com.cydanix.singlewikia.social.action.Action;
import com.cydanix.singlewikia.social.action.AuthorAction;
import com.cydanix.singlewikia.social.action.ImageAction;
import com.cydanix.singlewikia.social.action.ReplyAction;
import com.cydanix.singlewikia.social.action.ShareAction;
import com.cydanix.singlewikia.social.action.WebViewAction;
import com.cydanix.singlewikia.social.action.YoutubeAction;
import com.cydanix.singlewikia.social.model.Content;
import com.cydanix.singlewikia.social.model.Post;
import com.cydanix.singlewikia.social.model.PostType;

import java.util.Date;

import rx.Observable;
import rx.Observer;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Plugs into the generic recycler adapter through ViewHolderManager. One instance serves every
 * Post row, so its fields are shared by all the holders it creates.
 */
public class PostViewHolderManager implements ViewHolderManager<Post> {
    /**
     * Passed, together with domain, into every UpVoteParameters built when the upvote button is
     * tapped.
     */
    private final String socialId;
    private final String domain;
    private final UpVoteManager upVoteManager;
    private final ThreadsStateManager threadsStateManager;
    /**
     * Receives one UpVoteParameters per upvote tap. This class only emits the parameters and does
     * not send any request itself.
     */
    private final Observer<UpVoteParameters> upvoteObserver;
    /**
     * Emits post ids. Each bound holder filters the stream down to its own post's id and re-reads
     * the upvote display when it matches.
     */
    private final Observable<String> postUpvoteLocalStateObservable;
    /**
     * Single sink for every navigation Action (reply, author, share, image, video, web view)
     * produced by taps in any row.
     */
    private final Observer<Action> actionObserver;
    /**
     * Each tap is reported here, with the post type and a label naming the tapped view, before the
     * action reaches its observer.
     */
    private final HomeSocialFeedTracker tracker;

    /**
     * Only stores the collaborators. Nothing is subscribed until a holder is bound.
     */
    public PostViewHolderManager(String socialId, String domain, UpVoteManager upVoteManager, ThreadsStateManager threadsStateManager, Observer<UpVoteParameters> upvoteObserver, Observable<String> postUpvoteLocalStateObservable, Observer<Action> actionObserver, HomeSocialFeedTracker tracker) {
        this.socialId = socialId;
        this.domain = domain;
        this.upVoteManager = upVoteManager;
        this.threadsStateManager = threadsStateManager;
        this.upvoteObserver = upvoteObserver;
        this.postUpvoteLocalStateObservable = postUpvoteLocalStateObservable;
        this.actionObserver = actionObserver;
        this.tracker = tracker;
    }

    @Override
    public int getLayout() {
        // Every Post row inflates the same layout, whatever its type. bindContent then hides or
        // shows parts of it per post.
        return R.layout.item_post;
    }

    @Override
    public BaseViewHolder<Post> createViewHolder(View view) {
        // Each holder captures this manager, so all rows share the same observers, tracker and
        // state helpers.
        return new PostViewHolder(view);
    }

    @Override
    public boolean handles(Object data) {
        // The adapter uses this to route items. Any Post is handled here whatever its PostType,
        // and other objects are left to other managers.
        return data instanceof Post;
    }

    /**
     * A non-static inner class, so the click streams can reach the manager's observers, ids,
     * tracker and state helpers directly.
     */
    private class PostViewHolder extends BaseViewHolder<Post> {

        /**
         * Holds every subscription made in bind and loadImage, so recycle can cancel all of them
         * in one call.
         */
        private final CompositeSubscription subscriptions;

        private final FixedAspectRatioImageView image;
        private final View imageForeground;
        private final FrameLayout imageWrapper;
        private final ImageView playVideoIcon;
        private final TextView siteName;
        private final MaskImageView siteIcon;
        private final TextView title;
        private final TextView description;
        private final AvatarView avatar;
        private final TextView username;
        private final TextView date;
        private final MaskImageView upVoteIcon;
        private final View upVoteButton;
        private final TextView upVoteCount;
        private final View replyButton;
        private final TextView replyCount;
        private final View share;
        /**
         * Pixel size of the feed_margin dimension, read once. It is reused as the top margin of
         * the title or the description when an image is shown.
         */
        private final int margin;

        /**
         * Looks up all child views once, so every later bind reuses the same references.
         */
        PostViewHolder(View itemView) {
            super(itemView);
            this.subscriptions = new CompositeSubscription();

            this.image = itemView.findViewById(R.id.image);
            this.imageForeground = itemView.findViewById(R.id.image_foreground);
            this.imageWrapper = itemView.findViewById(R.id.image_wrapper);
            this.playVideoIcon = itemView.findViewById(R.id.play_video_icon);
            this.siteName = itemView.findViewById(R.id.site_name);
            this.siteIcon = itemView.findViewById(R.id.site_icon);
            this.title = itemView.findViewById(R.id.title);
            this.description = itemView.findViewById(R.id.description);
            this.avatar = itemView.findViewById(R.id.avatar);
            this.username = itemView.findViewById(R.id.username);
            this.date = itemView.findViewById(R.id.date);
            this.upVoteIcon = itemView.findViewById(R.id.upvote_icon);
            this.upVoteButton = itemView.findViewById(R.id.upvote_button);
            this.upVoteCount = itemView.findViewById(R.id.upvote_count);
            this.replyButton = itemView.findViewById(R.id.reply_button);
            this.replyCount = itemView.findViewById(R.id.reply_count);
            this.share = itemView.findViewById(R.id.share);

            // The avatar size does not vary per post, so it is set once here rather than on each
            // bind.
            this.avatar.setUpAvatarSize(AvatarView.AvatarSize.SMALL_30_NO_BADGE, false);
            this.margin = itemView.getResources().getDimensionPixelSize(R.dimen.feed_margin);
        }

        @Override
        public void bind(final Post item) {
            final PostType postType = item.getPostType();
            // Content is bound first. It decides visibility, margins and the image request before
            // the author and counters are filled in.
            bindContent(postType, item.getContent());
            username.setText(item.getAuthor().getName());
            avatar.loadAvatar(item.getAuthor().getAvatarUrl(), true);

            // The count and the icon color both come from this one DisplayUpVoteState, so they
            // always agree.
            final DisplayUpVoteState upVoteState = getUpVoteState(item);
            upVoteCount.setText(String.valueOf(upVoteState.getUpVotesCount()));
            setMaskColor(upVoteState);
            // The shown reply count is whatever ThreadsStateManager returns for this post id,
            // given the server reply count as input.
            final int currentCommentCount = getCurrentCommentCount(item.getId(), item.getReplyCount());
            replyCount.setText(String.valueOf(currentCommentCount));

            // creation date is in seconds
            date.setText(StringUtils.getRelativeTimeSpanString(itemView.getContext(), new Date(item.getCreationDate() * 1000L)));


            // Each bind adds ten subscriptions, and every one captures this item. recycle must
            // clear them before the holder shows another post, or taps would still emit actions
            // for the old one.
            subscriptions.addAll(
                    RxView.clicks(upVoteButton)
                            .map(new Func1<Void, UpVoteParameters>() {
                                @Override
                                public UpVoteParameters call(Void input) {
                                    // State is re-read at tap time rather than taken from bind, so
                                    // repeated taps alternate. If the post currently shows as
                                    // upvoted, the request carries false; otherwise it carries
                                    // true.
                                    final DisplayUpVoteState upVoteState = getUpVoteState(item);
                                    // Argument order is social id, thread id, domain and post id,
                                    // then a fixed true, the negated current flag and two fixed
                                    // strings.
                                    return new UpVoteParameters(socialId, item.getThreadId(), domain, item.getId(),
                                            true, !upVoteState.isUpVoted(), "socialfeed", "icon");
                                }
                            })
                            .doOnNext(new Action1<UpVoteParameters>() {
                                @Override
                                public void call(UpVoteParameters bodyParams) {
                                    // Tracking runs in doOnNext, so it happens for each request
                                    // just before upvoteObserver receives it.
                                    tracker.trackClick(item.getPostType(), HomeSocialFeedTracker.ActionLabel.LIKE);
                                }
                            })
                            .subscribe(upvoteObserver),
                    // refresh the upvote display when this post's local upvote state changes
                    postUpvoteLocalStateObservable
                            .filter(new Func1<String, Boolean>() {
                                @Override
                                public Boolean call(String postId) {
                                    // Only this row's post id passes; emissions for other posts
                                    // are ignored.
                                    return postId.equals(item.getId());
                                }
                            })
                            .map(new Func1<String, DisplayUpVoteState>() {
                                @Override
                                public DisplayUpVoteState call(String s) {
                                    // The emitted id is discarded and the state is looked up again
                                    // through getUpVoteState, the same path bind used.
                                    return getUpVoteState(item);
                                }
                            })
                            .subscribe(new Action1<DisplayUpVoteState>() {
                                @Override
                                public void call(DisplayUpVoteState upVoteState) {
                                    // Repeats the bind-time updates, so the icon color and the
                                    // count change together.
                                    setMaskColor(upVoteState);
                                    upVoteCount.setText(String.valueOf(upVoteState.getUpVotesCount()));
                                }
                            }),
                    RxView.clicks(replyButton)
                            .map(new Func1<Void, Action>() {
                                @Override
                                public Action call(Void aVoid) {
                                    // Reply taps always open the post's thread with its title,
                                    // whatever the post type.
                                    return new ReplyAction(item.getThreadId(), item.getContent().getTitle());
                                }
                            })
                            .doOnNext(new Action1<Action>() {
                                @Override
                                public void call(Action action) {
                                    tracker.trackClick(item.getPostType(), HomeSocialFeedTracker.ActionLabel.REPLY);
                                }
                            })
                            .subscribe(actionObserver),
                    Observable.merge(RxView.clicks(avatar), RxView.clicks(username))
                            .filter(new Func1<Void, Boolean>() {
                                @Override
                                public Boolean call(Void aVoid) {
                                    // Taps are dropped when the author or its name is null, so an
                                    // AuthorAction is only built for a named author.
                                    return item.getAuthor() != null && item.getAuthor().getName() != null;
                                }
                            })
                            .map(new Func1<Void, Action>() {
                                @Override
                                public Action call(Void aVoid) {
                                    return new AuthorAction(item.getAuthor());
                                }
                            })
                            .doOnNext(new Action1<Action>() {
                                @Override
                                public void call(Action action) {
                                    tracker.trackClick(item.getPostType(), HomeSocialFeedTracker.ActionLabel.AUTHOR);
                                }
                            })
                            .subscribe(actionObserver),
                    RxView.clicks(share)
                            .map(new Func1<Void, Action>() {
                                @Override
                                public Action call(Void aVoid) {
                                    // Sharing is keyed on the thread id, not the post id.
                                    return new ShareAction(item.getThreadId());
                                }
                            })
                            .doOnNext(new Action1<Action>() {
                                @Override
                                public void call(Action action) {
                                    tracker.trackClick(item.getPostType(), HomeSocialFeedTracker.ActionLabel.SHARE);
                                }
                            })
                            .subscribe(actionObserver),
                    RxView.clicks(itemView)
                            .map(itemClickAction(item))
                            .doOnNext(new Action1<Action>() {
                                @Override
                                public void call(Action action) {
                                    tracker.trackClick(item.getPostType(), HomeSocialFeedTracker.ActionLabel.CARD);
                                }
                            })
                            .subscribe(actionObserver),
                    RxView.clicks(imageWrapper)
                            .map(new Func1<Void, Action>() {
                                @Override
                                public Action call(Void aVoid) {
                                    // Image taps mostly follow itemClickAction. The exception is
                                    // tweets and Instagram posts with an image, which open the
                                    // image itself.
                                    final boolean hasImage = !Strings.isNullOrEmpty(item.getContent().getImageUrl());

                                    // Example: a tweet with an image URL gives an ImageAction
                                    // carrying that URL and its width and height. The same tweet
                                    // without an image skips every branch and gets a WebViewAction
                                    // on its content URL.
                                    if (hasImage && (PostType.INSTAGRAM.equals(postType) || PostType.TWEET.equals(postType))) {
                                        return new ImageAction(item.getId(), item.getContent().getImageUrl(),
                                                item.getContent().getImageWidth(), item.getContent().getImageHeight());
                                    } else if (PostType.DISCUSSIONS.equals(postType)) {
                                        return new ReplyAction(item.getThreadId(), item.getContent().getTitle());
                                    } else if (PostType.YOUTUBE.equals(postType) && YoutubeUrlHelper.isYoutubeUrl(item.getContent().getUrl())) {
                                        return new YoutubeAction(item.getContent().getUrl());
                                    } else {
                                        return new WebViewAction(item.getContent().getUrl());
                                    }
                                }
                            })
                            .doOnNext(new Action1<Action>() {
                                @Override
                                public void call(Action action) {
                                    tracker.trackClick(item.getPostType(), HomeSocialFeedTracker.ActionLabel.IMAGE);
                                }
                            })
                            .subscribe(actionObserver),
                    RxView.clicks(title)
                            .map(itemClickAction(item))
                            .doOnNext(new Action1<Action>() {
                                @Override
                                public void call(Action action) {
                                    tracker.trackClick(item.getPostType(), HomeSocialFeedTracker.ActionLabel.TITLE);
                                }
                            })
                            .subscribe(actionObserver),
                    RxView.clicks(description)
                            .map(itemClickAction(item))
                            .doOnNext(new Action1<Action>() {
                                @Override
                                public void call(Action action) {
                                    tracker.trackClick(item.getPostType(), HomeSocialFeedTracker.ActionLabel.DESCRIPTION);
                                }
                            })
                            .subscribe(actionObserver),
                    RxView.clicks(siteName)
                            .map(itemClickAction(item))
                            .doOnNext(new Action1<Action>() {
                                @Override
                                public void call(Action action) {
                                    tracker.trackClick(item.getPostType(), HomeSocialFeedTracker.ActionLabel.SITE);
                                }
                            })
                            .subscribe(actionObserver)
            );
        }

        /**
         * Uses the checked color when the post is upvoted and wikia_color_5 otherwise, applied as
         * the icon's mask.
         */
        private void setMaskColor(DisplayUpVoteState upVoteState) {
            final int color = ContextCompat.getColor(itemView.getContext(),
                    upVoteState.isUpVoted() ? R.color.discussion_item_action_checked : R.color.wikia_color_5);
            upVoteIcon.setMaskColor(color);
        }

        /**
         * Builds the mapping for one item, and the order of checks matters. Discussions always
         * open their thread. YouTube gets the video action only when its URL passes isYoutubeUrl.
         * Every other type, tweets and Instagram included, opens the content URL in a web view.
         */
        private Func1<Void, Action> itemClickAction(final Post item) {
            return new Func1<Void, Action>() {
                @Override
                public Action call(Void aVoid) {
                    if (PostType.DISCUSSIONS.equals(item.getPostType())) {
                        return new ReplyAction(item.getThreadId(), item.getContent().getTitle());
                    } else if (PostType.YOUTUBE.equals(item.getPostType()) && YoutubeUrlHelper.isYoutubeUrl(item.getContent().getUrl())) {
                        return new YoutubeAction(item.getContent().getUrl());
                    } else {
                        return new WebViewAction(item.getContent().getUrl());
                    }
                }
            };
        }

        /**
         * Packs the post's own upvote data (id, response time, count, flag) into lookup parameters
         * and returns whatever UpVoteManager reports for them. It is called at bind, on every
         * upvote tap and on each matching local-state emission.
         */
        private DisplayUpVoteState getUpVoteState(Post post) {
            final UpVoteLookupParameters parameters = new UpVoteLookupParameters(
                    post.getId(),
                    post.getUpVoteState().getResponseTime(),
                    post.getUpVoteState().getCount(),
                    post.getUpVoteState().isUpVoted()
            );
            return upVoteManager.getUpVotesState(parameters);
        }

        private int getCurrentCommentCount(String postId, long reply_count) {
            // The long reply count is cast to int to fit the manager's parameter.
            return threadsStateManager.getCommentsCount(postId, (int) reply_count);
        }

        /**
         * Lays out the card's content from two flags: whether the post is a tweet or Instagram
         * post, and whether its image URL is non-empty.
         */
        private void bindContent(PostType postType, Content content) {
            final boolean isSocialPost = PostType.TWEET.equals(postType) || PostType.INSTAGRAM.equals(postType);
            final boolean hasImage = !Strings.isNullOrEmpty(content.getImageUrl());

            final ViewGroup.MarginLayoutParams titleLayoutParams = (ViewGroup.MarginLayoutParams) title.getLayoutParams();
            // Social posts hide the title, so their description is the first text under the image.
            title.setVisibility(isSocialPost ? View.GONE : View.VISIBLE);
            title.setText(content.getTitle());
            // Example: a tweet with an image gets the margin on its description only, and a
            // discussion post with an image gets it on its title only. Without an image both
            // margins are 0. The layout params are edited in place and apply at the next layout
            // pass.
            titleLayoutParams.topMargin = hasImage ? margin : 0;
            final ViewGroup.MarginLayoutParams descriptionLayoutParams = (ViewGroup.MarginLayoutParams) description.getLayoutParams();
            description.setText(content.getDescription());
            descriptionLayoutParams.topMargin = isSocialPost && hasImage ? margin : 0;

            // social posts keep their own aspect ratio, clamped between 1 and 1.78
            final float aspectRatio = isSocialPost ? Math.max(1f, Math.min(1.78f, content.getImageWidth() * 1.0f / content.getImageHeight())) : 1.78f;
            // Example: a 1080x1350 tweet image gives 0.8, raised to 1. A 1200x600 image gives 2.0,
            // lowered to 1.78. An 800x600 image keeps about 1.33. Non-social posts always use
            // 1.78.
            image.setAspectRatio(aspectRatio);
            image.setVisibility(hasImage ? View.VISIBLE : View.GONE);
            // The foreground overlay follows the image's visibility.
            imageForeground.setVisibility(hasImage ? View.VISIBLE : View.GONE);
            if (hasImage) {
                // The image is only requested when there is a URL. Otherwise the image view stays
                // gone and no layout subscription is added.
                loadImage(content.getImageUrl());
            }
            // The play icon is shown only for a YouTube post that also has an image.
            playVideoIcon.setVisibility((PostType.YOUTUBE.equals(postType) && hasImage) ? View.VISIBLE : View.GONE);

            // The site label and its icon share one color: white when an image is present,
            // wikia_color_6 otherwise.
            final int siteColor = ContextCompat.getColor(itemView.getContext(), hasImage
                    ? R.color.white : R.color.wikia_color_6);
            // Post types listed in getPostTypeLabel get a fixed label string. Any other type falls
            // back to the content's own site name.
            siteName.setText(getPostTypeLabel(postType, content.getSiteName()));
            siteName.setTextColor(siteColor);
            final Drawable icon = getPostTypeIcon(postType);
            // Hiding the icon view is enough for types without an icon, since a drawable left over
            // from an earlier post on a reused row is not drawn while the view is gone.
            siteIcon.setVisibility(icon == null ? View.GONE : View.VISIBLE);
            if (icon != null) {
                siteIcon.setImageDrawable(icon);
                siteIcon.setMaskColor(siteColor);
            }
        }

        /**
         * Requests the image only after the view has been laid out with a width, because the
         * Vignette size is derived from the view's measured size.
         */
        private void loadImage(final String imageUrl) {
            // wait for the first layout with a width so the image can be sized to the view
            subscriptions.add(RxView.layoutChanges(image)
                    .filter(new Func1<Void, Boolean>() {
                        @Override
                        public Boolean call(Void aVoid) {
                            return image.getWidth() > 0;
                        }
                    })
                    .take(1)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // For Vignette URLs, a zoom-crop-down variant at 75% of the view's
                            // size is requested. For example, a 1000x562 view asks for 750x421,
                            // with the int casts truncating. Other URLs are loaded unchanged.
                            final String defaultImageUrl = Vignette.isVignette(imageUrl)
                                    ? new Vignette(imageUrl).mode(Vignette.VignetteMode.ZOOM_CROP_DOWN)
                                    .size((int) (image.getWidth() * 0.75f), (int) (image.getHeight() * 0.75f)).getUrl()
                                    : imageUrl;

                            // The placeholder color shows until Glide delivers the image.
                            // Glide.clear in recycle cancels this request when the view is reused.
                            Glide.with(itemView.getContext())
                                    .load(defaultImageUrl)
                                    .placeholder(R.color.wikia_color_2)
                                    .into(image);
                        }
                    }));

            // The layout pass is requested after subscribing, so layoutChanges emits even when the
            // image view already has its size and would not otherwise lay out again.
            image.requestLayout();
        }

        /**
         * Maps each listed type to its string resource. Any type not listed returns the caller's
         * defaultValue.
         */
        private String getPostTypeLabel(PostType postType, String defaultValue) {
            final Resources resources = itemView.getContext().getResources();
            switch (postType) {
                case TWEET:
                    return resources.getString(R.string.twitter_label);
                case YOUTUBE:
                    return resources.getString(R.string.youtube_label);
                case FANDOM:
                    return resources.getString(R.string.fandom_label);
                case INSTAGRAM:
                    return resources.getString(R.string.instagram_label);
                case DISCUSSIONS:
                    return resources.getString(R.string.discussions_label);
                default:
                    return defaultValue;
            }
        }

        /**
         * Only Instagram, Twitter and YouTube posts get an icon. Every other type returns null,
         * which bindContent treats as a signal to hide the icon view.
         */
        private Drawable getPostTypeIcon(PostType postType) {
            switch (postType) {
                case INSTAGRAM:
                    return ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_instagram_18x);
                case TWEET:
                    return ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_twitter_18x);
                case YOUTUBE:
                    return ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_youtube_18x);
                default:
                    return null;
            }
        }

        @Override
        public void recycle() {
            Glide.clear(image);
            subscriptions.clear();
        }
    }
}
