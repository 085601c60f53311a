/*
 * Feed row for a network failure on the first page; every instance has the same adapter id, the
 * hash of the class name.
 */
package com.cydanix.singlewikia.social.model.state;

import com.cydanix.api.adapter.AdapterItem;

/**
 * The first page failed with no network; a tap reloads.
 */
public class ConnectionError implements AdapterItem {

    @Override
    public int getAdapterId() {
        return ConnectionError.class.getName().hashCode();
    }
}
