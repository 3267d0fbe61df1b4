/*
 * Provides a screen for sending advertiser events by hand: an app-was-run request and an
 * action-taken request, each using a numeric ID typed into a text field, plus a purchase-tracking
 * call. onCreate inflates the layout, looks up the views and attaches three click listeners. The
 * app-was-run request runs on a new thread, while the action-taken request runs directly on the UI
 * thread. Each request builds a fresh AdvertiserSDK with this activity as its AdvertiserListener,
 * and onActionComplete logs the outcome. onResume and onPause open and close a SessionManager
 * session, so a session exists only while the screen is in the foreground.
 */
package com.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nativex.advertiser.AdvertiserListener;
import com.nativex.advertiser.AdvertiserSDK;
import com.nativex.common.Log;
import com.nativex.common.billingtracking.BillingCallback;
import com.nativex.monetization.manager.SessionManager;
import com.nativex.monetization.util.Utilities;
import com.obveria.oneepicknight.resources.R;

public class AdvertiserActionsActivity extends Activity implements AdvertiserListener {
    /**
     * These view references are assigned in onCreate, and the listeners read them only at click
     * time, so they must not be used before onCreate has run.
     */
    private EditText actionId;
    private Button actionTaken;
    private EditText appId;
    private Button appWasRun;
    private EditText costPerItem;
    private EditText currencyLocale;
    private EditText productTitle;
    private EditText quantity;
    private EditText storeProductId;
    private EditText storeTransactionId;
    private Button trackPurchase;

