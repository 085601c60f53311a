/*
 * Supplies the link text that an invite share sends; InviteFriendsModalManager calls generateLink
 * each time its invite button is pressed.
 */
package com.cydanix.library.ui.invitefriends;

public interface InviteFriendsLinkGenerator {
    String generateLink();
}
