/*
 * Hosts the dialog's offers as swipeable pages in a ViewFlinger, with a ViewFlingerScroller page
 * indicator centred below it whose selection follows the current page. Each added offer becomes
 * one page plus one indicator item. Page and indicator indices therefore match, except around the
 * progress page, which has no indicator item. Showing progress posts work to the UI queue that
 * adds a progress page as the last page, locks the pager on it and hides the indicator. Hiding
 * progress either moves to the other page and keeps the progress page when at most two pages
 * exist, or removes it. The first offer added after progress was shown fades in.
 */
package com.nativex.monetization.dialogs.custom;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.egoclean.android.widget.flinger.ViewFlinger;
import com.nativex.common.Log;
import com.nativex.monetization.business.CTAOffer;
import com.nativex.monetization.custom.views.CustomProgressBar;
import com.nativex.monetization.theme.ThemeElementTypes;
import com.nativex.monetization.theme.ThemeManager;
import com.nativex.monetization.ui.DeviceScreenSize;

public class CTADialogBody extends RelativeLayout {
    private ViewFlinger flipper;
    private ViewFlingerScroller scroller;
    private LinearLayout progressLayout;
    private CustomProgressBar progressBar;
    /**
     * Set when progress is shown so the next offer added fades in; cleared after that one offer.
     */
    private boolean animateOffer = false;
    /**
     * True while progressLayout is a child of the pager; stops it being added twice, and stays
     * true when stopProgress leaves the page in place.
     */
    private boolean progressInFlinger = false;


    public static final int ID_VIEW_FLIPPER = 1025;
    public static final int ID_AWARD = 1026;
    public static final int ID_SCROLLER = 1027;
    public static final int ID_AWARD_LAYOUT = 1028;
    public static final int ID_PROGRESS = 1029;
    /**
     * Width and height in pixels of the spinner built in createProgress.
     */
    public static final int SIZE_OFFER_PROGRESS = 100;
    public static final int SIZE_AWARD_PROGRESS = 20;


    public CTADialogBody(Context context) {
        super(context);
        init(context);
        createViews(context);
        setViewAttributes();
        setViewLayouts();
    }

    private void init(Context c) {

    }

    private void createViews(Context c) {
        flipper = new ViewFlinger(c, null);
        scroller = new ViewFlingerScroller(c);
        flipper.setId(ID_VIEW_FLIPPER);
        scroller.setId(ID_SCROLLER);
        addView(flipper);
        addView(scroller);
    }

    private void setViewAttributes() {
        scroller.setSelected(0);
        ThemeManager.setViewBackground(flipper, ThemeElementTypes.VIDEO_ACTION_DIALOG_OFFER_BACKGROUND);
        flipper.setOnScreenChangeListener(new ViewFlinger.OnScreenChangeListener() {

            @Override
            public void onScreenChanging(View newScreen, int newScreenIndex) {
                // Moves the indicator as soon as a swipe starts rather than after it settles.
                scroller.setSelected(newScreenIndex);
            }

            @Override
            public void onScreenChanged(View newScreen, int newScreenIndex) {
            }
        });


    }

    /**
     * Releases OfferLayout pages, detaches the listener and background, then drops the pager;
     * after this addOffer skips adding because the pager is null.
     */
    public void release() {
        if (flipper != null) {
            flipper.setBackgroundDrawable(null);
            flipper.setOnScreenChangeListener(null);
            for (int i = 0; i < flipper.getChildCount(); i++) {
                View child = flipper.getChildAt(i);
                if (child instanceof OfferLayout) {
                    ((OfferLayout) child).release();
                }
            }
            flipper.removeAllViews();
            scroller.removeAllViews();
            flipper = null;
        }
        removeAllViews();
    }


    private void setViewLayouts() {
        LayoutParams params = new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        flipper.setLayoutParams(params);
        // Small screens get a 50 px minimum pager height, others 150 px, so the pager keeps that
        // height even with no pages.
        flipper.setMinimumHeight(DeviceScreenSize.getDeviceScreenSize() == DeviceScreenSize.SCREEN_SIZE.SMALL ? 50 : 150);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        params2.addRule(CENTER_HORIZONTAL);
        params2.addRule(BELOW, ID_VIEW_FLIPPER);
        params2.setMargins(10, 10, 10, 0);
        scroller.setLayoutParams(params2);

    }

    /**
     * The page is added and an indicator item appended; the first page also selects indicator item
     * 0. The fade-in is attached after the add, so if the view is not a ViewGroup only the
     * animation is skipped and the error logged.
     */
    public void addOffer(final View offer) {
        try {
            if (flipper != null) {
                flipper.addView(offer);
                scroller.addItem();
                if (flipper.getChildCount() == 1) {
                    scroller.setSelected(0);
                }
            }
            if (animateOffer) {
                animateOffer = false;
                setFadeInAnimation((ViewGroup) offer);

            }
        } catch (Exception e) {
            Log.e("CTADialogBody: Unexpected exception caught in addOffer()");
            e.printStackTrace();
        }
    }


