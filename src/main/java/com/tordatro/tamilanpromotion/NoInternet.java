/*
 * Shows a static screen that MainActivity opens in place of itself when the main page fails to
 * load with no network.
 */
package com.tordatro.tamilanpromotion;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class NoInternet extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);
    }
}
