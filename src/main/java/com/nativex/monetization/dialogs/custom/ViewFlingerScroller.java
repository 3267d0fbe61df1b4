package com.nativex.monetization.dialogs.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nativex.common.Log;
import com.nativex.monetization.custom.views.CustomImageView;
import com.nativex.monetization.manager.ImageDownloadManager;
import com.nativex.monetization.theme.ThemeElementTypes;
import com.nativex.monetization.theme.ThemeManager;

/**
 * Horizontal row of indicator icons for the viewFlinger, highlighting the selected item.
 * @exclude 
 */
public class ViewFlingerScroller extends LinearLayout {
	
	// Scroller item drawables
	private Drawable				selected;
	private Drawable				unselected;
	
	/**
	 * Both sizes go straight into LayoutParams, so they are raw pixels and do not scale with
	 * screen density.
	 */
	private static int      		ITEM_SIZE_DRAWABLE = 24;
	private static int      		ITEM_SIZE_DEFAULT = 10;
	/**
	 * Alpha values for ImageView.setAlpha(int), range 0 to 255. 0x60 is 96, about 38% opacity, so
	 * unselected items look dimmed.
	 */
	private static int      		ITEM_ALPHA_SELECTED 		= 0xFF;
	private static int      		ITEM_ALPHA_UNSELECTED 		= 0x60;
	
	// Scroller info
	private int				 		selectedIndex = -1;
	/**
	 * Stays true until the first item is added. This lets a selection made while the row was empty
	 * be applied when that first item arrives.
	 */
	private boolean					noItems = true;
	
	private enum ITEM_ICON_TYPE {
		DEFAULT,	// Uses default icon
		DRAWABLE,	// Uses a given drawable
		URL,		// Uses a url for the image
		INVALID		// An error occurred
	}
	
	public ViewFlingerScroller(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * The row starts hidden and becomes visible only when the first item is created.
	 */
	private void init(Context context) {
		// Get alert video drawables
		selected 		= ThemeManager.getDrawable(ThemeElementTypes.VIDEO_ACTION_DIALOG_SCROLLBAR_SELECTED_BACKGROUND);
		unselected		= ThemeManager.getDrawable(ThemeElementTypes.VIDEO_ACTION_DIALOG_SCROLLBAR_EMPTY_BACKGROUND);
		// Init parent
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER);
		// Init viewFlinger parent
		this.setVisibility(View.GONE);
	}
	
