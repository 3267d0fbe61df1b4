/*
 * Builds SDK dialogs filled with sample data for manual testing; each static method shows its
 * dialog and returns it so the caller can dismiss it. showCTADialog pairs the dialog with a
 * SleepAsyncTask that sets the redeemed balance after four seconds, and restarts the progress
 * indicator on every offer click. showMessageDialog randomly picks one of six mixes of messages
 * and violations, then hands both lists to the DialogManager singleton.
 */
package com.test;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.nativex.common.Message;
import com.nativex.common.OnTaskCompletedListener;
import com.nativex.common.Violation;
import com.nativex.monetization.business.CTAOffer;
import com.nativex.monetization.business.OfferFull;
import com.nativex.monetization.dialogs.custom.CTADialog;
import com.nativex.monetization.dialogs.custom.FeaturedOfferDialog;
import com.nativex.monetization.manager.DialogManager;

import java.util.ArrayList;
import java.util.Random;

public class TestDialogs {
	
	// Test Featured Offer Dialog
	public static Dialog showFeaturedOfferDialog(Context ctx) {
		
		
		OfferFull offer = new OfferFull();
		offer.setDisplayName("Featured Offer");
		offer.setFeatured(true);
		offer.setFullConversionActionMessage("Some full convertion action message");
		offer.setShortConversionActionMessage("Short Convertion Action Message.");
		offer.setId(12341L);
		offer.setSmallIconUrl("http://img.1mobile.com/market/i/54/02122305074427_s.png");		
		
		FeaturedOfferDialog dialog = new FeaturedOfferDialog(ctx);
		
		// The offer and texts are set after show(), so they are applied to a dialog that is
		// already on screen.
		dialog.show();
		
		dialog.setOffer(offer);
		dialog.setOfferDescription("Featured offer description");
		dialog.setTitle("Featured Offer Title");
		return dialog;
	}
	
	//Test CTA Dialog
	public static Dialog showCTADialog(final Context context) {
		// Declared final so the anonymous listeners and the delayed task below can reach it.
		final CTADialog dialog = new CTADialog(context);
		
		ArrayList<CTAOffer> offers = new ArrayList<CTAOffer>();
		
		CTAOffer offer1 = new CTAOffer();
		offer1.setSmallIconUrl("http://icons.example/game_icon_1.png");
		offer1.setDisplayName("Offer name 1");
		offer1.setShortMessage("Offer description");
		offer1.setOfferId(1);
		offers.add(offer1);
		
		CTAOffer offer2 = new CTAOffer();
		offer2.setSmallIconUrl("http://icons.example/game_icon_2.png");
		offer2.setDisplayName("Offer name 2");
		offer2.setShortMessage("Offer description");
		offer2.setOfferId(2);
		offers.add(offer2);

		CTAOffer offer3 = new CTAOffer();
		offer3.setSmallIconUrl("http://www.file-extensions.org/imgs/app-icon/128/8387/diablo-iii-icon.png");
		offer3.setDisplayName("Offer name 3");
		offer3.setShortMessage("Offer description");
		offer3.setOfferId(3);
		offers.add(offer3);
		
		CTAOffer offer4 = new CTAOffer();
		offer4.setDisplayName("Offer name 4");
		offer4.setShortMessage("Offer description");
		offer4.setOfferId(4);
		offers.add(offer4);
		
		CTAOffer offer5 = new CTAOffer();
		offer5.setDisplayName("Replay");
		offer5.setShortMessage("Replay the video");
		offer5.setSmallIconUrl("http://icons.example/128x128/Toolbar%20-%20Replay.png");
		offer5.setOfferId(-1);
		offers.add(offer5);
		
		// Offers are added after the dialog is shown.
		dialog.show();
		dialog.addOffers(offers);
		
		// After 4000 ms the callback runs on the UI thread and sets the balance text; it has no
		// check on whether the dialog is still open.
		new SleepAsyncTask(4000, new OnTaskCompletedListener() {
			@Override
			public void onTaskCompleted(String response) {
				dialog.setRedeemedBalance("Virtual Leva", "434");
			}
		});
		
		// A null offer is reported as a skip; either way progress restarts, and a click on it
		// stops it again through StopProgressListener.
		dialog.setOnOfferClickedListener(new CTADialog.OnOfferClickedListener() {
			@Override
			public void onClick(CTAOffer offer) {
				if (offer != null) {
					Toast.makeText(context, "Click on offer: " +offer.getDisplayName(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "User Choose to Skip!", Toast.LENGTH_SHORT).show();
				}
				
				dialog.startProgress(new StopProgressListener(dialog));
			}
		});
		
		// Progress starts as soon as the dialog is set up, and clicking it stops it.
		dialog.startProgress(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.stopProgress();
			}
		});
		
