/*
 * Shows an empty LinearLayout as the whole screen and gives it the fixed ID_LAYOUT, so other code
 * can find it with findViewById.
 */
package com.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

public class BlankTestActivity extends Activity {
    public static final int ID_LAYOUT = 32424;
    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.layout = new LinearLayout(this);
        setContentView(this.layout);
        this.layout.setId(ID_LAYOUT);
    }
}
