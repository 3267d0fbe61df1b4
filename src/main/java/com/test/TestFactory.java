/*
 * Builds a new list of four sample CTAOffer objects with ids 101 to 104 on each call, so callers
 * can change the result without affecting later calls. Unlike the list built in
 * TestDialogs.showCTADialog, it has no Replay entry.
 */
package com.test;

import com.nativex.monetization.business.CTAOffer;

import java.util.ArrayList;

public class TestFactory {

	public static ArrayList<CTAOffer> getCTAOffers() {
		ArrayList<CTAOffer> offers = new ArrayList<CTAOffer>();
		
		CTAOffer offer1 = new CTAOffer();
		offer1.setSmallIconUrl("http://icons.example/game_icon_1.png");
		offer1.setDisplayName("Offer name 1");
		offer1.setShortMessage("Offer description");
		offer1.setOfferId(101);
		offers.add(offer1);
		
		CTAOffer offer2 = new CTAOffer();
		offer2.setSmallIconUrl("http://icons.example/game_icon_2.png");
		offer2.setDisplayName("Offer name 2");
		offer2.setShortMessage("Offer description");
		offer2.setOfferId(102);
		offers.add(offer2);

		CTAOffer offer3 = new CTAOffer();
		offer3.setSmallIconUrl("http://www.file-extensions.org/imgs/app-icon/128/8387/diablo-iii-icon.png");
		offer3.setDisplayName("Offer name 3");
		offer3.setShortMessage("Offer description");
		offer3.setOfferId(103);
		offers.add(offer3);
		
		// No icon URL is set for this offer, so it tests an offer without an icon.
		CTAOffer offer4 = new CTAOffer();
		offer4.setDisplayName("Offer name 4");
		offer4.setShortMessage("Offer description");
		offer4.setOfferId(104);
		offers.add(offer4);
		
		return offers;
		
	}

}
