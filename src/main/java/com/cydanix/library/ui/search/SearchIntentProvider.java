/*
 * Hands out the Intent that opens a search screen, so library code can start a search without
 * knowing which activity handles it.
 */
package com.cydanix.library.ui.search;

import android.content.Intent;

public interface SearchIntentProvider {
    Intent getSearchIntent();
}
