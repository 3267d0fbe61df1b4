package com.nativex.monetization.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.nativex.common.Log;

/**
 * 
 * Class that is used to access and update the SharedPreferences used by the SDK to allow for persistent storage
 * of data.
 * 
 */
public class SharedPreferenceManager {
    /**
     * These keys name values already persisted on devices, so renaming one loses the data stored
     * under the old name.
     */
    public static final String CACHED_GET_BALANCES = "CachedGetBalances";
    public static final String CACHED_REDEEM_BALANCE = "CahcedRedeemBalance";
    public static final String PREF_INTERSTITIAL_URL = "InterstitialUrl";
    public static final String PREF_INTERSTITIAL_BODY = "InterstitialBody";
    public static final String AVAILABLE_BALANCE_RESPONSE = "AvailableBalanceResponse";
    public static final String PREVIOUS_SESSION_END_TIME = "PreviousSessionEndTime";
    public static final String SELECTED_CURRENCY_NAME = "SelectedCurrencyName";
    public static final String PREVIOUS_SESSION_ID = "PreviousSessionId";
    public static final String sharedPrefsIdentifier = "com.nativex.monetization";
    /**
     * Shared by all instances. The first constructor call opens it, and release() sets it back to
     * null.
     */
    private static SharedPreferences sharedPreferences;
    
    /**
     * Default constructor for SharedPreferenceManager
     */
    public SharedPreferenceManager(){
        // A null context falls back to MonetizationSharedDataManager.getContext().
        this(null);
    }
    
    /**
     * Primary constructor for SharedPreferenceManager
     */
    public SharedPreferenceManager(Context context) {
        if(context == null) {
            context = MonetizationSharedDataManager.getContext();
        }
        // Only the first construction opens the preferences. The context passed to later
        // constructors is not used for this.
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(sharedPrefsIdentifier, Context.MODE_PRIVATE);
        }

