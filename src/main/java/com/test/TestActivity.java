/*
 * Turns one Android screen into a hand-driven test bench for a publisher/advertiser SDK. onCreate
 * wires each button to a listener, starts the advertiser side, reads the saved publisher inputs
 * from the "testPrefs" preferences and passes them to initializePublisher. Most listeners first
 * check MonetizationManager.isInitialized() and open the publisher-inputs dialog instead of acting
 * when it is false; most also set Request.defaultClient back to null, dropping any HTTP client
 * that TestOfferwall installed. Server choice, app id, package name and device identifiers persist
 * in SharedPreferences and are pushed into SDK classes, partly by reflection on private static
 * fields. TestVideoOffer and TestOfferwall answer SDK requests locally, and CTADialogTest drives a
 * CTA dialog on a timed message schedule.
 */
package com.test;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nativex.advertiser.AdvertiserListener;
import com.nativex.advertiser.AdvertiserManager;
import com.nativex.advertiser.AdvertiserSDK;
import com.nativex.advertiser.AdvertiserSessionManager;
import com.nativex.advertiser.Device;
import com.nativex.advertiser.DeviceManager;
import com.nativex.advertiser.SharedPreferenceManager;
import com.nativex.common.Log;
import com.nativex.common.OnTaskCompletedListener;
import com.nativex.common.Request;
import com.nativex.common.ServerConfig;
import com.nativex.common.billingtracking.BillingInputs;
import com.nativex.monetization.DialogInputs;
import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.MonetizationSDK;
import com.nativex.monetization.business.Balance;
import com.nativex.monetization.business.CTAOffer;
import com.nativex.monetization.business.DeviceHistoryResponseData;
import com.nativex.monetization.business.GetCTAOffersResponseData;
import com.nativex.monetization.business.GetHistoryRequestData;
import com.nativex.monetization.business.GetOfferHistoryResponseData;
import com.nativex.monetization.business.GetQualifiedOffersRequestData;
import com.nativex.monetization.business.GetQualifiedOffersResponseData;
import com.nativex.monetization.business.OfferBasic;
import com.nativex.monetization.business.SaveOfferClickRequestData;
import com.nativex.monetization.business.SaveOfferClickResponseData;
import com.nativex.monetization.business.VirtualCurrency;
import com.nativex.monetization.communication.ServerRequestManager;
import com.nativex.monetization.communication.ServerResponseHandler;
import com.nativex.monetization.communication.responses.GetCTAOffersResponse;
import com.nativex.monetization.dialogs.custom.CTADialog;
import com.nativex.monetization.enums.ConversionStatus;
import com.nativex.monetization.enums.SDKResult;
import com.nativex.monetization.listeners.BannerCreated;
import com.nativex.monetization.listeners.ClickListenerV2;
import com.nativex.monetization.listeners.CurrencyListenerBase;
import com.nativex.monetization.listeners.CurrencyListenerV1;
import com.nativex.monetization.listeners.CurrencyListenerV2;
import com.nativex.monetization.listeners.OnGetCTAOffersCompletedListener;
import com.nativex.monetization.listeners.OnInterstitialDownloadComplete;
import com.nativex.monetization.listeners.OnSDKResult;
import com.nativex.monetization.listeners.ResponseListener;
import com.nativex.monetization.listeners.SessionListener;
import com.nativex.monetization.manager.ActivityManager;
import com.nativex.monetization.manager.ImageService;
import com.nativex.monetization.manager.SessionManager;
import com.nativex.monetization.nonreward.Interstitial;
import com.nativex.monetization.util.Utilities;
import com.obveria.oneepicknight.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The lint suppression covers the Handler subclasses declared inside this activity, CTADialogTest
 * and the anonymous ones in TestVideoOffer, which would otherwise raise the HandlerLeak check.
 */
@SuppressLint("HandlerLeak")
public class TestActivity extends Activity
{	
	/**
	 * Fallbacks used whenever the matching preference has never been saved; onCreate and
	 * createDialogInputs both read PREFS_APP_ID, PREFS_PACKAGE_NAME and PREFS_DEVICE_ID with these
	 * same defaults, so the dialog prefills what the SDK was started with.
	 */
	private static final int defaultAppId = 11103;
	private static final String defaultPackageName = "com.example.torch";
	private static final String defaultW3iDeviceId = "304005555779825665";
	/**
	 * Keys inside the testPrefs file: the four device-identifier keys are written by
	 * storeTestDeviceIdentifiers and read back by readTestDeviceIdentifiers, while the publisher
	 * keys are written only by the inputs dialog's save button.
	 */
	private static final String PREFS_ANDROID_DEVICE_ID = "androidDeviceId";
	private static final String PREFS_ANDROID_ID = "androidId";
	private static final String PREFS_SERIAL_NUMBER = "serialNumber";
	private static final String PREFS_MODEL = "model";
	private static final String TEST_PREFS = "testPrefs";
	/**
	 * PREFS_SERVER holds 0, 1 or 2 from the inputs dialog's radio buttons; setTestUrl maps 1 and 2
	 * to the beta and dev URLs and any other value to the default URL.
	 */
	private static final String PREFS_SERVER = "server";
	private static final String PREFS_APP_ID = "appId";
	private static final String PREFS_DEVICE_ID = "deviceId";
	private static final String PREFS_PACKAGE_NAME = "packageName";
	/**
	 * Parent id shared by the three CTA offers TestVideoOffer builds. The same id is passed to
	 * startComplexVideoOfferActivity and written into some history entries that TestOfferwall
	 * generates.
	 */
	private static final long videoOfferId = 5359;
	
	private AdvertiserSDK advertiser;
	private MonetizationSDK w3iInstance;
	/**
	 * Created lazily by addMAAPBanner and inserted as the first child of R.id.test;
	 * onMAAPDestroyBanner only empties it, so later downloaded banners reuse the same container.
	 */
	private ViewGroup bannerContainer;
	/**
	 * onConfigurationChanged forwards orientation changes to this dialog only while it is
	 * non-null.
	 */
	private CTADialog ctaDialog;
	/**
	 * Written into the Device instance by setTestDeviceIdentifiers whenever it is non-blank, after
	 * that method has re-created the device.
	 */
	private String ipAddress = "203.0.113.126";
	private Interstitial interstitial;
	
	/**
	 * Set by setTestUrl, which also copies it into ServerConfig's private static serverUrl field.
	 */
	private String testServerUrl;
	
	private boolean showFeaturedOfferCalled = false;
	/**
	 * Holds the last banner view delivered to onMAAPBannerDownload's callback;
	 * onMAAPPendingBannerShow makes it visible and toasts when it is still null.
	 */
	private View maapBanner = null;
	/**
	 * Opened at the start of onCreate; every later read of saved inputs, including those inside
	 * dialogs and initializePublisher, goes through this one instance.
	 */
	private SharedPreferences preferences;
	/**
	 * Last session id reported by createSession. Both session callbacks toast only when the new id
	 * differs; e.g. two resumes that both get id 42 produce one toast, not two.
	 */
	private long currentSessionId = 0;
	
	
	/**
	 * Keys for the managed-dialog calls showDialog, dismissDialog and removeDialog; onCreateDialog
	 * switches on them, so each value must differ from the others.
	 */
	public static final int DIALOG_IDS = 32343;
	public static final int DIALOG_INPUTS = 1431233;
	public static final int DIALOG_BANNER_THEME = 1123232;
	public static final int DIALOG_INTERSTITIAL_THEME = 231233;
	public static final int DIALOG_THEMES = 5533;
	public static final int DIALOG_INFO = 2143213;
	/**
	 * Persists the menu toggle; onCreate reads it with a default of true, so messages show until
	 * the user turns them off.
	 */
	private static final String PREF_SHOW_MESSAGES = "ShowMessagesEnabled";
	
	
	/**
	 * Gates only the toast in makeToast; the debug log line is written either way.
	 */
	private boolean showMessages = true;
	
	/**
	 * Device identifier overrides. Null or blank means keep the value the Device already has,
	 * because setTestDeviceIdentifiers skips any field that is null or only whitespace.
	 */
	private String testAndroidId = null;
	private String testAndroidDeviceId = null;
	private String testSerialNumber = null;
	private String testModel = null;
	
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        // Content must be set before the findViewById calls below; each id must exist in
        // main_layout, or findViewById returns null and the setOnClickListener call that follows
        // throws.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
       
        // Preferences are opened before anything reads saved inputs, including initializePublisher
        // at the end of this method.
        preferences = getSharedPreferences(TEST_PREFS, Context.MODE_PRIVATE);
        showMessages = preferences.getBoolean(PREF_SHOW_MESSAGES, true);
        
        View appWasRun = findViewById(R.id.appWasRun);
        View actionTaken = findViewById(R.id.actionTaken);
        View trackBilling = findViewById(R.id.trackBilling);
        
        appWasRun.setOnClickListener(onAppWasRun);
        actionTaken.setOnClickListener(onActionTaken);
        trackBilling.setOnClickListener(onTrackBilling);
        
        View offerwall = findViewById(R.id.offerwall);
        View webOfferwall = findViewById(R.id.webOfferwall);
        View testOfferwall = findViewById(R.id.testOfferwall);
        View createSession = findViewById(R.id.createSession);
        
        offerwall.setOnClickListener(onOfferwall);
        webOfferwall.setOnClickListener(onWebOfferwall);
        testOfferwall.setOnClickListener(onTestOfferwall);
        createSession.setOnClickListener(onCreateSession);
        
        View showFeaturedOffer = findViewById(R.id.showFeaturedOffer);
        View cacheFeaturedOffer = findViewById(R.id.cacheFeaturedOffer);
        View showCachedFeaturedOffer = findViewById(R.id.showCachedFeaturedOffer);
        View showFeaturedOfferBanner = findViewById(R.id.showFeaturedOfferBanner);
        View dismissFeaturedOfferBanner = findViewById(R.id.dismissFeaturedOfferBanner);
        View showFeaturedOfferInterstitial = findViewById(R.id.showFeaturedOfferInterstitial);
        
        showFeaturedOffer.setOnClickListener(onShowFeaturedOffer);
        cacheFeaturedOffer.setOnClickListener(onCacheFeaturedOffer);
        showCachedFeaturedOffer.setOnClickListener(onShowCachedOffer);
        showFeaturedOfferBanner.setOnClickListener(onShowFeaturedOfferBanner);
        dismissFeaturedOfferBanner.setOnClickListener(onDismissFeaturedOfferBanner);
        showFeaturedOfferInterstitial.setOnClickListener(onShowFeaturedOfferInterstitial);
    	
        View redeemCurrency = findViewById(R.id.redeemCurrency);
        View getAvailableBalance = findViewById(R.id.getAvailableBalance);
        View transferBalances = findViewById(R.id.transferBalances);
        
        redeemCurrency.setOnClickListener(onRedeemCurrency);
        getAvailableBalance.setOnClickListener(onGetAvailableBalance);
        transferBalances.setOnClickListener(onTransferBalances);
        
