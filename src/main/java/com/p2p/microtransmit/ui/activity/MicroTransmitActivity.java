/*
 * Main screen of a peer-to-peer transfer app. It turns off any hotspot and keeps switching Wi-Fi
 * on until a valid network connects. It then registers the local user with the native transfer
 * layer through TransferData, and treats a shake of the phone as a request for a one-to-one match.
 * TransferData events reach update(), which repackages each one as a Message for mHandler, so the
 * screen reacts on the handler's thread. mHandler also serves four timers: the once-per-second
 * Wi-Fi retry, the 10 ms arc animation of the stored total transfer size, the shake-match timeout
 * and a poll for the push registration id. A bound audio player service, held in a static field,
 * decides whether the music icon shows.
 */
package com.p2p.microtransmit.ui.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrivex.accel.detector.BPBumpDetector;
import com.comsdfg.sdrfgd.R;
import com.p2p.microtransmit.controller.TransferData;
import com.p2p.microtransmit.controller.interfaces.IObserver;
import com.p2p.microtransmit.service.AudioPlayerService;
import com.p2p.microtransmit.service.IAudioPlayerService;
import com.p2p.microtransmit.settings.KeyConstants;
import com.p2p.microtransmit.trans.TransMsgHandler;
import com.p2p.microtransmit.ui.bitmapprocess.JavaBlurProcess;
import com.p2p.microtransmit.ui.view.MyCircle;
import com.p2p.microtransmit.ui.view.ShakeTipDialog;
import com.p2p.microtransmit.ui.view.WaveView;
import com.p2p.microtransmit.utils.DeviceUtils;
import com.p2p.microtransmit.utils.InviteSameDialogUtils;
import com.p2p.microtransmit.utils.IosInviteDialogUtils;
import com.p2p.microtransmit.utils.Util;
import com.p2p.microtransmit.utils.log.Log;
import com.p2p.microtransmit.wifihot.WifiHotAdmin;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own ServiceConnection for the audio player service and as the IObserver that
 * initTransFerJni registers with TransferData and onDestroy removes; onClick dispatches purely on
 * the clicked view's id.
 */
