/*
 * Decides which floating button actions a site offers and whether a button is shown.
 */
package com.cydanix.commons.fab;

import java.util.List;

public interface FabManager {

    /**
     * @param showAll whether every action fits on screen
     */
    List<FabAction> getActions(String siteId, boolean showAll);

    boolean isFabVisible(String id);
}
