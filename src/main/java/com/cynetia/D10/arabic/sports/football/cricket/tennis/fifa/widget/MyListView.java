/*
 * ListView with a pull-to-refresh header placed as list position 0 and normally hidden by
 * selecting position 1. Touch events record the start Y on press, stretch the header's top padding
 * while dragging, and on release either start loading or snap back. onScroll moves refreshState
 * from NORMAL to PULL to RELEASE by comparing the header's edges with its measured height. Once a
 * refresh starts, the owner must call onLoadComplete to return to NORMAL and hide the header. The
 * list registers itself as its own scroll listener and forwards every event to any listener set
 * from outside.
 */
package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;

public class MyListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * dataRow and pageSize are only read by the log line in onLoadComplete.
	 */
	private int dataRow = 0;
	private int pageSize = 0;
	/**
	 * Outside listener; the list itself stays registered with the superclass and forwards each
	 * callback here.
	 */
	private OnScrollListener scrollListener;
	private Context context;
	private LinearLayout headerView;
	/**
	 * Measured once in init; the pull, release and loading thresholds all compare header edges
	 * against it.
	 */
	private int headerHeight;
	/**
	 * Original top padding, restored whenever a drag is undone or loading begins.
	 */
	private int headerPaddingTop;
	/**
	 * Decides whether the first data row is position 1 (header present) or 0 (after removeHeader).
	 */
	private boolean headerShown = true;
	private static final int REFRESH_STATE_PULL = 2;
	private static final int REFRESH_STATE_NORMAL = 1;
	private static final int REFRESH_STATE_RELEASE = 3;
	/**
	 * Package-visible so RefreshClickListener can skip taps while a load is already running.
	 */
	static final int REFRESH_STATE_LOADING = 4;
	private ImageView headerImage;
	private ProgressBar headerProgress;
	private TextView headerText;
	private LayoutInflater inflater;
	/**
	 * Package-visible for RefreshClickListener; holds one of the four REFRESH_STATE values.
	 */
	int refreshState;
	private RotateAnimation releaseAnimation;
	private RotateAnimation pullAnimation;
	private TextView updatedText;
	/**
	 * Latest value from onScrollStateChanged; onScroll branches on it.
	 */
	private int scrollState;
	private int touchStartY;
	private OnRefreshListener refreshListener;
	/**
	 * 自调用的setSelection
	 */
	private boolean pendingReposition;

	public MyListView(Context context) {
		super(context);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context ctx) {

		this.context = ctx;
		// Rotates the arrow 180 degrees around its centre; pullAnimation below reverses it, and
		// fillAfter holds the final angle.
		this.releaseAnimation = new RotateAnimation(0.0F, -180.0F, RotateAnimation.RELATIVE_TO_SELF, 0.5F,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F);
		this.releaseAnimation.setInterpolator(new LinearInterpolator());
		this.releaseAnimation.setDuration(250L);
		this.releaseAnimation.setFillAfter(true);
		this.pullAnimation = new RotateAnimation(-180.0F, 0.0F, RotateAnimation.RELATIVE_TO_SELF, 0.5F,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F);
		this.pullAnimation.setInterpolator(new LinearInterpolator());
		this.pullAnimation.setDuration(250L);
		this.pullAnimation.setFillAfter(true);
		this.inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated against this list without attaching, so the layout's params are kept for
		// addHeaderView.
		this.headerView = (LinearLayout) this.inflater.inflate(R.layout.header_list_refresh, this, false);
		this.headerText = (TextView) this.headerView.findViewById(R.id.refresh_header_text);
		this.headerImage = (ImageView) this.headerView.findViewById(R.id.refresh_header_image);
		this.headerProgress = (ProgressBar) this.headerView.findViewById(R.id.refresh_header_progress);
		this.updatedText = (TextView) this.headerView.findViewById(R.id.refresh_header_upd_text);
		this.headerImage.setMinimumHeight(50);
		this.headerView.setOnClickListener(new RefreshClickListener(this));
		// Captured before any drag changes the padding, so resetHeaderPadding can restore it.
		this.headerPaddingTop = this.headerView.getPaddingTop();
		this.refreshState = REFRESH_STATE_NORMAL;
		addHeaderView(headerView);
		// Calls super directly because the overridden setOnScrollListener only stores an outside
		// listener.
		super.setOnScrollListener(this);
		// Measured before the first layout so headerHeight is known before any touch.
		measureView(this.headerView);
		this.headerHeight = this.headerView.getMeasuredHeight();
	}

	/**
	 * Stretches the header only in RELEASE state, using each batched historical sample; the
	 * current point of the event is not used.
	 */
	private void updateHeaderPadding(MotionEvent event) {
		int count = event.getHistorySize();
		for (int i = 0; i < count; i++) {
			if (this.refreshState == REFRESH_STATE_RELEASE) {
				if (isVerticalFadingEdgeEnabled())
					setVerticalScrollBarEnabled(false);
				// Drag distance past the header height, damped by 1.7: start 100, sample 400,
				// header 60 gives (400-100-60)/1.7 = 141.
				int paddingTop = (int) (((int) event.getHistoricalY(i) - this.touchStartY - this.headerHeight) / 1.7D);
				this.headerView.setPadding(this.headerView.getPaddingLeft(), paddingTop, this.headerView.getPaddingRight(),
						this.headerView.getPaddingBottom());
			}
		}
	}

	private void measureView(View view) {

		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// A header not yet attached has no params; it is measured as full width and wrap-content
		// height.
		if (lp == null)
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int lpHeight = lp.height;
		// EXACTLY applies only to a positive fixed height; otherwise the height is unconstrained,
		// like the width.
		int childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		view.measure(childWidthSpec, lpHeight > 0 ? childHeightSpec : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

	}

	private void resetHeaderPadding() {
		headerView.setPadding(headerView.getPaddingLeft(), headerPaddingTop, headerView.getPaddingRight(),
				headerView.getPaddingBottom());
	}

	/**
	 * 重置headerview
	 */
	private void resetHeader() {
		// Does nothing when already NORMAL, so repeated calls during scrolling leave the views
		// alone.
		if (refreshState != REFRESH_STATE_NORMAL) {
			refreshState = REFRESH_STATE_NORMAL;
			resetHeaderPadding();
			String str = context.getString(R.string.list_refresh_header_touch);
			try {
				str = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(str);
			} catch (ArabicShapingException e) {
				e.printStackTrace();
			}
			headerText.setText(str);
			headerImage.setImageResource(R.drawable.icon_button_refresh_pull_down);
			headerImage.clearAnimation();
			headerImage.setVisibility(View.GONE);
			headerProgress.setVisibility(View.GONE);
		}
	}

	/**
	 * Does not check the current state; the touch handler and RefreshClickListener check it before
	 * calling.
	 */
	public void showLoading() {

		resetHeaderPadding();
		this.headerImage.setVisibility(View.GONE);
		this.headerImage.setImageDrawable(null);
		this.headerProgress.setVisibility(View.VISIBLE);
		String str = this.context.getString(R.string.list_refresh_loading);
		try {
			str = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(str);
		} catch (ArabicShapingException e) {
			e.printStackTrace();
		}
		this.headerText.setText(str);
		// State changes last, after the header already shows the loading text.
		this.refreshState = REFRESH_STATE_LOADING;
	}

	public void notifyRefresh() {
		if (this.refreshListener != null)
			refreshListener.onRefresh();
	}

	public void onLoadComplete() {
		// Must come first so refreshState is NORMAL before the header is hidden.
		resetHeader();
		int index = headerView.getBottom();
		Log.i("bottom", "pull:rows:" + String.valueOf(this.dataRow) + ", pageSize:" + String.valueOf(this.pageSize));
		// A positive bottom means the header is still on screen, so the list redraws and scrolls
		// to the first data row.
		if (index > 0) {
			invalidateViews();
			setSelection(1);
		}
	}

	public void removeHeader() {
		// Later setSelection calls then use 0, because position 0 is a data row from now on.
		this.headerShown = false;
		removeHeaderView(this.headerView);
		setSelection(0);
	}

	/**
	 * ListView attach到window时回调
	 */
	@Override
	protected void onAttachedToWindow() {
		// Hides the header when the list first appears by selecting the first data row.
		super.onAttachedToWindow();
		if (this.headerShown)
			setSelection(1);
		else
			setSelection(0);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only a finger drag that is not during a load changes the pull state.
		if ((this.scrollState == SCROLL_STATE_TOUCH_SCROLL) && (this.refreshState != REFRESH_STATE_LOADING)) {
			if (firstVisibleItem == 0) {
				this.headerImage.setVisibility(View.VISIBLE);
				// With header height 60: bottom 70 and top -10 lies inside the 80 threshold, so
				// the state becomes PULL; bottom 85 goes to RELEASE.
				if (((this.headerView.getBottom() < this.headerHeight + 20) && (this.headerView.getTop() < 0))
						|| (this.refreshState == REFRESH_STATE_RELEASE)) {
					if ((this.headerView.getBottom() < this.headerHeight + 20)
							&& (this.refreshState != REFRESH_STATE_PULL)) {
						String str = this.context.getString(R.string.list_refresh_header_pull);
						try {
							str = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(str);
						} catch (ArabicShapingException e) {
							e.printStackTrace();
						}
						this.headerText.setText(str);
						// The reverse arrow animation plays only when coming back from RELEASE,
						// not from NORMAL.
						if (this.refreshState != REFRESH_STATE_NORMAL) {
							this.headerImage.clearAnimation();
							this.headerImage.startAnimation(this.pullAnimation);
						}
						this.refreshState = REFRESH_STATE_PULL;
					}
				} else {
					String str = this.context.getString(R.string.list_refresh_header_release);
					try {
						str = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(str);
					} catch (ArabicShapingException e) {
						e.printStackTrace();
					}
					this.headerText.setText(str);
					this.headerImage.clearAnimation();
					this.headerImage.startAnimation(this.releaseAnimation);
					this.refreshState = REFRESH_STATE_RELEASE;
				}
			} else {
				// The header has scrolled away, so any pull in progress is cancelled.
				this.headerImage.setVisibility(View.GONE);
				resetHeader();
			}
		} else if ((this.scrollState == SCROLL_STATE_FLING) && (firstVisibleItem == 0) && (this.refreshState != REFRESH_STATE_LOADING)) {
			if (this.headerShown)
				setSelection(1);
			else
				setSelection(0);
			this.pendingReposition = true;
		} else if (this.pendingReposition && this.scrollState == SCROLL_STATE_FLING) {
			if (this.headerShown)
				setSelection(1);
			else
				setSelection(0);
		}
		// Forwarded after the internal handling, for every scroll event.
		if (this.scrollListener != null)
			this.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		// An idle list ends any pending fling snap-back.
		if (this.scrollState == SCROLL_STATE_IDLE)
			this.pendingReposition = false;
		if (this.scrollListener != null)
			this.scrollListener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getY();
		// Any touch takes control from a fling, so snap-back stops.
		this.pendingReposition = false;
		// DOWN records the start Y, MOVE stretches the header, and UP either starts a refresh or
		// snaps back.
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			this.updateHeaderPadding(event);
			break;
		case MotionEvent.ACTION_DOWN:
			this.touchStartY = y;
			break;
		case MotionEvent.ACTION_UP:
			// Restores the scrollbar that updateHeaderPadding hid during the stretch.
			if (!isVerticalScrollBarEnabled())
				setVerticalScrollBarEnabled(true);
			if (getFirstVisiblePosition() == 0) {
				// During a load the release neither resets the header nor starts another refresh.
				if (this.refreshState == REFRESH_STATE_LOADING)
					return super.onTouchEvent(event);
				// Not released far enough (or not in RELEASE state): the header is reset and
				// hidden, unless it sits fully shown below the top, in which case the list handles
				// the touch as is.
				if (((this.headerView.getBottom() < this.headerHeight) && (this.headerView.getTop() < 0))
						|| (this.refreshState != REFRESH_STATE_RELEASE)) {
					if ((this.headerView.getBottom() >= this.headerHeight) && (this.headerView.getTop() > 0))
						return super.onTouchEvent(event);
					this.resetHeader();
					setSelection(1);
					break;
				}
				// Only a release in RELEASE state with the header fully out starts a refresh.
				refreshState = REFRESH_STATE_LOADING;
				showLoading();
				notifyRefresh();
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Hides the header again after new data is set.
		super.setAdapter(adapter);
		if (headerShown)
			setSelection(1);
		else
			setSelection(0);
	}

	public void setDataRow(int dataRow) {
		this.dataRow = dataRow;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		this.scrollListener = listener;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setRefreshUpdated(CharSequence text) {
		// Null hides the "updated" line; otherwise the text is shaped, and on failure shown
		// unshaped.
		if (text != null) {
			this.updatedText.setVisibility(View.VISIBLE);
			try {
				text = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(text.toString());
			} catch (ArabicShapingException e) {
				e.printStackTrace();
			}
			this.updatedText.setText(text);
		} else {
			this.updatedText.setVisibility(View.GONE);
		}
	}

}
