/*
 * Builds a black full-screen player: a VideoView sized to the given screen and centred, and a thin
 * LinearProgressBar pinned to the bottom. The VideoView subclass hooks start, pause and
 * stopPlayback to start or stop a Runnable. That Runnable re-posts itself on this view every 250
 * ms and sets the bar to position over duration. The tracking flag, shared by the runnable and the
 * two helpers, stops start from queuing a second chain while one is running. Detaching from the
 * window stops the updates.
 */
package com.nativex.monetization.custom.views;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.nativex.monetization.ui.DeviceScreenSize;

/**
 * A full-screen video player: a VideoView centred in a box the size of the screen, with a
 * LinearProgressBar along the bottom that follows the playback position.
 */
public class ComplexVideoPlayerLayout extends RelativeLayout {

	private static final int PROGRESS_UPDATE_INTERVAL_MS = 250;
	private static final int PROGRESS_HEIGHT_DIP = 6;

	private final VideoView videoView;
	private final LinearProgressBar progressBar;
	private boolean tracking = false;

	/**
	 * Updates the bar, and runs again until the prepared video is no longer playing.
	 */
	private final Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			int duration = videoView.getDuration();
			// Duration is not positive before the video is prepared; the bar is then left alone
			// and, while tracking, the runnable just posts itself again.
			if (duration > 0) {
				// Position over duration gives the fraction; for example, 15000 ms into a 60000 ms
				// video sets 0.25.
				progressBar.setProgress(videoView.getCurrentPosition() / (float) duration);
				// Ends the chain once playback stops by itself, for example at the end of the
				// video, when pause was never called.
				if (!videoView.isPlaying()) {
					tracking = false;
				}
			}
			if (tracking) {
				postDelayed(this, PROGRESS_UPDATE_INTERVAL_MS);
			}
		}
	};

	public ComplexVideoPlayerLayout(Context context, DeviceScreenSize screenSize) {
		super(context);
		setBackgroundColor(Color.BLACK);

		// start, pause and stopPlayback drive the progress updates.
		videoView = new VideoView(context) {
			@Override
			public void start() {
				super.start();
				startTracking();
			}

			@Override
			public void pause() {
				super.pause();
				stopTracking();
			}

			@Override
			public void stopPlayback() {
				super.stopPlayback();
				stopTracking();
			}
		};
		RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(screenSize.getWidth(), screenSize.getHeight());
		videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(videoView, videoParams);

		progressBar = new LinearProgressBar(context);
		int progressHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PROGRESS_HEIGHT_DIP,
				context.getResources().getDisplayMetrics());
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, progressHeight);
		progressParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(progressBar, progressParams);
	}

	public VideoView getVideoView() {
		return videoView;
	}

	public LinearProgressBar getProgressBar() {
		return progressBar;
	}

	private void startTracking() {
		if (!tracking) {
			tracking = true;
			post(progressUpdater);
		}
	}

	private void stopTracking() {
		tracking = false;
		removeCallbacks(progressUpdater);
	}

	@Override
	protected void onDetachedFromWindow() {
		stopTracking();
		super.onDetachedFromWindow();
	}
}
