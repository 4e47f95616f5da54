/*
 * A simple screen titled with the audio player title string.
 */
package com.p2p.microtransmit.ui.activity;

import com.comsdfg.sdrfgd.R;

/**
 * 音乐
 */
public class AudioPlayerActivity extends SimpleScreenActivity {

	public AudioPlayerActivity() {
		super(R.string.audio_player_title);
	}
}
