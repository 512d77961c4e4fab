/*
 * Starts the NoInternet activity and checks that the first view in its content area is a TextView
 * mentioning the missing connection.
 */
package com.tordatro.tamilanpromotion;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoInternetTest {
    @Test
    public void showsThatThereIsNoInternet() {
        NoInternet activity = Robolectric.setupActivity(NoInternet.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The cast assumes the activity's first content child is a TextView.
        TextView text = (TextView) content.getChildAt(0);
        assertTrue(text.getText().toString().contains("No internet connection"));
    }
}
