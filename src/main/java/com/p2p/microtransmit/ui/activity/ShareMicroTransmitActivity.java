/*
 * A simple screen titled with the share title string.
 */
package com.p2p.microtransmit.ui.activity;

import com.comsdfg.sdrfgd.R;

/**
 * 分享微传
 */
public class ShareMicroTransmitActivity extends SimpleScreenActivity {

	public ShareMicroTransmitActivity() {
		super(R.string.share_title);
	}
}
