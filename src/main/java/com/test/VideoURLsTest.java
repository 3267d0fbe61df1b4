/*
 * Shows a full-screen list of video entries and, when a row is tapped, passes that row's resolved
 * URL to ActivityManager.startComplexVideoOfferActivity. setData fills the adapter with
 * URLNamePair entries, whose URLs are resolved when each pair is built. getView writes each
 * entry's URL into its row's tag, and the click listener reads the URL back from that tag. Rows
 * with a null URL are drawn as taller separator rows and start nothing when tapped.
 */
package com.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nativex.common.Log;
import com.nativex.monetization.manager.ActivityManager;

import java.util.ArrayList;

public class VideoURLsTest extends Activity 
{
	/**
	 * Must be assigned before setData runs, because setData adds every row through this adapter.
	 */
	CustomArrayAdapter adapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		RelativeLayout rl = new RelativeLayout(this);
		
		ListView lv = new ListView(this);
		// The list passed in here becomes the adapter's backing list, so it starts empty and is
		// filled by setData.
		adapter = new CustomArrayAdapter(new ArrayList<URLNamePair>());
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		lv.setLayoutParams(lp);
		lv.setAdapter(adapter);
		// The URL comes from the clicked view's tag rather than from the position, so the listener
		// needs no lookup into the adapter's list.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) 
			{
				if(view instanceof TextView)
				{
					String tag = (String) view.getTag();
					// Separator rows carry a null tag, so this check makes taps on them do
					// nothing.
					if(tag != null)
					{
						Log.d("VideoURLsTest: " + tag);
						ActivityManager am = new ActivityManager();
						am.startComplexVideoOfferActivity(VideoURLsTest.this, tag, null, "434", 1000L, 0);
					}
				}
				
			}

		});
		
		rl.addView(lv);
		
		// The rows are added before the layout is shown, so the list has its full contents on
		// first display.
		setData();
		
		setContentView(rl);
	}
	
	private void setData()
	{
		adapter.add(new URLNamePair("prometheus-trl-320p_aac.mp4", "320p 500k AAC"));
		adapter.add(new URLNamePair("prometheus-tlr1_320p_768k_aac.mp4", "320p 768k AAC"));
		adapter.add(new URLNamePair("prometheus-tlr1_320p_1M_aac.mp4", "320p 1M AAC"));
		adapter.add(new URLNamePair("prometheus-tlr1_320p_2M_aac.mp4", "320p 2M AAC"));
		adapter.add(new URLNamePair("prometheus-tlr1_320p_4M_aac.mp4", "320p 4M AAC"));
		// A null pair ends each group of entries and is displayed as a blank, wider separator row.
		adapter.add(new URLNamePair(null, null));

		adapter.add(new URLNamePair("prometheus-tlr1_WVGA_500k_aac.mp4", "WVGA 500k AAC"));
		adapter.add(new URLNamePair("prometheus-tlr1_WVGA_768k_aac.mp4", "WVGA 768k AAC"));
		adapter.add(new URLNamePair("prometheus-tlr1_WVGA_1M_aac.mp4", "WVGA 1M AAC"));
		adapter.add(new URLNamePair("prometheus-tlr1_WVGA_2M_aac.mp4", "WVGA 2M AAC"));
		adapter.add(new URLNamePair("prometheus-tlr1_WVGA_4M_aac.mp4", "WVGA 4M AAC"));
		adapter.add(new URLNamePair(null, null));

		adapter.add(new URLNamePair("prometheus-tlr1_1024x600_500k_aac.mp4", "1024x600 500k AAC"));
		adapter.add(new URLNamePair("prometheus-tlr1_1024x600_768k_aac.mp4", "1024x600 768k AAC"));
		adapter.add(new URLNamePair("prometheus-tlr1_1024x600_1M_aac.mp4", "1024x600 1M AAC"));
		adapter.add(new URLNamePair("prometheus-tlr1_1024x600_2M_aac.mp4", "1024x600 2M AAC"));
		adapter.add(new URLNamePair("prometheus-tlr1_1024x600_4M_aac.mp4", "1024x600 4m AAC"));
		adapter.add(new URLNamePair(null, null));

		adapter.add(new URLNamePair("prometheus-tlr1_720p_500k_aac.mp4", "720p 500k AAC"));
		adapter.add(new URLNamePair("prometheus-tlr1_720p_768k_aac.mp4", "720p 768k AAC"));
		adapter.add(new URLNamePair("prometheus-tlr1_720p_1Mbps_aac.mp4", "720p 1M AAC"));
		adapter.add(new URLNamePair("prometheus-tlr1_720p_aac.mp4", "720p 2M AAC"));
		adapter.add(new URLNamePair("prometheus-tlr1_720p_4M_aac.mp4", "720p 4M AAC"));		
		adapter.add(new URLNamePair(null, null));

		// Entries that begin with "http" are kept as given, while every other entry is prefixed
		// with host.
		adapter.add(new URLNamePair("http://screens.example/Prince+of+Persia.3gp", "Hit bg Prince of Persia"));
		adapter.add(new URLNamePair("http://screens.example/BigBuck.mp4", "Hit bg Dark Knight"));		
		adapter.add(new URLNamePair("Super-Stickman-Golf-Android-Trailer[www.savevid.com].mp4", "Super Stickman Golf"));
	}
	
	// A null url marks a separator row; relative paths are resolved against host.
	private class URLNamePair
	{
		private static final String host = "http://videos.example/";
		private String  url;
		private String  name;
		
		public URLNamePair(String urlShortPath, String name)
		{
			// A null path yields a null URL, which marks the pair as a separator; for example,
			// "a.mp4" becomes host + "a.mp4".
			if(urlShortPath == null)
			{
				this.url = null;
			}
			else if(urlShortPath.startsWith("http"))
			{
				this.url = urlShortPath;
			}
			else
			{
				this.url = host + urlShortPath;
			}
			
			
			this.name = name;
			
		}
	}
	
	private class CustomArrayAdapter extends ArrayAdapter<URLNamePair>
	{
		/**
		 * This is the same list handed to super, so the pairs added through add() can be read here
		 * by position.
		 */
		private ArrayList<URLNamePair> items = null;
		
		public CustomArrayAdapter(ArrayList<URLNamePair> objects) 
		{
			super(VideoURLsTest.this, android.R.layout.simple_list_item_1, objects);
			this.items = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			TextView result = null;
			
			// A recycled view is reused and is always a TextView, because this method never
			// creates any other kind.
			if(convertView == null)
				result = new TextView(getContext());
			else
				result = (TextView)convertView;

			
			URLNamePair item = items.get(position);
			
			// Padding is set in both branches because a recycled view may still hold the padding
			// of a different row type.
			if(item.url == null)
			{
				result.setPadding(0, 25, 0, 25);
			}
			else
			{
				result.setPadding(0, 15, 0, 15);				
			}
			
			result.setText(item.name);
			// The tag set here is what onItemClick reads, so a separator row hands it null.
			result.setTag(item.url);
			
			return result; 
		}
		
		
		
	}

}
