/*
 * A simple transmit-record screen that also keeps a static count, raised by
 * updateInsertNewDataCount.
 */
package com.p2p.microtransmit.ui.activity;

import com.comsdfg.sdrfgd.R;

/**
 * 传输记录
 */
public class TransmitRecordActivity extends SimpleScreenActivity {

	// 新保存的文件记录数（DBService 每保存一条记录加一）
	private static int newDataCount = 0;

	public TransmitRecordActivity() {
		super(R.string.transmit_record_title);
	}

	/**
	 * 新插入一条文件记录时调用
	 */
	public static void updateInsertNewDataCount() {
		// The count is static, so it is shared by every instance and survives the screen closing.
		newDataCount++;
	}
}