		return dialog;
	}
	
	public static Dialog showNoNetworkConnectivityDialog(Context ctx) {
		return DialogManager.getInstance().showNoNetworkConnectivityDialog(ctx);
	}
	
	/**
	 * Unlike showFeaturedOfferDialog, all fields are set before show() and no offer id is set.
	 */
	public static Dialog showComplexVideoDialog(Context ctx) {
		FeaturedOfferDialog dialog = new FeaturedOfferDialog(ctx);
		
		OfferFull offer = new OfferFull();
		offer.setDisplayName("Super Stickman Golf Trailer");
		offer.setShortConversionActionMessage("SSG Trailer.");
		offer.setSmallIconUrl("http://images.example/mobile/appicons/superstickmangolf.jpg");				
		
		dialog.setTitle("Earn 500 FREE Coins");
		dialog.setOffer(offer);
		dialog.setOfferDescription("Watch Super Stickman Golf trailer");
		dialog.setButtonText("Watch it now");
		dialog.show();
		
		
		return dialog;
		
	}
	
	//Test Messages dialog
	public static Dialog showMessageDialog(Context ctx) {
		 
	        Random r = new Random();
	        // nextInt(6) yields 0 to 5; only 5 has no case, so only 5 reaches the default branch,
	        // which sends two empty lists, even though default is written first.
	        int dialogType = r.nextInt(6);
	        ArrayList<Message> messages = new ArrayList<Message>();
	        ArrayList<Violation> violations = new ArrayList<Violation>();
	        
	        switch (dialogType) {
				default: { // Test Dialog with 0 messages and violations
					Toast.makeText(ctx, "Message Dialog Type: No Content", Toast.LENGTH_SHORT).show();
					break;
				}
	        
				case 0: { // Test Dialog with 1 message
					Message message = new Message();
					message.setDisplayName("Message Display Name");	
					message.setDisplayText("Message text.");
					message.setReferenceName("Message Reference Name.");
					messages.add(message);
					Toast.makeText(ctx, "Message Dialog Type: 1 Message", Toast.LENGTH_SHORT).show();
		        	break;
				}
				case 4: { // Test Dialog with 1 violation
					Violation violation = new Violation();
					violation.setEntity("Violation entity");
					violation.setMessage("Violation message.");
					violation.setType("Violation type.");
					violations.add(violation);
					Toast.makeText(ctx, "Message Dialog Type: 1 Violation", Toast.LENGTH_SHORT).show();
		        	break;
				}
				case 1: { // Test Dialog with multiple messages
					// r.nextInt(20) is drawn again on every check, so the count is random and can
					// be zero. For example, a first draw of 0 or 1 fails 1 < draw at once, and
					// case 1 then sends no messages.
					for (int i = 1; i < r.nextInt(20); i++) {
						Message message = new Message();
						message.setDisplayName("Message " + i);	
						message.setDisplayText("Message " + i + " text.");
						message.setReferenceName("Message " + i + " Reference Name.");
						messages.add(message);
					}
					Toast.makeText(ctx, "Message Dialog Type: Multi Messages", Toast.LENGTH_SHORT).show();
		        	break;
				}
				case 2: { // Test Dialog with multiple violations
					for (int i = 1; i < r.nextInt(20); i++) {
						Violation violation = new Violation();
						violation.setEntity("Violation " + i + " entity");
						violation.setMessage("Violation " + i + " message.");
						violation.setType("Violation " + i + " type.");
						violations.add(violation);
					}
					Toast.makeText(ctx, "Message Dialog Type: Multi Violations", Toast.LENGTH_SHORT).show();
		        	break;
				}
				case 3: { // Test Dialog with multiple messages and violations
					for (int i = 1; i < r.nextInt(20); i++) {
						Message message = new Message();
						message.setDisplayName("Message " + i);	
						message.setDisplayText("Message " + i + " text.");
						message.setReferenceName("Message " + i + " Reference Name.");
						messages.add(message);
					}
					// This loop draws its own bounds, so the number of violations is independent
					// of the number of messages and either can be zero.
					for (int i = 1; i < r.nextInt(20); i++) {
						Violation violation = new Violation();
						violation.setEntity("Violation " + i + " entity");
						violation.setMessage("Violation " + i + " message.");
						violation.setType("Violation " + i + " type.");
						violations.add(violation);
					}
					Toast.makeText(ctx, "Message Dialog Type: Multi Violations and Messages", Toast.LENGTH_SHORT).show();
		        	break;
				}
	        }
	        // In every branch either list may be empty when it reaches the messages dialog.
	        return DialogManager.getInstance().showMessagesDialog(ctx, messages, violations);
	}
}
