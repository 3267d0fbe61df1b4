package com.nativex.monetization.theme;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Holds the current theme, which the SDK's screens read when they are built. Until a theme is
 * set, the original theme's colours and drawables are used.
 */
public class ThemeManager {
	private static Theme theme = null;
	private static final Theme fallback = new OriginalTheme();

	public static void setTheme(Theme newTheme) {
		theme = newTheme;
	}

	/**
	 * @return the theme set last, or null when none was set
	 */
	public static Theme getTheme() {
		return theme;
	}

	/**
	 * @return a new drawable for the element, or null when the theme draws it with its colour only
	 */
	public static Drawable getDrawable(ThemeElementTypes element) {
		return (theme != null ? theme : fallback).getDrawable(element);
	}

	/**
	 * Never null: a colour the current theme lacks comes from the original theme, else black.
	 */
	public static Integer getColor(ThemeElementTypes element) {
		Integer color = theme != null ? theme.getColor(element) : null;
		if (color == null) {
			color = fallback.getColor(element);
		}
		if (color == null) {
			color = Color.BLACK;
		}
		return color;
	}

	/**
	 * Gives the view the element's drawable, or its plain colour when there is no drawable.
	 */
	public static void setViewBackground(View view, ThemeElementTypes element) {
		Drawable drawable = getDrawable(element);
		if (drawable != null) {
			view.setBackground(drawable);
		} else {
			view.setBackgroundColor(getColor(element));
		}
	}
}
