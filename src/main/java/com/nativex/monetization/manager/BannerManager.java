/*
 * Keeps a single banner view inside a caller-supplied parent through a lazily created static
 * instance. createBanner builds the banner hidden and inserts it, the static setters then
 * configure or show that banner, and release detaches it and drops the instance so the next call
 * starts fresh.
 */
package com.nativex.monetization.manager;

import android.view.View;
import android.view.ViewGroup;

import com.nativex.monetization.business.OfferBasic;
import com.nativex.monetization.custom.views.Banner;

public class BannerManager {
	
	/**
	 * The constructor stores itself in the static field, which is why checkInstance discards the
	 * result of new.
	 */
	private BannerManager() {
		instance = this;
	}
	
	private static BannerManager instance;
	private static void checkInstance() {
		if (instance == null) new BannerManager();
	}
	
	private ViewGroup parent;
	private Banner banner;
	
	public static Banner createBanner(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
		return createBanner(parent, layoutParams, -1);
	}
	
	public static Banner createBanner(ViewGroup parent, ViewGroup.LayoutParams layoutParams, int index) {
		checkInstance();
		instance.createBannerInstance(parent, layoutParams, index);
		return instance.banner;
	}
	
	private void createBannerInstance(ViewGroup parent, ViewGroup.LayoutParams layoutParams, int index) {
		// Any earlier banner is removed from its parent and released before it is replaced, so only
		// one banner is live at a time.
		if (banner != null) {
			// this.parent still points to the old parent here because it is reassigned only below.
			this.parent.removeView(banner);
			banner.release();
		}
		this.parent = parent;
		banner = new Banner(parent.getContext());
		banner.setVisibility(View.GONE);
		if (layoutParams != null) {
			banner.setLayoutParams(layoutParams);
		}
		// An index of -1 or one past the last child appends; with three children, index 1 inserts
		// at the second position.
		if (index >= 0 && index < parent.getChildCount()) {
			parent.addView(banner, index);
		} else {
			parent.addView(banner);
		}
	}
	
	private void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
		if (layoutParams != null && banner != null) {
			banner.setLayoutParams(layoutParams);
		}
	}
	
	public static void setBannerLayoutParams(ViewGroup.LayoutParams layoutParams) {
		checkInstance();
		instance.setLayoutParams(layoutParams);
	}
	
	public static void setBannerOffer(OfferBasic offer) {
		checkInstance();
		// checkInstance only creates an empty manager, so before createBanner these setters do
		// nothing.
		if (instance.banner != null) {
			instance.banner.setOffer(offer);
		}
	}
	
	public static void setBannerOnClickListener(View.OnClickListener onClickListener) {
		checkInstance();
		if (instance.banner != null) {
			instance.banner.setOnClickListener(onClickListener);
		}
	}
	
	public static void release() {
		if (instance == null) return;
		instance._release();
	}
	
	private void _release() {
		if (banner != null) {
			if (parent != null) {
				parent.removeView(banner);
				parent = null;
			}
			banner.release();
			banner = null;
		}
		instance = null;
	}
	
	public static void setBannerVisibility(int visibility) {
		checkInstance();
		if (instance.banner != null) {
			instance.banner.setVisibility(visibility);
		}
	}
}
