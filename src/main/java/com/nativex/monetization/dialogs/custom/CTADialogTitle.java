/*
 * Builds the dialog's title bar: a text area that switches between a thanks line and a reward
 * line, next to a fixed-size close button at the top right. The button, the bar and the text
 * colors take their theme values from ThemeManager when constructed. The text area is a
 * FadingViewSwitcher holding the thanks view first and the reward view second. setPrimaryText and
 * setSecondaryText fill those two views independently, and switchText advances to the next one.
 * The public setters are null-checked and catch-and-log, so after release, which drops the text
 * area, the text setters do nothing.
 */
package com.nativex.monetization.dialogs.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nativex.common.Log;
import com.nativex.monetization.custom.views.FadingViewSwitcher;
import com.nativex.monetization.theme.ThemeElementTypes;
import com.nativex.monetization.theme.ThemeManager;

public class CTADialogTitle extends LinearLayout {
    public static final int ID_TITLE = 89585;
    public static final int ID_CLOSE = 1004;
    /**
     * Close button width and height in pixels.
     */
    public static final int CLOSE_BUTTON_SIZE = 40;

    /**
     * Passed to TextView.setTextSize, so they are scaled-pixel sizes.
     */
    private static int QUANTITY_TEXT_SIZE = 32;
    private static int CURRENCY_TEXT_SIZE = 18;
    private static int EARNED_TEXT_SIZE = 16;
    private static int THANKS_TEXT_SIZE = 25;

    public static final int ID_REWARD_TITLE = 6780;
    public static final int ID_REWARD_TITLE_EARNED = 6782;
    public static final int ID_REWARD_TITLE_QUANTITY = 6783;
    public static final int ID_REWARD_TITLE_CURRENCY = 6784;
    public static final int ID_THANKS_TITLE = 6789;
    public static final int ID_THANKS_TITLE_TEXT = 6781;

    private Title title;
    private Button close;

    public CTADialogTitle(Context context) {
        super(context);
        init();
        createViews(context);
        setViewAttributes();
        setViewLayoutParams();
    }

    private void init() {
    }

    private void createViews(Context c) {
        title = new Title(c);
        close = new Button(c);
        title.setId(ID_TITLE);
        close.setId(ID_CLOSE);
        addView(title);
        addView(close);

    }


    private void setViewAttributes() {
        // The title is FILL_PARENT with weight 1 of this sum of 1, so the row's overflow is taken
        // back from it and it ends up with the width left beside the close button.
        setWeightSum(1f);
        ThemeManager.setViewBackground(close, ThemeElementTypes.VIDEO_ACTION_DIALOG_CLOSE_BUTTON_BACKGROUND);
        ThemeManager.setViewBackground(this, ThemeElementTypes.VIDEO_ACTION_DIALOG_TITLE_BACKGROUND);
    }

