/*
 * Builds, in code, a scrollable vertical list of five text rows, one for each test dialog, and
 * tags each row with its DIALOG_ constant. A single shared listener reads the tag of the clicked
 * row, and showTestDialog maps that tag to a TestDialogs factory method. The returned dialog is
 * stored so that onDestroy can dismiss it. Only the most recently opened dialog is tracked.
 */
package com.test;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class ChooserActivity extends Activity {
    /**
     * These values serve as row tags and as switch labels in showTestDialog, so each one must be
     * distinct.
     */
    public static final int DIALOG_CONNECTIVITY = 242;
    public static final int DIALOG_CTA = 323;
    public static final int DIALOG_FEATURED = 123;
    public static final int DIALOG_MESSAGE = 432;
    public static final int DIALOG_REQUEST = 22224;
    public static final int DIALOG_VIDEO = 2342;
    private LinearLayout layout;
    private ScrollView scroller;
    private Dialog dialog = null;
    /**
     * Shared by all five rows, and it relies on each row carrying an Integer tag.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // setTag was given an int, which was autoboxed to Integer. A view without an Integer
            // tag would fail here, but only the rows built in onCreate get this listener.
            int id = ((Integer) v.getTag()).intValue();
            // Overwrites any earlier reference. A previously shown dialog stays open but is no
            // longer tracked.
            ChooserActivity.this.dialog = ChooserActivity.this.showTestDialog(id);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.layout = new LinearLayout(this);
        this.scroller = new ScrollView(this);
        // A ScrollView accepts only one direct child, so all rows go into this layout.
        this.scroller.addView(this.layout);
        TextView message = new TextView(this);
        message.setText("Message Dialog");
        message.setTag(DIALOG_MESSAGE);
        message.setOnClickListener(this.listener);
        // Every row gets its own params with 10-pixel margins on all sides and text size 20, which
        // setTextSize(float) reads as scaled pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 10, 10, 10);
        message.setTextSize(20.0f);
        message.setLayoutParams(params);
        this.layout.addView(message);
        TextView featured = new TextView(this);
        featured.setText("Featured Dialog");
        featured.setTag(DIALOG_FEATURED);
        featured.setOnClickListener(this.listener);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.setMargins(10, 10, 10, 10);
        featured.setTextSize(20.0f);
        featured.setLayoutParams(params2);
        this.layout.addView(featured);
        TextView cta = new TextView(this);
        cta.setText("CTA Dialog");
        cta.setTag(DIALOG_CTA);
        cta.setOnClickListener(this.listener);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.setMargins(10, 10, 10, 10);
        cta.setTextSize(20.0f);
        cta.setLayoutParams(params3);
        this.layout.addView(cta);
        TextView connectivity = new TextView(this);
        connectivity.setText("Connectivity Dialog");
        connectivity.setTag(DIALOG_CONNECTIVITY);
        connectivity.setOnClickListener(this.listener);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params4.setMargins(10, 10, 10, 10);
        connectivity.setTextSize(20.0f);
        connectivity.setLayoutParams(params4);
        this.layout.addView(connectivity);
        TextView video = new TextView(this);
        video.setText("Video Dialog");
        video.setTag(DIALOG_VIDEO);
        video.setOnClickListener(this.listener);
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params5.setMargins(10, 10, 10, 10);
        video.setTextSize(20.0f);
        video.setLayoutParams(params5);
        this.layout.addView(video);
        // Setting it after the children are added is fine because layout happens later.
        this.layout.setOrientation(LinearLayout.VERTICAL);
        // The scroller, not the inner layout, becomes the content view, so the list scrolls when
        // it is taller than the screen.
        setContentView(this.scroller);
    }

    /**
     * Returns the dialog the factory created. An unknown ID such as 999 returns null, which leaves
     * the field null so that onDestroy skips the dismiss.
     */
    protected Dialog showTestDialog(int dialogID) {
        switch (dialogID) {
            case DIALOG_MESSAGE:
                return TestDialogs.showMessageDialog(this);
            case DIALOG_FEATURED:
                return TestDialogs.showFeaturedOfferDialog(this);
            case DIALOG_CTA:
                return TestDialogs.showCTADialog(this);
            case DIALOG_CONNECTIVITY:
                return TestDialogs.showNoNetworkConnectivityDialog(this);
            case DIALOG_VIDEO:
                return TestDialogs.showComplexVideoDialog(this);
            default:
                return null;
        }
    }

    /**
     * Dismisses the last opened dialog when the activity is destroyed. The null check covers the
     * case where no row was clicked.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
