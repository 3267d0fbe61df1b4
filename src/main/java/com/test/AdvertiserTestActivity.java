/*
 * Provides a test screen with three buttons: one sends app-was-run for the fixed app ID 5010, one
 * sends action-taken with actionId, and one shows a custom CTADialog. A single AdvertiserSDK is
 * created in onCreate and shared by both request buttons. actionId is never assigned in this
 * class, so it is 0. Each dialog click replaces the stored dialog, and onDestroy dismisses only
 * the latest one.
 */
package com.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nativex.advertiser.AdvertiserSDK;
import com.nativex.common.Log;
import com.nativex.monetization.dialogs.custom.CTADialog;
import com.obveria.oneepicknight.resources.R;

public class AdvertiserTestActivity extends Activity {
    AdvertiserSDK advertiser = null;
    Button appWasRun = null;
    Button actionTaken = null;
    Button showDialog = null;
    CTADialog dialog;
    int actionId;
    int appId;

    /**
     * Fixes the app ID that every app-was-run click sends.
     */
    public AdvertiserTestActivity() {
        this.appId = 5010;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the listeners are attached, so the handlers can always rely on it being
        // set.
        this.advertiser = new AdvertiserSDK(this);
        setContentView(R.dimen.com_facebook_loginview_padding_bottom);
        Log.enableLogging(true);
        this.appWasRun = (Button) findViewById(2131099670);
        this.actionTaken = (Button) findViewById(2131099671);
        this.showDialog = (Button) findViewById(2131099672);
        this.appWasRun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("AppWasRun button clicked");
                AdvertiserTestActivity.this.advertiser.appWasRun(AdvertiserTestActivity.this.appId);
            }
        });
        this.actionTaken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertiserTestActivity.this.advertiser.actionTaken(AdvertiserTestActivity.this.actionId);
            }
        });
        this.showDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is created on every click. The field keeps only the newest one,
                // which is the one onDestroy dismisses.
                AdvertiserTestActivity.this.dialog = new CTADialog(AdvertiserTestActivity.this);
                AdvertiserTestActivity.this.dialog.setTitle("Custom Alert Dialog");
                AdvertiserTestActivity.this.dialog.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
