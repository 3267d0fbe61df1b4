/*
 * A scrollable container that shows offers from OfferManager as rows, either in a single column or
 * in a grid of several columns, and handles taps on them. Offers enter through
 * loadOffersFromOfferManager or addOffer, which wrap each one in an OfferwallRow, add it as a
 * child and also track it in offerViews. onMeasure recomputes column count and row size when the
 * view size changes, and measures the rows in two passes when remeasureChildren is set. onLayout
 * then places rows left to right with wrapping, puts the load-more view below them, sets the
 * scroll range and carries out any scroll that scrollToOffer deferred. onDraw adds separator lines
 * over the laid-out rows, and showInGrid only takes effect the next time dimensions are
 * recalculated.
 */
package com.nativex.monetization.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.nativex.common.Log;
import com.nativex.common.OnTaskCompletedListener;
import com.nativex.monetization.business.OfferBasic;
import com.nativex.monetization.communication.ServerRequestManager;
import com.nativex.monetization.interfaces.IOfferContainer;
import com.nativex.monetization.manager.ActivityManager;
import com.nativex.monetization.manager.OfferClickManager;
import com.nativex.monetization.manager.OfferManager;
import com.nativex.monetization.manager.SelectedCurrencyManager;
import com.nativex.monetization.theme.ThemeElementTypes;
import com.nativex.monetization.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class OfferwallOfferListV2 extends PullToLoadMoreView implements IOfferContainer{

	/**
	 * Spacing in dip between offers. Half of it is used at the outer edges and around separator
	 * lines.
	 */
	private static final int OFFER_MARGIN = 8;
	/**
	 * Corner radius in dip for the fallback offer background.
	 */
	private static final int OFFER_BACKGROUND_ROUND_EDGE_RADIUS = 10;
	
	/**
	 * Holds pixels after init converts from dip. It is the nominal cell width used to decide how
	 * many columns fit.
	 */
	private int offerWidthDip;
	private int offerHeightDip;
	/**
	 * Upper bound on cell height in grid mode, twice the base height.
	 */
	private int offerHeightMaxDip;
	private int offersMargin;
	/**
	 * Number of columns. calculateOfferDimension forces it to 1 unless grid mode is on.
	 */
	private int offersPerRow;
	
	/**
	 * Exact width and height given to each row in onMeasure, computed in calculateOfferDimension.
	 */
	private int offerRowCalculatedWidth;
	private int offerItemCalculatedHeight;
	
	private DeviceScreenSize screenSize;
	
	private Drawable offerBackground;
	/**
	 * Offer rows in insertion order, kept apart from the children because children may also
	 * include the load-more and progress views.
	 */
	private List<OfferwallRow> offerViews;
	/**
	 * Stays null when the theme gives gridline color 0, which turns off all separator drawing in
	 * onDraw.
	 */
	private Paint gridlinesPaint;
	/**
	 * While true, requestLayout is swallowed so that a bulk load causes one layout pass instead of
	 * one per row.
	 */
	protected boolean loadingOffers = false;

	/**
	 * Last measured size. A change triggers recalculation of the offer dimensions.
	 */
	private int oldParentHeight = 0;
	private int oldParentWidth = 0;
	
	/**
	 * Row to scroll to once a pending layout finishes. It is consumed and cleared in onLayout.
	 */
	private View offerToScrollTo = null;
	private boolean gridView = false;

	/**
	 * The click lock in OfferClickManager is taken before any work, so repeated taps are ignored.
	 * It is released right away only on the description-screen path.
	 */
	private View.OnClickListener onOfferClick = new View.OnClickListener() {
		@Override
		public synchronized void onClick(View v) {
			if(!(v instanceof OfferwallRow)){
				return;
			}
			if(OfferClickManager.isClickDisabled()){
				return;
			}
			OfferClickManager.disableClick();
			OfferBasic offer = ((OfferwallRow)v).getOffer();
			if(offer == null){
				return;
			}
			OfferManager.getInstance().setSelectedOffer(offer);
			// The globally selected currency index is copied onto the offer before it is passed
			// on.
			offer.setSelectedCurrencyIndex(SelectedCurrencyManager.getInstance().getSelectedCurrencyIndex());
			// A non-blank conversion message opens the description screen. Otherwise the click is
			// recorded with the server while progress is shown until the callback.
			if(offer.getFullConversionActionMessage() != null
					&& offer.getFullConversionActionMessage().trim().length() > 0){
				new ActivityManager().startOfferDescriptionActivity(OfferwallOfferListV2.this.getContext(), offer, 1);
				OfferClickManager.enableClick();
			}else{
				OfferwallOfferListV2.this.showProgress();
				ServerRequestManager.getInstance().saveOfferClick(OfferwallOfferListV2.this.getContext(), offer, 1,
						new OnTaskCompletedListener() {
					@Override
					public void onTaskCompleted(String result) {
						OfferwallOfferListV2.this.hideProgress();
					}
				});
			}
			// Reached after either branch, but not after the early returns above.
			OfferwallLayout.fireOnCloseOfferwallListener();
		}
	};
	
	/**
	 * Only this constructor sets screenSize, which each new OfferwallRow receives.
	 */
	public OfferwallOfferListV2(Context context, DeviceScreenSize screenSize) {
		super(context);
		this.screenSize = screenSize;
		init();
	}
	
	public OfferwallOfferListV2(Context context) {
		super(context);
		init();
	}

	public OfferwallOfferListV2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OfferwallOfferListV2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init(){
		
		// Base cell size is 350 by 80 dip, converted to pixels for the current display density.
		offerWidthDip = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 350, getContext().getResources().getDisplayMetrics());
		offerHeightDip = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getContext().getResources().getDisplayMetrics());
		offerHeightMaxDip = offerHeightDip * 2;
		offersMargin = (int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, OFFER_MARGIN, getContext().getResources().getDisplayMetrics());
		
		// ViewGroups skip onDraw by default, and the separator lines are drawn there.
		this.setWillNotDraw(false);
		offerViews = new ArrayList<OfferwallRow>();
		

		int separatorColor = ThemeManager.getColor(ThemeElementTypes.OFFERWALL_OFFERLIST_GRIDLINE_COLOR);
		
		// A color of 0 means no gridlines, so neither the list paint nor the shared row paint is
		// set.
		if(separatorColor != 0){
			gridlinesPaint = new Paint();
			gridlinesPaint.setAntiAlias(true);
			gridlinesPaint.setStrokeWidth(2);
			gridlinesPaint.setColor(separatorColor);
	
			Paint offerGridlineSeparatorPaint = new Paint();
			offerGridlineSeparatorPaint.setAntiAlias(true);
			offerGridlineSeparatorPaint.setStrokeWidth(1);
			offerGridlineSeparatorPaint.setColor(separatorColor);
			// The row paint is static and shared by all rows. release clears it again.
			OfferwallRow.setGridlinePaint(offerGridlineSeparatorPaint);
		}
		
		int roundEdgeDip = (int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, OFFER_BACKGROUND_ROUND_EDGE_RADIUS, getContext().getResources().getDisplayMetrics());
		
		// Eight values, an x and y radius pair for each corner going clockwise from top-left. The
		// x radius is one pixel smaller than the y radius.
		float[] outerRadii = new float[] {roundEdgeDip-1, roundEdgeDip,		// top left radius in px
		        						  roundEdgeDip-1, roundEdgeDip,		// top right radius
		        						  roundEdgeDip-1, roundEdgeDip, 		// bottom right radius
		        						  roundEdgeDip-1, roundEdgeDip 		// bottom left radius
		};
		
		RoundRectShape rrect = new RoundRectShape(outerRadii, null,	null);
		
		offerBackground = ThemeManager.getDrawable(ThemeElementTypes.OFFERWALL_OFFERLIST_OFFER_BACKGROUND);
		// Without a themed drawable, a rounded rectangle with a black outline and a vertical
		// gradient is built.
		if(offerBackground == null) {
			ShapeDrawable drawable = new CustomShapeDrawable(rrect, Color.BLACK);
			drawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
				@Override
				public Shader resize(int width, int height) {
					// The gradient spans y 0 to two thirds of the width, then mirrors. For a 300
					// px wide shape it runs from 0 to 200.
					int top = width*2/3;
					return new LinearGradient(0, 0, 0, top,
							ThemeManager.getColor(ThemeElementTypes.OFFERWALL_OFFERLIST_OFFER_BACKGROUND), Color.LTGRAY, Shader.TileMode.MIRROR);
				}
			});
			offerBackground = drawable;
		}
		
		ThemeManager.setViewBackground(this, ThemeElementTypes.OFFERWALL_OFFERLIST_BACKGROUND);
	}
	
	@Override
	public void addOffer( int offerIndex, boolean scroll ){
		// Looks up the offer by its index in OfferManager and appends it at the end.
		addOffer(OfferManager.getInstance().get(offerIndex));
	}
	/**
	 * Each row fills its spec, gets the themed background and shares the one click listener.
	 */
	public void addOffer( final OfferBasic offer ){
		OfferwallRow offerRow = new OfferwallRow(this.getContext(), screenSize);
		offerRow.setOfferData(offer);

		offerRow.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		ThemeManager.setViewBackground(offerRow, ThemeElementTypes.OFFERWALL_OFFERLIST_OFFER_BACKGROUND);

		offerRow.setOnClickListener(onOfferClick);

		// Set before addView, whose layout request leads to onMeasure running the two-pass row
		// measurement.
		remeasureChildren = true;
		this.addView(offerRow);
		offerViews.add(offerRow);
	}

	@Override
	public void loadOffersFromOfferManager(View.OnClickListener clickListener){
		try {
			if(OfferManager.getInstance().size() > 0){
				// Suppresses per-row layout requests while every offer is added.
				loadingOffers = true;

				for(OfferBasic item : OfferManager.getInstance().getItems() ){
					addOffer(item);
				}

				// The load-more view is only added when the manager reports further offers.
				if(OfferManager.getInstance().hasMore()) {
					addLoadMore(clickListener);
				}
			}
		} catch (Exception e) {
			Log.e("Exception caught while loading offers in the offerwall", e);
		}
		// Reset outside the try block, so an exception cannot leave layout requests suppressed.
		// The single deferred layout then runs.
		loadingOffers = false;
		requestLayout();
	}
	
	@Override
	public void requestLayout(){
		if(!loadingOffers){
			super.requestLayout();
		}
	}

	@Override
	public void addLoadMore(View.OnClickListener onClickListener) {
		super.addLoadMore(onClickListener);
	}

	@Override
	public void removeLoadMore() {
		super.removeLoadMore();
	}

	@Override
	public void release() {
		// Rows are released before the shared static paint is dropped and the superclass releases
		// itself.
		this.clear();
		OfferwallRow.setGridlinePaint(null);
		super.release();
	}
	
	@Override
	public void clear() {
		// Does nothing when there are no children.
		if(this.getChildCount() > 0){
			remeasureChildren = true;

			for(int i = 0 ; i < this.getChildCount() ; i++){
				View view = this.getChildAt(i);
				if(view instanceof OfferwallRow){
					((OfferwallRow)view).release();
				}
			}
			// This removes every child, including the load-more and progress views, so offerViews
			// is emptied to match.
			this.removeAllViews();
			offerViews.clear();
			
			if(loadMore != null){
				loadMore.setVisibility(View.GONE);
			}
			// progressShown is cleared and showProgress called again, so the progress display is
			// set up anew after all children were removed.
			if(progressShown){
				progressShown = false;
				showProgress();
			}
			this.postInvalidate();
		}
	}

	@Override
	public void scrollToOffer(int index){
		OfferBasic offer = OfferManager.getInstance().get(index);
		// Fast path: the child at the same index matches only while the children mirror the
		// manager's order. Otherwise the rows are searched by offer identity.
		View offerView = index < this.getChildCount() ? this.getChildAt(index) : null;
		offerView = offerView instanceof OfferwallRow && ((OfferwallRow)offerView).getOffer() == offer ? offerView : null;
		if(offerView == null){
			for(int i = 0 ; i < this.getChildCount() ; i++){
				View child = this.getChildAt(i);
				if(child instanceof OfferwallRow){
					if(((OfferwallRow)child).getOffer() == offer){
						offerView = child;
						break;
					}
				}
			}
			if(offerView == null){
				return;
			}
		}
		
		// Row positions are not valid until the pending layout runs, so the target is stored for
		// onLayout.
		if(this.isLayoutRequested()){
			offerToScrollTo = offerView;
		}else{
			scrollToOffer(offerView);
		}
	}

	/**
	 * Returns false for null, the usual case when onLayout has nothing pending.
	 */
	private boolean scrollToOffer(View offerView){
		if(offerView == null){
			return false;
		}
		offerToScrollTo = null;
		// Scrolls so the row's top sits half a margin below the viewport top, clamped to the
		// scroll range. For example, top 404 with margin 16 targets 396, unless scrollBottom is
		// smaller.
		scrollSmoothTo(Math.min(offerView.getTop()-(offersMargin/2), scrollBottom), 1500, false);
		return true;
	}
	
	@Override
	public void showProgress(){
		super.showProgress(true);
	}
	
	@Override
	public void hideProgress(){
		super.showProgress(false);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// While progress is shown, only the indicator is laid out, centered in this view.
		if(progressShown){
			if(progress != null){
				int centerX = (r-l) / 2;
				int centerY = (b-t) / 2;
				int halfWidth = progress.getMeasuredWidth()/2;
				int halfHeight = progress.getMeasuredHeight()/2;
				progress.layout(centerX-halfWidth, centerY-halfHeight, centerX+halfWidth, centerY+halfHeight);			
			}
		}else{
			// Rows start half a margin from the edges, plus 4 dip extra at the top.
			int startingY = offersMargin/2;
			int startingLeftX = offersMargin/2;
			int noOf4dipPixels = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getContext().getResources().getDisplayMetrics());
			
			int left = startingLeftX;
			int top = startingY+noOf4dipPixels;
			int right;
			int bottom;
			
			boolean hasLoadMore = false;
			
    		int itemsAdded = 0;
    		int maxBottomInRow = 0;

    		for ( int i = 0; i < this.getChildCount(); i++ ){
    			View offerView = this.getChildAt(i);
    			if(offerView instanceof OfferwallRow){
    				// Width is fixed to the computed row width, while height comes from the row's
    				// own measurement.
    				right = left + offerRowCalculatedWidth;
    				bottom = top + offerView.getMeasuredHeight();

    				offerView.layout(left, top, right, bottom);

    				left = right + offersMargin;
    				itemsAdded++;

    				if(bottom > maxBottomInRow){
    					maxBottomInRow = bottom;
    				}
    				
    				// When a row of cells is full, the next one starts a margin below the tallest
    				// cell in it. With 2 columns and margin 16, cells sit at x 8 and at 8 + width
    				// + 16.
    				if(itemsAdded >= offersPerRow){
    					itemsAdded = 0;
	    				top = maxBottomInRow + offersMargin;
	        			left = startingLeftX;
    				}
    			}else if(offerView == loadMore){
    				hasLoadMore = true;
    			}
    		} 

    		// Content height: last bottom plus half a margin plus 2.
    		int scrollHeight = maxBottomInRow + offersMargin/2 + 2;

    		if(hasLoadMore){	
    			if(loadMore != null){
    				loadMore.setVisibility(View.VISIBLE);

	        		// Only the visible part counts toward the scroll range. The rest of the
	        		// load-more view, twice the view height, lies below it and is reached by
	        		// pulling. Example: rows end at 890, margin 16, visible part 100, view height
	        		// 1200 gives 900, then 1000, then 1200, then 1201. Load-more is placed at 1101
	        		// and scrollBottom is 1.
	        		int measuredHeight = loadMore.visiblePart.getMeasuredHeight();
	    			scrollHeight += measuredHeight;
	
	    			// With few offers, this keeps the load-more view pushed to at least the bottom
	    			// of the viewport.
	    			scrollHeight = Math.max(scrollHeight, this.getMeasuredHeight());
	        		scrollHeight += 1;
	    			loadMore.layout(0, scrollHeight - measuredHeight, 
	    					this.getMeasuredWidth(), 
	    					scrollHeight + this.getMeasuredHeight() * 2);
    			}
    		}
    		
    		this.scrollTop = 0;
    		// Scroll range; it is zero when the content fits in the view.
    		this.scrollBottom = Math.max(scrollHeight - this.getMeasuredHeight(), 0);

			// Carries out a scroll deferred by scrollToOffer. A null target does nothing.
			scrollToOffer(offerToScrollTo);

    		// Set after a width change, so the current scroll is clamped into the new range once.
    		if(checkScrollPosition){
    			if(getScrollY() > scrollBottom){
    				this.scrollTo(0, scrollBottom);
    			}
    			else if(getScrollY() < scrollTop){
    				this.scrollTo(0, scrollTop);
    			}
    			checkScrollPosition = false;
    		}
		}
	}

	// assuming fullscreen - same height as the parent
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both spec sizes are taken as they are, whatever the spec mode.
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);

		this.setMeasuredDimension(width, height);

		if(oldParentHeight != height || oldParentWidth != width){
			calculateOfferDimension(width, height);
			// Pull-to-refresh triggers after dragging half the view height.
			pullToRefreshThreshold = height / 2;
			
			// A width change alters the column count and row width, so the rows are remeasured and
			// the scroll is clamped.
			if(width != oldParentWidth){
				checkScrollPosition = true;
				remeasureChildren = true;
			}
			
			oldParentHeight = height;
			oldParentWidth = width;
		}

		if(progressShown){
			if(progress != null){
				// The indicator is a square one fifth of the smaller side, capped at
				// progressMaxSize. For 1080 by 1920 that is 216 before the cap.
				int w = Math.min(Math.min(height, width)/5, progressMaxSize);

				measureChild(progress, MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY));
			}
		}else{
			if((remeasureLoadMore || remeasureChildren) && loadMore != null && loadMore.getVisibility() == View.VISIBLE){
				// The arrow area's minimum height of twice the view height matches the extent
				// onLayout gives the load-more view below the scroll range.
				loadMore.arrowContainer.setMinimumHeight(height*2);
				
				measureChild(loadMore, widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, MeasureSpec.AT_MOST));
			}

    		// Two passes. The first measures every row with the shared maximum at 0 and records
    		// the widest reward box. The second remeasures all rows with that maximum set, so
    		// reward boxes share one width.
    		if(remeasureChildren && !offerViews.isEmpty()){
				if(remeasureChildren){
					remeasureChildren = false;
		    		int maxRewardBoxWidth = 0;
		    		int otherRewardBoxWidth;

		    		OfferwallRow.setRewardBoxMaxWidth(0);
					for(OfferwallRow offerRowView : offerViews){
						offerRowView.resetRewardBoxWidth();
						measureChild(offerRowView, MeasureSpec.makeMeasureSpec(offerRowCalculatedWidth, MeasureSpec.EXACTLY),
								MeasureSpec.makeMeasureSpec(offerItemCalculatedHeight, MeasureSpec.EXACTLY));
						otherRewardBoxWidth = offerRowView.getRewardBoxWidth();
			    		if(otherRewardBoxWidth>maxRewardBoxWidth){
			    			maxRewardBoxWidth = otherRewardBoxWidth;
			    		}
					}
					OfferwallRow.setRewardBoxMaxWidth(maxRewardBoxWidth);
					for(OfferwallRow offerRowView : offerViews){
						offerRowView.resetRewardBoxWidth();
						measureChild(offerRowView, MeasureSpec.makeMeasureSpec(offerRowCalculatedWidth, MeasureSpec.EXACTLY),
								MeasureSpec.makeMeasureSpec(offerItemCalculatedHeight, MeasureSpec.EXACTLY));
					}
				}
    		}
		}
	}
	
	private void calculateOfferDimension(int width, int height){
		// Columns that fit at nominal width plus margin. At density 2, width 1600 over 716 gives
		// 2, and each row is (1600 - 32) / 2 = 784 wide.
		offersPerRow = width / (offerWidthDip + offersMargin);
    	if(offersPerRow <= 0 || !gridView){
    		offersPerRow = 1;
    	}
		offerRowCalculatedWidth = ( width - (offersMargin*offersPerRow)) / offersPerRow;
		
		if(gridView){
			// Grid cells aim for one sixth of the height, kept between the base and maximum. At
			// density 2 with height 1200: 200, between 160 and 320.
			offerItemCalculatedHeight = Math.min(offerHeightMaxDip, Math.max(offerHeightDip, height/6));
		}else{
			offerItemCalculatedHeight = offerHeightDip;
		}
	}
	
	@Override
	public int getOffersPerScreen(int parentWidth, int parentHeight) {
		// Side effect: this overwrites the column count and cell size the layout uses.
		this.calculateOfferDimension(parentWidth, parentHeight);

    	// Rows that fit times columns, never below 10. Height 1200 with cell 160 plus margin 16
    	// gives 6, so 10 is returned.
    	return Math.max((parentHeight / (offerItemCalculatedHeight+offersMargin)) * offersPerRow, 10);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Separators are drawn only when there are rows, a gridline paint and no progress display.
		if(!offerViews.isEmpty() && gridlinesPaint != null && !progressShown){
			if(offersPerRow == 1 || !gridView){
				drawListSeparators(canvas);
			}else{
				drawGridSeparators(canvas);
			}
		}
	}
	
	private void drawListSeparators(Canvas canvas){
		int scrollVisibleMinY = getScrollY();
		int scrollVisibleMaxY = getScrollY()+getHeight();

		int halfOfferMargin = offersMargin/2;

		boolean firstItem = false;
		
		for (OfferwallRow offerRowView : offerViews) {
			// Rows are ordered top to bottom, so those above the viewport are skipped and the loop
			// stops at the first one below it.
			if(offerRowView.getBottom() < scrollVisibleMinY) continue;
			if(offerRowView.getTop() > scrollVisibleMaxY) break;
			
			// A line above the first visible row, then one below each visible row.
			if(!firstItem){
				canvas.drawLine(offerRowView.getLeft(), offerRowView.getTop()-halfOfferMargin, offerRowView.getRight(), offerRowView.getTop()-halfOfferMargin, gridlinesPaint);
				firstItem=true;
			}
			canvas.drawLine(offerRowView.getLeft(), offerRowView.getBottom()+halfOfferMargin, offerRowView.getRight(), offerRowView.getBottom()+halfOfferMargin, gridlinesPaint);

		}
    	OfferwallRow offerRowView = offerViews.get(0);
    	OfferwallRow lastRowView = offerViews.get(offerViews.size()-1);
		// The side borders use the first row's x positions and span from the first row to the
		// last.
		canvas.drawLine(offerRowView.getLeft(), offerRowView.getTop()-halfOfferMargin, offerRowView.getLeft(), lastRowView.getBottom()+halfOfferMargin, gridlinesPaint);
		canvas.drawLine(offerRowView.getRight(), offerRowView.getTop()-halfOfferMargin, offerRowView.getRight(), lastRowView.getBottom()+halfOfferMargin, gridlinesPaint);
	}
	
	private void drawGridSeparators(Canvas canvas){
		
		// Number of complete grid rows, and the cell count of a partial last row.
		int fullRows = offerViews.size() / offersPerRow;
		int extraOffers = 	offerViews.size() % offersPerRow;
		
		int scrollVisibleMinY = getScrollY();
		int scrollVisibleMaxY = getScrollY()+getHeight();

		int halfOfferMargin = offersMargin/2;

    	OfferwallRow offerRowView = offerViews.get(0);
    	OfferwallRow lastRowView;
    	if(fullRows > 0){
    		lastRowView = offerViews.get(offersPerRow-1);

    		// Top border across the first row, from the first column's left edge to the last
    		// column's right edge.
    		canvas.drawLine(offerRowView.getLeft(), offerRowView.getTop()-halfOfferMargin, lastRowView.getRight(), lastRowView.getTop()-halfOfferMargin, gridlinesPaint);
    		
			for (int i = 0 ; i < fullRows ; i++) {
				// Each full row is represented by its first cell, and gets a horizontal line below
				// it.
				View view = offerViews.get(i * offersPerRow);
				if(view.getBottom() < scrollVisibleMinY){
					continue;
				}
				if(view.getTop() > scrollVisibleMaxY){
					break;
				}

				canvas.drawLine(offerRowView.getLeft(), view.getBottom()+halfOfferMargin, lastRowView.getRight(), view.getBottom()+halfOfferMargin, gridlinesPaint);
			}
    	}
    	lastRowView = offerViews.get(offerViews.size()-1);
    	// With a partial last row, its bottom line is drawn only if that row starts above the
    	// viewport's bottom.
    	if(extraOffers > 0 && lastRowView.getTop() < scrollVisibleMaxY){
			int y = lastRowView.getBottom()+halfOfferMargin;
			canvas.drawLine(offerRowView.getLeft(), y, lastRowView.getRight(), y, gridlinesPaint);
			
			int startY = Math.max(offerRowView.getTop()-halfOfferMargin, scrollVisibleMinY);
			boolean firstItem = false;
			
			// With only a partial row, each of its cells gets vertical lines on both sides.
			if(fullRows ==0){
				for(int i = offerViews.size()-extraOffers ; i < offerViews.size() ;i++){
					lastRowView = offerViews.get(i);
					if(!firstItem){
						canvas.drawLine(lastRowView.getLeft(), lastRowView.getTop()-halfOfferMargin, lastRowView.getLeft(), lastRowView.getBottom()+halfOfferMargin, gridlinesPaint);
						firstItem = true;
					}
					canvas.drawLine(lastRowView.getRight(), lastRowView.getTop()-halfOfferMargin, lastRowView.getRight(), lastRowView.getBottom()+halfOfferMargin, gridlinesPaint);
				}
			}else{
				// Each column's vertical line ends at the bottom of its last cell. Partial-row
				// cells are taken left to right. For 7 offers in 3 columns, column 0 ends at offer
				// 6, and columns 1 and 2 end at offers 4 and 5.
				for(int i = 0; i < offersPerRow ; i++){
					offerRowView = offerViews.get(i);
					
					if(extraOffers > 0){
						lastRowView = offerViews.get(offerViews.size()-extraOffers);
						--extraOffers;
					}else{
						lastRowView = offerViews.get((fullRows-1) * offersPerRow+i);
					}
					
					int endY = lastRowView.getBottom() + halfOfferMargin;
					if(!firstItem){
						canvas.drawLine(offerRowView.getLeft(), startY, lastRowView.getLeft(), endY, gridlinesPaint);
						firstItem = true;
					}
					
					canvas.drawLine(offerRowView.getRight(), startY, lastRowView.getRight(), endY, gridlinesPaint);
				}
			}
		}else{
			// Without a partial row, every column ends at the last row, and the lines are clipped
			// to the visible range.
			int topY = Math.max(offerRowView.getTop()-halfOfferMargin, scrollVisibleMinY);
			int bottomY = Math.min(lastRowView.getBottom()+halfOfferMargin, scrollVisibleMaxY);	
			
			boolean firstItem = false;

			for(int i = 0; i < offersPerRow ; i++){
				offerRowView = offerViews.get(i);
				if(!firstItem){
					canvas.drawLine(offerRowView.getLeft(), topY, offerRowView.getLeft(), bottomY, gridlinesPaint);
					firstItem = true;
				}
				canvas.drawLine(offerRowView.getRight(), topY, offerRowView.getRight(), bottomY, gridlinesPaint);
			}
		}
	}
	
	@Override
	public void showInGrid(boolean isGridView){
		// Only stores the flag. Columns change at the next calculateOfferDimension, which runs on
		// a size change or a getOffersPerScreen call.
		this.gridView = isGridView;
	}

	@Override
	public boolean isGridView() {
		return gridView;
	}
	
	/**
	 * ShapeDrawable that fills its shape as usual, then strokes a 1 px anti-aliased outline in the
	 * given color.
	 */
	public class CustomShapeDrawable extends ShapeDrawable {

	    private final Paint strokePaint = new Paint();

	    public CustomShapeDrawable(Shape s, int color) {
	        super(s);
	        this.strokePaint.setStyle(Paint.Style.STROKE);
	        this.strokePaint.setStrokeWidth(1);
	        this.strokePaint.setColor(color);
	        this.strokePaint.setAntiAlias(true);
	    }

	    @Override
	    protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
	        // The fill uses the drawable's own paint, including any shader from its factory, and
	        // the outline is drawn over it.
	        super.onDraw(shape, canvas, paint);

	        shape.draw(canvas, strokePaint);
	    }
	}
}