	/**
	 * Each item is tagged with its icon type. Select and deselect swap the drawable only on
	 * DEFAULT-tagged items; other items only change alpha. If both a drawable and a url are given,
	 * the drawable wins.
	 */
	private void createScrollItem(Context context, Drawable drawable, String imgUrl) {
		try {
			CustomImageView img		= new CustomImageView(context);
			ITEM_ICON_TYPE type		= ITEM_ICON_TYPE.INVALID;
			LayoutParams params 	= null;
			
			if ( drawable == null && imgUrl == null ) {
				// No drawable or url provided
				img.setImageDrawable(unselected);	// Set default icon
				type = ITEM_ICON_TYPE.DEFAULT;
				// Set default params
				params = new LayoutParams(ITEM_SIZE_DEFAULT, ITEM_SIZE_DEFAULT);
				
			} else if ( drawable != null ) {
				img.setImageDrawable(drawable);		// Set given drawable
				type = ITEM_ICON_TYPE.DRAWABLE;
				// Set custom params
				params = new LayoutParams(ITEM_SIZE_DRAWABLE, ITEM_SIZE_DRAWABLE);
				
			} else {
				// Use internet image
				img.setImageDrawable(unselected); // Default icon while downloading
				// On success the item is re-tagged as URL and grown to the drawable size, so later
				// selection changes stop swapping its image and only change alpha. On failure it
				// keeps behaving as a default icon.
				img.setImageFromInternet(imgUrl, new ImageDownloadManager.OnDownloadComplete() {
					@Override
					public void downloadComplete(View imageView, boolean success) {
						if (success) {
							LayoutParams params = new LayoutParams(ITEM_SIZE_DRAWABLE, ITEM_SIZE_DRAWABLE);
							params.setMargins(5, 0, 5, 0);
							imageView.setLayoutParams(params);
							imageView.setTag(ITEM_ICON_TYPE.URL);
						}
					}
				});
				// Tagged DEFAULT while downloading so the placeholder follows the
				// selected/unselected drawables like a plain default item.
				type = ITEM_ICON_TYPE.DEFAULT;
				// Set default params
				params = new LayoutParams(ITEM_SIZE_DEFAULT, ITEM_SIZE_DEFAULT);
			}
			// Add custom properties
			img.setTag(type);
			img.setAlpha(ITEM_ALPHA_UNSELECTED);
			params.setMargins(5, 0, 5, 0);
			img.setLayoutParams(params);
			// Finally, add view
			this.addView(img);
			
			// Set vieFlinger visible
			this.setVisibility(View.VISIBLE);
			
			// Init parent background
			ThemeManager.setViewBackground(this, ThemeElementTypes.VIDEO_ACTION_DIALOG_SCROLLBAR_BACKGROUND);
			
		} catch (Exception e) {
			Log.e("ViewFlingerScroller: Unexpected exception caught in createScrollItem()");
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds a viewFlingerItem using the default icons.
	 */
	public void addItem() {
		addItem(null, null);
	}
	
	/**
	 * Adds a viewFlingerItem using a local drawable for the icon
	 * @param drawable
	 */
	public void addItem(Drawable drawable) {
		addItem(drawable, null);
	}
	
	/**
	 * Adds a viewFlingerItem using a url for the icon
	 * @param imgUrl
	 */
	public void addItem(String imgUrl) {
		addItem(null, imgUrl);
	}
	
	/**
	 * Adds a viewFlingerItem using the params given (will only use one param) 
	 * @param drawable
	 * @param imgUrl
	 */
	private void addItem(Drawable drawable, String imgUrl) {
		try {
			// Create the view flinger item
			createScrollItem(getContext(), drawable, imgUrl);
			
			// A selection set before any item existed is applied here, once. At this point only
			// index 0 can be in range.
			if (noItems) {
				// This is the first item added, select if needed
				if (selectedIndex >= 0 && selectedIndex < this.getChildCount() ) {
					selectChild(selectedIndex);
				}
				noItems = false;
			}
			
		} catch (Exception e) {
			Log.e("ViewFlingerScroller: Unexpected exception caught in addItem()");
			e.printStackTrace();
		}
	}
	
	/**
	 * Quick add using default params
	 * @param numItems
	 */
	public void addItems(int numItems) {
		try {
			for (int i = 0; i < numItems; i++ ) addItem();
		} catch (Exception e) {
			Log.e("ViewFlingerScroller: Unexpected exception caught in addItem(int)");
			e.printStackTrace();
		}
	}
	
	/**
	 * Selects a viewFlingerItem given its index. Indexes range from [0 - n)
	 * @param index
	 */
	public void setSelected(int index) {
		try {
			// Re-selecting the current index returns early; otherwise the deselect below would
			// undo the select.
			if ( index == selectedIndex ) return;
			
			// An out-of-range index is still stored below. Passing -1 therefore just clears the
			// highlight.
			if (index >= 0 && index < this.getChildCount() ) {
				selectChild(index);
			}
			
			if (selectedIndex >= 0 && selectedIndex < this.getChildCount() ) {
				deselectChild(selectedIndex);
			}
			
			selectedIndex = index;
			
		} catch (Exception e) {
			Log.e("ViewFlingerScroller: Unexpected exception caught in setSelected()");
			e.printStackTrace();
		}
	}
	
	private void selectChild(int index) {
		
		try {
			// A child that is not an ImageView ends in the silent ClassCastException handler.
			ImageView img 	= (ImageView)this.getChildAt(index);
			Object tag 		= img.getTag();
			
			if (tag != null && tag instanceof ITEM_ICON_TYPE && tag == ITEM_ICON_TYPE.DEFAULT) {
				// This item is using a default drawable, change to selected
				img.setImageDrawable(selected);
			}
			img.setAlpha(ITEM_ALPHA_SELECTED);
			
		} catch (ClassCastException e) {
			
		} catch (Exception e) {
			Log.e("ViewFlingerScroller: Unexpected exception caught in selectChild()");
			e.printStackTrace();
		}
	}
	
	private void deselectChild(int index) {
		try {
			ImageView img 	= (ImageView)this.getChildAt(index);
			Object tag 		= img.getTag();
			
			if (tag != null && tag instanceof ITEM_ICON_TYPE && tag == ITEM_ICON_TYPE.DEFAULT) {
				// This item is using a default drawable, change to unselected
				img.setImageDrawable(unselected);
			}
			img.setAlpha(ITEM_ALPHA_UNSELECTED);
			
		} catch (ClassCastException e) {
			
		} catch (Exception e) {
			Log.e("ViewFlingerScroller: Unexpected exception caught in deselectChild()");
			e.printStackTrace();
		}
	}
	
	/**
	 * Remove a viewFlingerItem given its index. Indexes range from [0 - n)
	 * @param index
	 */
	public void removeItem(int index) {
		try {
			removeView(this.getChildAt(index));
			// The stored selection follows its item; a removed selected item leaves none.
			if (index < selectedIndex) selectedIndex--;
			else if (index == selectedIndex) selectedIndex = -1;
			
		} catch (Exception e) {
			Log.e("ViewFlingerScroller: Unexpected exception caught in removeItem()");
			e.printStackTrace();
		}
	}
}