public class MicroTransmitActivity extends BaseActivity implements
		ServiceConnection, View.OnClickListener, IObserver {


	private static final String TAG = "MicroTransmitActivity";
	/**
	 * Codes handled by the single switch in mHandler. They are posted by timers, worker threads
	 * and update(), so every value must stay distinct from the others, including
	 * EM_UPDATE_CIRCLE_PROGRESS below.
	 */
	private static final int MSG_UPDATE_CURRENT_TEXT = 2;
	private static final int MSG_START_PROGRESS = 3;

	private static final int MSG_CLOSEAP_DISCONNECT_OPENWIFI = 11;

	private static final int MSG_ITEM_HDR_INVITE_IOS = 1001;
	private static final int MSG_GROUP_INVITE_IN = 103;
	private static final int MSG_GROUP_USER_CHANGE = 108;
	private static final int MSG_ONETOONE_MATCH = 1002;
	private static final int MSG_USER_CHANGE_STATUS = 107;
	private static final int MSG_SHAKE_NO_CALLBACK = 3001;
	private static final int MSG_SHAKE_DELAY_TO_MATCH = 3002;
	private static final int MSG_SHOW_TIP_WINDOWS = 2000;
	private static final int MSG_BACK_BLUR_COMPUTE_START = 2001;
	private static final int MSG_GET_DEVICE_TOKEN=4000 ;

	private static final int EM_UPDATE_CIRCLE_PROGRESS = 1;
	
	/**
	 * Thresholds for process(): on one axis the middle of three samples must differ from both
	 * neighbours by more than OFFSET_CENTER, while the outer two differ by less than OFFSET_BOTH.
	 */
	private static final float OFFSET_BOTH = 3.5f;
	private static final float OFFSET_CENTER = 7.5f;

	private Context context = null;

	private ImageView rightIconImg;
	private WaveView mWaveView;
	private ImageView mUserImage = null;
	private TextView mCurrentProSize;
	private TextView mEndProSize;
	/**
	 * Arc angle in degrees, written by the animation timer thread and read by mHandler; isDecrease
	 * marks the shrinking phase of that animation.
	 */
	private int mProgress = 1;
	private boolean isDecrease = false;
	private MyCircle myCircle;
	/**
	 * Upper end of the progress scale, always a whole multiple of SIZE_500M chosen by
	 * initArcProgressBar.
	 */
	private long totalSize;
	private ImageView mMusicIcon;
	private Timer mApWifTimer = null;

	/**
	 * Wi-Fi state seen at creation; onDestroy turns Wi-Fi off again only if it was off here.
	 */
	private boolean isWifiOpen = false;

	private TransferData mTransferData;
	private WifiHotAdmin mWifiHotAdmin;

	private String mNickName = null;
	private int mHeadIndex = 0;
	/**
	 * Time of the last back press that showed the exit toast, used for the double-press exit in
	 * onKeyDown.
	 */
	private long mExitTime;

	private String mLocalMacAddress = null;

	private WifiInfo mCurrentWifiInfo;
	private String mCurrentSSID;
	/**
	 * Hotspot configuration captured in initData before this screen changes anything, and written
	 * back on exit.
	 */
	private WifiConfiguration mPrevConfig;
	private WifiConfiguration mHotConfig;

	/**
	 * Set in onStop and cleared in onResume; the invite callbacks show no dialog while it is true.
	 */
	private boolean isActivityStop = false;
	private Timer mShakeTimer;

	private InviteSameDialogUtils mInviteSameDialogUtils;
	private IosInviteDialogUtils mIosInviteDialogUtils;
	private JavaBlurProcess javaBlurProcess;
	private PopupWindow mShakeTipPopWindow;
	private RelativeLayout mMainLayout;
	private Bitmap mBlurBitmap;

	private BPBumpDetector detector;
	private boolean isShaking = false;
	private boolean mShowed = false;
	private ShakeTipDialog mShakeDialog = null;
	/**
	 * Cleared on each shake, set by a match reply or a timeout; the timeout task checks it so it
	 * stays silent once a reply has arrived.
	 */
	private boolean isShakeCallBack = false;
	private Vibrator vibrator;
	private SensorManager sensorManager;

	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// Runs once per second from mApWifTimer. It turns the hotspot off, then Wi-Fi on, and
			// cancels the timer only on a tick where Wi-Fi already reports open, so at least two
			// ticks pass before the retries stop.
			case MSG_CLOSEAP_DISCONNECT_OPENWIFI:
				if (mWifiHotAdmin.isApEnabled(context)) {
					mWifiHotAdmin.closeWifiAp();
				}
				if (!mWifiHotAdmin.wifiIsOpen()) {
					mWifiHotAdmin.openWifi();

				} else {
					cancelApWifiTimer();
				}
				break;
			// Because matches() anchors the pattern to the whole string, group 1 starts at index 0
			// and its length is also its end index. For "12.5 MB", "12.5" is enlarged 1.5 times
			// and "MB" is halved; text that does not match is shown unstyled.
			case MSG_UPDATE_CURRENT_TEXT:
				long currentT=(Long) msg.obj;
				String text = Formatter.formatShortFileSize(context, currentT);
				SpannableString sp = new SpannableString(text);
				Pattern p = Pattern.compile("([.0-9]+)[^a-z0-9A-Z.]*([a-zA-Z]+)");
				Matcher m = p.matcher(text);
				if (m.matches()&&m.groupCount() == 2) {
					sp.setSpan(new RelativeSizeSpan(1.5f),
							text.indexOf(m.group(1)), m.group(1).length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					sp.setSpan(new RelativeSizeSpan(0.5f),
							text.indexOf(m.group(2)), text.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				mCurrentProSize.setText(sp);
				break;
			case MSG_ITEM_HDR_INVITE_IOS:
				iosOneInviteInCallBack(msg);
				break;
			case MSG_GROUP_INVITE_IN:
				groupInviteInCallBack(msg);
				break;
			case MSG_GROUP_USER_CHANGE:
				groupUserOpCallBack(msg);
				break;
			case MSG_ONETOONE_MATCH:
				oneToOneMatch(msg);
				break;
			case MSG_USER_CHANGE_STATUS:
				userStatusChangeCallBack(msg);
				break;
			// Posted 3 s after a match request that got no reply. It marks the shake as answered,
			// stops the timer, closes the waiting dialog and tells the user no one was found.
			case MSG_SHAKE_NO_CALLBACK:
				isShakeCallBack = true;
				if (mShakeTimer != null) {
					mShakeTimer.cancel();
					mShakeTimer = null;
				}
				if (mShakeDialog != null && mShakeDialog.isShowing()) {
					mShakeDialog.dismiss();
					mShakeDialog = null;
				}

				Toast.makeText(context, R.string.no_matched_friend,
						Toast.LENGTH_SHORT).show();
				break;
			// Posted 250 ms after a detected shake; it sends the match request and starts the 3 s
			// timeout in that order.
			case MSG_SHAKE_DELAY_TO_MATCH:
				mTransferData.transShakeMatch();
				shakingOverTimer();
				break;
			case MSG_START_PROGRESS:
				initArcProgressBar();
				break;
			case MSG_SHOW_TIP_WINDOWS:
				showTipPopupWindow();
				break;
			case MSG_BACK_BLUR_COMPUTE_START:
				blurBackgroudTask();
				break;
			case EM_UPDATE_CIRCLE_PROGRESS:
				myCircle.setProgress(mProgress);
				break;
			// Polls every 2 s until the push registration id is non-empty. It then registers the
			// device MAC as an alias of type "id", using "0" when no MAC is available.
			case MSG_GET_DEVICE_TOKEN:
				 String device_token = UmengRegistrar.getRegistrationId(context);
				 Log.d(TAG,"device token======" +device_token);
				    if(!TextUtils.isEmpty(device_token)){
						   
						    String macAddress = DeviceUtils.getMacAddress(context);
							Log.d(TAG,"-------mMacAddress = "+macAddress);
							if(TextUtils.isEmpty(macAddress)){
								macAddress = "0";
							}
							new AddAliasTask(macAddress, "id").execute();
					   }else{
						   mHandler.sendEmptyMessageDelayed(MSG_GET_DEVICE_TOKEN,2000);
					   }
				break;
			default:
				break;

			}

		}
	};

	private boolean isFirstInOnline = true;

	private PushAgent mPushAgent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_microtransmit);
		context = this;
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		initView();
		initData();
		initTransFerJni();

		javaBlurProcess = new JavaBlurProcess();
		mInviteSameDialogUtils = InviteSameDialogUtils.getInstance(context);
		mIosInviteDialogUtils = IosInviteDialogUtils.getInstance(context);

		detector = new BPBumpDetector();
		Log.saveLogToFile(context);
		Util.copyAssets(context);
		setFirstInStatus();
		addYouMengPush();

	}

	@Override
	protected void onResume() {
		// Restarts the arc animation half a second after every resume, reloading the stored total.
		mHandler.sendEmptyMessageDelayed(MSG_START_PROGRESS, 500);
		// Any enabled hotspot is closed here; the first branch only separates, in the log, a
		// hotspot whose SSID lacks KeyConstants.SSID from any other.
		mHotConfig = mWifiHotAdmin.getWifiApConfiguration();
		if (mWifiHotAdmin.isApEnabled(context) && mHotConfig != null
				&& mHotConfig.SSID != null
				&& !mHotConfig.SSID.contains(KeyConstants.SSID)) {
			mWifiHotAdmin.closeWifiAp();
			Log.e(TAG, "-----onResume--1---");
		} else if (mWifiHotAdmin.isApEnabled(context)) {
			Log.e(TAG, "-----onResume--2---");
			mWifiHotAdmin.closeWifiAp();
		}
		isActivityStop = false;

		// Without a valid Wi-Fi connection it drops and switches off Wi-Fi, then lets the retry
		// timer bring it back. With one it registers the user with the native service at once.
		boolean isConnected = mWifiHotAdmin.isConnectedValidWifi();
		Log.e(TAG,
				"----onResume-----3 ------isConnected = "
						+ mWifiHotAdmin.isConnectedValidWifi());
		if (!isConnected) {
			mWifiHotAdmin.disconnectWifi();
			mWifiHotAdmin.closeWifi();
			startApWifiTimer();
		} else {
			startJniService();
		}

		// The listener is registered on every resume and unregistered in onStop, so shakes are
		// only seen while the screen is visible.
		initSensorManager();
		mShowed = spf.getValue(KeyConstants.KEY_SHOWED_POPWINDOWS, false);
		 // The music icon shows only while the bound service reports playback; an unbound service
		 // hides it, and a RemoteException leaves it as it was.
		 if(service != null){
	        	try {
					if(service.isPlaying()){
						mMusicIcon.setVisibility(View.VISIBLE);
					}else{
						mMusicIcon.setVisibility(View.GONE);
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
	        }else{
	        	mMusicIcon.setVisibility(View.GONE);
	        }
		super.onResume();
                MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
                MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back needs two presses within 2500 ms to exit. With presses at 0 ms and 2000 ms the app
		// closes; at 0 ms and 3000 ms each press only shows the toast. On exit the transfer thread
		// is stopped, the hotspot closed and the saved hotspot config restored.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - mExitTime) > 2500) {
				Toast.makeText(this, R.string.application_exit_tips,
						Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				mTransferData.transThreadStopService();
				if (mWifiHotAdmin.isApEnabled(context)) {
					mWifiHotAdmin.closeWifiAp();
				}
				if (mPrevConfig != null) {
					mWifiHotAdmin.setWifiApConfiguration(mPrevConfig);
				}
				finish();
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The null check keeps a single retry timer alive. Its task runs on the timer's own thread, so
	 * it only posts a message and leaves the Wi-Fi calls to mHandler; the first tick comes after 1
	 * s, then every second.
	 */
	private void startApWifiTimer() {
		if (mApWifTimer == null) {
			mApWifTimer = new Timer();
			TimerTask timerTask = new TimerTask() {

				@Override
				public void run() {
					mHandler.sendEmptyMessage(MSG_CLOSEAP_DISCONNECT_OPENWIFI);
				}
			};
			mApWifTimer.schedule(timerTask, 1000, 1000);
		}

	}

	private void cancelApWifiTimer() {
		if (mApWifTimer != null) {
			mApWifTimer.cancel();
			mApWifTimer = null;
		}
	}

	@Override
	protected void initView() {
		mMainLayout = (RelativeLayout) findViewById(R.id.microtransmit_mainlayout);
		mUserImage = (ImageView) findViewById(R.id.iv_userimage);
		mUserImage.setOnClickListener(this);

		rightIconImg = (ImageView) findViewById(R.id.microtransmit_right_icon);
		mWaveView = (WaveView) findViewById(R.id.wave_view);
		myCircle = (MyCircle) findViewById(R.id.progress_circle);
		mCurrentProSize = (TextView) findViewById(R.id.tv_current_size);
		mEndProSize = (TextView) findViewById(R.id.tv_end_size);
		mMusicIcon = (ImageView) findViewById(R.id.iv_music);
	}

	@Override
	protected void initData() {

		mWaveView.setProgress(16);
		mWifiHotAdmin = WifiHotAdmin.newInstance(context);
		// Captured here, before onResume may close the hotspot, so onKeyDown can put the earlier
		// configuration back.
		mPrevConfig = mWifiHotAdmin.getWifiApConfiguration();
		isWifiOpen = mWifiHotAdmin.wifiIsOpen();

	}

	private void initTransFerJni() {
		mTransferData = TransferData.getInstance(context);
		mTransferData.registerObserver(this);
	}

	/**
	 * Reads the nickname, avatar index (default 1) and MAC address, then acts only when the
	 * current connection's supplicant state is COMPLETED and it has a BSSID; otherwise it clears
	 * mCurrentSSID.
	 */
	private void startJniService() {
		mHeadIndex = spf.getValue(KeyConstants.KEY_USER_AVATAR_INDEX, 1);
		mNickName = spf.getValue(KeyConstants.KEY_USER_NAME, "");
		mLocalMacAddress = mWifiHotAdmin.getLocalMacAddress();
		if (TextUtils.isEmpty(mLocalMacAddress)) {
			mLocalMacAddress = "";
		}
		Log.i(TAG, " mac address = " + mLocalMacAddress);

		Log.e(TAG, "---------1---startJniService------------ ");
		mCurrentWifiInfo = mWifiHotAdmin.getCurrentConnectedWifiInfo();
		if (mCurrentWifiInfo != null
				&& mCurrentWifiInfo.getSupplicantState() == SupplicantState.COMPLETED
				&& mCurrentWifiInfo.getBSSID() != null) {
			mCurrentSSID = mCurrentWifiInfo.getSSID();
			Log.e(TAG, "---------2---startJniService------------ status = "
					+ mTransferData.getJniRunningState());
			// Running state -1 or 1 leads to a full registration on a worker thread, and state 1
			// first stops the service already running. Any other state only re-announces the user
			// as online.
			if ((mTransferData.getJniRunningState() == -1)
					|| (mTransferData.getJniRunningState() == 1)) {
				if (mTransferData.getJniRunningState() == 1) {
					new Thread(new Runnable() {

						@Override
						public void run() {
							Log.e(TAG, "---------3---stopservice------------ ");
							mTransferData.transStopService();

							String localipaddress = mWifiHotAdmin
									.getLocalIpAddress();
							Log.i(TAG, "-----3------ ip address = "
									+ localipaddress);
							if (TextUtils.isEmpty(localipaddress)) {
								Log.i(TAG,
										"-----3------ ip address is null----return----");
								return;
							} else {
								// transGetUid derives the user id from the local IP and writes it
								// into the first slot of the array. With no IP the thread returns
								// and nothing is registered.
								long udidArray[] = new long[2];
								mTransferData.transGetUid(
										localipaddress.getBytes(), udidArray);
								long udid = udidArray[0];
								String brandName = DeviceUtils
										.getPhoneBrandName();
								// The brand name falls back to the nickname when the device
								// reports none.
								if (TextUtils.isEmpty(brandName)) {
									brandName = mNickName;
								}
								Log.e(TAG,
										"---------4---startJniService------------ ");
								mTransferData.transSetName(udid, mNickName
										.getBytes(), mHeadIndex, brandName
										.getBytes(),
										mLocalMacAddress.getBytes(),
										localipaddress.getBytes());
								mTransferData
										.transSetOs(DeviceUtils.getOsType());
								mTransferData
										.transSetVersion(DeviceUtils
												.getSystemVersion().getBytes());
								// The name, OS, version and online status are set before
								// transStartService, so the service starts with the full identity.
								mTransferData.transSetStatus(KeyConstants.USER_STATUS_ONLINE);
								mTransferData.transStartService();

							}

						}
					}).start();
				} else {
					
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							
							String localipaddress = mWifiHotAdmin
									.getLocalIpAddress();
							Log.i(TAG, " ------5----ip address = "
									+ localipaddress);
							if (TextUtils.isEmpty(localipaddress)) {
								Log.i(TAG,
										"-----5 ----- ip address is null----return----");
								return;
							} else {
								long udidArray[] = new long[2];
								mTransferData.transGetUid(
										localipaddress.getBytes(), udidArray);
								long udid = udidArray[0];
								String brandName = DeviceUtils
										.getPhoneBrandName();
								if (TextUtils.isEmpty(brandName)) {
									brandName = mNickName;
								}
								Log.e(TAG,
										"---------5---startJniService------------ ");
								mTransferData.transSetName(udid, mNickName
										.getBytes(), mHeadIndex, brandName
										.getBytes(),
										mLocalMacAddress.getBytes(),
										localipaddress.getBytes());
								mTransferData
										.transSetOs(DeviceUtils.getOsType());
								mTransferData
										.transSetVersion(DeviceUtils
												.getSystemVersion().getBytes());
								mTransferData.transSetStatus(KeyConstants.USER_STATUS_ONLINE);
								mTransferData.transStartService();

							}
						}
					}).start();
					
				}

			} else {
				// Reached for running states other than -1 and 1, where only the online status is
				// refreshed.
				mTransferData.transSetStatus(KeyConstants.USER_STATUS_ONLINE);
			}
		} else {
			mCurrentSSID = null;
		}
	}

	@Override
	public void onClick(View v) {
		// Each branch logs a numeric analytics event and then opens its screen. The one-to-one
		// branch also stops the shared transfer service thread first.
		if (v.getId() == R.id.iv_history) {
			MobclickAgent.onEvent(context, "113");
			Intent intent = new Intent(context, TransmitFileActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.iv_share) {
			MobclickAgent.onEvent(context, "109");
			Intent intent = new Intent(context, ShareMicroTransmitActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.iv_music) {
			MobclickAgent.onEvent(context, "114");
			Intent musicIntentintent = new Intent(context, AudioPlayerActivity.class);
			startActivity(musicIntentintent);
		} else if (v.getId() == R.id.iv_onetoone) {
			MobclickAgent.onEvent(context, "112");
			mTransferData.transThreadStopService();
			Intent intent = new Intent(context, OneToOneTransmitActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.iv_manytomany) {
			MobclickAgent.onEvent(context, "111");
			Intent intent = new Intent(context, ConnectionActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.microtransmit_right_icon) {
			MobclickAgent.onEvent(context, "104");
			Intent intentset = new Intent(context, BaseSettingsActivity.class);
			startActivity(intentset);
		}
	}

	/**
	 * The layout is snapshotted on the main thread and the drawing cache copied, because the cache
	 * is destroyed right after. The blur with radius 20 then runs on a worker thread, which posts
	 * MSG_SHOW_TIP_WINDOWS when done.
	 */
	private void blurBackgroudTask() {
		mMainLayout.setDrawingCacheEnabled(true);
		mBlurBitmap = Bitmap.createBitmap(mMainLayout.getDrawingCache());
		mMainLayout.destroyDrawingCache();
		new Thread(new Runnable() {

			@Override
			public void run() {
				mBlurBitmap = javaBlurProcess.blur(mBlurBitmap, 20f);
				mHandler.sendEmptyMessage(MSG_SHOW_TIP_WINDOWS);

			}
		}).start();

	}

	@SuppressWarnings("deprecation")
	private void showTipPopupWindow() {
		// The window is built once and reused. The close button and the back key both dismiss it
		// and clear the field, so the next call builds a fresh one.
		if (mShakeTipPopWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = layoutInflater.inflate(R.layout.shake_firsttip_popuwindow,
					null);
			Button close = (Button) v.findViewById(R.id.shake_close_btn);

			close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mShakeTipPopWindow.dismiss();
					mShakeTipPopWindow = null;
				}
			});
			mShakeTipPopWindow = new PopupWindow(v, LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT, true);
			v.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						mShakeTipPopWindow.dismiss();
						mShakeTipPopWindow = null;
						return true;
					}
					return false;
				}
			});
		}
		// With no blurred snapshot an empty drawable is used, so the window still gets a
		// background.
		if (mBlurBitmap != null) {
			mShakeTipPopWindow.setBackgroundDrawable(new BitmapDrawable(
					mBlurBitmap));
		} else {

			mShakeTipPopWindow.setBackgroundDrawable(new BitmapDrawable());
		}
		mShakeTipPopWindow.setFocusable(true);
		mShakeTipPopWindow.setOutsideTouchable(true);
		mShakeTipPopWindow.update();
		mShakeTipPopWindow.showAtLocation(mMainLayout, Gravity.CENTER, 0, 0);
		// Persisting the flag makes onResume read mShowed as true next time, so the tip appears
		// once per install.
		spf.setValue(KeyConstants.KEY_SHOWED_POPWINDOWS, true);
	}

	/**
	 * Animates the arc and size text up to the stored total transfer size. The arc first sweeps to
	 * a full circle, then shrinks back to the angle that the total takes on a scale rounded up to
	 * whole steps of SIZE_500M.
	 */
	private void initArcProgressBar() {
		isDecrease = false;
		mProgress = 0;
		final long curSize = spf.getValue(KeyConstants.KEY_TRANS_FILE_TOTAL_SIZE, 0L);
		totalSize = SIZE_500M;
		// Finds the smallest multiple of SIZE_500M not below curSize. For 700,000,000 bytes,
		// 524,288,000 is too small, so totalSize becomes 1,048,576,000.
		while (true) {
			if (curSize <= totalSize) {
				mEndProSize.setText(Formatter.formatShortFileSize(context,
						totalSize));
				if (totalSize != 0) {
					float currentSize = curSize;
					final float total = totalSize;
					// The stored total's share of the scale as degrees. For 700,000,000 of
					// 1,048,576,000 that is about 0.6676 × 360, truncated to 240; a total of 0
					// gives 0.
					final int max = (int) (currentSize / total * 360);

					// Each call starts its own timer, ticking every 10 ms on a background thread.
					// The task ends its timer itself once the shrink phase reaches max.
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {

						@Override
						public void run() {
							Message msg = new Message();
							msg.what = EM_UPDATE_CIRCLE_PROGRESS;

							// Phase one grows the arc by 5 degrees per tick until it reaches 360,
							// about 72 ticks, then steps back by 5 and switches to the shrinking
							// phase.
							if (!isDecrease) {
								if (mProgress < 360) {
									mProgress += 5;
								} else {
									if (mProgress >= 360) {
										mProgress -= 5;
										isDecrease = true;
									}
								}
							}
							// Phase two: the arc shrinks by 5 per tick until it is at or below
							// max. It then snaps to max, shows the exact stored total and cancels
							// its own timer and its thread, so the last text always equals curSize.
							if (isDecrease) {
								if (mProgress <= max) {
									Message mmsg = new Message();
									mmsg.what = EM_UPDATE_CIRCLE_PROGRESS;
									mProgress = max;
									mHandler.sendMessage(mmsg);

									sendUpdateCurSizeText(curSize);
									mHandler.sendMessage(msg);
									this.cancel();
									timer.cancel();
									return;
								}
								mProgress -= 5;
							}

							// With max above 0 the text scales as curSize × mProgress / max, so it
							// reads above the stored total while the arc is past max and equals it
							// at max. With max at 0 the formula is curSize × mProgress, which
							// stays 0 for an empty total.
							long currentText;
							if(max<=0){
								currentText = (long) ((float) curSize * mProgress);
							}else{
								currentText = (long) (curSize * (mProgress/((float)max)));
							}
							sendUpdateCurSizeText(currentText);

							mHandler.sendMessage(msg);

						}
					}, 0, 10);
				}
				break;
			}
			totalSize += SIZE_500M;
		}

	}

	/**
	 * The long is boxed into msg.obj, and the MSG_UPDATE_CURRENT_TEXT case casts it back to Long.
	 */
	private void sendUpdateCurSizeText(long currentT) {
		Message msg = new Message();
		msg.what = MSG_UPDATE_CURRENT_TEXT;
		msg.obj = currentT;
		mHandler.sendMessage(msg);
	}

	private static IAudioPlayerService service = null;
	// Whether this instance holds a binding, which onDestroy releases.
	private boolean isServiceBound = false;
	/**
	 * 500 × 1,048,576 bytes, the step of the progress scale.
	 */
	private static final int SIZE_500M = 524288000;

	@Override
	protected void onStart() {
		super.onStart();
		// service is static, so it is shared by all instances of this activity. Binding is
		// attempted only while no connection is held. onServiceConnected sets it, and
		// onServiceDisconnected or the unbinding in onDestroy clears it.
		if (service == null) {
			if(super.bindService(new Intent(this,AudioPlayerService.class), this, Context.BIND_AUTO_CREATE)){
				isServiceBound = true;
				Log.d(TAG," done");
			}else{
				Log.e(TAG," failed");
			}
			
		}
		
	}

	@Override
	protected void onStop() {
		// Stops the Wi-Fi retry ticks, suppresses invite dialogs and stops shake detection while
		// the screen is hidden.
		cancelApWifiTimer();
		isActivityStop = true;
		if (sensorManager != null) {
			sensorManager.unregisterListener(this.sensorEventListener);
		}

		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Removing the observer stops TransferData from calling update() on a destroyed screen.
		// Wi-Fi is switched off only when it was off at creation.
		Log.stopSaveLogToFile(context);
		mTransferData.removeObserver(this);
		if (!isWifiOpen) {
			mWifiHotAdmin.closeWifi();
		}
		isWifiOpen = false;
		if (mBlurBitmap != null) {
			mBlurBitmap = null;
			System.gc();
		}
		// Unbinds only when this instance made the binding, and clears the shared static reference
		// with it.
		if (isServiceBound) {
			unbindService(this);
			isServiceBound = false;
			service = null;
		}
		super.onDestroy();
	}

	/**
	 * The group id arrives as a boxed long and is reparsed from its string form. Only positive ids
	 * raise the invite dialog, and only while the screen is not stopped.
	 */
	private void groupInviteInCallBack(Message msg) {
		if (!isActivityStop) {
			long gid = Long.valueOf(msg.obj.toString());
			if (gid > 0) {
				mInviteSameDialogUtils.InviteSameDialogShow(null, context, gid);
			}
		}
	}

	/**
	 * Asks the native layer who created the group. When the user in the event is that creator a
	 * toast is shown, and for code 6 the open invite dialog is also dismissed.
	 */
	private void groupUserOpCallBack(Message msg) {
		TransMsgHandler.Msg_GroupUserOp groupUserOp = (TransMsgHandler.Msg_GroupUserOp) msg.obj;
		long[] creatorUdidArray = new long[1];
		int[] reponse = new int[1];
		mTransferData.transGroupCreator(groupUserOp.gid, KeyConstants.GROUP_TYPE_LOCAL, creatorUdidArray,
				reponse);
		long creatorUdid = creatorUdidArray[0];
		if (creatorUdid == groupUserOp.udid) {
			Toast.makeText(context, R.string.invitegroup_creator_leave_tip,
					Toast.LENGTH_SHORT).show();

			if (groupUserOp.code == 6) {
				if (mInviteSameDialogUtils.getCurrentDialog() != null) {
					mInviteSameDialogUtils.getCurrentDialog().dismiss();
				}

			}
		}
	}

	/**
	 * The name field carries a number here; operation 0 shows the invite dialog, and a name that
	 * is not numeric throws NumberFormatException.
	 */
	private void iosOneInviteInCallBack(Message msg) {
		if (!isActivityStop) {
			TransMsgHandler.Msg_ItemHdrIn iosInviteMsg = (TransMsgHandler.Msg_ItemHdrIn) msg.obj;
			int operate = Integer.valueOf(iosInviteMsg.name);
			Log.e(TAG, "operate = " + operate);

			if (operate == 0) {
				mIosInviteDialogUtils.iosInviteDialogShow(null, context,
						iosInviteMsg.udid);
			}
		}
	}

	/**
	 * Performs the same cleanup as the timeout and sets isShakeCallBack, so an already scheduled
	 * timeout task posts nothing. A udid of 0 opens no screen; any other value opens
	 * FileTransferActivity with type 0 and that id.
	 */
	private void oneToOneMatch(Message msg) {
		isShakeCallBack = true;
		if (mShakeTimer != null) {
			mShakeTimer.cancel();
			mShakeTimer = null;
		}
		if (mShakeDialog != null && mShakeDialog.isShowing()) {
			mShakeDialog.dismiss();
			mShakeDialog = null;
		}
		TransMsgHandler.Msg_Match matchMsg = (TransMsgHandler.Msg_Match) msg.obj;
		if (matchMsg.udid != 0) {
			MobclickAgent.onEvent(context, "116");
			Intent intent = new Intent(context, FileTransferActivity.class);
			intent.putExtra("transfer_extras_type", 0);
			intent.putExtra("transfer_extras_id", matchMsg.udid);
			startActivity(intent);
		}
	}

	/**
	 * The first online status this instance sees starts the blur and tip popup, but only if the
	 * tip was never shown before; later online events do nothing.
	 */
	private void userStatusChangeCallBack(Message msg) {
		TransMsgHandler.Msg_UserStatus status_msg = (TransMsgHandler.Msg_UserStatus) msg.obj;
		if (status_msg.status == KeyConstants.USER_STATUS_ONLINE) {
			if (!mShowed && isFirstInOnline) {
				mHandler.sendEmptyMessage(MSG_BACK_BLUR_COMPUTE_START);
			}
			isFirstInOnline = false;
		}
	}

	/**
	 * Called by TransferData, possibly off the main thread, so each event is only repackaged and
	 * posted to mHandler. Events with null params or an unknown tag are dropped.
	 */
	@Override
	public void update(int tag, Object params) {

		if (tag == TransferData.TAG_GROUP_INVITE_IN && params != null) {
			long gid = (Long) params;
			Message _msg = new Message();
			_msg.what = MSG_GROUP_INVITE_IN;
			_msg.obj = gid;
			Log.e(TAG, "group invite in ----gid : " + gid);
			mHandler.sendMessage(_msg);
		} else if (tag == TransferData.TAG_GROUP_USER_OP && params != null) {
			TransMsgHandler.Msg_GroupUserOp msg = (TransMsgHandler.Msg_GroupUserOp) params;
			Message _msg = new Message();
			_msg.what = MSG_GROUP_USER_CHANGE;
			_msg.obj = msg;
			Log.e(TAG, "group user op ----gid : " + msg.gid + "; udid = "
					+ msg.udid + "; code = " + msg.code);
			mHandler.sendMessage(_msg);
		} else if (tag == TransferData.TAG_ITEM_HDR_IN && params != null) {
			TransMsgHandler.Msg_ItemHdrIn msg = (TransMsgHandler.Msg_ItemHdrIn) params;
			Message _msg = new Message();
			_msg.what = MSG_ITEM_HDR_INVITE_IOS;
			_msg.obj = msg;
			Log.e(TAG, "ios invite  ----gid : " + msg.gid + "; udid = "
					+ msg.udid + "; name = " + msg.name + "; type = " + msg.type);
			mHandler.sendMessage(_msg);
		} else if (tag == TransferData.TAG_MATCHED && params != null) {
			TransMsgHandler.Msg_Match msg = (TransMsgHandler.Msg_Match) params;
			Message _msg = new Message();
			_msg.what = MSG_ONETOONE_MATCH;
			_msg.obj = msg;
			Log.e(TAG, "one to one match  ---- udid = " + msg.udid);
			mHandler.sendMessage(_msg);
		} else if (tag == TransferData.TAG_USER_STATUS && params != null) {
			TransMsgHandler.Msg_UserStatus msg = (TransMsgHandler.Msg_UserStatus) params;
			Message _msg = new Message();
			_msg.what = MSG_USER_CHANGE_STATUS;
			_msg.obj = msg;
			Log.e(TAG, "user status ----udid = " + msg.udid + "; status = "
					+ msg.status);
			mHandler.sendMessage(_msg);
		}

	}

	/**
	 * Stores under the key "isFirstIn" that the app has been opened.
	 */
	private void setFirstInStatus() {
		spf.setValue("isFirstIn", false);

	}

	// 摇一摇主体代码
	private void initSensorManager() {
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		sensorManager = (SensorManager) context
				.getSystemService(SENSOR_SERVICE);
		if (sensorManager != null) {
			sensorManager.registerListener(sensorEventListener, sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_FASTEST);
		}
	}

	private final List<float[]> mSensorEventList = new ArrayList<float[]>(3);

	/**
	 * Keeps the three newest samples, newest at index 0, and needs all three before it can report
	 * a shake. For x values 0, 9 and 1, the middle one differs by 9 and 8 (both over 7.5) while
	 * the outer two differ by 1 (under 3.5), so it is a shake.
	 */
	private boolean process(float[] values) {
		boolean isShake = false;
		Log.w("progress", "x加速度" + (int) values[0] + "；y加速度"
				+ (int) values[1] + "；z加速度" + (int) values[2]);
		// Copies the three values rather than keeping the caller's array.
		mSensorEventList.add(0,
				new float[] { values[0], values[1], values[2] });
		if (mSensorEventList.size() < 3) {
			return isShake;
		}
		if (mSensorEventList.size() > 3) {
			mSensorEventList.remove(mSensorEventList.size() - 1);
		}

		float[] v1 = mSensorEventList.get(0);
		float[] v2 = mSensorEventList.get(1);
		float[] v3 = mSensorEventList.get(2);

		if (((Math.abs(v1[0] - v2[0]) > OFFSET_CENTER) && (Math.abs(v3[0]
				- v2[0]) > OFFSET_CENTER))
				&& (Math.abs(v3[0] - v1[0]) < OFFSET_BOTH)
				|| ((Math.abs(v1[1] - v2[1]) > OFFSET_CENTER) && (Math.abs(v3[1]
						- v2[1]) > OFFSET_CENTER))
				&& (Math.abs(v3[1] - v1[1]) < OFFSET_BOTH)
				|| ((Math.abs(v1[2] - v2[2]) > OFFSET_CENTER) && (Math.abs(v3[2]
						- v2[2]) > OFFSET_CENTER))
				&& (Math.abs(v3[2] - v1[2]) < OFFSET_BOTH)) {
			isShake = true;
		}

		return isShake;
	}

	/**
	 * One-shot 3 s timeout started after each match request; it reports "no match" only if no
	 * reply arrived meanwhile. Each call replaces the field with a new timer.
	 */
	private void shakingOverTimer() {
		mShakeTimer = new Timer();
		mShakeTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				if (!isShakeCallBack) {
					Message msg = new Message();
					msg.what = MSG_SHAKE_NO_CALLBACK;
					mHandler.sendMessage(msg);
				}
			}
		}, 3000);
	}

	/**
	 * The detector decides what counts as a bump, and bumps are ignored while the waiting dialog
	 * is up. Otherwise it resets the reply flag, vibrates for 200 ms, shows the non-cancelable
	 * dialog and requests a match 250 ms later.
	 */
	private SensorEventListener sensorEventListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {

			if (detector.processEvent(event)) {
				if (mShakeDialog != null && mShakeDialog.isShowing()) {
					return;
				}
				Log.e("Bump",
						"-------------------------bump----------------------------");
				isShakeCallBack = false;
				vibrator.vibrate(200);// 振动
				if (mShakeDialog == null) {
					mShakeDialog = new ShakeTipDialog(context);
					String msg = context.getResources()
							.getString(R.string.shaking_match_friend);
					mShakeDialog.setMessage(msg);
					mShakeDialog.show();
					mShakeDialog.setCancelable(false);
				} else {
					mShakeDialog.show();
				}
				mHandler.sendEmptyMessageDelayed(MSG_SHAKE_DELAY_TO_MATCH, 250);
				MobclickAgent.onEvent(context, "115");
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		// service is static, so this binder stays visible to later instances until it is cleared.
		service = IAudioPlayerService.Stub.asInterface(binder);
		
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		service = null;
	}
	/**
	 * Enables push delivery, then starts polling for the registration id one second later, since
	 * the id may not be ready at once.
	 */
	private void addYouMengPush() {
		mPushAgent = PushAgent.getInstance(context);
		mPushAgent.enable();
		// Enable push notification and obtain DeviceToken
		mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
		mHandler.sendEmptyMessageDelayed(MSG_GET_DEVICE_TOKEN, 1000);
		
	}
	
	/**
	 * Registers the alias off the main thread. Any exception counts as not added, and only success
	 * is logged.
	 */
	class AddAliasTask extends AsyncTask<Void, Void, Boolean>{
		String alias = null;
		String aliasType = null;
		
		public AddAliasTask(String aliasString , String aliasTypeString){
			alias = aliasString;
			aliasType = aliasTypeString;
		}
		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean added = false ;
			try {
				added = mPushAgent.addAlias(alias, aliasType);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return added;
		}
		
		@Override
	    protected void onPostExecute(Boolean result) {
			// Boolean.TRUE.equals also treats a null result as failure.
			if(Boolean.TRUE.equals(result)){
				Log.i(TAG, "alias was set successfully.");
			}
			
		}
		
	}

}
