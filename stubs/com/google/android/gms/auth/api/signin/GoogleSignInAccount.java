/*
 * Stand-in for Google sign-in's GoogleSignInAccount (play-services-auth). The GoogleSignIn
 * stand-in never signs anybody in, so no account is made; the class holds what the app reads.
 */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {

    private final String id;
    private final String email;
    private final String givenName;
    private final Uri photoUrl;

    GoogleSignInAccount(String id, String email, String givenName, Uri photoUrl) {
        this.id = id;
        this.email = email;
        this.givenName = givenName;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getGivenName() {
        return givenName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