        View maapShowBanner = findViewById(R.id.maapShowBanner);
        View maapInterstitial = findViewById(R.id.maapInterstitial);
        View maapOfferwall = findViewById(R.id.maapWebOfferwall);
        View maapDownloadInterstitial = findViewById(R.id.maapDownloadInterstitial);
        View maapShowPendingInterstitial = findViewById(R.id.maapShowPendingInterstitial);
        View maapDownloadBanner = findViewById(R.id.maapDownloadBanner);
        View maapShowPendingBanner = findViewById(R.id.maapShowPendingBanner);
        View maapDestroyBanner = findViewById(R.id.maapDestroyBanner);
        View btnChangeBannerTheme = findViewById(R.id.maapBannerTheme);
        View btnChangeInterstitialTheme = findViewById(R.id.maapInterstitialTheme);
        
        maapShowBanner.setOnClickListener(onMAAPShowBanner);
        maapInterstitial.setOnClickListener(onMAAPInterstitial);
        maapOfferwall.setOnClickListener(onMAAPOfferwall);
        maapDownloadInterstitial.setOnClickListener(onMAAPInterstitialDownload);
        maapShowPendingInterstitial.setOnClickListener(onMAAPInterstitialShowPending);
        maapDownloadBanner.setOnClickListener(onMAAPBannerDownload);
        maapShowPendingBanner.setOnClickListener(onMAAPPendingBannerShow);
        maapDestroyBanner.setOnClickListener(onMAAPDestroyBanner);
        btnChangeBannerTheme.setOnClickListener(onChangeBannerTheme);
        btnChangeInterstitialTheme.setOnClickListener(onChangeInterstitialTheme);
        
        View showRateDialog= findViewById(R.id.showRateDialog);
        View showUpgradeDialog = findViewById(R.id.showUpgradeDialog);
        View videoOffer = findViewById(R.id.testVideoOffer);
        View release = findViewById(R.id.release);
        View testInfo = findViewById(R.id.viewInfo);
        View testThemes = findViewById(R.id.testThemes);
        
        showRateDialog.setOnClickListener(onRateApp);
        showUpgradeDialog.setOnClickListener(onUpgradeApp);
        videoOffer.setOnClickListener(onTestVideoOffer);
        release.setOnClickListener(onRelease);
        testInfo.setOnClickListener(onTestInfo);
        testThemes.setOnClickListener(onTestChangeTheme);
        // Wired inline since the button is not needed anywhere else in onCreate.
        findViewById(R.id.btnTestCTA).setOnClickListener(onTestCTA);
        // init advertiser sdk
        AdvertiserManager.initialize(this, true, new AdvertiserListener() {			
			@Override
			public void onActionComplete(Boolean success) {
				// Each advertiser action result comes back here; the toast still respects the
				// showMessages switch inside makeToast.
				makeToast("Action "+(success ? "successful." : "failed."));			
			}
		});
        
        // Saved publisher inputs, or the class defaults on first run.
        String packageName = preferences.getString(PREFS_PACKAGE_NAME, defaultPackageName);
		int appId = preferences.getInt(PREFS_APP_ID, defaultAppId);
		String deviceId = preferences.getString(PREFS_DEVICE_ID, defaultW3iDeviceId);
		
