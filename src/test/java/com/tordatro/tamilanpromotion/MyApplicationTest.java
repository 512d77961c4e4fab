/*
 * Launches the app as the launcher would, then checks that its Application subclass set up the
 * default Firebase app from the string resources. It also checks that OneSignal received the
 * application context and an app id. OneSignal's state is read from private static fields by
 * reflection, so the test depends on that library's internal field names.
 */
package com.tordatro.tamilanpromotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    /**
     * Reads a declared field, private ones included, from owner; pass null as owner for a static
     * field.
     */
    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void launchStartsOneSignalAndFirebase() throws Exception {
        MainActivityTest.launch();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(MyApplication.class, app.getClass());

        FirebaseOptions options = FirebaseApp.getInstance().getOptions();
        // The first registered app must carry the default name, so later getInstance() calls find
        // it.
        assertEquals(FirebaseApp.DEFAULT_APP_NAME, FirebaseApp.getApps(app).get(0).getName());
        assertEquals(app.getString(R.string.google_app_id), options.getApplicationId());
        assertEquals(app.getString(R.string.google_api_key), options.getApiKey());
        assertEquals(app.getString(R.string.project_id), options.getProjectId());

        // OneSignal keeps the app id aside until its server's remote params, out of reach here, arrive.
        assertSame(app, field(OneSignal.class, null, "appContext"));
        Object delayed = field(OneSignal.class, null, "delayedInitParams");
        assertEquals("YOUR_ONESIGNAL_APP_ID", field(delayed.getClass(), delayed, "appId"));
    }
}
