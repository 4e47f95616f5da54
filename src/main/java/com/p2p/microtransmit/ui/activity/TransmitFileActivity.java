/*
 * A simple screen titled with the transmit-file title string.
 */
package com.p2p.microtransmit.ui.activity;

import com.comsdfg.sdrfgd.R;

/**
 * 传输历史
 */
public class TransmitFileActivity extends SimpleScreenActivity {

	public TransmitFileActivity() {
		super(R.string.transmit_file_title);
	}
}
