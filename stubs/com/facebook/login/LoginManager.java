/*
 * Stand-in for the Facebook SDK's LoginManager (Facebook login, a sign-in service that is not
 * rebuilt here). Nobody is ever logged in: logOut does nothing, and a login started from the
 * LoginButton stand-in is reported as cancelled, on the main thread, to the callback registered.
 */
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /** Starts a login asking for the given permissions. */
    public void logIn(Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onCancel();
            }
        });
    }
}
