package com.es.camerafors10;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened by the exit dialog's Yes: offers the interstitial, then finishes.
 */
public class ExitActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadintertialads.getInstance().displayInterstitial(this, new loadintertialads.MyCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        });
    }
}
