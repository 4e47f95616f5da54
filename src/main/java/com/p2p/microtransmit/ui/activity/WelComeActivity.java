/*
 * Shows a three-page first-run guide in a ViewPager with a row of dots, then opens
 * MicroTransmitActivity and finishes. On creation it also resets the saved user name to the device
 * host name, stores a random avatar index from 1 to 12, and starts a background thread that
 * deletes files in two cache folders. The pager listener keeps the dots in step with the page and
 * hides them on the last page. Releasing a drag on the last page clicks the start button, the same
 * path as tapping it.
 */
package com.p2p.microtransmit.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.comsdfg.sdrfgd.R;
import com.p2p.microtransmit.settings.KeyConstants;
import com.p2p.microtransmit.ui.adapter.WelcomeViewPagerAdapter;
import com.p2p.microtransmit.utils.DeviceUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

/************************************************
 * 启动页面
 *
 ******************************************************************************/
public class WelComeActivity extends BaseActivity implements ViewPager.OnPageChangeListener
,View.OnClickListener
{
	private Context mContext;
	private ViewPager viewPager;    //对应的viewPager

	// 这几个背景图shape是一一对应的。
	private static final int[] topPics = {// 启动引导页面背景图资源ID
			R.drawable.bg_guide_top01,            // 第一个页面背景图
			R.drawable.bg_guide_top02,            // 第二个页面背景图
			R.drawable.bg_guide_top03,            // 第三个页面背景图
	};

	// 这几个背景图shape是一一对应的。
	private static final int[] bottomPics = {// 启动引导页面描述文字背景图
			R.drawable.bg_guide_bottom01,            // 第一个页面描述文字的背景图
			R.drawable.bg_guide_bottom02,            // 第二个页面描述文字的背景图
			R.drawable.bg_guide_bottom03,            // 第三个页面描述文字的背景图
	};

	private ArrayList<View> views;   //存放要显示的View
	private WelcomeViewPagerAdapter vpAdapter; //ViewPger的adapter适配器

	private ImageView[] points;   //小点的ImageView数组

	private int currentIndex;  //当前选中小点的位置
	private LinearLayout linearLayout = null;

	private int preState = 0;    //上一次滑动的状态
	private int curPage = 0;      //在视图移动的时候 当前页位置
	private Button mStartBtn;  // 启动按钮引用

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 没有标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_welcome);

		mContext = this;

		initView();     //初始化视图
		initData();     //初始化数据
		// 删除SD卡上httpfiles目录下的缓存文件
		deletehttpFiles();
	}

	/**
	 * 初始化视图
	 */
	public void initView() {
		views = new ArrayList<View>();

		// 初始化引导页面的视图
		viewPager = (ViewPager) findViewById(R.id.viewpager);  //获取ViewPage的引用
		// The views list is still empty here; initData fills it with the three pages before the
		// adapter is set on the pager.
		vpAdapter = new WelcomeViewPagerAdapter(views);  // 初始化适配器
	}

	public void initData() {

		spf.setValue(KeyConstants.KEY_USER_NAME, DeviceUtils.getLocalHostName());
		// The random value in [10, 100) is truncated to 10..99, then mod 12 gives 0..11 and +1
		// gives 1..12; e.g. 0.5 gives 55, 55 % 12 = 7, index 8.
		int avatarIndex=(int) ((Math.random() * 90) + 10)%12 + 1;

		spf.setValue(KeyConstants.KEY_USER_AVATAR_INDEX,avatarIndex);

		LayoutInflater.from(mContext);

		// 初始化引导页面数据
		for (int i = 0; i < topPics.length; i++) {

			// 获取LayoutInflater的对象，来解析welcome_viewpage_item布局文件
			View pageView = LayoutInflater.from(mContext).inflate(R.layout.welcome_viewpage_item, null);
			ImageView topIv = (ImageView) pageView.findViewById(R.id.iv_top_welcome);
			ImageView bottomIv = (ImageView) pageView.findViewById(R.id.iv_bottom_description);

			// Reassigned for every page, so after the loop mStartBtn points at the last page's
			// button, the one onPageScrollStateChanged clicks.
			mStartBtn = (Button) pageView.findViewById(R.id.btn_start);
			topIv.setImageResource(topPics[i]);
			bottomIv.setImageResource(bottomPics[i]);

			if (i==topPics.length-1){
				mStartBtn.setVisibility(View.VISIBLE);

				mStartBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(mContext, MicroTransmitActivity.class));
						finish();
					}
				});
			}


			views.add(pageView);
		}
		viewPager.setAdapter(vpAdapter);
		viewPager.setOnPageChangeListener(this);   //注册监听器

		initPoint();  //初始化小点
	}



	/**
	 * 初始化底部的小点
	 */
	private void initPoint() {
		linearLayout = (LinearLayout) findViewById(R.id.ll);

		// Expects the ll layout to hold at least topPics.length ImageView children, one per page.
		points = new ImageView[topPics.length];

		for (int i = 0; i < topPics.length; i++) {
			points[i] = (ImageView) linearLayout.getChildAt(i);
			points[i].setEnabled(true);
			points[i].setTag(i);   //设置position 值为 i  设置TAG 标记
		}
		currentIndex = 0;       //默认首页选择这为
		// A disabled dot marks the current page; all the others stay enabled.
		points[currentIndex].setEnabled(false);  //设置不可用
	}

	@Override
	public void onPageScrollStateChanged(int state) {

		// Going from dragging straight to idle, with no settling phase between, means the drag was
		// released without changing page; on the last page this starts the app.
		if (preState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_IDLE && curPage == topPics.length - 1) // 判断当前页面是否滑到最后一页，如果真，则打开APP
		{
			mStartBtn.performClick();
		}

		preState = state;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// position is the leftmost visible page, so on the last page it stays at the last index
		// unless the user drags back toward the previous page.
		curPage = position;
	}

	/**
	 * 当前选定页面
	 */
	@Override
	public void onPageSelected(int position) {

		setCurDot(position);    //设置底部小圆圈选中状态

		if (position == topPics.length - 1) {
			linearLayout.setVisibility(View.GONE);
		} else {
			linearLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 点击底下圆点
	 */
	public void onClick(View v) {
		// The tag is the page index set in initPoint.
		int position = (Integer) v.getTag();
		setCurView(position);
		setCurDot(position);
	}

	/**
	 * 设置当前页（显示）
	 */
	private void setCurView(int position) {    //根据点击的PointItem 设置ViewPage的显示Item
		if (position < 0 || position >= topPics.length) {
			return;
		}
		viewPager.setCurrentItem(position);
	}

	/**
	 * 设置当前的小点的位置（底下圆圈逻辑）
	 */
	private void setCurDot(int positon) {    //设置底部小圆圈选中状态
		// Ignores out-of-range indexes and the dot that is already current, so the swap below
		// never re-enables the dot it has just disabled.
		if (positon < 0 || positon > topPics.length - 1 || currentIndex == positon) {
			return;
		}
		points[positon].setEnabled(false);
		points[currentIndex].setEnabled(true);
		currentIndex = positon;
	}

	/**
	 * 开始闪光
	 *
	 * @param view
	 */
	private void startFlick(View view) {
		if (null == view) {
			return;
		}
		// Fades alpha from 1 to 0 in 200 ms and back, repeating until stopFlick clears it, so one
		// full blink takes 400 ms.
		Animation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(200);
		alphaAnimation.setInterpolator(new LinearInterpolator());
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		alphaAnimation.setRepeatMode(Animation.REVERSE);
		view.startAnimation(alphaAnimation);
	}

	/**
	 * 关闭闪光
	 *
	 * @param view
	 */
	private void stopFlick(View view) {
		if (null == view) {
			return;
		}
		view.clearAnimation();
	}


	private void deletehttpFiles() {
		// 删除httpfiles文件夹下的文件
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 删除httpfiles文件夹下的文件
				File targetDir = new File(KeyConstants.STORAGE_LOCATION_SDCARD + KeyConstants.HTTP_FILE_PATH_DIR);
				if (targetDir.isDirectory() && targetDir.exists()) {
					File[] files = targetDir.listFiles();
					// listFiles gives null when the folder can't be read.
					for (File file : files != null ? files : new File[0]) {
						// Only entries directly inside the folder are removed; File.delete fails
						// on a subfolder that is not empty, and its result is not checked.
						if (file != null && file.exists()) {
							file.delete();
						}
					}
				}

				// 删除httpfiles_en文件夹下的文件
				File targetDirEn = new File(KeyConstants.STORAGE_LOCATION_SDCARD + KeyConstants.EN_HTTP_FILE_PATH_DIR);
				if (targetDirEn.isDirectory() && targetDirEn.exists()) {
					File[] files = targetDirEn.listFiles();
					// listFiles gives null when the folder can't be read.
					for (File file : files != null ? files : new File[0]) {
						if (file != null && file.exists()) {
							file.delete();
						}
					}
				}
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
