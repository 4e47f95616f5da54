package com.p2p.microtransmit.ui.activity;

import android.os.Bundle;

import com.comsdfg.sdrfgd.R;

/**
 * 传输记录
 * 
 */
public class TransmitRecordActivity extends BaseActivity
{
	// 新保存的文件记录数（DBService 每保存一条记录加一）
	private static int newDataCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_simple);

		initView();
		initData();
	}

	@Override
	protected void initView()
	{
		initTitle(R.string.transmit_record_title, 0, -1);
	}

	@Override
	protected void initData()
	{

	}

	/**
	 * 新插入一条文件记录时调用
	 */
	public static void updateInsertNewDataCount()
	{
		newDataCount++;
	}
}
