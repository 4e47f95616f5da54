/*
 * A simple screen titled with the connection title string.
 */
package com.p2p.microtransmit.ui.activity;

import com.comsdfg.sdrfgd.R;

/**
 * 多对多传输
 */
public class ConnectionActivity extends SimpleScreenActivity {

	public ConnectionActivity() {
		super(R.string.connection_title);
	}
}
