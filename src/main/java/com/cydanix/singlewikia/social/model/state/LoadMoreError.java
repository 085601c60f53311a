/*
 * Footer row for a failed next page; all instances share one adapter id taken from the class name.
 */
package com.cydanix.singlewikia.social.model.state;

import com.cydanix.api.adapter.AdapterItem;

/**
 * Footer shown when the next page failed; a tap retries that page.
 */
public class LoadMoreError implements AdapterItem {

    @Override
    public int getAdapterId() {
        return LoadMoreError.class.getName().hashCode();
    }
}
