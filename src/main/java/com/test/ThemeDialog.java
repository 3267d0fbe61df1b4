/*
 * Dialog with a grid of two theme images. Tapping one passes the matching theme to
 * MonetizationManager.setTheme and closes the dialog. The adapter stores drawable resource ids as
 * its items, and the click handler reads the id back through getItemAtPosition to choose the
 * theme. Both constructors call init to set the content view and wire the grid.
 */
package com.test;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.manager.DensityManager;
import com.nativex.monetization.theme.DarkTheme;
import com.nativex.monetization.theme.OriginalTheme;
import com.obveria.oneepicknight.resources.R;

import java.util.ArrayList;
import java.util.List;

public class ThemeDialog extends Dialog {

	public ThemeDialog(Context context, int theme) {
		super(context, theme);
		init();
	}

	public ThemeDialog(Context context) {
		super(context);
		init();
	}
	
	private void init() {
		setContentView(R.dimen.com_facebook_loginview_padding_right);
		setTitle("Select SDK Theme");
		
		final GridView grid = (GridView) findViewById(2131099687);
		grid.setAdapter(new ThemesAdapter());
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The unboxing cast works because getItem returns the Integer entries of the
				// adapter's drawables list.
				int drawableId = (Integer) parent.getItemAtPosition(position);
				
				switch(drawableId) {
				case R.color.com_facebook_loginview_text_color:
					MonetizationManager.setTheme(new DarkTheme());
					break;
				case R.color.com_facebook_usersettingsfragment_connected_shadow_color:
					MonetizationManager.setTheme(new OriginalTheme());
					break;
				default:
					// Unknown item: keep the dialog open
					return;
				}
				ThemeDialog.this.dismiss();
			}
		});
	}
	
	private class ThemesAdapter extends BaseAdapter {

		/**
		 * Position 0 holds the id that selects OriginalTheme and position 1 the one that selects
		 * DarkTheme, so the order decides where each image sits in the grid.
		 */
		private List<Integer> drawables = new ArrayList<Integer>();
		
		public ThemesAdapter() {
			drawables.add(R.color.com_facebook_usersettingsfragment_connected_shadow_color);
			drawables.add(R.color.com_facebook_loginview_text_color);
		}
		
		@Override
		public int getCount() {
			return drawables.size();
		}

		@Override
		public Object getItem(int position) {
			return drawables.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the item id because the list is fixed after construction.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			int drawableResId = drawables.get(position);
			
			final ImageView image;
			// A reused ImageView keeps its layout params, so only its image and tag are reset
			// below.
			if (convertView != null && convertView instanceof ImageView) { // Reused
				image = (ImageView) convertView;
			} else {
				image = new ImageView(getContext());
				// Each new cell gets a width and height from DensityManager.getDIP applied to 120
				// and 200.
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						DensityManager.getDIP(getContext(), 120.0F), DensityManager.getDIP(getContext(), 200.0F));
				image.setLayoutParams(params);
			}
			
			image.setImageResource(drawableResId);
			// The resource id is also stored as the view's tag, but the click handler reads the
			// adapter item, not the tag.
			image.setTag(drawableResId);
			
			return image;
		}
	}

}
