/*
 * Feed row for the loading state; all instances share one adapter id taken from the class name's
 * hash.
 */
package com.cydanix.singlewikia.social.model.state;

import com.cydanix.api.adapter.AdapterItem;

/**
 * Full-screen loading state, shown while the first page loads.
 */
public class Load implements AdapterItem {

    @Override
    public int getAdapterId() {
        return Load.class.getName().hashCode();
    }
}
