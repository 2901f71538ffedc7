/*
 * An IntentService whose handler does nothing with each intent it receives; both constructors only
 * pass a worker-thread name to the superclass.
 */
package com.galnevan.krishnotepad.geolocation;

import android.app.IntentService;
import android.content.Intent;

public class ReceiveGeofenceTransitionIntentService extends IntentService {
    /**
     * The platform creates services through a no-argument constructor, which fixes the name here.
     */
    public ReceiveGeofenceTransitionIntentService() {
        super("ReceiveGeofenceTransitionIntentService");
    }

    public ReceiveGeofenceTransitionIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
