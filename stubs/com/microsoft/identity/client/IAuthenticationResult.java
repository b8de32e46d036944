/* Stand-in for MSAL's IAuthenticationResult (Microsoft sign-in); the stand-in never makes one. */
package com.microsoft.identity.client;

public interface IAuthenticationResult {
    IAccount getAccount();

    String getAccessToken();
}
