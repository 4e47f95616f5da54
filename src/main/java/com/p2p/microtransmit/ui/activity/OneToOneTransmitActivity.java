/*
 * A simple screen titled with the one-to-one transfer title string.
 */
package com.p2p.microtransmit.ui.activity;

import com.comsdfg.sdrfgd.R;

/**
 * 一对一传输
 */
public class OneToOneTransmitActivity extends SimpleScreenActivity {

	public OneToOneTransmitActivity() {
		super(R.string.onetoone_title);
	}
}
