/*
 * Keeps the single shared store of downloaded offers, builds the parameters for the
 * qualified-offers request and tracks whether that request is running. downloadOffers sets the
 * downloading flag, records a ResponseListener and hands the request to ServerRequestManager. The
 * success or failure callback clears the flag and reports true or false to whichever listener the
 * store holds at that moment. Offers are added without duplicate ids, and currency data is read
 * from the first stored offer. A static helper checks installed package names on an AsyncRunnable
 * and reports them through OnAppsObtained.
 */
package com.nativex.monetization.manager;

import android.content.Context;
import android.content.pm.PackageManager;

import com.nativex.monetization.business.OfferBasic;
import com.nativex.monetization.business.VirtualCurrency;
import com.nativex.monetization.communication.ServerRequestManager;
import com.nativex.monetization.enums.SortOrder;
import com.nativex.monetization.listeners.ProcessCompleteListener;
import com.nativex.monetization.listeners.ResponseListener;
import com.nativex.monetization.util.AsyncRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton class that stores offer related data. Extends ItemManager
 */
public class OfferManager extends ItemManager<OfferBasic> {
    public static final String SELECTED_OFFER_INDEX = "SELECTED_OFFER_INDEX";
    private boolean isDownloading = false;
    /**
     * Read again at callback time rather than captured, so a listener replaced through
     * setOnDownloadOffersListener while a request runs is the one notified.
     */
    private ResponseListener onOffersDownloaded = null;

    private OfferBasic selectedOffer;

    private OfferManager() {
    }

    /**
     * The instance lives in ManagementService, not in a field here; synchronization stops two
     * first callers from both creating and registering an instance.
     */
    public static synchronized OfferManager getInstance() {
        OfferManager instance = ManagementService.getInstance().getOfferManager();
        if (instance == null) {
            instance = new OfferManager();
            ManagementService.getInstance().setOfferManager(instance);
        }

        return instance;
    }

    public OfferDownloadParams getDownloadParams(SortOrder sortOrder) {
        return new OfferDownloadParams(super.getDownloadParams(), sortOrder);
    }

    public String getIconUrl(int index) {
        return getItems().get(index).getSmallIconUrl();
    }

    // Method retrieves currency data for the offer request
    public List<VirtualCurrency> getOfferCurrencies() {
        // Currency data comes from the first offer only; on an empty list get(0) throws, so check
        // hasCurrencies first.
        return getItems().get(0).getPublisherCurrencies();
    }

    // Count of available publisher currencies
    public int getNumberOfCurrencies() {
        return getItems().isEmpty() ? 0 : getItems().get(0).getPublisherCurrencies().size();
    }

    public boolean hasCurrencies() {
        return getItems().isEmpty() ? false : getNumberOfCurrencies() > 0;
    }

    public OfferBasic getSelectedOffer() {
        return selectedOffer;
    }

    public void setSelectedOffer(OfferBasic offerBasic) {
        selectedOffer = offerBasic;
    }

    @Override
    public void add(OfferBasic v) {
        // Duplicates are judged by offer id, so an offer with an already stored id is dropped and
        // the first copy stays.
        if (!contains(v)) {
            super.add(v);
        }
    }

    public boolean contains(OfferBasic v) {
        for (OfferBasic offer : getItems()) {
            if (offer.getId().equals(v.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The result arrives through the listener, not as a return value; any exception during the
     * check becomes a null result.
     */
    protected static void getInstalledApps(final List<String> appsToCheck, final OnAppsObtained listener) {
        new AsyncRunnable() {
            @Override
            public void task() {
                try {
                    List<String> result = checkInstalledApps(appsToCheck);
                    if (listener != null)
                        listener.installedApps(result);
                }
                catch (Exception e) {
                    if (listener != null)
                        listener.installedApps(null);
                }
            }
        }.start();
    }

    protected interface OnAppsObtained {
        /**
         * Called when the check is done, with the checked apps that are installed (null on failure)
         * @param result - user's installed apps
         */
        public void installedApps(List<String> result);
    }

    /**
     * Keeps the input order, adding each name whose lookup succeeds and skipping each one whose
     * lookup throws.
     */
    private static List<String> checkInstalledApps(List<String> appsToCheck) {
        List<String> installed = new ArrayList<String>();

        PackageManager pm = MonetizationSharedDataManager.getContext().getPackageManager();

        for (String packageName : appsToCheck) {
            try {
                // getApplicationInfo throws for a package that is not installed, so reaching the
                // next line means it is installed.
                pm.getApplicationInfo(packageName, 0);
                installed.add(packageName);
            }
            catch (Exception e) {
                // Not installed
            }
        }
        return installed;
    }

    public static void downloadOffers(Context context,ResponseListener onOffersDownloaded,SortOrder sortOrder) {
        OfferManager instance = getInstance();
        OfferDownloadParams params = instance.getDownloadParams(sortOrder);
        // Set before the request is sent so isDownloading() reports true for the request's whole
        // duration.
        instance.isDownloading = true;
        instance.onOffersDownloaded = onOffersDownloaded;

        ServerRequestManager.getInstance().getQualifiedOffers(context, params, new ProcessCompleteListener() {
            @Override
            public void onSuccess() {
                getInstance().isDownloading = false;
                ResponseListener listener = getInstance().onOffersDownloaded;
                if (listener != null) {
                    listener.onComplete(true);
                }
            }

            @Override
            public void onFailure() {
                getInstance().isDownloading = false;
                ResponseListener listener = getInstance().onOffersDownloaded;
                if (listener != null) {
                    listener.onComplete(false);
                }
            }
        });
    }

    public static boolean isDownloading() {
        return getInstance().isDownloading;
    }

    /**
     * Replaces the listener the next download callback notifies; null makes both callbacks skip
     * notification.
     */
    public static void setOnDownloadOffersListener(ResponseListener onOffersDownloaded) {
        getInstance().onOffersDownloaded = onOffersDownloaded;
    }
}