    /**
     * Builds the progress page once: a full-size centred layout with 25 px of vertical padding
     * around a 100 by 100 px spinner, with its click listener fixed here.
     */
    private void createProgress(OnClickListener listener) {
        progressLayout = new LinearLayout(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        progressLayout.setLayoutParams(params);
        progressLayout.setPadding(0, 25, 0, 25);
        progressLayout.setGravity(Gravity.CENTER);

        progressBar = new CustomProgressBar(getContext());
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(SIZE_OFFER_PROGRESS, SIZE_OFFER_PROGRESS);
        progressBar.setLayoutParams(params2);
        progressBar.setId(ID_PROGRESS);
        progressLayout.addView(progressBar);
        progressLayout.setOnClickListener(listener);

    }

    public void setSelected(int position) {
        try {

            scroller.setSelected(position);
        } catch (Exception e) {
            Log.e("CTADialogBody: Unexpected exception caught in setSelected()");
            e.printStackTrace();
        }
    }

    public void showProgress(final boolean show) {
        showProgress(show, null);
    }

    /**
     * Posting defers the work to the view's message queue, so the pager changes after this
     * returns. The page is built lazily on the first show; hiding before any show does nothing.
     */
    public void showProgress(final boolean show, final OnClickListener listener) {
        try {
            post(new Runnable() {
                @Override
                public void run() {
                    if (show) {
                        if (progressLayout == null) {
                            createProgress(listener);
                        }
                        startProgress();
                    } else {
                        if (progressLayout != null) {
                            stopProgress();
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.e("CTADialogBody: Unexpected exception caught in showProgress()");
            e.printStackTrace();
        }
    }

    private void startProgress() {
        try {
            // Marks the next added offer to fade in, so an offer arriving while progress shows
            // appears gradually.
            animateOffer = true;
            if (!progressInFlinger) {
                progressInFlinger = true;
                flipper.addView(progressLayout);
            }

            // Snaps to the last page, where the progress page lands when first added, and locks
            // swiping there while the indicator is hidden.
            flipper.snapToScreen(flipper.getChildCount() - 1, true);
            flipper.lockCurrentScreen();
            scroller.setVisibility(INVISIBLE);

        } catch (Exception e) {
            Log.e("CTADialogBody: Unexpected exception caught in startProgress().");
            e.printStackTrace();
        }
    }

    private void stopProgress() {
        try {
            // The fade-out is prepared first and started only after the pager has moved.
            Animation animation = setFadeOutAnimation(progressLayout);
            flipper.unlockCurrentScreen();
            // With at most two pages the progress page is kept and the pager moves to the other
            // page and locks there. For example, with one offer at 0 and progress at 1 the pager
            // is on 1 and moves to 0; with progress added first at 0 and an offer at 1 it moves to
            // 1. With three or more pages the pager returns to the first page and the progress
            // page is removed.
            if (flipper.getChildCount() <= 2) {
                if (flipper.getCurrentScreen() == 0) {
                    flipper.snapToScreen(1, true);
                } else {
                    flipper.snapToScreen(0, true);
                }
                flipper.lockCurrentScreen();
            } else {
                flipper.snapToScreen(0, true);
                progressInFlinger = false;
                flipper.removeView(progressLayout);
            }
            animation.startNow();
            scroller.setVisibility(VISIBLE);
        } catch (Exception e) {
            Log.e("CTADialogBody: Unexpected exception caught in stopProgress().");
            e.printStackTrace();
        }
    }

    public void removeOffer(CTAOffer offer) {
        try {
            // Matches by reference, and only the first match is removed. The indicator has no item
            // for a progress page that stayed in front of the offers, so its index is one less.
            for (int i = 0; i < flipper.getChildCount(); i++) {
                View v = flipper.getChildAt(i);
                if (v instanceof OfferLayout) {
                    OfferLayout tmp = (OfferLayout) v;
                    if (tmp.getCTAOffer() == offer) {
                        int progressIndex = flipper.indexOfChild(progressLayout);
                        flipper.removeView(tmp);
                        // Example: progress at 0, offers at 1 and 2; removing the offer at 2
                        // removes indicator item 1. When progress sits after the offer, i is used
                        // unchanged.
                        scroller.removeItem(progressIndex >= 0 && progressIndex < i ? i - 1 : i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("CTADialogBody: Unexpected exception caught in removeOffer().");
            e.printStackTrace();
        }
    }

    /**
     * Fades the group's children from transparent to opaque over 500 ms when it next lays them
     * out; returns null if setup fails.
     */
    private Animation setFadeInAnimation(ViewGroup v) {
        try {
            Animation fadeInAnimation = new AlphaAnimation(0, 1);
            fadeInAnimation.setDuration(500);
            v.setLayoutAnimation(new LayoutAnimationController(fadeInAnimation));
            return fadeInAnimation;
        } catch (Exception e) {
            Log.e("CTADialogBody: Unexpected exception caught in setAnimation()");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reverse of the fade-in, opaque to transparent over 500 ms; stopProgress starts the returned
     * animation.
     */
    private Animation setFadeOutAnimation(ViewGroup v) {
        try {
            Animation fadeOutAnimation = new AlphaAnimation(1, 0);
            fadeOutAnimation.setDuration(500);
            v.setLayoutAnimation(new LayoutAnimationController(fadeOutAnimation));
            return fadeOutAnimation;
        } catch (Exception e) {
            Log.e("CTADialogBody: Unexpected exception caught in setAnimation()");
            e.printStackTrace();
        }
        return null;
    }

}
