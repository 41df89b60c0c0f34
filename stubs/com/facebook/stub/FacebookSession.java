// Stand-in for Facebook sign-in (photo sync and the friends list): never signed in, no friends, no pictures.
package com.facebook.stub;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public final class FacebookSession {
    private FacebookSession() {
    }

    public static boolean isSignedIn(Context context) {
        return false;
    }

    public static List<String> getFriendNames(Context context) {
        return Collections.emptyList();
    }

    /** The address of a friend's profile picture; with no friends there is none. */
    public static String getPictureUrl(Context context, String friendName) {
        return null;
    }
}
