/*
 * Stand-in for MSAL (Microsoft Authentication Library for Android), a sign-in service that is not
 * rebuilt here. Making the application reads its JSON configuration from the raw resource given
 * and reports an error when that can't be read or has no client_id. The application has no
 * account: signing out succeeds at once and an interactive sign-in is reported as cancelled.
 * Callbacks come on the main thread.
 */
package com.microsoft.identity.client;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.microsoft.identity.client.exception.MsalException;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class PublicClientApplication implements IPublicClientApplication {

    private static void post(Runnable call) {
        new Handler(Looper.getMainLooper()).post(call);
    }

    public static void createSingleAccountPublicClientApplication(Context context, int configFileResourceId,
                                                                  ISingleAccountApplicationCreatedListener listener) {
        String clientId;
        try (InputStream in = context.getResources().openRawResource(configFileResourceId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            clientId = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)).optString("client_id");
        } catch (Exception e) {
            post(() -> listener.onError(new MsalException("invalid_configuration", "can't read the configuration: " + e)));
            return;
        }
        if (clientId.isEmpty()) {
            post(() -> listener.onError(new MsalException("invalid_configuration", "the configuration has no client_id")));
            return;
        }
        post(() -> listener.onCreated(new SingleAccount()));
    }

    private static final class SingleAccount extends PublicClientApplication implements ISingleAccountPublicClientApplication {

        @Override
        public void signIn(Activity activity, String loginHint, String[] scopes, AuthenticationCallback callback) {
            post(callback::onCancel);
        }

        @Override
        public void signOut(SignOutCallback callback) {
            post(callback::onSignOut);
        }
    }
}
