/*
 * Empty interface that declares no methods.
 */
package com.cydanix.library.ui.homefeed;

public interface FeedVariablesProvider {
}
