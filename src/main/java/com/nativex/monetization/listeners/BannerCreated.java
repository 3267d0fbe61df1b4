package com.nativex.monetization.listeners;

import android.view.View;

/**
 * Told when a non-reward banner has been downloaded and its layout built.
 */
public interface BannerCreated {
	void bannerCreated(View bannerContainerLayout);
}
