/*
 * Answers the floating button's questions from a single settings flag, which it reads through
 * ConfigHelper on every call. The site id and showAll arguments do not change the answer, so every
 * site gets the same result.
 */
package com.cydanix.singlewikia.fab;

import com.cydanix.commons.fab.FabAction;
import com.cydanix.commons.fab.FabManager;
import com.cydanix.singlewikia.module.ConfigHelper;

import java.util.Collections;
import java.util.List;

/**
 * The floating button offers a new thread wherever the discussions module is on.
 */
public class DiscussionFabManager implements FabManager {

    private final ConfigHelper configHelper;

    public DiscussionFabManager(ConfigHelper configHelper) {
        this.configHelper = configHelper;
    }

    @Override
    public List<FabAction> getActions(String siteId, boolean showAll) {
        // A missing discussionsEnabled key gives an empty list, as does false; singletonList and
        // emptyList both return immutable lists.
        return configHelper.isDiscussionsModuleEnabled()
                ? Collections.singletonList(FabAction.CREATE_THREAD)
                : Collections.<FabAction>emptyList();
    }

    @Override
    public boolean isFabVisible(String id) {
        return configHelper.isDiscussionsModuleEnabled();
    }
}
