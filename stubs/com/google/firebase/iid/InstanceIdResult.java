/* Stand-in for Firebase's InstanceIdResult (firebase-iid); see FirebaseInstanceId in this folder. */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
