/* Stand-in for the Facebook SDK's AccessToken (Facebook login); the login stand-in never makes one. */
package com.facebook;

public final class AccessToken {
    private final String token;

    AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
