/*
 * Turns push URLs of the form vid/<provider>/<id> into an intent that plays the video. The
 * provider must be jwplayer or youtube, in any letter case. The matched provider picks a player
 * class, which is given the video ID and then asked for its intent.
 */
package com.cydanix.singlewikia.actions;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.cydanix.commons.video.JwPlayer;
import com.cydanix.commons.video.VideoPlayer;
import com.cydanix.commons.video.YoutubePlayer;
import com.cydanix.singlewikia.util.PatternUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoAction extends PushAction {
    /**
     * CASE_INSENSITIVE also covers the literal parts, so "VID/YouTube/abc" matches. Group 2 takes
     * everything after the second slash, including any further slashes.
     */
    private static final Pattern VIDEO_PATTERN = Pattern.compile("vid/(jwplayer|youtube)/(.+)", Pattern.CASE_INSENSITIVE);
    private static final int GROUP_PROVIDER = 1;
    private static final int GROUP_VIDEO_ID = 2;
    private static final String PROVIDER_JWPLAYER = "jwplayer";

    @Override
    public boolean isPushAction(@NonNull String url) {
        return VIDEO_PATTERN.matcher(url).matches();
    }

    @Override
    public String getType() {
        return "video";
    }

    @Override
    public Intent getPushActivityIntent(@NonNull Context context, @NonNull String url) {
        Matcher matcher = PatternUtil.checkMatcher(VIDEO_PATTERN.matcher(url));
        String provider = matcher.group(GROUP_PROVIDER);
        String videoId = matcher.group(GROUP_VIDEO_ID);
        return createVideoPlayer(context, provider, videoId).getVideoIntent();
    }

    @NonNull
    private VideoPlayer createVideoPlayer(Context context, String provider, String videoId) {
        VideoPlayer player;
        // Only jwplayer selects JwPlayer. Since the pattern allows just the two providers, every
        // other match is youtube and gets a YoutubePlayer.
        if(PROVIDER_JWPLAYER.equalsIgnoreCase(provider)) {
            player = new JwPlayer(context, null);
        } else {
            player = new YoutubePlayer(context, null);
        }
        player.setVideoId(videoId);
        return player;
    }
}