    private void setViewLayoutParams() {
        // Fixed 40 by 40 px button, 5 px from the top and right, pinned to the top right of the
        // row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CLOSE_BUTTON_SIZE, CLOSE_BUTTON_SIZE);
        params.setMargins(0, 5, 5, 0);
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        close.setLayoutParams(params);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1f);
        params2.setMargins(10, 5, 0, 5);
        params2.gravity = Gravity.CENTER_VERTICAL;
        title.setLayoutParams(params2);
    }


    public void setOnCloseListener(OnClickListener listener) {
        try {
            if (close != null) {
                // Replaces the button's click listener outright; passing null leaves the button
                // with no action.
                close.setOnClickListener(listener);
            }
        } catch (Exception e) {
            Log.e("CTADialogTitle: Unexpected exception caught in setOnCloseListener()");
            e.printStackTrace();
        }
    }

    public void setPrimaryText(String text) {
        try {
            if (title != null) {
                title.setPrimaryText(text);
            }
        } catch (Exception e) {
            Log.e("CTADialogTitle: Unexpected exception caught in setPrimaryText()");
            e.printStackTrace();
        }
    }

    public void setSecondaryText(String quantity, String currencyName) {
        try {
            if (title != null) {
                title.setSecondaryText(quantity, currencyName);
            }
        } catch (Exception e) {
            Log.e("CTADialogTitle: Unexpected exception caught in setSecondaryText()");
            e.printStackTrace();
        }
    }

    public void switchText() {
        try {
            if (title != null) {
                // Advances the switcher by one child; since the thanks view was added first, the
                // reward line follows it.
                title.showNext();
            }
        } catch (Exception e) {
            Log.e("CTADialogTitle: Unexpected exception caught in switchText()");
            e.printStackTrace();
        }
    }

    /**
     * After this the text area is null, so text setters do nothing; the close button stays in the
     * row but loses its background and listener.
     */
    public void release() {
        try {
            if (title != null) {
                title.release();
                title = null;
            }
            if (close != null) {
                close.setBackgroundDrawable(null);
                close.setOnClickListener(null);
            }
            setBackgroundDrawable(null);
        } catch (Exception e) {
            Log.d("CTADialogTitle: Caught unexpected exception in release().");
            e.printStackTrace();
        }
    }

    /**
     * Both lines share one frame, full width and bottom-aligned, so they occupy the same spot;
     * which one is visible is left to FadingViewSwitcher through showNext.
     */
    private class Title extends FadingViewSwitcher {
        ThanksTitle primaryTitle;
        RewardTitle secondaryTitle;

        public Title(Context context) {
            super(context);
            init();
        }

        public Title(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        private void init() {
            primaryTitle = new ThanksTitle(getContext());
            secondaryTitle = new RewardTitle(getContext());
            primaryTitle.setId(ID_THANKS_TITLE);
            secondaryTitle.setId(ID_REWARD_TITLE);
            addView(primaryTitle);
            addView(secondaryTitle);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            params.gravity = Gravity.BOTTOM;
            primaryTitle.setLayoutParams(params);
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            params2.gravity = Gravity.BOTTOM;
            secondaryTitle.setLayoutParams(params2);

        }

        public void setPrimaryText(String text) {
            if (primaryTitle != null) {
                primaryTitle.setText(text);
            }
        }

        public void setSecondaryText(String quantity, String currency) {
            if (secondaryTitle != null) {
                secondaryTitle.setText(quantity, currency);
            }
        }


        /**
         * Releases both children and nulls them, so later setPrimaryText and setSecondaryText
         * calls do nothing.
         */
        public void release() {
            if (primaryTitle != null) {
                primaryTitle.release();
                primaryTitle = null;
            }
            if (secondaryTitle != null) {
                secondaryTitle.release();
                secondaryTitle = null;
            }
            removeAllViews();
        }

    }

    /**
     * Horizontal row of a two-line earned label, the bold quantity and the currency name.
     */
    private class RewardTitle extends LinearLayout {
        private TextView earnedText;
        private TextView quantity;
        private TextView currency;

        public RewardTitle(Context c) {
            super(c);
            init();
        }

        public RewardTitle(Context c, AttributeSet attrs) {
            super(c, attrs);
            init();
        }

        private void init() {
            earnedText = new TextView(getContext());
            quantity = new TextView(getContext());
            currency = new TextView(getContext());
            earnedText.setId(ID_REWARD_TITLE_EARNED);
            quantity.setId(ID_REWARD_TITLE_QUANTITY);
            currency.setId(ID_REWARD_TITLE_CURRENCY);
            addView(earnedText);
            addView(quantity);
            addView(currency);
            setWeightSum(1f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            params.setMargins(0, 0, 10, 0);
            earnedText.setLayoutParams(params);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params2.setMargins(0, 0, 10, 0);
            quantity.setLayoutParams(params2);
            // The currency text carries the full weight, so it takes the width left after the
            // label and quantity.
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            currency.setLayoutParams(params3);
            setupViews();

        }

        private void setupViews() {
            // One theme color is read once and applied to all three text views.
            int color = ThemeManager.getColor(ThemeElementTypes.VIDEO_ACTION_DIALOG_TITLE_REWARD_TEXT_COLOR);
            earnedText.setTextSize(EARNED_TEXT_SIZE);
            // Black shadow with radius 1, shifted 2 px upward, applied alike to all three texts.
            earnedText.setShadowLayer(1, 0, -2, Color.BLACK);
            earnedText.setText("You've\nearned");
            earnedText.setGravity(Gravity.CENTER_VERTICAL);

            quantity.setTextSize(QUANTITY_TEXT_SIZE);
            quantity.setShadowLayer(1, 0, -2, Color.BLACK);
            quantity.setTypeface(Typeface.DEFAULT_BOLD);
            quantity.setGravity(Gravity.CENTER_VERTICAL);
            currency.setTextSize(CURRENCY_TEXT_SIZE);
            currency.setShadowLayer(1, 0, -2, Color.BLACK);
            currency.setGravity(Gravity.CENTER_VERTICAL);
            earnedText.setTextColor(color);
            quantity.setTextColor(color);
            currency.setTextColor(color);
        }

        public void setText(String quantity, String currency) {
            this.quantity.setText(quantity);
            // An exclamation mark is appended to the currency; a null currency shows as "null!"
            // through string concatenation.
            this.currency.setText(currency + "!");
        }

        public void release() {
            removeAllViews();
        }

    }

    /**
     * Single full-width, bottom-aligned text line holding the primary title text, which CTADialog
     * sets to its thanks message.
     */
    private class ThanksTitle extends LinearLayout {
        private TextView titleText;

        public ThanksTitle(Context c) {
            super(c);
            init();
        }

        public ThanksTitle(Context c, AttributeSet attrs) {
            super(c, attrs);
            init();
        }

        private void init() {
            titleText = new TextView(getContext());
            addView(titleText);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            titleText.setLayoutParams(params);
            titleText.setId(ID_THANKS_TITLE_TEXT);
            titleText.setTextColor(ThemeManager.getColor(ThemeElementTypes.VIDEO_ACTION_DIALOG_TITLE_CONGRATULATIONS_TEXT_COLOR).intValue());
            setupViews();
        }

        private void setupViews() {
            // 25 scaled pixels, larger than the earned label but smaller than the reward quantity.
            titleText.setTextSize(THANKS_TEXT_SIZE);
            titleText.setTextColor(ThemeManager.getColor(ThemeElementTypes.VIDEO_ACTION_DIALOG_TITLE_CONGRATULATIONS_TEXT_COLOR).intValue());
        }

        private void setText(String text) {
            titleText.setText(text);
        }

        public void release() {
            removeAllViews();
        }

    }
}
