/*
 * Reports whether a network connection is available right now.
 */
package com.cydanix.api.util;

public interface NetworkStateProvider {

    boolean isNetworkConnected();
}
