/*
 * Gives subclasses a screen using the shared simple layout and a title bar. The subclass passes
 * its title resource to the constructor. onCreate then sets the layout, calls initView, then calls
 * initData, which subclasses may override.
 */
package com.p2p.microtransmit.ui.activity;

import android.os.Bundle;

import com.comsdfg.sdrfgd.R;

/**
 * 只有标题栏（带返回箭头）的简单页面
 */
public abstract class SimpleScreenActivity extends BaseActivity {

	private final int mTitleRes;

	protected SimpleScreenActivity(int titleRes) {
		mTitleRes = titleRes;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		initTitle(mTitleRes, 0, -1);
	}

	@Override
	protected void initData() {
	}
}