    /**
     * Reads every purchase field, converting cost and quantity through lenient parsers that fall
     * back to zero. Any exception is caught and logged, so a click never crashes the activity.
     */
    private View.OnClickListener onTrackPurchase = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                String txtStoreProductId = AdvertiserActionsActivity.this.storeProductId.getText().toString();
                String txtStoreTransactionId = AdvertiserActionsActivity.this.storeTransactionId.getText().toString();
                // Wraps the UTC date-time string from Utilities in the "/Date(" ... ")/" form, the
                // same form the trackPurchase call below builds.
                String txtTransactionDate = "/Date(" + Utilities.getDateTimeUtcAsString() + ")/";
                float txtCostPerItem = stringToFloat(AdvertiserActionsActivity.this.costPerItem.getText().toString());
                String txtCurrencyLocale = AdvertiserActionsActivity.this.currencyLocale.getText().toString();
                int txtQuantity = stringToInteger(AdvertiserActionsActivity.this.quantity.getText().toString());
                String txtProductTitle = AdvertiserActionsActivity.this.productTitle.getText().toString();
                // The purchase is tracked with fixed sample values; the field values above are not passed on.
                BillingCallback.trackPurchase("ls", "123", "/Date(" + Utilities.getDateTimeUtcAsString() + ")/", 1.2f, "BGN", 5, "Long Sword");
            } catch (Exception e) {
                // A catch-all, so a failure in reading the views or in the billing call only
                // produces a log entry.
                Log.e("AdvertiserActionsActivity: Unexpected exception caught in onTrackPurchase listener.", e);
            }
        }

        // Parses with Float.parseFloat. On bad input it logs and returns 0.0f: "1.5" gives 1.5f,
        // but "1,5" throws NumberFormatException and gives 0.0f.
        private float stringToFloat(String str) {
            try {
                return Float.parseFloat(str);
            } catch (Exception e) {
                Log.e("AdvertiserActionsActivity: Caught unexpected exception in stringToFloat()", e);
                return 0.0f;
            }
        }

        // Parses with Integer.parseInt. On bad input it logs and returns 0: "5" gives 5, while
        // "5.0" and out-of-range text such as "3000000000" both throw and give 0.
        private int stringToInteger(String str) {
            try {
                return Integer.parseInt(str);
            } catch (Exception e) {
                Log.e("AdvertiserActionsActivity: Caught unexpected exception in stringToInteger()", e);
                return 0;
            }
        }
    };
    /**
     * Each click starts a new thread running the same shared runnable, so the request runs off the
     * UI thread. Several quick clicks send several requests.
     */
    private View.OnClickListener onAppWasRun = new View.OnClickListener() {
        // Holds only the most recently started thread. Earlier threads are not joined or stopped.
        Thread thread;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Guards against the view lookup having failed. Text that is not a whole
                    // number, such as "x", throws NumberFormatException, which the catch below
                    // logs.
                    if (AdvertiserActionsActivity.this.appId != null) {
                        int iAppId = Integer.parseInt(AdvertiserActionsActivity.this.appId.getText().toString());
                        AdvertiserSDK advertiser = new AdvertiserSDK(AdvertiserActionsActivity.this, true, AdvertiserActionsActivity.this);
                        advertiser.appWasRun(iAppId);
                        Log.d("AdvertiserActionsActivity: Running AppWasRun request with AppId " + iAppId);
                        // Returning here skips the "cannot find" log, which is reached only when
                        // appId is null.
                        return;
                    }
                    Log.d("AdvertiserActionsActivity: Cannot find AppId editbox");
                } catch (Exception e) {
                    Log.e("AdvertiserActionsActivity: Unexpected exception caught in onAppWasRun listener.", e);
                }
            }
        };

        @Override
        public void onClick(View v) {
            this.thread = new Thread(this.runnable);
            this.thread.start();
        }
    };
    /**
     * Unlike onAppWasRun, this sends the request on the UI thread inside the click callback.
     */
    private View.OnClickListener onActionTaken = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (AdvertiserActionsActivity.this.actionId != null) {
                    // For example, "42" becomes action 42. Non-numeric text throws, and the
                    // exception is logged by the catch below without sending a request.
                    int iActionId = Integer.parseInt(AdvertiserActionsActivity.this.actionId.getText().toString());
                    AdvertiserSDK advertiser = new AdvertiserSDK(AdvertiserActionsActivity.this, true, AdvertiserActionsActivity.this);
                    advertiser.actionTaken(iActionId);
                    Log.d("AdvertiserActionsActivity: Running ActionTaken request with ActionId " + iActionId);
                    return;
                }
                Log.d("AdvertiserActionsActivity: Cannot find ActionTaken editbox");
            } catch (Exception e) {
                Log.e("AdvertiserActionsActivity: Unexpected exception caught in onActionTaken listener.", e);
            }
        }
    };

    /**
     * Every looked-up ID must resolve to a view of the cast type in the inflated layout, otherwise
     * the cast or the later setOnClickListener call fails. Listeners are attached only after all
     * lookups are done.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.dimen.com_facebook_loginview_height);
        this.appWasRun = (Button) findViewById(R.layout.com_facebook_login_activity_layout);
        this.actionTaken = (Button) findViewById(R.layout.com_facebook_picker_list_row);
        this.appId = (EditText) findViewById(R.layout.com_facebook_picker_activity_circle_row);
        this.actionId = (EditText) findViewById(R.layout.com_facebook_picker_list_section_header);
        this.trackPurchase = (Button) findViewById(2131099669);
        this.storeProductId = (EditText) findViewById(R.layout.com_facebook_picker_title_bar_stub);
        this.storeTransactionId = (EditText) findViewById(R.layout.com_facebook_placepickerfragment_list_row);
        this.costPerItem = (EditText) findViewById(R.layout.main);
        this.currencyLocale = (EditText) findViewById(2131099663);
        this.quantity = (EditText) findViewById(2131099665);
        this.productTitle = (EditText) findViewById(2131099667);
        this.appWasRun.setOnClickListener(this.onAppWasRun);
        this.actionTaken.setOnClickListener(this.onActionTaken);
        this.trackPurchase.setOnClickListener(this.onTrackPurchase);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with endSession in onPause, so each foreground period gets its own session.
        SessionManager.createSession();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SessionManager.endSession();
    }

    @Override
    public void onActionComplete(Boolean result) {
        // Logs "successful." or "failed." depending on the flag the SDK reports.
        Log.i("W3iAdvertiser: Action " + (result ? "successful." : "failed."));
    }
}
