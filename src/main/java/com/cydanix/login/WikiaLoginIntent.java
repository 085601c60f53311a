/*
 * Builds the intent that opens LoginActivity and reads the caller's payload back from an intent,
 * sharing one extra key with LoginActivity. A caller passes a bundle in, LoginActivity copies it
 * into its RESULT_OK data, and getLoginBundle recovers it, so the caller knows what to resume
 * after sign-in.
 */
package com.cydanix.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

public final class WikiaLoginIntent {

    /**
     * Package-private, so only this class and LoginActivity use the key.
     */
    static final String KEY_LOGIN_PAYLOAD = "login-payload";

    private WikiaLoginIntent() {
    }

    /** Opens the login screen; the payload comes back in the result. */
    public static Intent getLoginIntent(Context context, @Nullable Bundle payload) {
        return new Intent(context, LoginActivity.class).putExtra(KEY_LOGIN_PAYLOAD, payload);
    }

    /** The payload given to getLoginIntent; empty when none. */
    public static Bundle getLoginBundle(@Nullable Intent result) {
        // A null result and a missing extra both fall through to a new empty Bundle, so callers
        // never get null.
        Bundle payload = result == null ? null : result.getBundleExtra(KEY_LOGIN_PAYLOAD);
        return payload == null ? new Bundle() : payload;
    }
}
