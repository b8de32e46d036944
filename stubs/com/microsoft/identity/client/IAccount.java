/* Stand-in for MSAL's IAccount (Microsoft sign-in); the stand-in never signs an account in. */
package com.microsoft.identity.client;

public interface IAccount {
}
