/*
 * Shows the signed-in user's friend names from FacebookSession in a plain list. When the user is
 * not signed in, or has no friends, a status message appears instead.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.stub.FacebookSession;

import java.util.List;

/**
 * The Facebook friends of the signed-in user, opened from a contact's details ("contact_id").
 * Sign-in goes through the FacebookSession stand-in.
 */
public class ListOfFacebookFriend extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_of_facebook_friend);
        TextView status = (TextView) findViewById(R.id.facebook_friends_status);
        // Returning early leaves the list without an adapter, so only the status text shows.
        if (!FacebookSession.isSignedIn(this)) {
            status.setText("Not signed in to Facebook.");
            return;
        }
        List<String> friends = FacebookSession.getFriendNames(this);
        // An empty result still gets an adapter; the status line explains the blank list.
        if (friends.isEmpty()) status.setText("No Facebook friends found.");
        ((ListView) findViewById(R.id.facebook_friends_list)).setAdapter(
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, friends));
    }
}
