/*
 * Settings screen. onCreate sets the layout, then titles it with a back arrow and no right icon.
 * onClick opens the name-and-avatar, push-message or feedback screen for the matching view id and
 * ignores any other id. It acts only on views that have this activity set as their click listener.
 */
package com.p2p.microtransmit.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.comsdfg.sdrfgd.R;

/**
 * 设置：名称和头像、消息、意见反馈
 */
public class BaseSettingsActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		// initView comes after setContentView because initTitle finds its views in that layout.
		initView();
		initData();
	}

	@Override
	protected void initView() {
		initTitle(R.string.settings_title, 0, -1);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.settings_name_head) {
			startActivity(new Intent(this, UpdateNameHeadActivity.class));
		} else if (v.getId() == R.id.settings_push_msg) {
			startActivity(new Intent(this, PushMsgListActivity.class));
		} else if (v.getId() == R.id.settings_feedback) {
			startActivity(new Intent(this, FeedBackActivity.class));
		}
	}
}
