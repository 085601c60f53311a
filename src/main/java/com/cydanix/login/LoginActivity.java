/*
 * Shows the sign-in form and, on the button click, posts the trimmed username and the password as
 * JSON to the servers' auth/login endpoint through the Retrofit that WikiaAccountManager holds.
 * The call runs on an I/O thread and its answer is handled on the main thread. On success the
 * returned id and name are saved in WikiaAccountManager and the activity finishes with the
 * caller's payload; on failure it shows a message and keeps the form open. setRetrofit must
 * already have been called on the account manager, which the application does in its onCreate.
 */
package com.cydanix.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/** A good sign-in stores the user and returns RESULT_OK with the caller's payload. */
public class LoginActivity extends Activity {

    /**
     * Retrofit turns this into a POST to the base URL plus auth/login; the Observable emits the
     * parsed JSON body, or errors on a failed call or a non-2xx answer.
     */
    interface LoginService {
        @POST("auth/login")
        Observable<JsonObject> logIn(@Body JsonObject credentials);
    }

    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Set here, after setContentView, and used later for the empty-field and refused messages.
        message = findViewById(R.id.login_message);
    }

    /**
     * Reads the current text of the view with the given id in the inflated layout; the cast throws
     * if that view is not a TextView.
     */
    private String text(int id) {
        return ((TextView) findViewById(id)).getText().toString();
    }

    /** The sign-in button's click. */
    public void signIn(View view) {
        // Only the username is trimmed, so spaces in a password are kept; a username of only
        // spaces counts as empty.
        String username = text(R.id.login_username).trim();
        String password = text(R.id.login_password);
        // Blank input is caught here and never reaches the server.
        if (username.isEmpty() || password.isEmpty()) {
            message.setText(R.string.login_empty);
            return;
        }
        JsonObject credentials = new JsonObject();
        credentials.addProperty("username", username);
        credentials.addProperty("password", password);
        // get returns the process-wide instance tied to the application context, which is the same
        // one the application gave its Retrofit to.
        final WikiaAccountManager accountManager = WikiaAccountManager.get(this);
        // subscribeOn moves the network call off the main thread; observeOn brings both callbacks
        // back to it, so they can touch views and finish the activity.
        accountManager.createService(LoginService.class).logIn(credentials)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject user) {
                        // The response must carry id and name fields. Once stored, the id is sent
                        // as a header on later requests by OkHttpModule's client.
                        accountManager.logIn(user.get("id").getAsString(), user.get("name").getAsString());
                        // Echoes back the bundle the caller passed to
                        // WikiaLoginIntent.getLoginIntent under the same key, or an empty bundle
                        // when there was none.
                        setResult(RESULT_OK, new Intent().putExtra(WikiaLoginIntent.KEY_LOGIN_PAYLOAD,
                                WikiaLoginIntent.getLoginBundle(getIntent())));
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        // Any error, whether from the network or the server, ends here; the
                        // activity stays open for another try.
                        message.setText(R.string.login_refused);
                    }
                });
    }
}
