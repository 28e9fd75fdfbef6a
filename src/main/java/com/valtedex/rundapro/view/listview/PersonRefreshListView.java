/*
 * A ListView with a pull-to-refresh header and a load-more footer, both hidden at start by a
 * negative top padding equal to their measured height. onTouchEvent follows a downward drag while
 * the first row is showing and grows the header padding with it. It moves between the pull-down
 * and release states and calls changeState to update the arrow, text and progress bar. Lifting the
 * finger in the release state enters the refreshing state and calls
 * OnRefreshListener.onRefreshing. MyOnScrollListener shows the footer and calls onLoadingMore when
 * the last position is visible. The caller must then call refreshFinished or loadMoreFinished on
 * the UI thread to collapse the views and reset the state.
 */
package com.valtedex.rundapro.view.listview;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PersonRefreshListView extends ListView{

	
	private final static String MCONTEXT="mycontext";
	private View mheader;
	private View mviewpager;
	private ViewPager mview_pager;
	private View v_dota;
	private View v_dotb;
	private View v_dotc;
	private List<View> dots = new ArrayList<>();
	private int oldPosition = 0;
	private int currentItem = 0;
	private boolean isContinue = true;
	private AtomicInteger what = new AtomicInteger(0);
	private View footer;
	private View header;
	// 头布局控件
	@ViewInject(R.id.tv_refresh_header_state)
	private TextView tv_refresh_header_state;
	/**
	 * These three header widgets are filled in by ViewUtils.inject in initHeader; changeState and
	 * refreshFinished dereference them, so initHeader must run before any touch handling.
	 */
	@ViewInject(R.id.iv_refresh_header_arrow)
	private ImageView iv_refresh_header_arrow;
	@ViewInject(R.id.pb_refresh_header_progress)
	private ProgressBar pb_refresh_header_progress;
	// 头布局动画
	private RotateAnimation up;
	private RotateAnimation down;
	/**
	 * Natural height of the refresh header, measured once; it is both the negative padding that
	 * hides the header and the drag distance past which release-to-refresh is offered.
	 */
	private int headerHeight;
	// 设置一个监听事件
	private OnRefreshListener mOnRefreshListener;
	// 尾布局的高度
	private int footerHeight;
	// 是否加载更多
	private boolean isLoadingMore;
	private Context context;
	/**
	 * Only this constructor keeps the context in a field; all three build the header first and the
	 * footer second.
	 */
	public PersonRefreshListView(Context context) {
		super(context);
		this.context=context;
		initHeader();
		initFooter();
	}
	public PersonRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader();
		initFooter();
	}
	
	public PersonRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHeader();
		initFooter();
	}
	private void initHeader() {
		// 得到加载的头部视图
		header = View.inflate(getContext(), R.layout.refresh_header, null);
		mheader=View.inflate(getContext(), R.layout.viewpager_item, null);
		// 注入视图
		ViewUtils.inject(this, header);
		// Passing 0 for both specs means MeasureSpec UNSPECIFIED with size 0, so getMeasuredHeight
		// returns the header's natural content height before any layout pass.
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		// A top padding of minus its own height pushes the content fully out of view, e.g. a 60px
		// header gets padding -60 and takes no visible space.
		header.setPadding(0, -headerHeight, 0, 0);
		
		
		// Added before mheader, so the refresh header is list position 0 and mheader is position
		// 1.
		this.addHeaderView(header);
		
		mheader.measure(0, 0);
		int mHeight=mheader.getMeasuredHeight();
		mheader.setPadding(0, mHeight, 0, 0);
		
		this.addHeaderView(mheader);
		
		invalidate();
		// Creates the arrow animations that changeState starts, so it must run before the first
		// drag.
		initAnimation();
	}
	/**
	 * 初始化动画
	 */
	private void initAnimation() {
		// Rotates the arrow about its own centre (0.5 of its width and height) from 0 to -180
		// degrees over 2000 ms; fillAfter keeps it at the end angle. down continues from -180 to
		// -360, so a full round trip leaves the arrow where it began.
		up = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		up.setDuration(2000);
		up.setFillAfter(true);

		down = new RotateAnimation(-180, -360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		down.setDuration(2000);
		down.setFillAfter(true);
	}

	/**
	 * 初始化脚部信息布局
	 */
	public void initFooter() {
		footer = View.inflate(getContext(), R.layout.refresh_footer, null);
		//获取measure的规格
		footer.measure(0,0);
		footerHeight = footer.getMeasuredHeight();
		// Hidden the same way as the header: e.g. a 50px footer gets padding -50 until loading
		// starts.
		footer.setPadding(0, -footerHeight, 0, 0);
		
		//添加监听事件
		setOnScrollListener(new MyOnScrollListener());
		
		// The footer is the last list position, so its index is getCount() - 1 once added.
		addFooterView(footer);
	}
	/**
	 * Created while the view is constructed, so runnables posted to it run on that thread's
	 * Looper, which the view calls in test need.
	 */
	private Handler handler = new Handler();
	private void test() {
		setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefreshing() {
				new Thread() {
					public void run() {
						try {
							System.out.println("开始访问网络");
							Thread.sleep(3000);
							System.out.println("开始访问网络结束");

							// refreshFinished changes views and shows a Toast, so the worker
							// thread hands the call back through handler instead of making it
							// directly after the 3 second sleep.
							handler.post(new Runnable() {
								@Override
								public void run() {
									refreshFinished(false);
								}
							});

						} catch (InterruptedException e) {
						}
					};
				}.start();
			}

			@Override
			public void onLoadingMore() {
				ToastUtil.showStringToast("fsdafdas");
				new Thread() {
					public void run() {
						try {
							System.out.println("开始加载更多");
							Thread.sleep(3000);
							System.out.println("开始加载更多结束");
							

							// Same hand-off as for refreshing: loadMoreFinished resets the footer
							// padding and the isLoadingMore flag on the handler's thread.
							handler.post(new Runnable() {
								@Override
								public void run() {
									loadMoreFinished(false);
								}
							});
							
						} catch (InterruptedException e) {
						}
					};
				}.start();
			}
		});
	}

	/**
	 * Y of the drag's start point, with -1 meaning none is recorded; ACTION_UP puts it back to -1.
	 */
	private int downY = -1;

	private static final int PULLDOWN_STATE = 0;
	private static final int RELEASE_REFRESH_STATE = 1;
	private static final int REFRESHING_STATE = 2;
	/**
	 * Holds one of the three state constants; it moves pull-down -> release -> refreshing, and
	 * back to pull-down only through ACTION_UP in pull-down or through refreshFinished.
	 */
	private int CURRENT_STATE = PULLDOWN_STATE;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = (int) ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// While refreshing, moves go straight to ListView so the list scrolls normally and the
			// header stays fully open.
			if (CURRENT_STATE==REFRESHING_STATE) {
				break;
			}
			int fVP = getFirstVisiblePosition();
			if (fVP ==0) {
				//当前显示位置在第一条，达到下拉刷新的条件
				if (downY == -1) {
					// If no start point exists when the first row is showing, this move becomes
					// the start, so diffY begins at 0 instead of jumping.
					downY = (int) ev.getY();
				}
				int moveY = (int) ev.getY();
				// Example: downY 100, headerHeight 60. A move to 190 gives diffY 90 and topPadding
				// 30, which switches to release. A move back to 140 gives diffY 40 and topPadding
				// -20, which switches back to pull-down.
				int diffY = moveY - downY;

				if (diffY > 0) {
					// 顶部的padding
					int topPadding = diffY - headerHeight;
					// The state only changes when the threshold is crossed, so changeState and its
					// arrow animation run once per crossing rather than on every move; a
					// topPadding of exactly 0 keeps the current state.
					if (topPadding > 0 && CURRENT_STATE != RELEASE_REFRESH_STATE) {
						// 当前状态松开刷新，记录当前状态，进行排错判断
						CURRENT_STATE = RELEASE_REFRESH_STATE;
						System.out.println("切换到松开刷新");
						changeState(CURRENT_STATE);
					} else if (topPadding < 0 && CURRENT_STATE != PULLDOWN_STATE) {
						CURRENT_STATE = PULLDOWN_STATE;
						System.out.println("切换到下拉刷新");
						changeState(CURRENT_STATE);
					}
					// 一直显示下拉刷新
					header.setPadding(0, topPadding, 0, 0);
					// Consuming the move keeps ListView from also scrolling its rows while the
					// header is being dragged open.
					return true;
				}
			
			}
			break;
		case MotionEvent.ACTION_UP:
			downY = -1;
			// Releasing in pull-down hides the header again. Releasing in release opens it to
			// padding 0 and starts refreshing. Releasing while already refreshing changes nothing.
			if (CURRENT_STATE == PULLDOWN_STATE) {
				//当前为下拉刷新状态
				header.setPadding(0, -headerHeight, 0, 0);
			}else if(CURRENT_STATE==RELEASE_REFRESH_STATE){
				//当前状态为松开刷新
				CURRENT_STATE=REFRESHING_STATE;
				header.setPadding(0, 0, 0, 0);
				System.out.println("切换到正在刷新");
				changeState(CURRENT_STATE);
				
				// Without a listener the header stays in the refreshing state until
				// refreshFinished is called.
				if (mOnRefreshListener!=null) {
					mOnRefreshListener.onRefreshing();
				}
			}
			break;
		}
		// Every event except a consumed header drag still reaches ListView, including ACTION_DOWN
		// and ACTION_UP.
		return super.onTouchEvent(ev);
	}

	/**
	 * 改变头部局布信息
	 * @param state
	 */
	private void changeState(int state) {
		// Pull-down starts the down animation and release starts the up animation, so the arrow
		// flips each time the threshold is crossed; refreshing clears the arrow animation and
		// swaps the arrow for the progress bar.
		switch (state) {
		case PULLDOWN_STATE:
			tv_refresh_header_state.setText("下拉刷新...");
			pb_refresh_header_progress.setVisibility(View.INVISIBLE);
			iv_refresh_header_arrow.setVisibility(View.VISIBLE);
			iv_refresh_header_arrow.startAnimation(down);
			break;

		case RELEASE_REFRESH_STATE:
			tv_refresh_header_state.setText("松开刷新");
			iv_refresh_header_arrow.startAnimation(up);
			break;
		case REFRESHING_STATE:
			iv_refresh_header_arrow.clearAnimation();
			tv_refresh_header_state.setText("正在刷新");
			pb_refresh_header_progress.setVisibility(View.VISIBLE);
			iv_refresh_header_arrow.setVisibility(View.INVISIBLE);
			break;
		}
	}
	/**
	 * 设置刷新监听事件
	 * @param listener
	 */
	public void setOnRefreshListener(OnRefreshListener listener){
		mOnRefreshListener=listener;
	}
	/**
	 * 刷新完毕
	 */
	public void refreshFinished(boolean success) {
		// 收起下拉刷新的控件
		header.setPadding(0, -headerHeight, 0, 0);
		// 初始化状态修改
		CURRENT_STATE = PULLDOWN_STATE;
		// The widgets are reset directly instead of through changeState, so the down animation is
		// not replayed when the header collapses.
		tv_refresh_header_state.setText("下拉刷新...");
		pb_refresh_header_progress.setVisibility(View.INVISIBLE);
		iv_refresh_header_arrow.setVisibility(View.VISIBLE);

		if (success) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
		} else {
			// A failed refresh still collapses the header and resets the state; the only
			// difference is this Toast.
			Toast.makeText(getContext(), "亲，网络貌似出问题了", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 加载更多完毕
	 * @param success
	 */
	public void loadMoreFinished(boolean success){
		//收起尾布局
		footer.setPadding(0, -footerHeight, 0, 0);
		//设置isLoadingMore为false,没有加载更多
		isLoadingMore=false;
		
		// Like refreshFinished, a failure only adds a Toast; the footer is hidden and load-more is
		// allowed again in both cases.
		if (!success) {
			Toast.makeText(getContext(), "亲，网络貌似出问题了", Toast.LENGTH_SHORT).show();
		}
		
		
	}
	/**
	 * 刷新监听事件接口
	 */
	public interface OnRefreshListener{
		/**
		 * onRefreshing fires once per release past the threshold, and onLoadingMore once per trip
		 * to the list's end until loadMoreFinished clears the flag.
		 */
		void onRefreshing();
		void onLoadingMore();
	}
	
	public static void main(String[] args) {
		
	}
	/**
	 * 监听事件
	 *
	 */
	class MyOnScrollListener implements OnScrollListener{
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			//得到最后一个可见的视图条目，当第一次，isLoadingMore=false，触发加载更多监听事件，加载更多=true，
			//当再次触时，改变状态
			if ((SCROLL_STATE_FLING==scrollState||scrollState==SCROLL_STATE_IDLE)&&getLastVisiblePosition()==getCount()-1&&!isLoadingMore) {
				// Fires when scrolling settles or flings while the last position, which counts the
				// header views and the footer, is visible. Example: 20 rows, 2 headers and 1
				// footer give getCount 23, so it fires when position 22 shows. The flag stops
				// repeat calls until loadMoreFinished.
				isLoadingMore=true;
				System.out.println("开始加载更多");
				footer.setPadding(0, 0, 0, 0);
				// Moves the list to its end so the footer, now at full size, comes into view.
				setSelection(getCount());
				if (mOnRefreshListener!=null) {
					mOnRefreshListener.onLoadingMore();
				}
			}
		}
		/**
		 * Unused callback required by OnScrollListener.
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
			
		}
	}
}
