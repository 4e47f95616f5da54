/*
 * Base for the app's screens. onCreate gives subclasses a PreferencesUtil, and each subclass
 * provides initView and initData, which the shown subclasses call after setContentView. initTitle
 * and setTouchView look up or attach to views in the current layout. They therefore need
 * setContentView to have run first, with a layout that contains the three title ids.
 */
package com.p2p.microtransmit.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.comsdfg.sdrfgd.R;
import com.p2p.microtransmit.utils.PreferencesUtil;

/**
 * 所有页面的基类：偏好设置、标题栏、点击空白处收起软键盘
 */
public abstract class BaseActivity extends Activity {

	/**
	 * Set in onCreate, so it is null until super.onCreate has run.
	 */
	protected PreferencesUtil spf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		spf = new PreferencesUtil(this);
	}

	protected abstract void initView();

	protected abstract void initData();

	/**
	 * 设置标题栏。leftIconRes 为 0 时保留默认的返回箭头（点击关闭页面）；rightIconRes 为 -1 时隐藏右侧图标。
	 */
	protected void initTitle(int titleRes, int leftIconRes, int rightIconRes) {
		((TextView) findViewById(R.id.microtransmit_title)).setText(titleRes);
		ImageView leftIcon = (ImageView) findViewById(R.id.microtransmit_left_icon);
		// With 0, the layout's own icon stays; in every case a click on the left icon finishes the
		// screen.
		if (leftIconRes != 0) {
			leftIcon.setImageResource(leftIconRes);
		}
		leftIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ImageView rightIcon = (ImageView) findViewById(R.id.microtransmit_right_icon);
		// Only -1 hides the right icon; any other value, 0 included, is passed to
		// setImageResource.
		if (rightIconRes == -1) {
			rightIcon.setVisibility(View.GONE);
		} else {
			rightIcon.setImageResource(rightIconRes);
		}
	}

	/**
	 * 触摸该视图时收起软键盘
	 */
	protected void setTouchView(View view) {
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				// Returning false leaves the touch unconsumed, so the view still handles it
				// normally.
				return false;
			}
		});
	}
}
