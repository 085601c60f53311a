package com.cydanix.singlewikia.ui.homefeed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * The home feed, for the given content id or, without one, the wiki's own.
 */
public class HomeFeedFragment extends Fragment {

    private static final String KEY_CONTENT_ID = "content-id";

    public static HomeFeedFragment newInstance(@Nullable String contentId) {
        HomeFeedFragment fragment = new HomeFeedFragment();
        Bundle args = new Bundle(1);
        args.putString(KEY_CONTENT_ID, contentId);
        fragment.setArguments(args);
        return fragment;
    }
}
