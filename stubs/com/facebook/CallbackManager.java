/*
 * Stand-in for the Facebook SDK's CallbackManager (Facebook login). The login stand-in opens no
 * screen, so there is never an activity result of its own to take.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
