package com.nativex.monetization.activities;

import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.nativex.monetization.business.Balance;
import com.nativex.monetization.business.CTAOffer;
import com.nativex.monetization.communication.HttpRedirectResolver;
import com.nativex.monetization.communication.ServerRequestManager;
import com.nativex.monetization.custom.views.ComplexVideoPlayerLayout;
import com.nativex.monetization.dialogs.custom.CTADialog;
import com.nativex.monetization.enums.SDKResult;
import com.nativex.monetization.listeners.CurrencyListenerV2;
import com.nativex.monetization.manager.DensityManager;
import com.nativex.monetization.manager.SDKResultManager;

/**
 * The complex video offer: plays the video full screen. When it ends, the action url is reported
 * and the CTA dialog shows the offer's CTA offers, a Replay entry and the redeemed balance. An
 * offer click opens the url the server gives for it (reported as leaving the application);
 * closing the dialog closes the screen (reported as the action complete).
 */
public class ComplexVideoActivity extends Activity {
	/** The offer id of the dialog's Replay entry. */
	public static final long REPLAY_OFFER_ID = -1;

	private static final String VIDEO_URL = "videoUrl";
	private static final String ACTION_URL = "actionUrl";
	private static final String BALANCE_ID = "balanceId";
	private static final String OFFER_ID = "offerId";
	private static final String ACTION_TYPE = "actionType";

	private VideoView video;
	private CTADialog dialog;

	/**
	 * Opens the screen on the video of offer offerId, whose reward is in the currency balanceId.
	 * actionUrl may be null; actionType is the SDKResult.TYPE_* the screen reports as.
	 */
	public static void start(Context context, String videoUrl, String actionUrl, String balanceId, long offerId, int actionType) {
		Intent intent = new Intent(context, ComplexVideoActivity.class).putExtra(VIDEO_URL, videoUrl).putExtra(ACTION_URL, actionUrl)
				.putExtra(BALANCE_ID, balanceId).putExtra(OFFER_ID, offerId).putExtra(ACTION_TYPE, actionType);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKResultManager.setComplexVideoOpen(true);
		ComplexVideoPlayerLayout player = new ComplexVideoPlayerLayout(this, DensityManager.getDeviceScreenSize(this));
		setContentView(player);
		video = player.getVideoView();
		video.setOnCompletionListener(mediaPlayer -> videoEnded());
		final String url = getIntent().getStringExtra(VIDEO_URL);
		// A url that cannot be followed (offline, unknown host) is played as given.
		new HttpRedirectResolver(resolved -> {
			video.setVideoURI(Uri.parse(resolved != null ? resolved : url));
			video.start();
		}).execute(Uri.parse(url));
	}

	/**
	 * The first end reports the action and builds the dialog; after a replay the dialog shows again.
	 */
	private void videoEnded() {
		if (dialog != null) {
			dialog.show();
			return;
		}
		dialog = new CTADialog(this);
		dialog.setOnCloseListener(view -> {
			SDKResultManager.actionComplete(getIntent().getIntExtra(ACTION_TYPE, SDKResult.TYPE_INVALID));
			finish();
		});
		dialog.setOnOfferClickedListener(this::offerClicked);
		dialog.startProgress();
		dialog.show();
		ServerRequestManager manager = ServerRequestManager.getInstance();
		manager.getCTAOffers(getIntent().getLongExtra(OFFER_ID, 0), offers -> {
			dialog.stopProgress();
			if (offers != null) {
				dialog.addOffers(offers);
			}
			CTAOffer replay = new CTAOffer();
			replay.setOfferId(REPLAY_OFFER_ID);
			replay.setDisplayName("Replay");
			replay.setShortMessage("Watch the video again");
			dialog.addOffer(replay);
		});
		String actionUrl = getIntent().getStringExtra(ACTION_URL);
		if (actionUrl == null) {
			redeem();
		} else {
			// The balance is fetched once the action is reported, so it holds the video's reward.
			manager.actionTaken(actionUrl, this, response -> redeem());
		}
	}

	/**
	 * Redeems the balance and shows the redeemed amount of the offer's currency, else the first.
	 */
	private void redeem() {
		final String balanceId = getIntent().getStringExtra(BALANCE_ID);
		ServerRequestManager.getInstance().getDeviceBalance(this, new CurrencyListenerV2() {
			@Override
			public void onRedeem(String receiptId, List<Balance> balances) {
				Balance shown = balances.isEmpty() ? null : balances.get(0);
				for (Balance balance : balances) {
					if (balanceId.equals(balance.getId())) {
						shown = balance;
					}
				}
				if (shown != null) {
					dialog.setRedeemedBalance(shown.getDisplayName(), shown.getAmount());
				}
			}
		}, null, false);
	}

	private void offerClicked(CTAOffer offer) {
		if (offer.getOfferId() == REPLAY_OFFER_ID) {
			dialog.hide();
			video.seekTo(0);
			video.start();
			return;
		}
		ServerRequestManager.getInstance().ctaOfferClick(offer, url -> {
			if (url != null) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				SDKResultManager.userLeavesApp(getIntent().getIntExtra(ACTION_TYPE, SDKResult.TYPE_INVALID));
			}
		});
	}

	@Override
	protected void onDestroy() {
		SDKResultManager.setComplexVideoOpen(false);
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
}
