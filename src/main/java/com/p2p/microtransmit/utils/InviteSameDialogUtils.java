/*
 * Shows a yes/no dialog asking whether to join group gid and sends the answer to the engine
 * through TransferData.transGroupInviteOp, with AGREE_INVITE or REFUSE_INVITE as the choice. One
 * lazily made instance is shared by all callers. It keeps the last dialog it built, so other code
 * can reach that dialog through getCurrentDialog.
 */
package com.p2p.microtransmit.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.comsdfg.sdrfgd.R;
import com.p2p.microtransmit.controller.TransferData;
import com.p2p.microtransmit.settings.KeyConstants;

/**
 * 群邀请对话框：询问是否加入小组 gid，同意或拒绝都通过 TransferData 回复给引擎。
 */
public class InviteSameDialogUtils {
	private static InviteSameDialogUtils mInstance = null;
	/**
	 * Holds only the most recently shown dialog. Each call to InviteSameDialogShow replaces it,
	 * and a dialog shown earlier is not dismissed here.
	 */
	private Dialog mCurrentDialog = null;

	/**
	 * The context argument is not used. The first call creates the instance and every later call
	 * returns that same one.
	 */
	public static synchronized InviteSameDialogUtils getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new InviteSameDialogUtils();
		}
		return mInstance;
	}

	/**
	 * Shows the dialog on activity, or on context when activity is null.
	 */
	public void InviteSameDialogShow(Activity activity, Context context,
			final long gid) {
		Context owner = activity != null ? activity : context;
		final TransferData transferData = TransferData.getInstance(owner);
		mCurrentDialog = new AlertDialog.Builder(owner)
				.setMessage(owner.getString(R.string.invite_group_message, gid))
				.setPositiveButton(R.string.invite_agree,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The int[1] out-parameter is made fresh for each click, and its
								// contents are not read afterwards.
								transferData.transGroupInviteOp(gid,
										KeyConstants.AGREE_INVITE, new int[1]);
							}
						})
				.setNegativeButton(R.string.invite_refuse,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								transferData.transGroupInviteOp(gid,
										KeyConstants.REFUSE_INVITE, new int[1]);
							}
						}).create();
		mCurrentDialog.show();
	}

	public Dialog getCurrentDialog() {
		return mCurrentDialog;
	}
}
