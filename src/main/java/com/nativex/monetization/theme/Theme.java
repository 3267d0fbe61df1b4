package com.nativex.monetization.theme;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.util.EnumMap;
import java.util.Map;

/**
 * A set of colours for the SDK's screens. Subclasses give every element a colour; the drawables
 * are built from those colours, a new one on each call, since one drawable cannot back two views.
 */
public abstract class Theme {
	/** Corner radius of dialogs, in pixels. */
	private static final int DIALOG_CORNER_RADIUS = 12;
	/** Corner radius of panels and buttons inside dialogs, in pixels. */
	private static final int PANEL_CORNER_RADIUS = 6;
	/** Size of a page indicator dot, in pixels. */
	private static final int DOT_SIZE = 10;

	private final Map<ThemeElementTypes, Integer> colors = new EnumMap<ThemeElementTypes, Integer>(ThemeElementTypes.class);

	protected void setColor(ThemeElementTypes element, int color) {
		colors.put(element, color);
	}

	/**
	 * @return the element's colour, or null when this theme has none
	 */
	public Integer getColor(ThemeElementTypes element) {
		return colors.get(element);
	}

	/**
	 * Builds a new drawable for the element from its colour. Text colours, gridlines and the
	 * offerwall's offer background (the list shapes that one itself) have none: null.
	 */
	public Drawable getDrawable(ThemeElementTypes element) {
		Integer color = colors.get(element);
		if (color == null) {
			return null;
		}
		switch (element) {
			case OFFERWALL_OFFERLIST_BACKGROUND:
				return new ColorDrawable(color);
			case VIDEO_ACTION_DIALOG_BACKGROUND:
			case DIALOG_BACKGROUND: {
				GradientDrawable drawable = roundRect(color, DIALOG_CORNER_RADIUS);
				drawable.setStroke(2, shade(color, 0.7f));
				return drawable;
			}
			case VIDEO_ACTION_DIALOG_TITLE_BACKGROUND: {
				// Only the top corners are round, so the title sits flush on the dialog's top.
				GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
						new int[] { shade(color, 1.15f), color });
				float r = DIALOG_CORNER_RADIUS;
				drawable.setCornerRadii(new float[] { r, r, r, r, 0, 0, 0, 0 });
				return drawable;
			}
			case VIDEO_ACTION_DIALOG_CLOSE_BUTTON_BACKGROUND: {
				GradientDrawable drawable = new GradientDrawable();
				drawable.setShape(GradientDrawable.OVAL);
				drawable.setColor(color);
				drawable.setStroke(2, shade(color, 0.6f));
				return drawable;
			}
			case VIDEO_ACTION_DIALOG_SCROLLBAR_EMPTY_BACKGROUND:
			case VIDEO_ACTION_DIALOG_SCROLLBAR_SELECTED_BACKGROUND: {
				GradientDrawable drawable = new GradientDrawable();
				drawable.setShape(GradientDrawable.OVAL);
				drawable.setColor(color);
				drawable.setSize(DOT_SIZE, DOT_SIZE);
				return drawable;
			}
			case VIDEO_ACTION_DIALOG_OFFER_BACKGROUND:
			case VIDEO_ACTION_DIALOG_SCROLLBAR_BACKGROUND:
			case DIALOG_BUTTON_BACKGROUND:
				return roundRect(color, PANEL_CORNER_RADIUS);
			default:
				return null;
		}
	}

	private static GradientDrawable roundRect(int color, int radius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setColor(color);
		drawable.setCornerRadius(radius);
		return drawable;
	}

	/**
	 * Scales the colour's red, green and blue by factor (below 1 darker, above 1 lighter).
	 */
	private static int shade(int color, float factor) {
		int r = Math.min(255, Math.round(Color.red(color) * factor));
		int g = Math.min(255, Math.round(Color.green(color) * factor));
		int b = Math.min(255, Math.round(Color.blue(color) * factor));
		return Color.argb(Color.alpha(color), r, g, b);
	}
}
