/*
 * Shows a feed screen: a pull-to-refresh list whose header is an endlessly paging, self-advancing
 * image carousel with a sliding indicator dot, followed by three rows of three image tiles
 * (reports, information, activities). getdata posts a request, and the reply, handled as a
 * ResponseInfo event in onEventMainThread, is parsed with Gson into JSONEntity. Its items are
 * copied into the carousel list urllist, the per-column image and title lists, and public static
 * link fields. Only after that is the row adapter attached. The carousel advances every 3 seconds
 * through ImageViewHandler and InternalRunnable, pauses while touched, and each tile tap stores a
 * number 1–9 in num1 before opening a detail activity.
 */
package com.valtedex.rundapro.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.activity.InforMationActivity;
import com.valtedex.rundapro.activity.InforMationEpandAll;
import com.valtedex.rundapro.activity.PetReportActivity;
import com.valtedex.rundapro.activity.Report;
import com.valtedex.rundapro.activity.SmartActivity;
import com.valtedex.rundapro.activity.SmartPandallActivity;
import com.valtedex.rundapro.base.BaseFragment;
import com.valtedex.rundapro.bean.ActionModle;
import com.valtedex.rundapro.bean.JSONEntity;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.utils.CommonUtils;
import com.valtedex.rundapro.utils.ImageLoaderOptions;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.utils.XUtilsHttpUtils;
import com.valtedex.rundapro.view.HTLoadBlock;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class InfoFragment extends BaseFragment implements View.OnClickListener {

	private ListView xListView;
	private Mydapter mydapter;
	private PullToRefreshListView pull_refresh_inforframenlistview;
	private ViewPager vPager;
	/**
	 * Carousel image addresses pic1, pic2 and pic3, refilled on each successful reply; the pager
	 * reads them by position modulo the list size.
	 */
	ArrayList<String> urllist = new ArrayList<String>();
	private JSONEntity json;
	public List<JSONEntity.RollInfoActive.ActivitiesInfos> activitiesInfos;
	public List<JSONEntity.RollInfoActive.InformationInfos> informationInfos;
	public List<JSONEntity.RollInfoActive.PetInfoReports> petInfoReports;
	private View mviewpager;
	public List<JSONEntity.RollInfoActive.RollPicInfos> rollPicInfos;
	private AtomicInteger what = new AtomicInteger(0);
	private List<View> dots = new ArrayList<View>();
	/**
	 * Column lists, each with exactly three entries, one per row: url holds the first item of
	 * reports, information and activities, ur2 the second item of each, and ur3 the third item of
	 * each.
	 */
	public ArrayList<String> url = new ArrayList<String>();
	public ArrayList<String> ur2 = new ArrayList<String>();
	public ArrayList<String> ur3 = new ArrayList<String>();
	/**
	 * Titles laid out the same way as url, ur2 and ur3, so title1.get(row) labels the first tile
	 * of that row.
	 */
	public ArrayList<String> title1 = new ArrayList<String>();
	public ArrayList<String> title2 = new ArrayList<String>();
	public ArrayList<String> title3 = new ArrayList<String>();
	private JSONEntity.RollInfoActive.PetInfoReports reports;
	private ImageViewHandler imageViewHandler;
	private LinearLayout ll_points;
	private View iv_norPoint;
	/**
	 * Pixel gap between the left edges of two neighbouring dots, measured after layout; it stays 0
	 * until the first layout pass, so the indicator does not move before then.
	 */
	private int diatance;
	private Resources resources;
	/**
	 * Detail page paths from the three reports (htmlpath..htmlpath3), information items
	 * (infor1..3) and activities (smart1..3), rewritten on each successful reply; this class only
	 * writes them.
	 */
	public static String htmlpath;
	public static String htmlpath2;
	public static String htmlpath3;
	public static String pic1;
	public static String pic2;
	public static String pic3;
	public static String smart1;
	public static String smart2;
	public static String smart3;
	public static String infor1;
	public static String infor2;
	public static String infor3;
	/**
	 * Number of the tapped tile: 1–3 for reports, 4–6 for information and 7–9 for activities, set
	 * just before the matching activity starts.
	 */
	public static int num1;
	private Handler handler = new Handler();
	private boolean isContinue = true;

	@Override
	protected View initView() {
		// Registered here; onHiddenChanged unregisters and re-registers as visibility changes, and
		// onDestroy unregisters.
		EventBus.getDefault().register(this);
		view = View.inflate(BaseApplication.getContext(),
				R.layout.infofragment, null);
		inintRefreshListView(view);
		// The carousel header is inflated on its own and attached to the list in initData, so its
		// views are looked up from mviewpager, not from view.
		mviewpager = View.inflate(mContext, R.layout.viewpager_item, null);
		vPager = (ViewPager) mviewpager.findViewById(R.id.mview_pager);
		ll_points = (LinearLayout) mviewpager.findViewById(R.id.ll_points);
		iv_norPoint = (View) mviewpager.findViewById(R.id.iv_norPoint);
		return view;
	}

	private void inintRefreshListView(View view) {
		pull_refresh_inforframenlistview = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_inforframenlistview);
		pull_refresh_inforframenlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Only a pull from the top reloads; the label is stamped first, and the spinner is
				// stopped later in onEventMainThread.
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					String label = setLastRereshTime();
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
							label);
					getdata();
				}
			}
		});
	}

	public void getdata() {
		// The request carries a base address and a full endpoint address; the reply is applied in
		// onEventMainThread, not returned here.
		final ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
		actionModle.Url = "http://203.0.113.10:8080/petconsole/general_getRollPicInfo.action";
		XUtilsHttpUtils.getInstance().Post(actionModle);
	}

	private String setLastRereshTime() {
		// Builds the last-updated label from the current time with date and time shown in
		// abbreviated form.
		String label = DateUtils.formatDateTime(mContext,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		return label;
	}

	public void onEventMainThread(ResponseInfo RESULTSTEXT) {
		String resultstr = RESULTSTEXT.result.toString();
		if (RESULTSTEXT != null) {
			// A result of "-1" counts as a network failure: a toast asks the user to check the
			// network, the spinner stops, and the earlier data stays in place.
			if (resultstr.equals("-1")) {
				ToastUtil.showStringToast("请检查网络");
				pull_refresh_inforframenlistview.onRefreshComplete();
			} else {
				// 成功加载数据
				Gson gson = new Gson();
				json = gson.fromJson(resultstr, JSONEntity.class);
				activitiesInfos = json.RollInfoActive.activitiesInfos;
				informationInfos = json.RollInfoActive.informationInfos;
				petInfoReports = json.RollInfoActive.petInfoReports;
				rollPicInfos = json.RollInfoActive.rollPicInfos;
				// Requires at least one rollPicInfos entry and at least three entries in each of
				// the other three lists; fewer makes get throw IndexOutOfBoundsException before
				// anything is shown.
				JSONEntity.RollInfoActive.RollPicInfos temp = rollPicInfos
						.get(0);
				reports = petInfoReports.get(0);
				htmlpath = reports.htmlPathUrl;
				JSONEntity.RollInfoActive.PetInfoReports p2 = petInfoReports
						.get(1);
				htmlpath2 = p2.htmlPathUrl;
				JSONEntity.RollInfoActive.PetInfoReports p3 = petInfoReports
						.get(2);
				htmlpath3 = p3.htmlPathUrl;
				infor1 = informationInfos.get(0).htmlPathUrl;
				infor2 = informationInfos.get(1).htmlPathUrl;
				infor3 = informationInfos.get(2).htmlPathUrl;

				smart1 = activitiesInfos.get(0).htmlPathUrl;
				smart2 = activitiesInfos.get(1).htmlPathUrl;
				smart3 = activitiesInfos.get(2).htmlPathUrl;
				// 刷新时先清空旧数据
				url.clear();
				ur2.clear();
				ur3.clear();
				title1.clear();
				title2.clear();
				title3.clear();
				// The lists are filled transposed: row 0 (reports) later reads url[0], ur2[0] and
				// ur3[0], which are report items 0, 1 and 2, while row 1 reads information items 0
				// to 2.
				url.add(petInfoReports.get(0).bigPicPath);
				url.add(informationInfos.get(0).bigPicPath);
				url.add(activitiesInfos.get(0).bigPicPath);
				ur2.add(petInfoReports.get(1).bigPicPath);
				ur2.add(informationInfos.get(1).bigPicPath);
				ur2.add(activitiesInfos.get(1).bigPicPath);
				ur3.add(petInfoReports.get(2).bigPicPath);
				ur3.add(informationInfos.get(2).bigPicPath);
				ur3.add(activitiesInfos.get(2).bigPicPath);
				title1.add(petInfoReports.get(0).title);
				title1.add(informationInfos.get(0).title);
				title1.add(activitiesInfos.get(0).title);
				title2.add(petInfoReports.get(1).title);
				title2.add(informationInfos.get(1).title);
				title2.add(activitiesInfos.get(1).title);
				title3.add(petInfoReports.get(2).title);
				title3.add(informationInfos.get(2).title);
				title3.add(activitiesInfos.get(2).title);
				pic1 = temp.pic1;
				pic2 = temp.pic2;
				pic3 = temp.pic3;

				// The pager adapter reads urllist on each instantiateItem, so pages built after
				// this point show the new pictures.
				urllist.clear();
				urllist.add(pic1);
				urllist.add(pic2);
				urllist.add(pic3);
				// The row adapter is first attached here, so until a reply succeeds the list holds
				// only the carousel header; later refreshes re-attach the same adapter.
				xListView.setAdapter(mydapter);
				pull_refresh_inforframenlistview.onRefreshComplete();
				mydapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	public void initData() {
		// Depends on initView having run, since the pull-to-refresh view, mviewpager and ll_points
		// are all set there.
		xListView = pull_refresh_inforframenlistview.getRefreshableView();
		// The header is added before any setAdapter call, which older ListView versions require.
		xListView.addHeaderView(mviewpager);
		xListView.setDividerHeight(CommonUtils.dip2px(mContext, 10));
		xListView.setSelector(android.R.color.transparent);
		xListView.setCacheColorHint(0);
		mydapter = new Mydapter();
		// 获取数据
		getdata();

		// 加入小圆点
		resources = this.getResources();
		// Three dots, each 10dp square; every dot after the first gets a 10dp left margin, so
		// their left edges sit 20dp apart, which is the distance initEvent measures.
		for (int i = 0; i < 3; i++) {
			ImageView point = new ImageView(mActivity);
			point.setBackgroundResource(R.drawable.topimage_dot_selector);
			// Disabled dots take the selector's disabled drawable; the moving marker iv_norPoint
			// is a separate view laid over them.
			point.setEnabled(false);
			int width = CommonUtils.dip2px(mContext, 10);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					width, width);
			if (i != 0) {
				params.leftMargin = width;
			}

			point.setLayoutParams(params);
			ll_points.addView(point);

		}
		vPager.setAdapter(new adapter());
		// Starts near the middle of the Integer.MAX_VALUE range so the user can swipe a long way
		// in either direction; 1073741823 is divisible by 3, so the first page shows pic1 and its
		// dot index is 0.
		vPager.setCurrentItem(1073741823);
		initEvent();
		if (imageViewHandler == null) {
			imageViewHandler = new ImageViewHandler();
		}
		// Clearing pending callbacks before posting keeps a repeated initData from running two
		// auto-advance loops at once.
		imageViewHandler.removeCallbacksAndMessages(null);
		imageViewHandler.postDelayed(new InternalRunnable(), 3000);
	}

	/**
	 * Reports Integer.MAX_VALUE pages and maps each position back onto the three pictures, which
	 * makes the carousel look endless.
	 */
	public class adapter extends PagerAdapter {

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Position 1073741824 gives 1073741824 % 3 = 1, so that page shows pic2.
			position = position % urllist.size();
			int index = position;
			if (index < 0) {
				index = index + urllist.size();
			}
			ImageView imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader.getInstance().displayImage(urllist.get(index),
					imageView, ImageLoaderOptions.list_options);
			// A press removes every pending callback and message, which stops the auto-advance
			// loop; lifting the finger or a cancelled gesture restarts it with a fresh 3-second
			// delay.
			imageView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						System.out.println("手指按下时，停止播放");
						imageViewHandler.removeCallbacksAndMessages(null);

						break;
					case MotionEvent.ACTION_UP:
						System.out.println("手指抬起时，继续播放");
						imageViewHandler.postDelayed(new InternalRunnable(),
								3000);
						break;
					case MotionEvent.ACTION_CANCEL:
						System.out.println("事件取消时，继续播放");
						imageViewHandler.postDelayed(new InternalRunnable(),
								3000);
						break;

					default:
						break;
					}
					return true;
				}
			});
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Each instantiateItem call creates a new ImageView, and pages that leave the pager's
			// window are dropped here.
			container.removeView((View) object);
		}
	}

	private void initEvent() {
		// The dot gap is read from the laid-out dots and not computed from dp, and it is
		// recomputed on every global layout pass.
		iv_norPoint.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						diatance = ll_points.getChildAt(1).getLeft()
								- ll_points.getChildAt(0).getLeft();
						Log.d("两点间距", diatance + "测出来了");
					}
				});
		vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// With a 20px gap, position % 3 = 2 and offset 0.5 give 20 × 2.5 = 50px, halfway
				// between the last dot and the next one.
				int Active = position % 3;
				float leftMargin = diatance * (Active + positionOffset);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_norPoint
						.getLayoutParams();
				params.leftMargin = Math.round(leftMargin);
				iv_norPoint.setLayoutParams(params);
				Log.d("红点在这", leftMargin + "");
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	class ImageViewHandler extends Handler {
		/**
		 * Each message advances the pager one page and schedules another InternalRunnable, so the
		 * loop keeps itself going every 3 seconds until its callbacks are removed.
		 */
		@Override
		public void handleMessage(Message msg) {
			// 核心代码，让viewpager跳页
			vPager.setCurrentItem(vPager.getCurrentItem() + 1);

			// 再次发送延时消息
			imageViewHandler.postDelayed(new InternalRunnable(), 3000);
		}
	}

	/**
	 * Runs on the handler's thread after the posted delay and turns the delay into a message that
	 * handleMessage processes.
	 */
	class InternalRunnable implements Runnable {
		public void run() {
			imageViewHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Always three rows built from one layout; the row position selects the header text, the click
	 * targets, and which column entry of url, ur2, ur3 and the title lists is shown.
	 */
	public class Mydapter extends BaseAdapter {
		final int TYPE_1 = 0;
		final int TYPE_2 = 1;
		final int TYPE_3 = 2;

		@Override
		public int getCount() {
			return 3;

		}

		@Override
		public Object getItem(int position) {
			return 3;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			// Maps row 0 to TYPE_1 and row 1 to TYPE_2; every other position, which here can only
			// be row 2, maps to TYPE_3.
			int p = position;
			int type;
			if (p == 0) {
				type = TYPE_1;
			} else if (p != 1) {
				type = TYPE_3;
			} else {
				type = TYPE_2;
			}
			return type;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			int type = getItemViewType(position);
			TextViewHolder hoViewHolder;

			// A recycled row view is reused as is; only a missing one is inflated.
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.listview_demo, null);
			}
			// getHolder returns the holder stored in the view's tag, creating and tagging one only
			// the first time, so recycled rows skip the lookups.
			hoViewHolder = new TextViewHolder(convertView);
			hoViewHolder = hoViewHolder.getHolder(convertView);

			// Listeners are set again on every getView call so that a recycled row always opens
			// the targets for its current position.
			switch (type) {
			case TYPE_1:
				hoViewHolder.textView.setText("宠物快报");
				hoViewHolder.pand_all.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent inten = new Intent(getActivity(), Report.class);
						startActivity(inten);
					}
				});
				hoViewHolder.imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// num1 is set before startActivity so the value is already in place when
						// the detail screen starts.
						num1=1;
						Intent intentm = new Intent(getActivity(),
								PetReportActivity.class);
						startActivity(intentm);
					}
				});
				hoViewHolder.image_express2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						num1=2;
						Intent intentmi = new Intent(getActivity(),
								PetReportActivity.class);
						startActivity(intentmi);
					}
				});
				hoViewHolder.image_express3.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						num1=3;
						Intent intentom = new Intent(getActivity(),
								PetReportActivity.class);
						startActivity(intentom);
					}
				});
				break;
			case TYPE_2:
				hoViewHolder.textView.setText("精彩资讯");
				hoViewHolder.pand_all.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent3 = new Intent(getActivity(),
								InforMationEpandAll.class);
						startActivity(intent3);
					}
				});
				hoViewHolder.imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						num1=4;
						Intent intenti3 = new Intent(getActivity(),
								InforMationActivity.class);
						startActivity(intenti3);
					}
				});
				hoViewHolder.image_express2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						num1=5;
						Intent mint = new Intent(getActivity(),
								InforMationActivity.class);
						startActivity(mint);
					}
				});
				hoViewHolder.image_express3.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						num1=6;
						Intent ii = new Intent(getActivity(),
								InforMationActivity.class);
						startActivity(ii);

					}
				});
				break;
			case TYPE_3:
				hoViewHolder.textView.setText("精彩活动");
				hoViewHolder.pand_all.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent2 = new Intent(getActivity(),
								SmartPandallActivity.class);
						startActivity(intent2);

					}
				});
				hoViewHolder.imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						num1=7;
						Intent intent12 = new Intent(getActivity(),
								SmartActivity.class);
						startActivity(intent12);

					}
				});
				hoViewHolder.image_express2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						num1=8;
						Intent intent112 = new Intent(getActivity(),
								SmartActivity.class);
						startActivity(intent112);

					}
				});
				hoViewHolder.image_express3.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 第三个
						num1=9;
						Intent intent1121 = new Intent(getActivity(),
								SmartActivity.class);
						startActivity(intent1121);

					}
				});

				break;
			default:
				break;
			}
			// Row position picks the column entry: for row 2, url.get(2) is the first activity
			// picture and ur3.get(2) is the third.
			ImageLoader.getInstance().displayImage(url.get(position),
					hoViewHolder.imageView, ImageLoaderOptions.list_options);
			ImageLoader.getInstance().displayImage(ur2.get(position),
					hoViewHolder.image_express2, ImageLoaderOptions.list_options);
			ImageLoader.getInstance().displayImage(ur3.get(position),
					hoViewHolder.image_express3, ImageLoaderOptions.list_options);
			hoViewHolder.tv_decript1.setText(title1.get(position));
			hoViewHolder.tv_decr1.setText(title2.get(position));
			hoViewHolder.tv_decr2.setText(title3.get(position));

			return convertView;
		}

	}

	/**
	 * Caches the row's header text, the three tile images with their captions, and the show-all
	 * link.
	 */
	static class TextViewHolder {
		TextView texttime;
		TextView texttitle;
		TextView textView;
		ImageView imageView;
		TextView tv_decript1, tv_decr1, tv_decr2;
		ImageView image_express2, image_express3;
		TextView pand_all;

		public TextViewHolder(View conView) {
			textView = (TextView) conView.findViewById(R.id.pet_express);
			imageView = (ImageView) conView.findViewById(R.id.image_express1);
			tv_decript1 = (TextView) conView.findViewById(R.id.tv_decript1);
			image_express2 = (ImageView) conView
					.findViewById(R.id.image_express2);
			tv_decr1 = (TextView) conView.findViewById(R.id.tv_decr1);
			image_express3 = (ImageView) conView
					.findViewById(R.id.image_express3);
			tv_decr2 = (TextView) conView.findViewById(R.id.tv_decr2);
			pand_all = (TextView) conView.findViewById(R.id.pand_all);
		}

		/**
		 * ListView会不断的通过getView去加载item，不使用holder每次都会去重新加载控件，效率大大降低
		 */
		public TextViewHolder getHolder(View conView) {
			// The holder is kept in the row view's tag, so it stays with the view when the view is
			// recycled.
			TextViewHolder textViewHolder = (TextViewHolder) conView.getTag();
			if (textViewHolder == null) {
				textViewHolder = new TextViewHolder(conView);
				conView.setTag(textViewHolder);
			}
			return textViewHolder;
		}
	}

	private String btnText2 = "努力加载中...";

	/**
	 * Same request as a pull refresh, but a loading message is shown through HTLoadBlock in place
	 * of the pull spinner.
	 */
	public void getDataFromServer() {
		getdata();
		HTLoadBlock.showLoadingMessage(mContext, btnText2, false);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// EventBus registration follows visibility, so replies that arrive while the fragment is
		// hidden are not applied.
		if (hidden) {
			// 不可见的时候
			EventBus.getDefault().unregister(this);

		} else {
			// 可见的时候
			EventBus.getDefault().register(this);
		}

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Stops the carousel loop, stops EventBus delivery, and clears both caches of the shared
	 * ImageLoader instance, which empties them for every user of that instance.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (imageViewHandler != null) {
			imageViewHandler.removeCallbacksAndMessages(null);
		}
		EventBus.getDefault().unregister(this);
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();

	}
}
