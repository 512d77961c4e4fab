/*
 * Runs once per app process, before any activity starts, setting up OneSignal push messaging and
 * then Firebase.
 */
package com.tordatro.tamilanpromotion;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.onesignal.OneSignal;

public class MyApplication extends Application {

    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    @Override
    public void onCreate() {
        super.onCreate();

        // OneSignal Initialization
        OneSignal.initWithContext(this);
        // OneSignal receives the context first, then the app ID from the constant above.
        OneSignal.setAppId(ONESIGNAL_APP_ID);

        // Initialize Firebase
        FirebaseApp.initializeApp(this);
    }


}
