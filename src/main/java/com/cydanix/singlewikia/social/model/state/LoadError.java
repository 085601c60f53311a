/*
 * Feed row for a failed first page with the network up; all instances share one adapter id taken
 * from the class name.
 */
package com.cydanix.singlewikia.social.model.state;

import com.cydanix.api.adapter.AdapterItem;

/**
 * The first page failed while the network was up; its row offers a retry.
 */
public class LoadError implements AdapterItem {

    @Override
    public int getAdapterId() {
        return LoadError.class.getName().hashCode();
    }
}
