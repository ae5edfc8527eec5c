/*
 * ListView with a pull-to-refresh header and a load-more footer, each driven by its own small
 * state machine. The header is hidden by a negative top padding equal to its measured height.
 * Touch moves in onTouchEvent shrink that padding, and setState chooses arrow, spinner and text.
 * loadMore fires onLoadChange at most once until the owner calls onLoadComplete, setLoadFull or
 * loadFaild. Likewise the owner must call onRefreshComplete after onRefreshChange to hide the
 * header again.
 */
package com.jaltalor.jiecao.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltalor.jiecao.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * ListView with pull to refresh (header lv_header) and load more (footer listview_footer). The
 * header comes first and is not clickable.
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefreshChange();

		void onLoadChange();
	}

	/** A drag moves the header by a third of its distance. */
	private static final int RATIO = 3;
	/**
	 * Header states: DONE is hidden, PULL is dragged but not far enough, RELEASE is far enough to
	 * refresh on release, and REFRESHING waits for onRefreshComplete.
	 */
	private static final int DONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;
	/**
	 * Footer states: LOAD_MORE shows the button, LOADING the spinner, FULL the end or no-data
	 * text, and FAILED the button with a retry text.
	 */
	private static final int LOAD_MORE = 0, LOADING = 1, FULL = 2, FAILED = 3;

	private OnRefreshListener onRefreshListener;
	private boolean isRefresh = true;
	private boolean isAutoLoad = true;
	private int state = DONE;
	private int footerState = LOAD_MORE;
	/**
	 * Y where the current drag began; -1 means no drag is tracked, e.g. because the touch started
	 * while the list was scrolled down.
	 */
	private float startY = -1;

	private View header;
	private int headerHeight;
	private ImageView arrow;
	private ProgressBar refreshing;
	private TextView tipsText;
	private TextView lastUpdatedText;
	private TextView more;
	private ProgressBar loading;
	private TextView loadFull;
	private TextView noData;

	public AutoListView(Context context) {
		super(context);
		init(context);
	}

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AutoListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		header = inflater.inflate(R.layout.lv_header, this, false);
		arrow = (ImageView) header.findViewById(R.id.lvHeaderArrowIv);
		refreshing = (ProgressBar) header.findViewById(R.id.lvHeaderProgressBar);
		tipsText = (TextView) header.findViewById(R.id.lvHeaderTipsTv);
		lastUpdatedText = (TextView) header.findViewById(R.id.lvHeaderLastUpdatedTv);
		// Measuring with unspecified specs gives the header's natural height before layout, which
		// the hiding padding needs.
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		setHeaderPadding(-headerHeight);
		addHeaderView(header, null, false);

		View footer = inflater.inflate(R.layout.listview_footer, this, false);
		more = (TextView) footer.findViewById(R.id.more);
		loading = (ProgressBar) footer.findViewById(R.id.loading);
		loadFull = (TextView) footer.findViewById(R.id.loadFull);
		noData = (TextView) footer.findViewById(R.id.noData);
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	/** Whether a pull down may refresh. */
	public void setIsRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}

	/** Whether reaching the end loads more; otherwise only a tap on "more" does. */
	public void setAutoLoad(boolean isAutoLoad) {
		this.isAutoLoad = isAutoLoad;
	}

	public void loadMore() {
		// The LOADING check makes repeated scroll callbacks or taps start only one load.
		if (footerState != LOADING && onRefreshListener != null) {
			showFooter(LOADING);
			onRefreshListener.onLoadChange();
		}
	}

	public void onLoadComplete() {
		showFooter(LOAD_MORE);
	}

	public void setLoadFull() {
		showFooter(FULL);
	}

	public void loadFaild() {
		showFooter(FAILED);
	}

	public void onRefreshComplete() {
		setState(DONE);
		lastUpdatedText.setText(getContext().getString(R.string.lastUpdateTime,
				new SimpleDateFormat("MM-dd HH:mm").format(new Date())));
	}

	private boolean hasRows() {
		ListAdapter adapter = getAdapter();
		// The adapter count includes header and footer, so at least one data row is needed: with
		// one header and one footer, a count of 2 means empty.
		return adapter != null && adapter.getCount() > getHeaderViewsCount() + getFooterViewsCount();
	}

	private void showFooter(int footerState) {
		this.footerState = footerState;
		more.setVisibility(footerState == LOAD_MORE || footerState == FAILED ? View.VISIBLE : View.GONE);
		more.setText(footerState == FAILED ? "加载失败，点击重试" : getContext().getString(R.string.more));
		loading.setVisibility(footerState == LOADING ? View.VISIBLE : View.GONE);
		// FULL shows the end text when rows exist and the no-data text when the list is empty.
		loadFull.setVisibility(footerState == FULL && hasRows() ? View.VISIBLE : View.GONE);
		noData.setVisibility(footerState == FULL && !hasRows() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only a list that has rows loads more by itself: the first page is asked for by its owner.
		if (isAutoLoad && footerState == LOAD_MORE && hasRows()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A refresh needs a row to start from, and only one runs at a time.
		if (isRefresh && state != REFRESHING && hasRows()) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A drag is tracked only if it starts while the first row, the header, is visible.
				startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				// A drag that began lower starts being tracked once the list has scrolled back to
				// the top.
				if (startY < 0 && getFirstVisiblePosition() == 0) {
					startY = ev.getY();
				}
				// E.g. a finger 300 px below startY gives space 100; with a header 60 px tall the
				// padding becomes 40 and the state RELEASE.
				int space = (int) (ev.getY() - startY) / RATIO;
				if (startY >= 0 && space > 0) {
					setHeaderPadding(space - headerHeight);
					setState(space > headerHeight ? RELEASE : PULL);
				} else if (state != DONE) {
					setState(DONE);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Release refreshes only past the header height; anything shorter snaps the header
				// back.
				if (state == RELEASE) {
					setState(REFRESHING);
					if (onRefreshListener != null) {
						onRefreshListener.onRefreshChange();
					}
				} else {
					setState(DONE);
				}
				startY = -1;
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private void setState(int state) {
		this.state = state;
		arrow.setVisibility(state == PULL || state == RELEASE ? View.VISIBLE : View.GONE);
		arrow.setRotation(state == RELEASE ? 180 : 0);
		refreshing.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		if (state == RELEASE) {
			tipsText.setText(R.string.release_to_refresh);
		} else if (state == REFRESHING) {
			tipsText.setText("正在刷新...");
			setHeaderPadding(0);
		} else {
			tipsText.setText(R.string.pull_to_refresh);
		}
		if (state == DONE) {
			setHeaderPadding(-headerHeight);
		}
	}

	private void setHeaderPadding(int top) {
		header.setPadding(header.getPaddingLeft(), top, header.getPaddingRight(), header.getPaddingBottom());
	}
}
