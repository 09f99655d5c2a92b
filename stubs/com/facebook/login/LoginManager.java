// Stand-in for Facebook's login, a sign-in service not reached from here: every login succeeds
// with a new access token of its own, reported later on the main thread.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Activity and permissions are ignored, unlike Facebook's, which opens a login screen.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final LoginResult result = new LoginResult(new AccessToken(UUID.randomUUID().toString()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }
}
