package com.cydanix.singlewikia.ab;

import com.cydanix.library.ui.homefeed.FeedVariablesProvider;

/**
 * The home feed's variables for this app.
 */
public class HomeFeedVariablesProvider implements FeedVariablesProvider {
}
