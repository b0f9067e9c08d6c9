/*
 * Stand-in for the analytics tracker library, whose service cannot be reached here. It keeps the
 * tracked events of a session until dispatch() and logs them there; nothing is sent anywhere.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {
    private static final String TAG = "GoogleAnalyticsTracker";
    private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

    private final List<String> pending = new ArrayList<String>();
    private String accountId;

    public static GoogleAnalyticsTracker getInstance() {
	return INSTANCE;
    }

    /**
     * The context is ignored in this stub, while the real tracker uses it to open its local event
     * storage.
     */
    public void startNewSession(String pAccountId, Context pContext) {
	this.accountId = pAccountId;
	this.pending.clear();
    }

    public void trackEvent(String pCategory, String pAction, String pLabel, int pValue) {
	this.pending.add(pCategory + "/" + pAction + "/" + pLabel + "/" + pValue);
    }

    public void dispatch() {
	for (String event : this.pending)
	    Log.i(TAG, this.accountId + ": " + event);
	this.pending.clear();
    }

    public void stopSession() {
	this.accountId = null;
    }
}
