/*
 * A bound service that owns one MediaPlayer from onCreate until onDestroy. Clients receive the
 * IAudioPlayerService binder, whose isPlaying reads that player's state.
 */
package com.p2p.microtransmit.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * 音乐播放服务：持有一个 MediaPlayer，绑定后通过 IAudioPlayerService 查询播放状态
 */
public class AudioPlayerService extends Service {

	private MediaPlayer mMediaPlayer;

	private final IAudioPlayerService.Stub mBinder = new IAudioPlayerService.Stub() {
		@Override
		public boolean isPlaying() {
			// The null check keeps this call from throwing if it arrives after onDestroy has
			// cleared the player.
			return mMediaPlayer != null && mMediaPlayer.isPlaying();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		mMediaPlayer = new MediaPlayer();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onDestroy() {
		// Releases native player resources before dropping the reference.
		mMediaPlayer.release();
		mMediaPlayer = null;
		super.onDestroy();
	}
}