        // Initializing the shared preferences for the advertisers part
        com.nativex.advertiser.SharedPreferenceManager.initialize(context);
    }

    /**
     * Saves the current active SDKSession id.
     */
    public void storePreviousSessionId(long previousSessionId) {
        // commit() writes synchronously. Its success result is not checked.
        sharedPreferences.edit().putLong(PREVIOUS_SESSION_ID, previousSessionId).commit();
    }

    /**
     * Loads the previous SDKSession id, or -1 if none is stored.
     */
    public long getPreviousSessionId() {
        // Returns -1 when no id has been stored.
        return sharedPreferences.getLong(PREVIOUS_SESSION_ID, -1);
    }

    /**
     * Attempt to persist the provided full balance response object in SharedPreferences.
     */
    public void storeAvailableBalanceResponse(String response) {
        sharedPreferences.edit().putString(AVAILABLE_BALANCE_RESPONSE, response).commit();
    }

    /**
     * Attempt to load the full balance response object from SharedPreferences.
     */
    public String getAvailableBalanceResponse() {
        return sharedPreferences.getString(AVAILABLE_BALANCE_RESPONSE, null);
    }

    /**
     * Attempts to store the Previous Session End Time response object in SharedPreferences.
     */
    public void storePreviousSessionEndTime(String endTimeDateLong) {
        sharedPreferences.edit().putString(PREVIOUS_SESSION_END_TIME, endTimeDateLong).commit();
    }

    /**
     * Attempts to load the previous session end time DateTime object via SharedPreferences.
     */
    public String getPreviousSessionEndTime() {
        // The raw value is stored unwrapped and wrapped on every read, for example "12345" becomes
        // "/Date(12345)/".
        String prevSessionEndTime = sharedPreferences.getString(PREVIOUS_SESSION_END_TIME, null);
        if (prevSessionEndTime != null) {
            // Wrapping date in JSON compatible format
            prevSessionEndTime = "/Date(" + prevSessionEndTime + ")/";
        }
        return prevSessionEndTime;
    }

    /**
     * Returns whether a Previous Session End Time is available in SharedPreferences or not.
     */
    public boolean hasPreviousSessionEndTime() {
        return getPreviousSessionEndTime() != null;
    }
    
    /**
     * Clears the existing stored device balance in SharedPreferences.
     */
    public void clearStoredDeviceBalance() {
        sharedPreferences.edit().remove(AVAILABLE_BALANCE_RESPONSE).commit();
    }

    /**
     * Retrieves the currently selected currency name from SharedPreferences.
     */
    public String getSelectedCurrencyName() {
        // A missing name reads as "". Use hasSelectedCurrencyName to tell it apart from a stored
        // value.
        return sharedPreferences.getString(SELECTED_CURRENCY_NAME, "");
    }

    /**
     * Stores the currently selected currency name into SharedPreferences.
     */
    public void storeSelectedCurrencyName(String currencyName) {
        sharedPreferences.edit().putString(SELECTED_CURRENCY_NAME, currencyName).commit();
    }

    /**
     * Removes any existing selected currency name from SharedPreferences.
     */
    public void clearSelectedCurrencyName() {
        sharedPreferences.edit().remove(SELECTED_CURRENCY_NAME).commit();
    }

    public boolean hasSelectedCurrencyName()  {
        // Reads with a null default because getSelectedCurrencyName cannot show whether the key is
        // absent.
        return sharedPreferences.getString(SELECTED_CURRENCY_NAME,null) != null;
    }

    /**
     * Stores a redeem balance onto SharedPreferences as json string.
     */
    public void storeRedeemBalance(String storedBalance) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Passing null removes the key, so loadRedeemBalance returns null afterwards.
        if (storedBalance != null) {
            editor.putString(CACHED_REDEEM_BALANCE, storedBalance);
        }
        else {
            editor.remove(CACHED_REDEEM_BALANCE);
        }
        editor.commit();
    }

    /**
     * Loads balance from shared preferences as formatted json string.
     */
    public String loadRedeemBalance() {
        return sharedPreferences.getString(CACHED_REDEEM_BALANCE, null);
    }
    
    /**
     * Stores multi currency balance into shared preferences. 
     */
    public void storeBalances(String balances) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Passing null removes the key, so loadBalances returns null afterwards.
        if (balances != null) {
            editor.putString(CACHED_GET_BALANCES, balances);
        }
        else {
            editor.remove(CACHED_GET_BALANCES);
        }
        editor.commit();
    }
    
    /**
     * Loads currency balance from shared preferences as formatted json string.
     */
    public String loadBalances() {
        return sharedPreferences.getString(CACHED_GET_BALANCES, null);
    }

    /**
     * Indicates whether the SharedPreferences and SharedPreferenceManager have been already initialized
     * and are available.
     */
    public static boolean isInitialized() {
        // True after any constructor call until release().
        return sharedPreferences != null;
    }

    /**
     * Stores the body and url we received upon 'interstitial div' server call.
     */
    public void storeInterstitial(String url, String body) {
        try{
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Body and url are written in one commit so they are stored together.
            editor.putString(PREF_INTERSTITIAL_BODY, body);
            editor.putString(PREF_INTERSTITIAL_URL, url);
            editor.commit();
        }catch(Exception e){
            Log.e("SharedPreferenceManager: Exception caught while storing interstitial data.");
        }
    }

    /**
     * Load the body of the interstitial (to determine whether we have an interstitial)
     */
    public String loadInterstitialBody(){
        try{
            // Any failure is logged and reads as null, the same as no cached interstitial.
            return sharedPreferences.getString(PREF_INTERSTITIAL_BODY, null);
        }
        catch(Exception e){
            Log.e("SharedPreferenceManager: Exception caught while loading interstitial body", e);
            return null;
        }
    }


    /**
     * Load the url of the interstitial
     */
    public String loadInterstitialUrl(){
        try{
            return sharedPreferences.getString(PREF_INTERSTITIAL_URL, null);
        }catch(Exception e){
            Log.e("SharedPreferenceManager: Exception caught while loading interstitial url", e);
            return null;
        }
    }


    /**
     * Clears the cached interstitial data
     */
    public void clearInterstitialData(){
        try{
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(PREF_INTERSTITIAL_BODY);
            editor.remove(PREF_INTERSTITIAL_URL);
            // Both keys are removed in one commit so body and url are never left half cleared.
            editor.commit();
        }catch(Exception e){
            Log.e("SharedPreferenceManager: Exception caught while clearing interstitial data", e);
        }
    }

    /**
     * Release all resources.
     */
    public static void release() {
        // Instance methods need a new constructor call after this. Until then the preferences
        // field is null.
        sharedPreferences = null;
        com.nativex.advertiser.SharedPreferenceManager.release();
    }
}
