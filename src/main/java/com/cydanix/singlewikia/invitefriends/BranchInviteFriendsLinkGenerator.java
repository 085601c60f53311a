/*
 * Builds the invite link from the store listing address and this app's package name, so each build
 * variant links to its own listing; no network call is made.
 */
package com.cydanix.singlewikia.invitefriends;

import android.content.Context;

import com.cydanix.library.ui.invitefriends.InviteFriendsLinkGenerator;

/**
 * Makes the link that invited friends follow: the app's store page. The link service is not
 * rebuilt, so the link is a plain one.
 */
public class BranchInviteFriendsLinkGenerator implements InviteFriendsLinkGenerator {

    private final Context context;

    public BranchInviteFriendsLinkGenerator(Context context) {
        this.context = context;
    }

    @Override
    public String generateLink() {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }
}
