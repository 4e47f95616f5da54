/*
 * Lists stored push messages from PushMsgDBService, newest first, and opens PushMsgDetailsActivity
 * for a tapped row. The tapped item is marked read in memory and the list is redrawn; the details
 * screen stores the same status. When the query gives nothing, an empty-state layout is shown.
 */
package com.p2p.microtransmit.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.comsdfg.sdrfgd.R;
import com.p2p.microtransmit.PushMessageInfo;
import com.p2p.microtransmit.dao.database.PushMsgDBService;
import com.p2p.microtransmit.settings.KeyConstants;
import com.p2p.microtransmit.ui.adapter.PushMessageListAdapter;

import java.util.List;

/**
 * 信息列表
 * 
 */
public class PushMsgListActivity extends BaseActivity
{
	private ListView mMessageListView;
	private PushMessageListAdapter adapter;
	private List<PushMessageInfo> pushMessageInfos;
	private LinearLayout mEmptyLayout;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pushmsglist);

		mContext = this;

		initView();
		initData();
	}

	@Override
	protected void initView()
	{
		initTitle(R.string.push_list_title, 0, -1);

		mEmptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		((TextView) findViewById(R.id.empty_tv)).setText(getResources().getString(R.string.push_list_empty));

		mMessageListView = (ListView) findViewById(R.id.lv_pushmessage);
		mMessageListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id)
			{
				// position indexes pushMessageInfos directly, because the adapter was built from
				// this same list.
				PushMessageInfo pushMessageInfo = pushMessageInfos.get(position);
				Intent intent = new Intent(getApplicationContext(), PushMsgDetailsActivity.class);
				intent.putExtra("msg", pushMessageInfo);
				startActivity(intent);
				
				// Changed in memory only so the row redraws as read at once; the database write
				// happens in the details screen.
				pushMessageInfo.setReadStatus(KeyConstants.READ_STATUES_READED);
				if (adapter != null)
				{
				    adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	protected void initData()
	{
		// Loaded once in onCreate, sorted by push time from newest to oldest.
		pushMessageInfos = PushMsgDBService.getInstance(mContext).queryFile("order by PUSH_TIME desc", null);
		if (pushMessageInfos != null)
		{
			adapter = new PushMessageListAdapter(mContext, pushMessageInfos);
			mMessageListView.setAdapter(adapter);
		}
		setListViewEmptyView();
	}

	private void setListViewEmptyView()
	{
		// The empty view is attached only for a null or empty result; with null, no adapter is
		// set.
		if (pushMessageInfos == null || pushMessageInfos.size() <= 0)
		{
			mMessageListView.setEmptyView(mEmptyLayout);
		}
	}
}
