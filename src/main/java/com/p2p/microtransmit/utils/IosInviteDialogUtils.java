/*
 * Asks the user whether to accept an invitation from device udid and answers by sending that
 * device a short message item. Both buttons go through reply, which first selects the message with
 * transSelectItem and then starts it with transStartSend, passing 0 as the first argument and the
 * same byte length to both. Unlike the group dialog, no reference to the shown dialog is kept.
 */
package com.p2p.microtransmit.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.comsdfg.sdrfgd.R;
import com.p2p.microtransmit.controller.TransferData;
import com.p2p.microtransmit.settings.KeyConstants;

/**
 * IOS 设备的邀请对话框：同意或拒绝以一条消息(FILE_TYPE_MESSAGE)回复给对方 udid。
 */
public class IosInviteDialogUtils {
	private static IosInviteDialogUtils mInstance = null;

	/**
	 * The context argument is not used. The first call creates the instance and every later call
	 * returns that same one.
	 */
	public static synchronized IosInviteDialogUtils getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new IosInviteDialogUtils();
		}
		return mInstance;
	}

	/**
	 * Shows the dialog on activity, or on context when activity is null.
	 */
	public void iosInviteDialogShow(Activity activity, Context context,
			final long udid) {
		Context owner = activity != null ? activity : context;
		final TransferData transferData = TransferData.getInstance(owner);
		new AlertDialog.Builder(owner)
				.setMessage(owner.getString(R.string.ios_invite_message, udid))
				.setPositiveButton(R.string.invite_agree,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								reply(transferData, udid, KeyConstants.AGREE_IOS_INVITE);
							}
						})
				.setNegativeButton(R.string.invite_refuse,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								reply(transferData, udid, KeyConstants.REFUSE_IOS_INVITE);
							}
						}).create().show();
	}

	/**
	 * The answer goes out as a message item whose name is the reply code, outside any group.
	 */
	private void reply(TransferData transferData, long udid, String code) {
		// getBytes uses the platform default charset; for a code made only of ASCII characters, n
		// characters give n bytes. That byte count is passed as the length to transSelectItem and
		// as the size to transStartSend, so the two calls agree.
		byte[] message = code.getBytes();
		transferData.transSelectItem(0, udid, KeyConstants.FILE_TYPE_MESSAGE,
				message, new byte[0], 0, message.length, new int[1]);
		// Runs only after the item has been selected, with the same byte length as its size.
		transferData.transStartSend(0, udid, message.length);
	}
}
