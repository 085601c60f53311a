package com.cydanix.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Sign-in screen. It returns at once: RESULT_OK when a user is signed in, RESULT_CANCELED
 * otherwise, with the caller's payload in the result.
 */
public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra(WikiaLoginIntent.KEY_LOGIN_PAYLOAD, WikiaLoginIntent.getLoginBundle(getIntent()));
        setResult(WikiaAccountManager.get(this).isLoggedIn() ? RESULT_OK : RESULT_CANCELED, result);
        finish();
    }
}
