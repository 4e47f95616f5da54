/*
 * Shows one push message passed in the "msg" extra: its title, formatted push time and detail
 * text. The message is then marked read and written back through PushMsgDBService.
 */
package com.p2p.microtransmit.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.comsdfg.sdrfgd.R;
import com.p2p.microtransmit.PushMessageInfo;
import com.p2p.microtransmit.dao.database.PushMsgDBService;
import com.p2p.microtransmit.settings.KeyConstants;
import com.p2p.microtransmit.utils.DataTimeUtil;

/**
 * 信息详情
 * 
 */
public class PushMsgDetailsActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pushmsgdetails);

		initView();
		initData();
	}

	@Override
	protected void initView()
	{
		initTitle(R.string.push_detail_title, 0, -1);
		
		TextView msgTextView = (TextView) findViewById(R.id.tv_message);
		TextView timeTextView = (TextView) findViewById(R.id.tv_time);
		TextView titleTextView = (TextView) findViewById(R.id.tv_title);
		// Without the extra, the views stay empty and nothing is written.
		PushMessageInfo pushMessageInfo = (PushMessageInfo) getIntent().getSerializableExtra("msg");
		if (pushMessageInfo != null)
		{
			titleTextView.setText(pushMessageInfo.getTitle());
			timeTextView.setText(DataTimeUtil.parseSSToDateTime(pushMessageInfo.getPushTime()));
			msgTextView.setText(pushMessageInfo.getDetailContent());
			// 标记为已读
			pushMessageInfo.setReadStatus(KeyConstants.READ_STATUES_READED);
			// Stores the read status, so the list shows the message as read the next time it
			// loads.
			PushMsgDBService.getInstance(getApplicationContext()).updateFile(pushMessageInfo);
		}
	}

	@Override
	protected void initData()
	{

	}
}
