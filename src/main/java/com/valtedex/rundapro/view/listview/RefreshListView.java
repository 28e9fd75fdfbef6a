/*
 * A ListView whose pull-to-refresh works by changing the visible height of an InformationHeader
 * rather than its padding. Each move adds the finger's movement divided by OFFSET_RADIO to that
 * height, and setState flips between 0 and 1 at mHeaderViewHeight, which is measured after the
 * first layout. Releasing past that height sets mPullRefreshing, puts the header in state 2 and
 * calls IXListViewListener.onRefresh. resetHeaderHeight then drives a Scroller whose frames
 * computeScroll applies back to the header, so the header rests at its full height while
 * refreshing and collapses to zero after stopRefresh. A footer hidden by negative padding and a
 * density-scaled limit on overscrolling complete the view.
 */
package com.valtedex.rundapro.view.listview;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	private final static String MCONTEXT = "mycontext";
	private View mviewpager;
	private int dp2px;
	// 头布局控件
	@ViewInject(R.id.tv_refresh_header_state)
	private TextView tv_refresh_header_state;
	@ViewInject(R.id.iv_refresh_header_arrow)
	private ImageView iv_refresh_header_arrow;
	@ViewInject(R.id.pb_refresh_header_progress)
	private ProgressBar pb_refresh_header_progress;
	private int mc;
	// 头布局动画
	private RotateAnimation up;
	private RotateAnimation down;
	private int headerHeight;
	// 设置一个监听事件
	private OnRefreshListener mOnRefreshListener;
	// 尾布局的高度
	private int footerHeight;
	// 是否加载更多
	private boolean isLoadingMore;
	private Context context;
	private int downY = -1;

	private static final int PULLDOWN_STATE = 0;
	private static final int RELEASE_REFRESH_STATE = 1;
	private static final int REFRESHING_STATE = 2;
	private int CURRENT_STATE = PULLDOWN_STATE;
	/**
	 * Overscroll limit in dp; initBounceListView turns it into pixels in mMaxYOverscrollDistance.
	 */
	private static int MAX_Y_OVERSCROLL_DISTANCE = 70;
	private int mMaxYOverscrollDistance;
	private View footer;
	private View header;
	private View v_dota;
	private View v_dotb;
	private View v_dotc;
	private Handler handler = new Handler();
	private List<View> dots = new ArrayList<>();
	private int oldPosition = 0;
	private int currentItem = 0;
	private boolean isContinue = true;
	private AtomicInteger what = new AtomicInteger(0);

	/**
	 * Drag damping: a 90px finger movement grows or shrinks the header by 50px.
	 */
	private static final float OFFSET_RADIO = 1.8f; // 手指移动距离和头布局移动距离比

	private static final int SCROLLBACK_HEADER = 0;
	/**
	 * Length in ms of each scroll-back animation passed to mScroller.startScroll.
	 */
	private static final int SCROLL_DURATION = 400;; // scroll back duration
	private RelativeLayout mHeaderViewContent;
	private int mScrollBack;
	private Scroller mScroller; // used for scroll back
	private TextView mHeaderTimeView;
	private boolean mPullRefreshing = false; // is refreashing.
	/**
	 * Raw screen Y of the previous touch event, with -1 meaning none is recorded; it is reset on
	 * every action other than DOWN and MOVE.
	 */
	private float mLastY = -1; // save event y
	/**
	 * The listener last passed to setOnScrollListener; it is also told about header movement when
	 * it implements OnXScrollListener.
	 */
	private AbsListView.OnScrollListener mScrollListener; // user's scroll listener
	private InformationHeader informationhead;
	// the interface to trigger refresh and load more.
	private IXListViewListener mListViewListener;
	private ViewPager mview_pager;
	/**
	 * Height of the header's content, used as the refresh threshold; it is 0 until the first
	 * layout, so before then any visible height counts as past it.
	 */
	private int mHeaderViewHeight;
	private boolean mEnablePullRefresh = true;
	private int scroll;

	/**
	 * initBounceListView and initscroll read the context field, so the field must be set before
	 * they run; initFooter uses getContext instead.
	 */
	public RefreshListView(Context context) {
		super(context);
		this.context = context;
		initFooter();
		initBounceListView();
		initscroll();
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFooter();
		this.context = context;
		initBounceListView();
		initscroll();
	}

	public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFooter();
		this.context = context;
		initBounceListView();
		initscroll();
	}
	/**
	 * 初始化力学动画和头布局
	 */
	private void initscroll() {
		// A decelerating interpolator makes the header slow down as it settles at its target
		// height.
		mScroller = new Scroller(context, new DecelerateInterpolator());
		informationhead=new InformationHeader(context);
		mHeaderViewContent = (RelativeLayout) informationhead.findViewById(R.id.xlistview_header_content);
		mHeaderTimeView=(TextView) mHeaderViewContent.findViewById(R.id.xlistview_header_time);
		
		// Added after the footer, but headers and footers are placed separately, so it is still
		// list position 0.
		addHeaderView(informationhead);
		// 设置观察者，获取布局的高度
		informationhead.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// The content height is only known after layout, so it is read here; the
						// listener then unregisters itself so the value is taken once.
						mHeaderViewHeight = mHeaderViewContent.getHeight();
						getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				});
	}
	/**
	 * stop refresh, reset header view.
	 */
	public void stopRefresh() {
		// Only acts while a refresh is running, so a repeat call or a call without a refresh does
		// nothing.
		if (mPullRefreshing == true) {
			mPullRefreshing = false;
			resetHeaderHeight();
		}
	}

	private void updateHeaderHeight(float delta) {
		// Adds the damped delta to the current visible height, so a negative delta shrinks the
		// header. Outside a refresh it then sets state 1 above the threshold and 0 at or below it,
		// e.g. a height of 120 against 100 gives 1.
		informationhead.setVisiableHeight((int) delta
				+ informationhead.getVisiableHeight());
		if (mEnablePullRefresh && !mPullRefreshing) { // 未处于刷新状态，更新箭头
			if (informationhead.getVisiableHeight() > mHeaderViewHeight) {
				informationhead.setState(1);
			} else {
				informationhead.setState(0);
			}
		}
		// Keeps the list pinned to its first row while the header changes size.
		setSelection(0); // scroll to top each time
	}
	
	/**
	 * reset header view's height.
	 */
	private void resetHeaderHeight() {
		// Four cases. Hidden: nothing to do. Refreshing but not above the threshold: leave it.
		// Refreshing and above: shrink to the threshold. Otherwise: shrink to 0. Example: height
		// 150, threshold 100, refreshing gives startScroll(0, 150, 0, -50, 400).
		int height = informationhead.getVisiableHeight();
		if (height == 0) // not visible.
			return;
		// refreshing and header isn't shown fully. do nothing.
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		int finalHeight = 0; // default: scroll back to dismiss header.
		// is refreshing, just scroll back to show all the header.
		if (mPullRefreshing && height > mHeaderViewHeight) {
			finalHeight = mHeaderViewHeight;
		}
		mScrollBack=SCROLLBACK_HEADER;
		// The Scroller only computes values; the invalidate that follows causes computeScroll to
		// apply them frame by frame.
		mScroller.startScroll(0, height, 0, finalHeight - height,
				SCROLL_DURATION);
		// trigger computeScroll
		invalidate();
	}

	private void invokeOnScrolling() {
		// Called on each drag step and each scroll-back frame, but only for listeners that
		// implement OnXScrollListener.
		if (mScrollListener instanceof OnXScrollListener) {
			OnXScrollListener l = (OnXScrollListener) mScrollListener;
			l.onXScrolling(this);
		}
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		// Stored and passed to AbsListView. It is also used for onXScrolling when it
		// implements OnXScrollListener.
		mScrollListener = l;
		// The superclass still gets the listener, so normal scroll callbacks reach it as well.
		super.setOnScrollListener(l);
	}

	@Override
	public void computeScroll() {
		// While the animation runs, each frame copies the Scroller's current Y into the header's
		// visible height and posts another redraw, until computeScrollOffset returns false.
		if (mScroller.computeScrollOffset()) {
			informationhead.setVisiableHeight(mScroller.getCurrY());
			postInvalidate();
			invokeOnScrolling();
		}
		super.computeScroll();
	}

	private void initHeader() {
		// 注入视图
		ViewUtils.inject(this, header);
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		header.setPadding(0, -headerHeight, 0, 0);
		
		dp2px = CommonUtil.dp2px(context, 100);

		initAnimation();
	}

	/**
	 * 初始化动画
	 */
	private void initAnimation() {
		// The same arrow rotations as in PersonRefreshListView, but 800 ms each.
		up = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		up.setDuration(800);
		up.setFillAfter(true);

		down = new RotateAnimation(-180, -360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		down.setDuration(800);
		down.setFillAfter(true);
	}

	/**
	 * 初始化脚部信息布局
	 */
	public void initFooter() {
		footer = View.inflate(getContext(), R.layout.refresh_footer, null);
		// 获取measure的规格
		footer.measure(0, 0);
		footerHeight = footer.getMeasuredHeight();
		// A top padding of minus the measured height keeps the footer out of view until loading
		// starts.
		footer.setPadding(0, -footerHeight, 0, 0);
		addFooterView(footer);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If no start point is recorded, this event becomes it, so the first delta is 0 rather
		// than the full screen Y.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The delta is measured between consecutive moves in screen coordinates, so each move
			// only adds its own step to the header height.
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header changes only with the first row showing, and only if it is already open
			// or the finger moves down; an upward drag on a hidden header scrolls the list
			// instead.
			if (getFirstVisiblePosition() == 0
					&& (informationhead.getVisiableHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				invokeOnScrolling();
			}
			break;
		default:
			// Any action other than DOWN and MOVE, including UP, CANCEL and secondary-pointer
			// actions, ends the drag and resets mLastY.
			mLastY = -1; // reset
			if (getFirstVisiblePosition() == 0) {
				// invoke refresh
				if (mEnablePullRefresh && informationhead.getVisiableHeight() > mHeaderViewHeight) {
					// The flag is set before resetHeaderHeight, so the header settles at its full
					// height instead of collapsing.
					mPullRefreshing = true;
					informationhead.setState(2);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			break;
		}
		// ListView still receives every event, so the list also scrolls along with header drags.
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Every action goes to the default branch, so interception is the same as in ListView.
		switch (ev.getAction()) {
		default:
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every action takes the default branch, so dispatching is the same as in ListView.
		switch (ev.getAction()) {
		default:
			return super.dispatchTouchEvent(ev);
		}
	}

	/**
	 * 改变头部局布信息
	 * @param state
	 */
	private void changeState(int state) {
		// Only the pull-down case is handled; any other state value changes nothing.
		switch (state) {
		case PULLDOWN_STATE:
			tv_refresh_header_state.setText("下拉刷新");
			pb_refresh_header_progress.setVisibility(View.INVISIBLE);
			iv_refresh_header_arrow.setVisibility(View.VISIBLE);
			iv_refresh_header_arrow.startAnimation(down);
			break;
		}
	}

	/**
	 * 设置刷新监听事件
	 * @param listener
	 */
	public void setOnRefreshListener(OnRefreshListener listener) {
		// This listener is the one MyOnScrollListener calls for load-more.
		mOnRefreshListener = listener;
	}

	/**
	 * 刷新完毕
	 */
	public void refreshFinished(boolean success) {
		
		// 初始化状态修改
		CURRENT_STATE = PULLDOWN_STATE;

		// Only the state field and the failure Toast are handled here; the informational header is
		// collapsed by stopRefresh.
		if (success) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		} else {
			Toast.makeText(getContext(), "亲，网络貌似出问题了", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 加载更多完毕
	 * @param success
	 */
	public void loadMoreFinished(boolean success) {
		// 收起尾布局
		footer.setPadding(0, -footerHeight, 0, 0);
		// 设置isLoadingMore为false,没有加载更多
		isLoadingMore = false;
	}

	/**
	 * 刷新监听事件接口
	 */
	public interface OnRefreshListener {
		void onRefreshing();

		void onLoadingMore();
	}

	/**
	 * 根据屏幕密度计算最大纵向越界滚动距离
	 */
	private void initBounceListView() {
		// get the density ratio of screen
		final DisplayMetrics metrics = context.getResources()
				.getDisplayMetrics();
		// Example: a density of 3.0 gives an overscroll limit of 3.0 × 70 = 210px.
		float density = metrics.density;

		mMaxYOverscrollDistance = (int) (density * MAX_Y_OVERSCROLL_DISTANCE);
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
			int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
			boolean isTouchEvent) {
		// Only when the first visible position is exactly 2 does super run, with the
		// density-scaled limit. Every other position returns false without calling super, so this
		// method applies no overscroll there.
		int h = RefreshListView.this.getFirstVisiblePosition();
		boolean b = false;
		if (h == 2) {
			mc = mMaxYOverscrollDistance;
			b = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
					scrollRangeY, maxOverScrollX, mc, isTouchEvent);
		}
		return b;
	}

	/**
	 * 监听事件
	 *
	 */
	class MyOnScrollListener implements OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// 得到最后一个可见的视图条目，当第一次，isLoadingMore=false，触发加载更多监听事件，加载更多=true，
			// 当再次触时，改变状态
			if ((SCROLL_STATE_FLING == scrollState || scrollState == SCROLL_STATE_IDLE)
					&& getLastVisiblePosition() == getCount() - 1 && !isLoadingMore) {
				// Same trigger as in PersonRefreshListView: scrolling settles or flings, the last
				// position (the footer) is visible and no load is running. The flag then blocks
				// repeats until loadMoreFinished.
				isLoadingMore = true;
				System.out.println("开始加载更多");
				// The footer's top padding becomes footerHeight, which shows it with an extra gap
				// of its own height above the content.
				footer.setPadding(0, footerHeight, 0, 0);
				setSelection(getCount());
				if (mOnRefreshListener != null) {
					mOnRefreshListener.onLoadingMore();
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {

		}
	}

	/**
	 * Both callbacks required by the implemented interface have empty bodies.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	/**
	 * onRefresh fires once per release past the threshold; the caller then calls stopRefresh to
	 * collapse the header.
	 */
	public interface IXListViewListener {
		public void onRefresh();
	}
	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}
	/**
	 * A listener of this type also gets onXScrolling during header drags and on each scroll-back
	 * frame.
	 */
	public interface OnXScrollListener extends OnScrollListener {
		public void onXScrolling(View view);
	}
}