		// The server URL is set before initializePublisher so the SDK starts against the selected
		// server.
		setTestUrl(preferences.getInt(PREFS_SERVER, 0));
		// Passing true lets initializePublisher open the inputs dialog when the saved values fail
		// validation; the dialog's own save button passes false because the dialog is already on
		// screen.
		initializePublisher(appId, packageName, deviceId, true);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.main_menu, menu);
        
        // The icon reflects showMessages when the menu is built; onOptionsItemSelected keeps it in
        // step afterwards.
        MenuItem item = menu.findItem(R.id.menuShowDebugMessages);
        item.setIcon(showMessages ? android.R.drawable.button_onoff_indicator_on : android.R.drawable.button_onoff_indicator_off);
        
        return true;
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
		case R.id.menuShowDebugMessages:
			// Flip, persist with commit so the choice survives a restart, then update the icon to
			// match the new state.
			showMessages = !showMessages;
			preferences.edit().putBoolean(PREF_SHOW_MESSAGES, showMessages).commit();
			item.setIcon(showMessages ? android.R.drawable.button_onoff_indicator_on : android.R.drawable.button_onoff_indicator_off);
			return true;
		case R.id.menuPublisherInputs:
			// Because the inputs dialog calls removeDialog on dismiss, each showDialog rebuilds it
			// through onCreateDialog and prefills it with the current preference values.
			showDialog(DIALOG_INPUTS);
			return true;
		case R.id.menuDeviceIdentifiers:
			showDialog(DIALOG_IDS);
			return true;
		case R.id.menuThemes:
			showDialog(DIALOG_THEMES);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public Object onRetainNonConfigurationInstance() 
	{		
		return super.onRetainNonConfigurationInstance();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// Drops any HTTP client installed by TestOfferwall's mockTheClient before the session
		// request below goes out.
		Request.defaultClient = null;
		// Only an initialized SDK gets a session; before the first valid inputs are saved,
		// resuming does nothing here.
		if(MonetizationManager.isInitialized())
			MonetizationManager.createSession(new SessionListener() 
			{
				@Override
				public void createSessionCompleted(boolean success, boolean isExisting, long sessionId) 
				{
					// Toast only on a change of id, then remember it; the same comparison appears
					// in onCreateSession.
					if(currentSessionId != sessionId)
						makeToast("Session" + (success ? ("Id -> " + sessionId) : " creation failed"));
					
					currentSessionId = sessionId;
				}
			});
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();		
		// Each pause ends the session that onResume started, so a pause–resume cycle produces a
		// new createSession call and, when the id changes, a new toast.
		if(MonetizationManager.isInitialized())
			ServerRequestManager.getInstance().endSession(new OnTaskCompletedListener() {
				
				@Override
				public void onTaskCompleted(String response) {
					makeToast("Session ended"); 
				}
			}, false);
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		// Releases the SDK when the activity is destroyed; onCreate of the next instance
		// initializes it again.
		MonetizationManager.release();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		
		// Lets the CTA dialog relayout after rotation, which the activity handles itself instead
		// of being re-created.
		if(ctaDialog != null)
			ctaDialog.onOrientationChange();
	}
		
	/**
	 * Reports an existing session id instead of creating another; only when SessionManager has no
	 * session does it ask for one, with the same change-only toast rule as onResume.
	 */
	public OnClickListener onCreateSession = new OnClickListener() 
	{		
		@Override
		public void onClick(View v) 
		{
			if (!MonetizationManager.isInitialized()) 
			{	
				showDialog(DIALOG_INPUTS);
				return;
			}
			
			if (SessionManager.hasSession())
			{
				makeToast("SessionId -> " + SessionManager.getSessionId());
				return;
			}
			
			MonetizationManager.createSession(new SessionListener() 
			{
				@Override
				public void createSessionCompleted(boolean success, boolean isExisting, long sessionId) 
				{
					if(currentSessionId != sessionId)
						makeToast("Session" + (success ? ("Id -> " + sessionId) : " creation failed"));
					
					currentSessionId = sessionId;
				}
			});
		}
	};
		
	/**
	 * Two-click flow: the first click reveals the app-id field and relabels the button, the second
	 * parses the field, sends AppWasRun and hides the field again.
	 */
	private OnClickListener onAppWasRun = new OnClickListener() 
	{		
		@Override
		public void onClick(View v) 
		{
			if (!MonetizationManager.isInitialized()) 
			{	
				showDialog(DIALOG_INPUTS);
				return;
			}
			
			// Drops any client left by TestOfferwall before the request is sent.
			Request.defaultClient = null;
			
			EditText appWasRunAppId = (EditText)findViewById(R.id.appWasRunAppId);
			Button appWasRun = (Button)findViewById(R.id.appWasRun);
			
			if(appWasRunAppId.getVisibility() == View.VISIBLE)
			{
				// The -1 sentinel survives a failed parse, so input such as "abc" yields both the
				// "invalid" toast and the "must be > 0" toast.
				int inputAppId = -1;
				String strAppId = appWasRunAppId.getText().toString(); 
				
				try
				{
					inputAppId = Integer.parseInt(strAppId);
				}
				catch (Exception e) 
				{
					Log.e("TestActivity: Exception caught while parsing AppId for AppWasRun request", e);
					makeToast("The entered AppId is invalid");
				}			
				
				// Only positive ids are sent; "0" or "-5" parse fine but stop here with a toast.
				if(inputAppId > 0)
					AdvertiserManager.appWasRun(inputAppId);
				else
					makeToast("AppId parameter must be > 0");
				
				// The button and field reset whether or not the request was sent, ready for the
				// next two-click round.
				appWasRun.setText("AppWasRun");
				appWasRunAppId.setVisibility(View.GONE);
			}
			else
			{
				appWasRunAppId.setVisibility(View.VISIBLE);	
				appWasRun.setText("Make Request");
			}			
		}
	};
	
	/**
	 * Same two-click flow as onAppWasRun, with an action id sent through
	 * AdvertiserManager.actionTaken.
	 */
	private OnClickListener onActionTaken = new OnClickListener() 
	{		
		@Override
		public void onClick(View v) 
		{
			if (!MonetizationManager.isInitialized()) 
			{	
				showDialog(DIALOG_INPUTS);
				return;
			}
			
			Request.defaultClient = null;
			
			EditText actionTakenActionId = (EditText)findViewById(R.id.actionTakenActionId);
			Button actionTaken = (Button)findViewById(R.id.actionTaken);
			
			if(actionTakenActionId.getVisibility() == View.VISIBLE)
			{
				// As in onAppWasRun, a parse failure leaves -1 and produces two toasts.
				int inputActionId = -1;
				String strActionId = actionTakenActionId.getText().toString(); 
				
				try
				{
					inputActionId = Integer.parseInt(strActionId);
				}
				catch (Exception e) 
				{
					Log.e("TestActivity: Exception caught while parsing ActionId for ActionTaken request", e);
					makeToast("The entered ActionId is invalid");
				}			
				
				if(inputActionId > 0)
					AdvertiserManager.actionTaken(inputActionId);
				else
					makeToast("ActionId parameter must be > 0");
				
				actionTaken.setText("ActionTaken");
				actionTakenActionId.setVisibility(View.GONE);
			}
			else
			{
				actionTakenActionId.setVisibility(View.VISIBLE);	
				actionTaken.setText("Make Request");
			}
		}
	};
	
	private OnClickListener onShowFeaturedOfferInterstitial = new OnClickListener() 
	{		
		@Override
		public void onClick(View v) 
		{
			if (!MonetizationManager.isInitialized()) 
			{	
				showDialog(DIALOG_INPUTS);
				return;
			}
			
			// Shows the featured-offer interstitial with this activity as its host.
			MonetizationManager.showFeaturedOfferInterstitial(TestActivity.this);
		}
	};
	
	private OnClickListener onOfferwall = new OnClickListener() 
	{		
		@Override
		public void onClick(View v) 
		{
			if (!MonetizationManager.isInitialized()) 
			{	
				showDialog(DIALOG_INPUTS);
				return;
			}
			
			Request.defaultClient = null;
			
			// Shows the SDK offer wall over whatever client Request now holds, which was just
			// cleared.
			MonetizationManager.showOfferWall();
		}
	};
	
	private OnClickListener onWebOfferwall = new OnClickListener() 
	{		
		@Override
		public void onClick(View v) 
		{
			// No initialization check here: the toast relies only on the false return from
			// showWebOfferWall.
			if(!MonetizationManager.showWebOfferWall())
				makeToast("Web Offerwall cannot be shown. Most common reasong - No Session.");
		}
	};
	
	private OnClickListener onTestOfferwall = new OnClickListener() 
	{		
		@Override
		public void onClick(View v) 
		{
			// The client is cleared first and start() then installs TestOfferwall's own, so this
			// order leaves the new client in place.
			Request.defaultClient = null;
			
			new TestOfferwall().start();
		}
	};
	
	private OnClickListener onShowFeaturedOffer = new OnClickListener() 
	{		
		@Override
		public void onClick(View v) 
		{
			if (!MonetizationManager.isInitialized()) 
			{	
				showDialog(DIALOG_INPUTS);
				return;
			}
			
			Request.defaultClient = null;
			// Shows the featured-offer dialog directly, unlike the cache-then-show pair below.
			MonetizationManager.showFeaturedOfferDialog(TestActivity.this);
		}
	};
	
	private OnClickListener onCacheFeaturedOffer = new OnClickListener() 
	{		
		@Override
		public void onClick(View v) 
		{
			if (!MonetizationManager.isInitialized()) 
			{	
				showDialog(DIALOG_INPUTS);
				return;
			}
			
			Request.defaultClient = null;			
			// Fetches and caches a featured offer; the listener reports whether one is available,
			// and onShowCachedOffer later shows it.
			MonetizationManager.getAndCacheFeaturedOffer(TestActivity.this, new ResponseListener() { 
				@Override
				public void onComplete(boolean bfSuccess) {		
					Log.d("TestActivity: Featured offer "+(bfSuccess ? "" : "not ")+"available");
					makeToast("Featured offer is "+(bfSuccess ? "" : "not ")+"available");
				}
			});			
		}
	};
	
	private OnClickListener onShowCachedOffer = new OnClickListener() 
	{		
		@Override
		public void onClick(View v) 
		{
			if (!MonetizationManager.isInitialized()) 
			{	
				showDialog(DIALOG_INPUTS);
				return;
			}
			
			Request.defaultClient = null;
			// Shows whatever onCacheFeaturedOffer stored.
			MonetizationManager.showCachedFeaturedOffer(TestActivity.this);
		}
	};
	
	private OnClickListener onShowFeaturedOfferBanner = new OnClickListener() 
	{		
		@Override
		public void onClick(View v) 
		{
			if (!MonetizationManager.isInitialized()) 
			{	
				showDialog(DIALOG_INPUTS);
				return;
			}
			
			Request.defaultClient = null;
			
			// A new container is made on each click and added with addContentView, so repeated
			// clicks add another layer over the screen each time.
			LinearLayout fob = new LinearLayout(TestActivity.this);
			
			// The same fill-width, wrap-height parameters go to the SDK for the banner and to
			// addContentView for the container.
			MonetizationManager.showFeaturedOfferBanner(fob, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), 0);			
			addContentView(fob, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	};
	
	private OnClickListener onDismissFeaturedOfferBanner = new OnClickListener() 
	{		
		@Override
		public void onClick(View v) 
		{
			if (!MonetizationManager.isInitialized()) 
			{	
				showDialog(DIALOG_INPUTS);
				return;
			}
			
			Request.defaultClient = null;
			// Dismisses the featured-offer banner through the SDK; the containers added by
			// onShowFeaturedOfferBanner stay in the view tree.
			MonetizationManager.dismissFeaturedOfferBanner();
		}
	};
	
	private OnClickListener onRedeemCurrency = new OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			if (!MonetizationManager.isInitialized()) 
			{	
				showDialog(DIALOG_INPUTS);
				return;
			}
			
			Request.defaultClient = null;
			
			// The CurrencyListenerV2 callback gets a receipt id plus the redeemed balances.
			MonetizationManager.redeemCurrency(TestActivity.this, new CurrencyListenerV2()
			{
				@Override
				public void onRedeem(String receiptId, List<Balance> balances) 
				{
					// A null or empty list ends with a single toast; otherwise each balance is
					// logged and added as a line of the message.
					if(balances == null || balances.size() == 0)
					{
						makeToast("No balances were redeemed");
						return;
					}
					
					Log.d("TestActivity: RedeemCurrency finished - ReceiptId = "+receiptId);
					
					// With receipt "R1" and one balance Coins/50 the toast reads "ReceiptId: R1",
					// "Balances Redeemed:", then a tab-indented "Coins: 50" line.
					String msg = "ReceiptId: " + receiptId + "\n";
					msg += "Balances Redeemed: \n";
					
					for (Balance b : balances) 
					{
						Log.d("TestActivity: Balance Avarded - "+b.getDisplayName()+" - "+b.getAmount());
						
						msg += "\t"+b.getDisplayName()+": "+b.getAmount()+"\n";
					}
					
					makeToast(msg);
				}
			});
		}
	};
	
	private OnClickListener onGetAvailableBalance = new OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			if (!MonetizationManager.isInitialized()) 
			{	
				showDialog(DIALOG_INPUTS);
				return;
			}
			
			Request.defaultClient = null;
			// The listener only reports success or failure; the balances themselves are not shown
			// by this screen.
			MonetizationManager.getAvailableBalances(TestActivity.this, new ResponseListener() { 
				@Override
				public void onComplete(boolean bfSuccess) {		
					Log.d("TestActivity: Balances are "+(bfSuccess ? "" : "not ")+"available");
					
					if(bfSuccess)
						makeToast("Balances are "+(bfSuccess ? "" : "not ")+"available");
					else
						makeToast("No balances available");
				}
			});
		}
	};
	
	private OnClickListener onTransferBalances = new OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			if (!MonetizationManager.isInitialized()) 
			{	
				showDialog(DIALOG_INPUTS);
				return;
			}
			
			Request.defaultClient = null;
			// Unlike redeemCurrency, this returns the list directly instead of through a callback.
			List<Balance> balances = MonetizationManager.transferBalances(TestActivity.this, true);
			
			// Null and empty are treated alike; otherwise one tab-indented line per balance, as in
			// the redeem toast.
			if(balances == null || balances.size() == 0)
			{
				makeToast("No balances to transfer");
				return;
			}
			
			String msg = "Balances Transferred:\n";
			
			for (Balance b : balances) 
			{
				Log.d("TestActivity: Balance transfered - "+b.getDisplayName()+" - "+b.getAmount());
				
				msg += "\t"+b.getDisplayName()+": "+b.getAmount()+"\n";
			}
			
			makeToast(msg);
		}
	};
	
	private OnClickListener onMAAPShowBanner = new OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			if (!MonetizationManager.isInitialized()) 
			{	
				showDialog(DIALOG_INPUTS);
				return;
			}
			
			Request.defaultClient = null;
			// Shows a banner straight into the R.id.test layout; a false return means it was not
			// shown, reported here as no session.
			boolean status = MonetizationManager.showNonRewardBanner(TestActivity.this, R.id.test, null, 0);
			
			if(!status)
			{
				makeToast("MAAP Banner failed. No session");
			}		
		}
	};
	
	/**
	 * Attaches a downloaded banner view: creates the shared container at index 0 of R.id.test on
	 * first use, then appends the banner to it.
	 */
	private void addMAAPBanner(View bannerContainerLayout)
	{
		if (!MonetizationManager.isInitialized()) 
		{	
			showDialog(DIALOG_INPUTS);
			return;
		}
		
		Request.defaultClient = null;
		
		if(bannerContainer == null)
		{
			bannerContainer = new LinearLayout(TestActivity.this);
			ViewGroup layout = (ViewGroup)findViewById(R.id.test);
			// Index 0 places the container above every other child of R.id.test.
			layout.addView(bannerContainer, 0);
		}
		
		// The banner view must not already have a parent, or ViewGroup.addView throws
		// IllegalStateException.
		bannerContainer.addView(bannerContainerLayout);
	}
	
	private OnClickListener onMAAPInterstitial = new OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			if (!MonetizationManager.isInitialized()) 
			{	
				showDialog(DIALOG_INPUTS);
				return;
			}
			
			Request.defaultClient = null;
			// Immediate show; false is reported as a loading failure.
			boolean bfSuccess = MonetizationManager.showInterstitial(TestActivity.this); 
			
			if(!bfSuccess)
			{
				makeToast("Interstitial loading failed. Most common reason - No Session");
			}
		}
	};
	
	private OnClickListener onMAAPOfferwall = new OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			if (!MonetizationManager.isInitialized()) 
			{	
				showDialog(DIALOG_INPUTS);
				return;
			}
			
			Request.defaultClient = null;
			// Non-reward web offer wall; only its boolean return is checked.
			boolean bfSuccess = MonetizationManager.showNonRewardWebOfferWall();
			
			if(!bfSuccess)
				makeToast("MAAP Offerwall loading failed. Most common reason - No Session");
		}
	};
	
	private OnClickListener onMAAPInterstitialDownload = new OnClickListener() 
	{
		
		@Override
		public void onClick(View v) 
		{
			if (!MonetizationManager.isInitialized()) 
			{	
				showDialog(DIALOG_INPUTS);
				return;
			}
			
			Request.defaultClient = null;
			// The callback's success flag drives the toasts inside it, while the boolean returned
			// at once is checked separately below; onMAAPInterstitialShowPending then shows what
			// was stored.
			boolean status =MonetizationManager.showInterstitial(TestActivity.this, new OnInterstitialDownloadComplete() {
				
				@Override
				public void downloadComplete(boolean success) {
					if(success)
						makeToast("MAAP Interstitial available");
					else
						makeToast("MAAP Interstitial download failed");
					
				}
			}, false);
			
			if(!status)
			{
				makeToast("MAAP Interstitial failed. No Session");
			}
		}
	};
	
	private OnClickListener onMAAPInterstitialShowPending = new OnClickListener() 
	{
		
		@Override
		public void onClick(View v) 
		{
			if (!MonetizationManager.isInitialized()) 
			{	
				showDialog(DIALOG_INPUTS);
				return;
			}
			
			Request.defaultClient = null;
			// False here means there is no stored interstitial to show.
			boolean status = MonetizationManager.showPendingInterstitial(TestActivity.this);
			
			if(!status)
			{
				makeToast("No stored MAAP Interstitial offer to show.");
			}			
		}
	};
	
	private OnClickListener onMAAPBannerDownload = new OnClickListener() 
	{
		
		@Override
		public void onClick(View v) 
		{
			if (!MonetizationManager.isInitialized()) 
			{	
				showDialog(DIALOG_INPUTS);
				return;
			}
			
			Request.defaultClient = null;			
			// The callback hands back the created banner view, or null on failure; a non-null view
			// is stored in maapBanner and attached through addMAAPBanner.
			boolean status = MonetizationManager.showNonRewardBanner(TestActivity.this, new BannerCreated() {
				
				@Override
				public void bannerCreated(View bannerContainerLayout) 
				{
					if(bannerContainerLayout != null)
					{
						maapBanner = bannerContainerLayout;
						addMAAPBanner(bannerContainerLayout);
						makeToast("MAAP Banned downloaded succesfully");
					}
					else
						makeToast("MAAP Banner download failed");
				}
			}, false);
			
			if(!status)
			{
				makeToast("MAAP Banner failed. No Session");
			}			
		}
	};
	
	private OnClickListener onMAAPPendingBannerShow = new OnClickListener() 
	{
		
		@Override
		public void onClick(View v) 
		{
			if (!MonetizationManager.isInitialized()) 
			{	
				showDialog(DIALOG_INPUTS);
				return;
			}
			
			Request.defaultClient = null;
			
			// Only toggles visibility of the view already attached by addMAAPBanner; nothing is
			// requested from the SDK here.
			if(maapBanner != null)
				maapBanner.setVisibility(View.VISIBLE);			
			else
			{
				makeToast("No stored MAAP Banner offer to show.");
			}
		}
	};
	
	private OnClickListener onMAAPDestroyBanner = new OnClickListener() 
	{
		
		@Override
		public void onClick(View v) 
		{
			if (!MonetizationManager.isInitialized()) 
			{	
				showDialog(DIALOG_INPUTS);
				return;
			}
			
			Request.defaultClient = null;
			// The SDK destroys its banner, then the local container is emptied so no stale view
			// stays on screen.
			MonetizationManager.destroyNonRewardBanner();
			if(bannerContainer != null)
				bannerContainer.removeAllViews();
		}
	};
	
	/**
	 * Shared by the rate and upgrade dialogs. itemClicked 100 or 101 picks the message when
	 * bfStarted is true; any false bfStarted, whatever the item, ends with the cancel toast. E.g.
	 * (100, true) gives the rate toast, (101, false) only the cancel toast.
	 */
	private ClickListenerV2 onRateUpdateListener = new ClickListenerV2() 
	{		
		@Override
		public void onClick(int itemClicked, boolean bfStarted) 
		{
			switch (itemClicked) {
			case 100: // rate app dialog
				if(bfStarted)
				{
					Log.d("TestActivity: User decided to rate app");
					makeToast("User decided to rate app");
				}				
				break;
			case 101: // upgrade app dialog
				if(bfStarted)
				{
					Log.d("TestActivity: User decided to upgrade app");
					makeToast("User decided to upgrade app");
				}				
				break;
			default:
				break;
			}	
			
			if(!bfStarted)
				{
					makeToast("User canceled");
					Log.d("TestActivity: User cancelled");
				}
		}
	};
	
	private OnClickListener onRateApp = new OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			if (!MonetizationManager.isInitialized()) 
			{	
				showDialog(DIALOG_INPUTS);
				return;
			}
			
			Request.defaultClient = null;
			
			View dialogInputs = findViewById(R.id.rateAppDialogInputs);
			
			// Two-click flow: the first click opens the inputs panel, the second builds
			// DialogInputs from it and shows the rate dialog.
			if(dialogInputs.getVisibility() == View.VISIBLE)
			{
				EditText currencyName = (EditText)findViewById(R.id.rateAppCurrencyName);
				EditText currencyAmount = (EditText)findViewById(R.id.rateAppCurrencyAmount);
				String name = currencyName.getText().toString();
				int amount = 0;

				try 
				{
					// An empty or non-numeric amount leaves the amount at 0 after the exception is
					// logged.
					amount = Integer.parseInt(currencyAmount.getText().toString()); 
				}
				catch (Exception e) {
					Log.e("TestActivity: Exception caught while reading rate app inputs", e);
				}
				
				DialogInputs inputs = new DialogInputs();
				inputs.setCurrencyAmount(amount);
				inputs.setCurrencyName(name);
				// The dialog icon comes from "logo.png" in this app's assets.
				inputs.setIcon(new ImageService().loadDrawableFromAssets(TestActivity.this, "logo.png"));
				
				MonetizationManager.rateMyApp(TestActivity.this, inputs, onRateUpdateListener);			
				
				dialogInputs.setVisibility(View.GONE);
				((Button)v).setText("Rate App");
			}
			else
			{
				dialogInputs.setVisibility(View.VISIBLE);
				
				EditText currencyName = (EditText)findViewById(R.id.rateAppCurrencyName);
				EditText currencyAmount = (EditText)findViewById(R.id.rateAppCurrencyAmount);
				// Fields are cleared each time the panel opens, so a new round never reuses the
				// previous name or amount.
				currencyAmount.setText(null);
				currencyName.setText(null);
				
				((Button)v).setText("Show Rate Dialog");
			}
		}
	};
	
	private OnClickListener onUpgradeApp = new OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			if (!MonetizationManager.isInitialized()) 
			{	
				showDialog(DIALOG_INPUTS);
				return;
			}
			
			Request.defaultClient = null;
			
			// Same two-click flow as onRateApp, ending in upgradeMyApp with the same listener.
			View dialogInputs = findViewById(R.id.upgradeAppDialogInputs);
			EditText currencyName = (EditText)findViewById(R.id.upgradeAppCurrencyName);
			EditText currencyAmount = (EditText)findViewById(R.id.upgradeAppCurrencyAmount);
			
			if(dialogInputs.getVisibility() == View.VISIBLE)
			{
				String name = currencyName.getText().toString();
				int amount = 0;

				try 
				{
					// As in onRateApp, an unparsable amount leaves 0.
					amount = Integer.parseInt(currencyAmount.getText().toString()); 
				}
				catch (Exception e) {
					Log.e("TestActivity: Exception caught while reading upgrade app inputs", e);
				}
				
				DialogInputs inputs = new DialogInputs();
				inputs.setCurrencyAmount(amount);
				inputs.setCurrencyName(name);
				inputs.setIcon(new ImageService().loadDrawableFromAssets(TestActivity.this, "logo.png"));
				
				MonetizationManager.upgradeMyApp(TestActivity.this, inputs, onRateUpdateListener);			
				
				dialogInputs.setVisibility(View.GONE);
				((Button)v).setText("Upgrade App");
			}
			else
			{
				dialogInputs.setVisibility(View.VISIBLE);
				currencyAmount.setText(null);
				currencyName.setText(null);
				
				((Button)v).setText("Show Upgrade Dialog");
			}
		}
	};

	private OnClickListener onRelease = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Releases the SDK with no initialization check.
			MonetizationManager.release();		
		}
	};
	
	private OnClickListener onTrackBilling = new OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			if (!MonetizationManager.isInitialized()) 
			{	
				showDialog(DIALOG_INPUTS);
				return;
			}
			
			Request.defaultClient = null;
			
			View billingInputs = findViewById(R.id.billingInputs);
			Button btnTrackBilling = (Button)findViewById(R.id.trackBilling);
			
			// Two-click flow: the first click opens the billing panel, the second reads every
			// field into BillingInputs and tracks the purchase.
			if(billingInputs.getVisibility() == View.VISIBLE)
			{
				EditText productId = (EditText)findViewById(R.id.productId);
				EditText transactionId = (EditText)findViewById(R.id.transactionId);
				EditText price = (EditText)findViewById(R.id.price);
				EditText currencyLocale = (EditText)findViewById(R.id.currencyLocale);
				EditText quantity = (EditText)findViewById(R.id.quantity);
				EditText productTitle = (EditText)findViewById(R.id.productTitle);
						
				try 
				{
					BillingInputs inputs = new BillingInputs();
					
					inputs.setStoreProductId(productId.getText().toString());
					inputs.setStoreTransactionId(transactionId.getText().toString());
					// The transaction time is taken at submit time from Utilities, not from the
					// form.
					inputs.setStoreTransactionTimeUTC(Utilities.getDateTimeUtcAsString());
					// Price and quantity must parse, e.g. "1.99" and "2"; an empty field throws
					// NumberFormatException, so trackInAppPurchase is skipped and "Invalid inputs"
					// is shown.
					inputs.setCostPerItem(Float.parseFloat(price.getText().toString()));
					inputs.setCurrencyLocale(currencyLocale.getText().toString());
					inputs.setQuantity(Integer.parseInt(quantity.getText().toString()));
					inputs.setProductTitle(productTitle.getText().toString());
					
					MonetizationManager.trackInAppPurchase(inputs);
				}
				catch (Exception e) 
				{
					Log.e("TestActivity: Exception caught while reading billing tracking information", e);
					makeToast("Invalid inputs");
				}
				
				// The panel closes and the label resets whether tracking succeeded or not.
				btnTrackBilling.setText("Billing Tracking");
				billingInputs.setVisibility(View.GONE);
			}
			else
			{
				btnTrackBilling.setText("Track");
				billingInputs.setVisibility(View.VISIBLE);
			}
		}
	};
	
	OnClickListener onChangeBannerTheme = new OnClickListener() {
		
		@Override
		public void onClick(View v) 
		{
			// Banner and interstitial theme dialogs are built by one factory,
			// createThemeInputDialog, keyed by the dialog id.
			showDialog(DIALOG_BANNER_THEME);			
		}
	};
	
	OnClickListener onChangeInterstitialTheme = new OnClickListener() {
		
		@Override
		public void onClick(View v) 
		{
			showDialog(DIALOG_INTERSTITIAL_THEME);
			
		}
	};
	
	private OnClickListener onTestInfo = new OnClickListener() {
		
		@Override
		public void onClick(View v) 
		{
			if (!MonetizationManager.isInitialized()) 
			{	
				showDialog(DIALOG_INPUTS);
				return;
			}
			
			Request.defaultClient = null;
			
			// The info text is assembled inside onCreateDialog, and the dialog removes itself on
			// dismiss, so each click shows current values.
			showDialog(DIALOG_INFO);
		}
	};
	
	private OnClickListener onTestCTA = new OnClickListener() {
		
		@Override
		public void onClick(View v) 
		{
			if (!MonetizationManager.isInitialized()) 
			{	
				showDialog(DIALOG_INPUTS);
				return;
			}
			
			Request.defaultClient = null;
			// Constructing CTADialogTest is enough: its constructor queues the three timed
			// messages that drive the dialog.
			new CTADialogTest();
		}
	};
	
	OnClickListener onTestChangeTheme = new OnClickListener() {
		
		@Override
		public void onClick(View v) 
		{
			// Opens the ThemeDialog with no initialization check.
			showDialog(DIALOG_THEMES);			
		}	
	};
	
	private OnClickListener onTestVideoOffer = new OnClickListener() 
	{		
		@Override
		public void onClick(View v) 
		{
			Request.defaultClient = null;
			// Clears the HTTP client, then TestVideoOffer's constructor replaces the request
			// manager and starts the video activity.
			new TestVideoOffer();
		}
	};
	
	/**
	 * Logs every message and shows a short toast only while showMessages is on; runOnUiThread
	 * posts the toast to the main thread, because callers include SDK callbacks and the HTTP
	 * client's execute, whose threads are not fixed here.
	 */
	private void makeToast(final String msg)
	{
		Log.d("Debug Message: "+msg);
		
		if(!showMessages)
			return;
		
		runOnUiThread(new Runnable() {			
			@Override
			public void run() 
			{
				Toast.makeText(TestActivity.this, msg, Toast.LENGTH_SHORT).show();				
			}
		});
	}
	
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		// Managed-dialog factory: the activity calls this the first time each id is shown, or
		// again after removeDialog drops it.
		switch (id) {
		case DIALOG_IDS:
			return createDialogIds();
		case DIALOG_INPUTS:
			return createDialogInputs();
		case DIALOG_BANNER_THEME:
		// Both theme ids fall through to the same builder, which uses the id to pick its text and
		// setter.
		case DIALOG_INTERSTITIAL_THEME:
			return createThemeInputDialog(id);
		case DIALOG_THEMES:
			return new ThemeDialog(this);
		case DIALOG_INFO:
			// Reads the current publisher and advertiser sessions and the DeviceManager's device,
			// so test identifier overrides appear here once they have been applied.
			String message = "PublisherSessionId: "+SessionManager.getSessionId()+"\n";
			message += "AdvertiserSessionId : "+AdvertiserSessionManager.getAdvertiserSession()+"\n";
			message += "AndroidDeviceId: "+DeviceManager.getDeviceInstance(this).getAndroidDeviceID()+"\n";
			message += "AndroidId: "+DeviceManager.getDeviceInstance(this).getAndroidID()+"\n";
			message += "Serial Number: "+DeviceManager.getDeviceInstance(this).getAndroidSerialNumber()+"\n";
			message += "MAC address: "+DeviceManager.getDeviceInstance(this).getMacWlan()+"\n";
			message += "w3iDeviceId: "+DeviceManager.getDeviceInstance(this).getDeviceId()+"\n";
			message += "OS Version: "+DeviceManager.getDeviceInstance(this).getOsVersion()+"\n";
			message += "Device Name: "+DeviceManager.getDeviceInstance(this).getDeviceName();
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setMessage(message);
    		builder.setTitle("Test info");
    		builder.setPositiveButton("Dismiss", new DialogInterface.OnClickListener() 
    		{	
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					// Dismissing triggers the listener below, which removes the dialog so the next
					// DIALOG_INFO request rebuilds it with fresh values.
					dismissDialog(DIALOG_INFO);					
				}
			});
			
			AlertDialog ad = builder.create();
			ad.setOnDismissListener(new DialogInterface.OnDismissListener() 
			{				
				@Override
				public void onDismiss(DialogInterface dialog) {
					
					removeDialog(DIALOG_INFO);
				}
			});
			
			return ad;
		default:
				return null;
		}
	}
	
	/**
	 * Builds a number-entry dialog; the id chooses both the message wording and which SDK theme
	 * setter receives the parsed value.
	 */
	private Dialog createThemeInputDialog(final int id) 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Set Theme");
		
		String message = "Set " + ((id == DIALOG_BANNER_THEME) ? "banner" : "interstitial") +" theme id";
		builder.setMessage(message);
		
		final EditText input = new EditText(this);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		input.setHint("Enter theme id");
		builder.setView(input);
		
		builder.setPositiveButton("Set", new DialogInterface.OnClickListener() 
		{			
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				String strThemeId = input.getText().toString();
				
				// Blank input returns without setting a theme.
				if(strThemeId == null || strThemeId.trim().length() == 0)
					return;
				
				int themeId;
				try
				{
					// The number keyboard still allows overflow: "99999999999" throws
					// NumberFormatException, logs it and ends with the invalid-id toast.
					themeId = Integer.parseInt(strThemeId);
				}
				catch (NumberFormatException e)
				{
					Log.e("TestActivity: Exception caught while parsing theme id", e);
					makeToast("The entered theme id is invalid");
					return;
				}
				
				// DIALOG_BANNER_THEME sets the non-reward banner theme and
				// DIALOG_INTERSTITIAL_THEME the interstitial theme.
				switch (id) {
				case DIALOG_BANNER_THEME:
					MonetizationManager.setNonRewardBannerThemeId(themeId);
					break;
				case DIALOG_INTERSTITIAL_THEME:
					MonetizationManager.setInterstitialThemeId(themeId);
					break;
				default:
					break;
				}
				
				dismissDialog(id);				
			}
		});
		
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
		{			
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				dismissDialog(id);				
			}
		});
		
		// No dismiss listener removes this dialog, so the activity's managed-dialog cache hands
		// back the same instance, with its previous text, on the next showDialog for that id.
		return builder.create();
	}
	
	private Dialog createDialogIds() 
	{
		
		// Edits the four device identifier overrides; Set and Clear both persist the fields and
		// re-apply them to a fresh Device.
		final Dialog dialog = new Dialog(this);
		dialog.setTitle("Device Ids");
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.device_identifiers_dialog);
		
		final EditText txtAndroidDeviceId = (EditText)dialog.findViewById(R.id.androidDeviceId);
	    final EditText txtAndroidId = (EditText)dialog.findViewById(R.id.androidId);
	    final EditText txtSerialNumber = (EditText)dialog.findViewById(R.id.serialNumber);
	    final EditText txtModel = (EditText)dialog.findViewById(R.id.model);
	    Button btnSetIds = (Button)dialog.findViewById(R.id.btnSet);
	    Button btnClear = (Button)dialog.findViewById(R.id.btnClear);
	    Button btnCancel = (Button)dialog.findViewById(R.id.btnCancel);
	    
	    // Fields are prefilled from the current Device, which already carries any overrides
	    // applied earlier.
	    Device d = DeviceManager.getDeviceInstance(this);
	    
	    txtAndroidDeviceId.setText(d.getAndroidDeviceID());
	    txtAndroidId.setText(d.getAndroidID());
	    txtSerialNumber.setText(d.getAndroidSerialNumber());
	    txtModel.setText(d.getDeviceName());
	    
	    btnCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				dismissDialog(DIALOG_IDS);				
			}
		});
	    
	    btnClear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Clearing nulls all four overrides; storing null removes their preference keys,
				// and re-applying leaves the new Device with its own values.
				testAndroidDeviceId = null;
				testAndroidId = null;
				testSerialNumber = null;
				testModel = null;
				
				storeTestDeviceIdentifiers();
				setTestDeviceIdentifiers();
				dismissDialog(DIALOG_IDS);						
			}
		});
	    
	    btnSetIds.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Raw text is stored, empty strings included; setTestDeviceIdentifiers later
				// ignores any blank one, so clearing a single field drops only that override.
				testAndroidDeviceId = txtAndroidDeviceId.getText().toString();
				testAndroidId = txtAndroidId.getText().toString();
				testSerialNumber = txtSerialNumber.getText().toString();
				testModel = txtModel.getText().toString();
				
				// Persist first, then rebuild the Device from the fields, then close.
				storeTestDeviceIdentifiers();
				setTestDeviceIdentifiers();

				dismissDialog(DIALOG_IDS);				
			}
		});
	    
	    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface arg0) 
			{
				// Removing on dismiss makes the next DIALOG_IDS request rebuild the dialog from
				// the current device.
				removeDialog(DIALOG_IDS);
			}
		});	    
		
		return dialog;
	}
		
	/**
	 * Creates a dialog to enter publisher inputs
	 * @return the dialog that queries for publisher inputs
	 */
    private Dialog createDialogInputs() {
        
        // Loads the saved values with the same defaults as onCreate so the form shows what is in
        // use.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.publisherinput);
        dialog.setTitle("Set Publisher Inputs");
        String deviceId = preferences.getString(PREFS_DEVICE_ID, defaultW3iDeviceId);
        String packageName = preferences.getString(PREFS_PACKAGE_NAME, defaultPackageName);
        int appId = preferences.getInt(PREFS_APP_ID, defaultAppId);
        
        final EditText txtAppId = (EditText)dialog.findViewById(R.id.appId);
        final EditText txtPackageName = (EditText)dialog.findViewById(R.id.packageName);
        final EditText txtW3iDeviceId = (EditText)dialog.findViewById(R.id.w3iDeviceId);
        final RadioButton rbProd = (RadioButton)dialog.findViewById(R.id.production);
        final RadioButton rbBeta = (RadioButton)dialog.findViewById(R.id.beta);
        final RadioButton rbDev = (RadioButton)dialog.findViewById(R.id.development);
        
        // A non-positive app id is not shown, leaving the field empty.
        if(appId > 0)
        	txtAppId.setText(appId+"");
        
        if(deviceId != null)
        	txtW3iDeviceId.setText(deviceId);
        
        if(packageName != null)
        	txtPackageName.setText(packageName);
               
        // The saved server selects a radio button; any value other than 1 or 2 checks production.
        switch (preferences.getInt(PREFS_SERVER, 0)) {
		case 1:
			rbBeta.setChecked(true);
			break;
		case 2:
			rbDev.setChecked(true);			
			break;
		default:
			rbProd.setChecked(true);
			break;
		}
		
               
        Button saveParams = (Button)dialog.findViewById(R.id.saveParams);
        Button cancel = (Button)dialog.findViewById(R.id.cancel);
        
        cancel.setOnClickListener(new View.OnClickListener() 
        {            
            @Override
            public void onClick(View v) {
                dismissDialog(DIALOG_INPUTS);
            }
        });
        
        saveParams.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) 
            {            
                try 
                {
                	// Non-numeric text throws NumberFormatException here; that and the checks
                	// below all land in the catch, whose toast shows the exception message.
                	Integer localAppId = Integer.parseInt(txtAppId.getText().toString());
                	
                	// e.g. "0" ends with "Invalid inputs: AppId cannot be <= 0".
                	if(localAppId < 1)
                		throw new Exception("AppId cannot be <= 0");                	
                	
                	// Stays 0 (production) if no radio button is checked.
                	int server = 0;
                	String localDeviceId = txtW3iDeviceId.getText().toString();
                	String localPackageName = txtPackageName.getText().toString();
                	
                	if(localPackageName == null || localPackageName.equals(""))
                		throw new Exception("Package name must be valid");
                	
                	if(rbProd.isChecked())
                		server = 0;
                	else if(rbBeta.isChecked())
                		server = 1;
                	else if(rbDev.isChecked())
                		server = 2;
                	
                	// The commit must come before initializePublisher, because
                	// setTestDeviceIdentifiers reads PREFS_DEVICE_ID back from these preferences
                	// rather than from the argument.
                	Editor editor = preferences.edit();
                	editor.putInt(PREFS_SERVER, server);
                	editor.putInt(PREFS_APP_ID, localAppId);
                	editor.putString(PREFS_DEVICE_ID, localDeviceId);
                	editor.putString(PREFS_PACKAGE_NAME, localPackageName);
                	editor.commit();
                	                	
                	// The URL changes before re-initialization so the new SDK instance talks to
                	// the chosen server.
                	setTestUrl(server);
                	
                	// Any running instance is released first, so initialize starts from scratch
                	// with the new inputs.
                	if(MonetizationManager.isInitialized())
                		MonetizationManager.release();      
                	
                	initializePublisher(localAppId, localPackageName, localDeviceId, false);
                	
                    
                    // Reached only when no exception was thrown; on invalid input the dialog stays
                    // open with the toast.
                    dismissDialog(DIALOG_INPUTS);  
                }
                catch (Exception e) 
                {
                    Log.e("Set Publiher Inputs Dialog Exception", e);
                    
                    // Uses Toast directly, not makeToast, so validation errors show even when
                    // debug messages are off.
                    Toast.makeText(TestActivity.this, "Invalid inputs: "+e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
                        
        dialog.setOnDismissListener(new OnDismissListener() {
            
            @Override
            public void onDismiss(DialogInterface d) {
                removeDialog(DIALOG_INPUTS);
            }
        });
        
        return dialog;
    }
	
	/**
	 * Maps the server index to a base URL and writes it into ServerConfig's private static
	 * serverUrl through reflection; e.g. 2 selects the dev URL, while 0 or any unknown value
	 * selects the default.
	 */
	private void setTestUrl(int server)
	{
		try 
    	{
    		
    		switch (server) {
			case 1:
				testServerUrl = "http://beta.api.example/";
				break;
			case 2:
				testServerUrl = "http://dev.api.example/";
				break;
			default:
				testServerUrl = "http://api.example/";
				break;
			}
    		
    		// point the SDK at the selected server
    		Field f = ServerConfig.class.getDeclaredField("serverUrl");
    		// The field is private, so access must be opened before it can be written.
    		f.setAccessible(true);
    		
    		// The null target is allowed because the field is static.
    		f.set(null, testServerUrl);
    		
    		Log.w("TEST: Server is set to "+testServerUrl);
    	}
    	catch (Exception e) {
    		// A reflection failure is only logged; testServerUrl keeps the new value even though
    		// the SDK may not.
    		Log.e("Could not set url for testing", e);			
		}
	}
    
    private void readTestDeviceIdentifiers()
    {
    	// Missing keys give null, which setTestDeviceIdentifiers treats as no override.
    	testAndroidDeviceId = preferences.getString(PREFS_ANDROID_DEVICE_ID, null);
		testAndroidId = preferences.getString(PREFS_ANDROID_ID, null);
		testSerialNumber = preferences.getString(PREFS_SERIAL_NUMBER, null);
		testModel = preferences.getString(PREFS_MODEL, null);
    }
    
    private void setTestDeviceIdentifiers()
    {  
    	// end session if there is an active one
    	ServerRequestManager.getInstance().endSession(null, true);
    	// After the session ends, the device instance is released so the getDeviceInstance call
    	// below builds a new one before the overrides are applied.
    	DeviceManager.release();
    	
    	Device d = DeviceManager.getDeviceInstance(this);
    	// The device id comes from the preferences, not from a parameter, so callers must commit
    	// PREFS_DEVICE_ID first.
    	String w3iDeviceId = preferences.getString(PREFS_DEVICE_ID, null);   	
    	
    	// Both branches store the value read, null included, before updateDeviceId refreshes it.
    	if(w3iDeviceId != null)
    		new SharedPreferenceManager().storeW3iDeviceId(w3iDeviceId);
    	else
    		new SharedPreferenceManager().storeW3iDeviceId(null);
    	
    	DeviceManager.updateDeviceId();
    	
    	// Each override applies only when non-null and not just whitespace; e.g. a model of "   "
    	// leaves the device's own name in place.
    	if(testAndroidDeviceId != null && testAndroidDeviceId.trim().length() > 0)
			d.setAndroidDeviceID(testAndroidDeviceId);
		    
		if(testAndroidId != null && testAndroidId.trim().length() > 0)
			d.setAndroidID(testAndroidId);
		
		if(testSerialNumber != null && testSerialNumber.trim().length() > 0)
			d.setAndroidSerialNumber(testSerialNumber);
		
		if(testModel != null && testModel.trim().length() > 0)
			d.setDeviceName(testModel);
		
		// The fixed IP address is applied after the identifier overrides on every call.
		if(ipAddress != null && ipAddress.trim().length() > 0)
			d.setIpAddress(ipAddress);
    }
    
    private void storeTestDeviceIdentifiers()
    {
    	// Writes all four overrides in one commit; a null value removes its key, so cleared
    	// overrides read back as null.
    	Editor editor = preferences.edit();
		editor.putString(PREFS_ANDROID_ID, testAndroidId);
		editor.putString(PREFS_ANDROID_DEVICE_ID, testAndroidDeviceId);
		editor.putString(PREFS_SERIAL_NUMBER, testSerialNumber);
		editor.putString(PREFS_MODEL, testModel);
		
		editor.commit();	 
    }
    
    /**
     * Validates the inputs, initializes the SDK, then applies the device id, the identifier
     * overrides and a result listener, in that order.
     */
    private void initializePublisher(int appId, String packageName, String deviceId, boolean bfShowInputsDialog)
    {
    	boolean bfIsError = false;
    	
    	// Checks accumulate with |=; e.g. appId 0 with package "x" is still an error.
    	bfIsError |= appId <= 0;
    	
    	bfIsError |= packageName == null || packageName.equals("");
    	
    	if(bfIsError)
    	{
    		// A direct toast, shown even with debug messages off.
    		Toast.makeText(TestActivity.this, "Failed to initialize PublisherManager", Toast.LENGTH_SHORT).show();
    		
    		// The dialog opens only on the onCreate path; the save button passes false because its
    		// dialog is already showing.
    		if(bfShowInputsDialog)
    			showDialog(DIALOG_INPUTS);
    		
    		return;
    	}
    	    	
    	// The app name and the empty string argument are passed as fixed values.
    	MonetizationManager.initialize(this, "Test App", appId, "", packageName);
    	
    	// Runs after initialize so the stored device id replaces whatever initialization set up.
    	resetW3iDeviceId(deviceId);
		
		// Saved overrides are read into the fields and then applied to a fresh Device.
		readTestDeviceIdentifiers();
		setTestDeviceIdentifiers();
    	
    	MonetizationManager.setSDKResultListener(new OnSDKResult() {
			
			@Override
			public void onResult(SDKResult result, Integer actionId) 
			{
				// Every SDK result is toasted with its action name, e.g. "SDKListener: <action>
				// <result>".
				makeToast("SDKListener: "+SDKResult.getActionName(actionId)+" "+result.toString());				
			}
		});
    }
    
    /**
     * A non-null id is stored and refreshed through DeviceManager; null clears the stored id and
     * also blanks DeviceManager's private static deviceId through reflection.
     */
    private void resetW3iDeviceId(String deviceId)
    {
    	if(deviceId != null)
    	{
    		new SharedPreferenceManager().storeW3iDeviceId(deviceId);
    		DeviceManager.updateDeviceId();
    	}
    	else
    	{
    		new SharedPreferenceManager().storeW3iDeviceId(null);
    		
    		try {
    			Field f = DeviceManager.class.getDeclaredField("deviceId");
        		
    			f.setAccessible(true);
    			f.set(null, null);
			} catch (Exception e) {
				// A reflection failure is logged and otherwise ignored.
				Log.e("Could not erase w3iDeviceId");				
			}
    	}
    }
    
    /**
     * Replaces the SDK's request-manager singleton with one that answers locally, then, only if
     * that replacement worked, starts the complex video offer activity with this class's URLs,
     * balance id and videoOfferId.
     */
    public class TestVideoOffer
    {
    	public TestVideoOffer() 
    	{
    		// Field initializers run before this constructor body, so the URLs and ids declared
    		// below are already set.
    		mockServerRequestManager();
    		
    		if(managerMocked)
    		{
    			ActivityManager manager = new ActivityManager();
    			manager.startComplexVideoOfferActivity(TestActivity.this, videoUrl, dummyActionUrl, balanceId, videoOfferId, 0);
    		}    		
    	}
    	
    	/**
    	 * Set by mockServerRequestManager and read by the constructor to decide whether to start
    	 * the activity.
    	 */
    	private boolean managerMocked = false;
    	private String videoUrl = "http://video.example/DolphinPlay.ComplexVideo.New.mp4";
    	/**
    	 * These three ids select the response URL in ctaOfferClick and are the ids of the offers
    	 * built below.
    	 */
    	private final long dolphinPlayOfferId = 5373;
    	private final long facebookOfferId = 5358;
    	private final long twitterOfferId = 5357;
    	
    	/**
    	 * Upper bound in milliseconds for the random reply delay; Random.nextInt(1500) gives 0 to
    	 * 1499.
    	 */
    	private int maxActionDelay = 1500;
    	
    	private String urlTwitter = "http://twitter.com/examplestudios";
    	private String urlFacebook = "http://www.facebook.com/pages/Example-Studios/100000000000000";
    	private String urlDolphinPlay = "https://play.google.com/store/apps/details?id=com.examplestudios.dolphinplay";
    	private String dummyActionUrl = "http://action.url";
    	
    	/**
    	 * Used both as the activity argument and as the id of the balance that getDeviceBalance
    	 * returns.
    	 */
    	private String balanceId = "1656";
    	
    	public void mockServerRequestManager()
    	{
    		// Overrides four request methods. Each answers through a Handler created on the
    		// calling thread, which therefore needs a Looper, after a random delay below
    		// maxActionDelay.
    		DummyServerRequestManager manager = new DummyServerRequestManager() 
    		{
    			
    			@Override
    			public void ctaOfferClick(final CTAOffer offer, final OnTaskCompletedListener listener) 
    			{
    				Handler handler = new Handler() 
    				{
    					public void handleMessage(android.os.Message msg) 
    					{
    						// With no listener there is nobody to answer, so the message is
    						// dropped.
    						if(listener == null)
    							return;
    						
    							// The long id is narrowed to int for the switch; an id not among
    							// the three constants never calls the listener.
    							int offerId = (int)offer.getOfferId().longValue();
    						
    							switch (offerId) {
    							// The case labels compile only because the id fields are final
    							// with literal initializers, which makes each cast a constant
    							// expression.
    							case (int)twitterOfferId:
    								listener.onTaskCompleted(urlTwitter);
    								break;
    							case (int)dolphinPlayOfferId:    								
    								listener.onTaskCompleted(urlDolphinPlay);
    								break;
    							case (int)facebookOfferId:
    								listener.onTaskCompleted(urlFacebook);
    								break;							
    							default:
    								break;
    							}		
    					};
    				};
    				
    				// The delay is chosen fresh for each click.
    				handler.sendEmptyMessageDelayed(0, new Random().nextInt(maxActionDelay));
    			}
    			  
    			@Override
    			public void getCTAOffers(long parentOfferId, final OnGetCTAOffersCompletedListener listener) 
    			{
    				 // Builds the same three offers for any parentOfferId, serializes them with
    				 // Gson and passes the bytes through ServerResponseHandler.handleGetCTAOffers,
    				 // so the SDK's own parsing and listener path runs.
    				 Handler handler = new Handler()
    				 {
    					 public void handleMessage(android.os.Message msg) 
    					 {
    						GetCTAOffersResponse response = new GetCTAOffersResponse();
    						
    						GetCTAOffersResponseData responseData = new GetCTAOffersResponseData();
    						List<CTAOffer> offers = new ArrayList<CTAOffer>();
    						offers.add(createDolphinPlayOffer());
    						offers.add(createFacebookOffer());
    						offers.add(createTwitterOffer());
    						
    						// Empty lists serialize as [] where null fields would be left out by
    						// Gson's default settings.
    						responseData.setLog(new ArrayList<>());
    						responseData.setMessages(new ArrayList<>());
    						responseData.setViolations(new ArrayList<>());
    						responseData.setOffers(offers);
    						
    						String json = new Gson().toJson(responseData);
    						
    						// The JSON uses the platform default charset from getBytes and is read
    						// back as a stream.
    						response.setResponse(new ByteArrayInputStream(json.getBytes()));
    						
    						new ServerResponseHandler().handleGetCTAOffers(response, listener);
    					 };
    				 };
    				 
    				handler.sendEmptyMessageDelayed(0, new Random().nextInt(maxActionDelay));
    			}
    			
    			@Override
    			public void actionTaken(String actionUrl, Context context,
    					final OnTaskCompletedListener listener) 
    			{
    				// The action URL and context are not inspected; every call succeeds after the
    				// delay.
    				Handler handler = new Handler() 
    				{
    					public void handleMessage(android.os.Message msg) 
    					{
    						// Reports "SUCCESS" for any action url.
    						if(listener != null)
    							listener.onTaskCompleted("SUCCESS");
    						
    					};
    				};
    				
    				handler.sendEmptyMessageDelayed(0, new Random().nextInt(maxActionDelay));
    			}
    			
    			@Override
    			public void getDeviceBalance(Context context,
    					final CurrencyListenerBase currencyCallbackListener,
    					final OnTaskCompletedListener listener,
    					boolean bIncrementViewCountWithGetBalance) 
    			{
    				// Answers with one balance of 50 "Coins" carrying balanceId.
    				Handler handler = new Handler() 
    				{
    					public void handleMessage(android.os.Message msg) 
    					{
    						List<Balance> balances = new ArrayList<Balance>();    						
    						
    						Balance balance = new Balance();
    						balance.setAmount("50");
    						balance.setDisplayName("Coins");
    						balance.setId(balanceId);
    						
    						balances.add(balance);
    						
    		        		if(currencyCallbackListener != null)
    		        		{
    		        			// V1 listeners get the list alone; V2 listeners get a null receipt
    		        			// id plus the list. Other listener types, and the separate
    		        			// OnTaskCompletedListener, are not called.
    		        			if(currencyCallbackListener instanceof CurrencyListenerV1)
    		            			((CurrencyListenerV1)currencyCallbackListener).onRedeem(balances);    		            		
    		            		else if(currencyCallbackListener instanceof CurrencyListenerV2)
    		            			((CurrencyListenerV2)currencyCallbackListener).onRedeem(null, balances);
    		        		}
    					};
    				};
    				
    				handler.sendEmptyMessageDelayed(0, new Random().nextInt(maxActionDelay));
    			}
    		};
    		
    		try 
    		{
    			// Swaps the private static "instance" field of ServerRequestManager; any
    			// reflection failure leaves managerMocked false, and the constructor then skips
    			// the activity.
    			Field f = ServerRequestManager.class.getDeclaredField("instance");
        		f.setAccessible(true);
        		f.set(null, manager);
        		
        		managerMocked = true;
    		}
    		catch (Exception e) {
				managerMocked = false;
			}    		
    	}
    
    	public CTAOffer createDolphinPlayOffer()
    	{
    		// Each CTA offer links to videoOfferId as its parent and is free; its id must match a
    		// case in ctaOfferClick to get a URL.
    		CTAOffer offer = new CTAOffer();
    		offer.setDisplayName("Dolphin Play 2");
    		offer.setOfferId(dolphinPlayOfferId);
    		offer.setParentOfferId(videoOfferId);
    		offer.setPurchasePrice(0.0);
    		offer.setSmallIconUrl("https://lh3.ggpht.com/-WwzWr4Ub2uAG5S6A-_5QktI-0TTltJ3uTXTh0Vj_wvSft9XWvS2TM-iT_9dA1TOwA=w124");
    		offer.setShortMessage("Download the app now!");
    		
    		return offer;
    	}
    	
    	public CTAOffer createFacebookOffer()
    	{
    		CTAOffer offer = new CTAOffer();
    		offer.setDisplayName("Example Studios on Facebook");
    		offer.setOfferId(facebookOfferId);
    		offer.setParentOfferId(videoOfferId);
    		offer.setPurchasePrice(0.0);
    		offer.setShortMessage("Like Example Studios on Facebook!");
    		offer.setSmallIconUrl("http://www.studios.example/assets/images/logo.png");
    		
    		return offer;
    	}
    	
    	public CTAOffer createTwitterOffer()
    	{
    		CTAOffer offer = new CTAOffer();    		
    		offer.setParentOfferId(videoOfferId);
    		offer.setPurchasePrice(0.0);
    		offer.setShortMessage("Follow us on Twitter!");
    		offer.setOfferId(twitterOfferId);
    		offer.setSmallIconUrl("http://www.studios.example/assets/images/logo.png");
    		offer.setDisplayName("Example Studios on Twitter"); 		
    		    		
    		return offer;
    	}
    	
    	
    	public void createVideoOffer()
    	{
    		
    	}
    }
    
    /**
     * A main-thread Handler that scripts a CTA dialog: the dialog shows at once with progress,
     * five offers arrive after 2 s and a balance after 5 s. The later messages use the dialog
     * field, which relies on MSG_SHOW_DIALOG running first; the delays ensure that order.
     */
    private class CTADialogTest extends Handler
    {
    	private final int MSG_SHOW_DIALOG = 321;
    	private final int MSG_ADD_OFFERS = 323;
    	private final int MSG_SHOW_BALANCE = 3424; 
    	
    	/**
    	 * Assigned only by the MSG_SHOW_DIALOG message.
    	 */
    	private CTADialog dialog;
    	
    	public CTADialogTest()
    	{
    		// Sending from the constructor binds the messages to the Looper of the creating
    		// thread, the main thread when created from onTestCTA.
    		sendEmptyMessage(MSG_SHOW_DIALOG);
    		sendEmptyMessageDelayed(MSG_ADD_OFFERS, 2000);
    		sendEmptyMessageDelayed(MSG_SHOW_BALANCE, 5000);
    	}
    	
    	@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what) {
			case MSG_SHOW_DIALOG:
				dialog = new CTADialog(TestActivity.this);
				dialog.setOwnerActivity(TestActivity.this);
				dialog.startProgress();
				dialog.show();
				break;
			case MSG_ADD_OFFERS:
				List<CTAOffer> offers = new ArrayList<CTAOffer>();
				
				// Five offers with ids 0 to 4 named "CTAOffer 0" to "CTAOffer 4", all sharing one
				// icon URL.
				for (int i = 0; i < 5; i++) 
				{
					CTAOffer offer = new CTAOffer();
					offers.add(offer);
					
					offer.setDisplayName("CTAOffer " + i);
					offer.setOfferId(i);
					offer.setShortMessage("Message");					
					offer.setSmallIconUrl("http://images2.wikia.nocookie.net/__cb20120928113137/airmech/images/0/05/No_icon.png");
				}				
				
				// Progress stops before the offers are added.
				dialog.stopProgress();
				dialog.addOffers(offers);
				break;
			case MSG_SHOW_BALANCE:
				// Shows a redeemed balance of "10000" "Points" in the dialog.
				dialog.setRedeemedBalance("Points", "10000");
			default:
				break;
			}
		}
    }

    /**
     * Fills local lists of offers, history entries and apps, installs an HTTP client that serves
     * three offer-wall endpoints from those lists, then shows the offer wall. Every other request
     * goes to a plain DefaultHttpClient.
     */
    private class TestOfferwall
	{
		/**
		 * Sets both the number of offers and the number of history entries.
		 */
		private int offersAvailable = 100;
		private List<OfferBasic> offers = new ArrayList<OfferBasic>();
		private List<String> imageUrls = new ArrayList<String>();		
		private List<GetOfferHistoryResponseData> history = new ArrayList<GetOfferHistoryResponseData>();
		private List<String[]> apps = new ArrayList<String[]>();
		
		public TestOfferwall() 
		{			
			// The icon pool is filled here, before start(), because both generators pick from it.
			generateUrls();
		}
		
		public void start()
		{
			// Apps must exist before generateHistory, which picks from them; Random.nextInt on an
			// empty list size of 0 would throw.
			generateApps();
			generateOffers();
			generateHistory();
			// The client is installed last, after every list it serves from is filled.
			mockTheClient();		
			
			MonetizationManager.showOfferWall();
		}
		
		private void generateOffers()
		{
			// Seeded from the clock, so each run produces a different mix.
			Random r = new Random(System.currentTimeMillis());
			List<VirtualCurrency> VCs = new ArrayList<VirtualCurrency>();
			// One currency object is shared by every generated offer.
			VirtualCurrency vc = new VirtualCurrency();
			
			vc.setAmount("10");
			vc.setCurrencyId("currency");
			vc.setDisplayName("Coins");
			vc.setId("1");
			vc.setIsDefault(true);
			
			VCs.add(vc);		
			
			for (int i = 0; i < offersAvailable; i++) 
			{
				OfferBasic offer = new OfferBasic();
				// Ids 0 to 99 equal each offer's list index; the click endpoint relies on this by
				// calling offers.get(offerId).
				offer.setId((long) i);
				offer.setDisplayName("Offer " + offer.getId());
				offer.setPurchasePrice("0");
				offer.setSelectedCurrencyIndex(0);
				
				// About 25 in 100 offers also get a full conversion message.
				if(r.nextInt(100) < 25)
				{
					offer.setShortConversionActionMessage("Offer message\nHas Full Conversion Action Message");
					offer.setFullConversionActionMessage("Full Conversion Action Message");
				}
				else
				{
					offer.setShortConversionActionMessage("Offer message\nLine 2");
				}
				
				
				offer.setSmallIconUrl(imageUrls.get(r.nextInt(imageUrls.size())));
				offer.setPublisherCurrencies(VCs);
				// Payouts range from "0" to "999".
				offer.setPayoutAmount(""+r.nextInt(1000));
				
				offers.add(offer);
			}
		}
		
		private void generateHistory()
		{
			Random r = new Random(System.currentTimeMillis());
			
			for (int i = 0; i < offersAvailable; i++) 
			{	
				VirtualCurrency vc = new VirtualCurrency();
				// Amounts range from 0 to 9999.
				vc.setAmount(r.nextInt(10000)+"");
				vc.setCurrencyId("currency");
				vc.setDisplayName("Coins");
				vc.setId("16561656");
				vc.setIsDefault(true);
				
				GetOfferHistoryResponseData offer = new GetOfferHistoryResponseData();
				// Every entry gets the same fixed date string in the /Date(...)/ form.
				offer.setClickDate("/Date(1360683480840)/");
				offer.setDevicePayoutCurrency(vc);
				offer.setDisplayName("History Entry " + i);				
				
				// Picks a status index in the range 0 to getStatusCount() minus 1.
				ConversionStatus status = ConversionStatus.getStatus(r.nextInt(ConversionStatus.getStatusCount()));
								
				offer.setDisplayStatus(status.toString());
				offer.setId(i+"");
				offer.setPurchasePrice(r.nextInt(10) + "");
				offer.setShortConversionActionMessage("History Entry " + i + " description.");
				
				if(r.nextInt(100) < 25)
					offer.setFullConversionActionMessage("History Entry " + i + " Full Conversion Action Message text.\nLine 2\nLine 3\nLine4");
				offer.setSmallIconURL(imageUrls.get(r.nextInt(imageUrls.size())));
				
				// The redirect URL starts as the icon URL; the "unavailable" branch below clears
				// it.
				offer.setRedirectUrl(offer.getSmallIconURL());
				
				// Each branch draws a fresh random number, so the odds chain: 20% become one of
				// the listed apps, then 20% of the remaining 80% (16%) become video entries, then
				// 20% of the remaining 64% (12.8%) lose their URLs, and 51.2% stay plain.
				if(r.nextInt(100) < 20)
				{
					String[] app = apps.get(r.nextInt(apps.size()));
					offer.setDisplayName(app[0]);
					offer.setPackageName(app[1]);
					offer.setSmallIconURL(app[2]);
				}
				else if(r.nextInt(100) < 20)
				{
					// A video history entry refers to the offer that TestVideoOffer plays.
					offer.setId(String.valueOf(videoOfferId));
					offer.setDisplayName("History Entry " + i + " video");
					offer.setVideoUrl("http://video.example/DolphinPlay.ComplexVideo.New.mp4");
					offer.setActionUrl(offer.getSmallIconURL());
				}
				else if(r.nextInt(100) < 20)
				{
					offer.setDisplayName("History Entry " + i + " unavailable");
					offer.setRedirectUrl(null);
					offer.setVideoUrl(null);
					offer.setActionUrl(null);
				}
					
				
				// The status is stored as the enum here and, earlier, as its display string.
				offer.setStatus(status);
				history.add(offer);
			}
		}
		
		private void generateApps()
		{
			// Each entry is {display name, package name, icon URL}; generateHistory reads them by
			// index 0, 1 and 2.
			apps.add(new String[] {"Temple Run", "com.imangi.templerun",
			 "https://lh6.ggpht.com/onlNBInQHIZtB2rY24BwrEsUUKwE753ao1BAvvhOw2ePEN1IHIUjaR3gvlGd3jyKTdg=w124"});
			
			apps.add(new String[] {"Gmail", "com.google.android.gm",
			 "https://lh4.ggpht.com/-Lymw9XVvZ_yKoYTLKt2P-zBBsDK35tXEopVX0rL89r8daWwQZDZjrvSggLOXzDyqPQ=w124"});
			
			apps.add(new String[] {"Weed Farmer", "com.code4mobile.android.weedfarmer",
			 "https://lh6.ggpht.com/StPl7LeSWk2GZlf57f5Yaf3bx2yd9lSvF2nsP6yhS6tU-Bszki8f-CEhkS7Bnpw3Sw=w124"});
		}
				
		private void generateUrls()
		{
			// Icon pool for offers and history entries; any entry may be picked any number of
			// times.
			imageUrls.add("http://cache.gawker.com/assets/images/lifehacker/2011/08/twitter-icon.jpg");
			imageUrls.add("http://www.3androidapps.com/image/app_logo/1000041742.png");
			imageUrls.add("http://cdn1.aptoide.com/imgs/0/6/5/0656af35e7bf6901d2985bb9f7e843b8.png");
			imageUrls.add("http://cdn.appstorm.net/android.appstorm.net/files/2011/03/androidify.png");
			imageUrls.add("http://www.appmk.com/android-image-app-maker/images/11.jpg");
			imageUrls.add("http://best-apps.t3.com/wp-content/uploads/2011/02/jefitprologo.jpg");
			imageUrls.add("http://cache.gawker.com/assets/images/lifehacker/2011/08/google-plus-logo.jpg");
			imageUrls.add("http://www.blog.example/wp-content/uploads/2012/06/android-128x1286.png");
			imageUrls.add("http://ssl.gstatic.com/android/market/com.appmanager.phone.tools.android.com.appmanager/hi-256-1-cc7d73da85b703244325686e50243ea8719fa273");
			imageUrls.add("http://best-apps.t3.com/wp-content/uploads/2011/08/calculate_by_qxmd_icon.jpg");
			imageUrls.add("http://icons.example/android-application-icons-2/png/128x128/Amazon%20MP3.png");
			imageUrls.add("http://cache.gawker.com/assets/images/lifehacker/2011/08/netflix-logo.jpg");
			imageUrls.add("http://eyemags.com/em/web/images/10_commandments_of_love_0.jpg");
			imageUrls.add("http://best-apps.t3.com/wp-content/uploads/2011/05/the_british_monarchy_icon.jpg");
			imageUrls.add("http://lh6.ggpht.com/-mAGGP-uHaQ4/T7ZbyZ7er-I/AAAAAAAACD4/eLVks9I5-oI/NBA%252520JAM%252520by%252520EA%252520SPORTS%252522_thumb.png?imgmax=800");
			imageUrls.add("http://androidmix.com/wp-content/uploads/2012/03/favicon.png");
			imageUrls.add("http://m.eyemags.com/em/web/images/funny_office_cartoons0.jpg");
			imageUrls.add("http://www.getandroidapps.net/wp-content/uploads/2011/08/Sprinkle.jpg");
			imageUrls.add("http://iwantmyname.com/blog/images/icon-gift-apps-christmas-present.png");
			imageUrls.add("http://uncutandroid.com/wp-content/uploads/2012/08/Twitter.png");
			imageUrls.add("http://3spin.co/wp-content/uploads/2012/02/1-mobile-games-phone-gaming-gamer-develop-development-design-designing-designer-monetize-brand-recall-engagement-interactivity-in-game-advertising-in-product-placement-multi-platform-android-blackberry-iphone-iOS-windows-Smartphone-website.png");
		}
						
		private void mockTheClient()
		{
			// Replaces the shared client that SDK requests use. Each call waits about one second,
			// then compares the URL exactly with three endpoints built by
			// ServerConfig.applyConfiguration for the current server.
			Request.defaultClient =  new MockHttpClient()
			{
				@Override
			    public HttpResponse execute(HttpUriRequest request) throws IOException, ClientProtocolException
			    {
					// simulate network latency
					for (int i = 0; i < 10; i++) 
					{
						// An interrupt is swallowed and the loop goes on, so the wait can only
						// shorten by the interrupted sleep.
						try {
							Thread.sleep(100);
						}catch (InterruptedException e) {
						}
					}
					
					String requestUrl = request.getURI().toString();
					
					if(requestUrl.equals(ServerConfig.applyConfiguration("PublicServices/AfppApiRestV1.svc/Offer/Qualified/Get")))
					{
						// These endpoints are expected to arrive as POST; any other request type
						// on these URLs fails the cast with ClassCastException.
						HttpEntity entity = ((HttpPost)request).getEntity();
						String inputString = convertInputStreamToString(entity.getContent());
						
						// The body has been read in full, so the entity is released.
						entity.consumeContent();
						
						Gson gson = new Gson();
						GetQualifiedOffersRequestData requestData = gson.fromJson(inputString, GetQualifiedOffersRequestData.class);
						GetQualifiedOffersResponseData responseData = new GetQualifiedOffersResponseData();
						responseData.setMessages(new ArrayList<>());
						responseData.setViolations(new ArrayList<>());
						
						List<OfferBasic> offersToReturn = new ArrayList<OfferBasic>();
						
						responseData.setOffers(offersToReturn);
						// The total count goes out as a string, while the history response below
						// uses a number.
						responseData.setTotalOfferCount(offers.size()+"");
						
						// Clamps the requested window to the list: with 100 offers, start 20 and
						// stop 39 return 20 offers, stop 150 is cut to 99, and start greater than
						// stop returns an empty page.
						int start = Math.max(0, requestData.getOfferIndexStart());
						int stop = Math.min(requestData.getOfferIndexStop(), offers.size() - 1);
												
						for(int i = start; i <= stop; i++)
							offersToReturn.add(offers.get(i));						
						
	            		return new MockHttpResponse(gson.toJson(responseData));
					}	
					else if(requestUrl.equals(ServerConfig.applyConfiguration("PublicServices/AfppApiRestV1.svc/Device/Offer/Click/Put")))
					{
						HttpPost postRequest = (HttpPost)request;
						HttpEntity entity = postRequest.getEntity();
						String inputString = convertInputStreamToString(entity.getContent());
						
						entity.consumeContent();
						
						Gson gson = new Gson();
						SaveOfferClickRequestData requestData = gson.fromJson(inputString, SaveOfferClickRequestData.class);
						
						// The requested offer id is used directly as a list index.
						final OfferBasic clickedOffer = offers.get((int)requestData.getOfferId().longValue());
						
						if(clickedOffer != null)
						{
							SaveOfferClickResponseData responseData = new SaveOfferClickResponseData();
							responseData.setMessages(new ArrayList<>());
							responseData.setViolations(new ArrayList<>());
							
							responseData.setShortConversionMessage(clickedOffer.getShortConversionActionMessage());
							responseData.setFullConversionMessage(clickedOffer.getFullConversionActionMessage());
							// The redirect URL is the offer's icon URL.
							responseData.setRedirectURL(clickedOffer.getSmallIconUrl());
							
							// runOnUiThread posts the toast to the main thread whichever thread
							// execute runs on.
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() 
								{
									Toast.makeText(TestActivity.this, clickedOffer.getDisplayName()+" clicked.", Toast.LENGTH_SHORT).show();										
								}
							});
							
							return new MockHttpResponse(new Gson().toJson(responseData));
						}						
						
						// Sent as an empty body when no offer was found.
						return new MockHttpResponse("");
					}
					else if(requestUrl.equals(ServerConfig.applyConfiguration("PublicServices/AfppApiRestV1.svc/Device/Offer/History/Get")))
					{
						HttpPost postRequest = (HttpPost)request;
						HttpEntity entity = postRequest.getEntity();
						String inputString = convertInputStreamToString(entity.getContent());
						
						entity.consumeContent();
						
						Gson gson = new Gson();
						GetHistoryRequestData requestData = gson.fromJson(inputString, GetHistoryRequestData.class);
						// Same clamping as the offer endpoint, against the 100 history entries.
						int start = Math.max(requestData.getOfferIndexStart(), 0);
						int stop = Math.min(history.size() - 1, requestData.getOfferIndexStop());
						
						List<GetOfferHistoryResponseData> returnList = new ArrayList<GetOfferHistoryResponseData>();
						DeviceHistoryResponseData responseData = new DeviceHistoryResponseData();		
						
						for(int i = start; i <= stop; i++)
							returnList.add(history.get(i));
					
						// Earnings are sent as null, so Gson leaves the field out.
						responseData.setEarnings(null);
						
						responseData.setMessages(new ArrayList<>());
						responseData.setViolations(new ArrayList<>());
						responseData.setOfferHistories(returnList);
						responseData.setTotalOfferCount(history.size());
						
						return new MockHttpResponse(new Gson().toJson(responseData));
					}
										
					// Any URL other than the three above goes to the network through a new
					// DefaultHttpClient.
					return new DefaultHttpClient().execute(request);
			    }			
			};
		}
		
		/**
		 * Returns null for a null stream. Otherwise lines are joined with no separator, so "a\nb"
		 * becomes "ab"; whitespace-only input returns "", since hasNext finds no token. Closing
		 * the Scanner also closes the stream.
		 */
		public String convertInputStreamToString(InputStream inputStream) 
		{
			String inputString = "";	
			
			if(inputStream == null)
				return null;
			
			Scanner scanner = new Scanner(inputStream);
			
			while(scanner.hasNext())
	    	{
	    		inputString += scanner.nextLine();
	    	}
			
			scanner.close();
			
	    	return inputString;
		}		
	}
}
