/*
 * Stands in for the SDK's ServerRequestManager. Every override below has an empty body except
 * release(), so session, balance, offer, click, redeem, CTA, history and end-session calls made
 * through it send nothing. No listener, callback, SDKResult or sleep time passed in is ever used
 * or called. Code that waits on an OnTaskCompletedListener, ResponseListener or
 * CurrencyListenerBase from these methods is therefore never notified.
 */
package com.test;

import android.content.Context;

import com.nativex.common.OnTaskCompletedListener;
import com.nativex.monetization.business.CTAOffer;
import com.nativex.monetization.business.GetDeviceBalanceResponseData;
import com.nativex.monetization.business.OfferBasic;
import com.nativex.monetization.communication.ServerRequestManager;
import com.nativex.monetization.communication.requests.EndSessionRequest;
import com.nativex.monetization.enums.SDKResult;
import com.nativex.monetization.listeners.CurrencyListenerBase;
import com.nativex.monetization.listeners.OnGetCTAOffersCompletedListener;
import com.nativex.monetization.listeners.ProcessCompleteListener;
import com.nativex.monetization.listeners.ResponseListener;
import com.nativex.monetization.manager.OfferDownloadParams;

public class DummyServerRequestManager extends ServerRequestManager {

	/**
	 * Starts no session, so any later step that waits for a session to exist gets none from here.
	 */
	@Override
	public void createSession() {
	}

	/**
	 * Both the SDKResult and sleepTime are ignored and the listener is never called back, so a
	 * caller that waits on it hangs.
	 */
	@Override
	public void createSession(OnTaskCompletedListener listener, SDKResult createSessionSDKResult, Integer sleepTime) {

	}

	@Override
	public void createSession(SDKResult createSessionSDKResult, Integer sleepTime) {

	}

	@Override
	public void release() {
		// The only override that still runs the base class behavior, so the parent's release logic
		// stays in effect.
		super.release();
	}

	/**
	 * Neither currencyListener nor completedTaskListener is called, and no CTA dialog is shown
	 * whatever showCTADialog says.
	 */
	@Override
	public void getDeviceBalance(Context context, CurrencyListenerBase currencyListener, OnTaskCompletedListener completedTaskListener, boolean showCTADialog) {

	}

	@Override
	public void getDeviceBalance(Context context, CurrencyListenerBase currencyListener, boolean showCTADialog) {
	}

	@Override
	public void getFeaturedOffer(Context context, OnTaskCompletedListener completedTaskListener) {
	}

	@Override
	public void getFeaturedOffer(Context context) {
	}

	@Override
	public void getFeaturedOfferBanner() {
	}

	@Override
	public void getFeaturedOfferBanner(OnTaskCompletedListener completedTaskListener) {
	}

	/**
	 * processCompleteListener is never invoked, so an offer download flow built on this call never
	 * completes.
	 */
	@Override
	public void getQualifiedOffers(Context context, OfferDownloadParams params, ProcessCompleteListener processCompleteListener) {
	}

	@Override
	public void getNonRewardFeaturedOffer(Context context) {
	}

	@Override
	public void getNonRewardFeaturedOffer(Context context, OnTaskCompletedListener taskListener) {
	}

	@Override
	public void saveOfferClick(Context context, OfferBasic offer, Integer rewardValue) {
	}

	@Override
	public void nonRewardSaveOfferClick(Context context, OfferBasic offer, Integer rewardValueOneTime) {
	}

	/**
	 * Nothing is fetched or cached, and the ResponseListener gets no response.
	 */
	@Override
	public void getDeviceBalanceAndCache(Context context, ResponseListener listener) {
	}

	@Override
	public void redeemCurrency(GetDeviceBalanceResponseData balanceData, CurrencyListenerBase balanceListener, Context context, boolean showCTADialog) {
	}

	@Override
	public void redeemCurrency(GetDeviceBalanceResponseData balanceData, CurrencyListenerBase balanceListener, Context context, OnTaskCompletedListener completedTaskListener, boolean showCTADialog) {
	}

	@Override
	public void redeemCurrencyAndCache(Context context, GetDeviceBalanceResponseData balanceData, ResponseListener listener) {
	}

	@Override
	public void ctaOfferClick(CTAOffer offer, OnTaskCompletedListener completedTaskListener) {
	}

	@Override
	public void actionTaken(String actionUrl, Context ctx) {
	}

	@Override
	public void actionTaken(String actionUrl, Context ctx, OnTaskCompletedListener completedTaskListener) {
	}

	/**
	 * Empty hook: an EndSessionRequest passed here is dropped without being handled.
	 */
	@Override
	protected void handleEndSession(EndSessionRequest endSessionRequest) {
	}

	@Override
	public void endSession() {
	}

	@Override
	public void endSession(OnTaskCompletedListener onCompletedListener, boolean isForceSend) {
	}

	/**
	 * Sends nothing, whatever requests the base class may hold.
	 */
	@Override
	public void executePendingRequests() {
	}

	/**
	 * onCompletedListener is never called, so no CTA offers are delivered for the given offerId.
	 */
	@Override
	public void getCTAOffers(long offerId, OnGetCTAOffersCompletedListener onCompletedListener) {
	}

	@Override
	public void getHistory(Context context, OnTaskCompletedListener completedTaskListener) {
	}

	@Override
	public void nonRewardSaveOfferClick(Context context, OfferBasic offer, Integer rewardValueOneTime, OnTaskCompletedListener completedTaskListener) {
	}

	@Override
	public void saveOfferClick(Context context, OfferBasic offer, Integer rewardValue, OnTaskCompletedListener completedTaskListener) {
	}
}
