/*
 * A simple screen that shows the peer's udid from the intent as plain text.
 */
package com.p2p.microtransmit.ui.activity;

import android.widget.TextView;

import com.comsdfg.sdrfgd.R;

/**
 * 文件传输：摇一摇匹配成功后打开，extras 为 transfer_extras_type 和对方的 transfer_extras_id
 */
public class FileTransferActivity extends SimpleScreenActivity {

	public FileTransferActivity() {
		super(R.string.file_transfer_title);
	}

	@Override
	protected void initData() {
		// If the extra is missing this gives 0, which is shown as "0".
		long udid = getIntent().getLongExtra("transfer_extras_id", 0);
		((TextView) findViewById(R.id.simple_text)).setText(String.valueOf(udid));
	}
}
