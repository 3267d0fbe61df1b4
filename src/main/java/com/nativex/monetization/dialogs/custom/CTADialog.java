/*
 * Builds a cancelable, themed dialog with a title bar above a paged offer body. Callers fill it
 * with offers, show a loading page, report a redeemed balance, and react to offer clicks or
 * closing. The constructor builds the views in a fixed order: theme and cancel handling first,
 * then title and body, then their layout params, then the default title text and close action.
 * Offer views are built here from CTAOffer objects and handed to the body. Clicks on them come
 * back through one shared listener, which forwards the offer to the registered
 * OnOfferClickedListener.
 */
package com.nativex.monetization.dialogs.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import com.nativex.common.Log;
import com.nativex.monetization.business.CTAOffer;
import com.nativex.monetization.manager.MonetizationSharedDataManager;
import com.nativex.monetization.theme.ThemeElementTypes;
import com.nativex.monetization.theme.ThemeManager;

import java.util.List;

public class CTADialog extends BaseDialog {
    private CTADialogTitle title;
    private CTADialogBody body;
    private OnOfferClickedListener onOfferClicked;
    /**
     * View ids given to the title bar and the body when they are created in createLayout.
     */
    public static final int ID_TITLE = 123434;
    public static final int ID_BODY = 123423;
    private View.OnClickListener onCloseListener;

    public CTADialog(Context context) {
        super(context);
        try {
            init();
            createLayout(context);
            setLayouts();
            setupViews();
        } catch (Exception e) {
            Log.d("CTADialog: Caught unexpected exception while creating CTA Dialog.");
            e.printStackTrace();
            dismiss();
        }
    }

    private void init() {
        MonetizationSharedDataManager.checkTheme();
        setCancelable(true);
        setDialogBackground(ThemeManager.getDrawable(ThemeElementTypes.VIDEO_ACTION_DIALOG_BACKGROUND));
        // Back-press cancel reports through the same listener as the close button but passes a
        // null view, so that listener must not rely on its argument.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onCloseListener != null)
                    onCloseListener.onClick(null);
            }
        });
    }

    private void createLayout(Context c) {
        body = new CTADialogBody(c);
        title = new CTADialogTitle(c);
        body.setId(ID_BODY);
        title.setId(ID_TITLE);
        // Title is added before the body, which sets their order among the dialog's children.
        addView(title);
        addView(body);
    }

    private void setLayouts() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, not scaled by screen density.
        params.setMargins(10, 10, 10, 10);
        body.setLayoutParams(params);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        title.setLayoutParams(params2);
    }

    private void setupViews() {
        title.setPrimaryText("Thanks for Watching");
        // The default close action only dismisses; setOnCloseListener replaces it, so a caller's
        // listener has to dismiss the dialog itself if that is wanted.
        title.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * A null list throws inside the try and is only logged; addOffer catches its own failures, so
     * one bad offer does not stop the others.
     */
    public void addOffers(List<CTAOffer> offers) {
        try {
            for (int i = 0; i < offers.size(); i++) {
                addOffer(offers.get(i));
            }
        } catch (Exception e) {
            Log.d("CTADialog: Caught unexpected exception in setOffers().");
            e.printStackTrace();
        }
    }

    /**
     * Shared by every offer view. Views that are not OfferLayout are ignored, and clicks do
     * nothing until a listener is registered.
     */
    private View.OnClickListener onOfferLayoutClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (onOfferClicked == null) {
                    return;
                }
                try {
                    OfferLayout layout = (OfferLayout) v;
                    onOfferClicked.onClick(layout.getCTAOffer());
                } catch (ClassCastException e) {
                    //ignore
                }
            } catch (Exception e1) {
                Log.e("CTADialog: Unexpected exception caught in onOfferLayoutClicked");
                e1.printStackTrace();
            }
        }

    };

    /**
     * Each offer gets its own view, themed with the name and description colors, and is appended
     * as a new page in the body; on failure it is logged and skipped.
     */
    public void addOffer(CTAOffer offer) {
        try {
            OfferLayout layout = new OfferLayout(getContext());
            layout.setOffer(offer);
            layout.setOnClickListener(onOfferLayoutClicked);
            layout.setOfferDescriptionTextColor(ThemeManager.getColor(ThemeElementTypes.VIDEO_ACTION_DIALOG_OFFER_DESCRIPTION_TEXT_COLOR));
            layout.setOfferNameTextColor(ThemeManager.getColor(ThemeElementTypes.VIDEO_ACTION_DIALOG_OFFER_NAME_TEXT_COLOR));
            body.addOffer(layout);
        } catch (Exception e) {
            Log.d("CTADialog: Unexpected exception caught in setOffer().");
            e.printStackTrace();
        }
    }

    /**
     * Shows the title in the dialog's own title bar, as the window has none, and keeps it as the
     * window's title too.
     */
    @Override
    public void setTitle(CharSequence text) {
        super.setTitle(text);
        if (title != null)
            title.setPrimaryText(String.valueOf(text));
    }

    public void setOnOfferClickedListener(OnOfferClickedListener onOfferClicked) {
        this.onOfferClicked = onOfferClicked;
    }

    /**
     * Same as startProgress with no click listener on the progress page.
     */
    public void startProgress() {
        startProgress(null);
    }

    /**
     * The listener only takes effect when the body builds its progress page for the first time;
     * later calls reuse that page and its first listener. The body posts the change, so it happens
     * after this call returns.
     */
    public void startProgress(View.OnClickListener l) {
        try {
            if (body != null)
                body.showProgress(true, l);
        } catch (Exception e) {
            Log.e("CTADialog: Unexpected exception caught in startProgress()");
            e.printStackTrace();
        }
    }

    public void stopProgress() {
        try {
            if (body != null)
                body.showProgress(false, null);
        } catch (Exception e) {
            Log.e("CTADialog: Unexpected exception caught in stopProgress()");
            e.printStackTrace();
        }
    }

    /**
     * Puts the balance into the quantity slot and the currency name after it, then advances the
     * title from the thanks text to this reward line.
     */
    public void setRedeemedBalance(String currencyName, String balance) {
        try {
            title.setSecondaryText(balance, currencyName);
            title.switchText();
        } catch (Exception e) {
            Log.e("CTADialog: Unexpected exception caught in setRedeemedBalance");
            e.printStackTrace();
        }
    }

    /**
     * Applies only once the title exists; the same listener then serves both the close button and
     * back-press cancel, replacing the default dismiss.
     */
    public void setOnCloseListener(View.OnClickListener listener) {
        try {
            if (title != null) {
                title.setOnCloseListener(listener);
                onCloseListener = listener;
            }
        } catch (Exception e) {
            Log.e("CTADialog: Unexpected exception caught in setOnCloseListener()");
            e.printStackTrace();
        }
    }

    /**
     * Delegates to the body, which removes the first offer page holding this exact object.
     */
    public void removeOffer(CTAOffer offerToRemove) {
        try {
            if (body != null) {
                body.removeOffer(offerToRemove);
            }
        } catch (Exception e) {
            Log.e("CTADialog: Unexpected exception caught in removeOffer()");
            e.printStackTrace();
        }
    }

    public interface OnOfferClickedListener {
        void onClick(CTAOffer offer);
    }

}
