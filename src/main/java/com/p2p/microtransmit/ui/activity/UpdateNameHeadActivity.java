/*
 * Lets the user edit the nickname and pick an avatar, saving both to preferences through spf as
 * they change, and shows group and iOS invite dialogs while the screen is in front. Nickname edits
 * are debounced through mHandler: each text change cancels the pending save and posts a new one
 * 500 ms later. The avatar grid maps position p to stored avatar index p+1, and currentSelPostion
 * holds the selected grid position. Transfer events reach update() between registering with
 * TransferData in onCreate and removing the observer in onDestroy, and each is wrapped in a
 * Message and handled on mHandler's thread.
 */
package com.p2p.microtransmit.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.comsdfg.sdrfgd.R;
import com.p2p.microtransmit.controller.TransferData;
import com.p2p.microtransmit.controller.interfaces.IObserver;
import com.p2p.microtransmit.settings.KeyConstants;
import com.p2p.microtransmit.trans.TransMsgHandler;
import com.p2p.microtransmit.utils.CustomLengthFilter;
import com.p2p.microtransmit.utils.DeviceUtils;
import com.p2p.microtransmit.utils.InviteSameDialogUtils;
import com.p2p.microtransmit.utils.IosInviteDialogUtils;
import com.p2p.microtransmit.utils.log.Log;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateNameHeadActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,IObserver {
	private static final String TAG = "UpdateNameHeadActivity";
	private GridView mHadGrid;
	private EditText mNickNameEt;
	private LayoutInflater inflater;
	/**
	 * Cap passed to CustomLengthFilter for the edit box, and the upper bound that validateEditText
	 * checks.
	 */
	private final int NAME_MAX_LENGHT = 12;
	/**
	 * Selected grid position, or -1 for none; always one less than the avatar index saved under
	 * KEY_USER_AVATAR_INDEX.
	 */
	private int currentSelPostion = -1;
	/**
	 * Avatar drawables shown in the grid: AVATAR_PHOTOS_ARRAY without its first entry, so grid
	 * position 0 shows entry 1.
	 */
	private int[] userPhotos;
	private Context mContext;
	private InviteSameDialogUtils mInviteSameDialogUtils;
	private IosInviteDialogUtils mIosInviteDialogUtils;
	private static final int MSG_GROUP_INVITE_IN = 103;
	private static final int MSG_GROUP_USER_CHANGE = 108;
	private static final int MSG_USERNAME_CHANGE = 10;
	private static final int MSG_ITEM_HDR_INVITE_IOS = 1001;
	/**
	 * Created without a Looper argument, so it binds to the thread that builds the activity, the
	 * main thread; all four message kinds are handled there.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_USERNAME_CHANGE:
				MobclickAgent.onEvent(mContext, "503");
				// A null obj or empty text both store the device host name, so clearing the box
				// saves the host name rather than an empty name.
				if (msg.obj == null) {
					spf.setValue(KeyConstants.KEY_USER_NAME,
							DeviceUtils.getLocalHostName());
					return;
				}
				String userName = msg.obj.toString();
				if (userName.length() > 0) {
					spf.setValue(KeyConstants.KEY_USER_NAME,
							userName.toString());
				} else {
					spf.setValue(KeyConstants.KEY_USER_NAME,
							DeviceUtils.getLocalHostName());
				}
				break;
			case MSG_GROUP_INVITE_IN:
				groupInviteInCallBack(msg);
				break;
			case MSG_GROUP_USER_CHANGE:
				groupUserOpCallBack(msg);
				break;
			case MSG_ITEM_HDR_INVITE_IOS:
				iosOneInviteInCallBack(msg);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_namehead_activity);
		initTitle(R.string.update_name_head_title, 0, -1);
		mContext = this;
		TransferData.getInstance(mContext).registerObserver(this);
		// userPhotos is built before initView, whose adapter counts it; it is one shorter than
		// AVATAR_PHOTOS_ARRAY because entry 0 is skipped.
		userPhotos = new int[KeyConstants.AVATAR_PHOTOS_ARRAY.length - 1];
		for (int i = 0; i < userPhotos.length; i++) {
			userPhotos[i] = KeyConstants.AVATAR_PHOTOS_ARRAY[i + 1];
		}
		// initView must run before initData, which fills mNickNameEt; that setText also fires the
		// TextWatcher, so the loaded name is saved again 500 ms later. The grid draws after
		// onCreate, so getView sees the selection loaded in initData.
		initView();
		initData();
		mInviteSameDialogUtils = InviteSameDialogUtils.getInstance(mContext);
		mIosInviteDialogUtils = IosInviteDialogUtils.getInstance(mContext);
	}

	/**
	 * True from onStop until the next onResume; the invite callbacks skip showing dialogs while it
	 * is set.
	 */
	private boolean isActivityStop = false;
	@Override
	protected void onResume() {
		isActivityStop = false;
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onStop() {
		isActivityStop = true;
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		TransferData.getInstance(mContext).removeObserver(this);
		super.onDestroy();	
	}

	@Override
	protected void initView() {
		inflater = getLayoutInflater();
		mHadGrid = (GridView) findViewById(R.id.gd_head);
		mHadGrid.setAdapter(new UserPhotoAdapter());
		mHadGrid.setOnItemClickListener(this);
		mNickNameEt = (EditText) findViewById(R.id.edit_nickname_et);
		mNickNameEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Drops a save still waiting, so typing "abc" quickly posts three saves but only
				// the last, "abc", runs 500 ms after the final keystroke.
				mHandler.removeMessages(MSG_USERNAME_CHANGE);
				Message msg = mHandler.obtainMessage();
				msg.what = MSG_USERNAME_CHANGE;
				msg.obj = s.toString();
				mHandler.sendMessageDelayed(msg, 500);
			}
		});
		InputFilter[] filters = { new CustomLengthFilter(NAME_MAX_LENGHT) };
		mNickNameEt.setFilters(filters);
		setTouchView(findViewById(R.id.mainlayout));
	}

	@Override
	protected void initData() {
		// The stored avatar index is 1-based with default 1; e.g. stored 3 becomes grid position
		// 2, which shows AVATAR_PHOTOS_ARRAY[3].
		currentSelPostion = spf.getValue(KeyConstants.KEY_USER_AVATAR_INDEX, 1);
		currentSelPostion--;
		mNickNameEt.setText(spf.getValue(KeyConstants.KEY_USER_NAME, ""));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicking the cell that is already selected does nothing, so no analytics event or
		// preference write happens.
		if (position != currentSelPostion) {
			MobclickAgent.onEvent(mContext, "502");
			((ImageView) view.findViewById(R.id.user_photo_image_sel))
					.setVisibility(View.VISIBLE);
			// -1 means nothing is selected yet, so there is no previous marker to hide. Children
			// are the visible cells only; a cell scrolled off screen gets its marker in getView.
			View viewlast = mHadGrid.getChildAt(currentSelPostion - mHadGrid.getFirstVisiblePosition());
			if (currentSelPostion != -1 && viewlast != null) {
				((ImageView) viewlast.findViewById(R.id.user_photo_image_sel))
						.setVisibility(View.GONE);
			}
			currentSelPostion = position;
			// Stored 1-based so that initData's decrement turns it back into this grid position.
			spf.setValue(KeyConstants.KEY_USER_AVATAR_INDEX, currentSelPostion + 1);
		}
	}

	public Boolean validateEditText(String text) {
		boolean isValid = true;

		if (TextUtils.isEmpty(text)) {
			Toast.makeText(this, R.string.device_name_empty_tips,
					Toast.LENGTH_SHORT).show();
			isValid = false;
		} else {
			text = text.trim();
			if (text.length() >= 4 && text.length() <= NAME_MAX_LENGHT) {
				Matcher m = Pattern.compile("[_a-zA-Z0-9\u4e00-\u9fa5]+").matcher(text);
				if (!m.matches()) {
					Toast.makeText(this, R.string.device_name_not_validate_tips,
							Toast.LENGTH_SHORT).show();
				}
				isValid = m.matches();
			} else {
				Toast.makeText(this, R.string.device_name_empty_tips,
						Toast.LENGTH_SHORT).show();
				isValid = false;
			}
		}
		return isValid;
	}

	@Override
	public void onClick(View v) {

	}

	class UserPhotoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return userPhotos.length;
		}

		@Override
		public Integer getItem(int position) {
			return userPhotos[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.dialog_user_photo_grid_item, null);
				holder.photoIv = (ImageView) convertView
						.findViewById(R.id.user_photo_image);
				holder.photoSel = (ImageView) convertView
						.findViewById(R.id.user_photo_image_sel);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Views are recycled, so the marker is cleared first; a reused cell may still show the
			// marker from the position it last displayed.
			holder.photoSel.setVisibility(View.GONE);
			if (currentSelPostion == position) {
				holder.photoSel.setVisibility(View.VISIBLE);
			}
			// getItem unboxes to the drawable resource id for this position.
			holder.photoIv.setImageResource(getItem(position));
			return convertView;
		}

		public class ViewHolder {
			ImageView photoIv;
			ImageView photoSel;
		}
	}
	
	/**
	 * Called by TransferData for each event; only three tags with non-null params are handled, and
	 * each is forwarded to mHandler so the dialog and toast work runs on the handler's thread
	 * rather than the caller's.
	 */
	@Override
	public void update(int tag, Object params) {
		if (tag == TransferData.TAG_GROUP_INVITE_IN && params != null) {
			// For this tag params must be a Long, or the cast throws ClassCastException.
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
		} else if (tag == TransferData.TAG_ITEM_HDR_IN
				&& params != null) {
			TransMsgHandler.Msg_ItemHdrIn msg = (TransMsgHandler.Msg_ItemHdrIn) params;
			Message _msg = new Message();
			_msg.what = MSG_ITEM_HDR_INVITE_IOS;
			_msg.obj = msg;
			Log.e(TAG, "ios invite  ----gid : " + msg.gid + "; udid = "
					+ msg.udid + "; name = " + msg.name + "; type = " + msg.type);
			mHandler.sendMessage(_msg);
		}
	}
	
	private void groupInviteInCallBack(Message msg) {
		if (!isActivityStop) {
			// obj is the boxed gid from update(); ids of zero or below show no dialog.
			long gid = Long.valueOf(msg.obj.toString());
			if (gid > 0) {
				mInviteSameDialogUtils.InviteSameDialogShow(this, mContext, gid);
			}
		}
	}

	/**
	 * Looks up the group's creator with transGroupCreator, which returns its results through the
	 * one-element arrays. Unlike the other two callbacks it does not check isActivityStop, so a
	 * creator leaving dismisses the open invite dialog even while the activity is stopped.
	 */
	private void groupUserOpCallBack(Message msg) {
		TransMsgHandler.Msg_GroupUserOp groupUserOp = (TransMsgHandler.Msg_GroupUserOp) msg.obj;
		long[] creatorUdidArray = new long[1];
		int[] response = new int[1];
		TransferData.getInstance(mContext).transGroupCreator(groupUserOp.gid, KeyConstants.GROUP_TYPE_LOCAL, creatorUdidArray, response);
		long creatorUdid = creatorUdidArray[0];
		if (creatorUdid == groupUserOp.udid) { // 用户为邀请群的创建者退出了群
			Toast.makeText(mContext, R.string.invitegroup_creator_leave_tip, Toast.LENGTH_SHORT).show();
			if (mInviteSameDialogUtils.getCurrentDialog() != null) {
				mInviteSameDialogUtils.getCurrentDialog().dismiss();
			}
		}
	}
	
	private void iosOneInviteInCallBack(Message msg) {
		if (!isActivityStop) {
			TransMsgHandler.Msg_ItemHdrIn iosInviteMsg = (TransMsgHandler.Msg_ItemHdrIn) msg.obj;
			// name carries a numeric operation code here and must parse as a decimal integer, or
			// Integer.valueOf throws; only 0 opens the iOS invite dialog for the sender's udid.
			int operate = Integer.valueOf(iosInviteMsg.name);
			Log.e(TAG, "operate = " + operate);
			if (operate == 0) {
				mIosInviteDialogUtils.iosInviteDialogShow(this, mContext, iosInviteMsg.udid);
			}
		}
	}
	

}
