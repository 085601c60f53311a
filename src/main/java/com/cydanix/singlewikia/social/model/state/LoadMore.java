/*
 * Footer row for the next page loading; all instances share one adapter id taken from the class
 * name.
 */
package com.cydanix.singlewikia.social.model.state;

import com.cydanix.api.adapter.AdapterItem;

/**
 * Footer shown while the next page loads.
 */
public class LoadMore implements AdapterItem {

    @Override
    public int getAdapterId() {
        return LoadMore.class.getName().hashCode();
    }
}
