/*
 * Titleless dialog whose whole content is one centred, padded TextView built in the constructor.
 * setMessage replaces that text, before or while the dialog is showing.
 */
package com.p2p.microtransmit.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

/**
 * 摇一摇时的提示对话框：只显示一行由 setMessage 设置的文字。
 */
public class ShakeTipDialog extends Dialog {
	private TextView mMessageView;

	public ShakeTipDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 20 dp converted to pixels and truncated: density 2.0 gives 40 px.
		int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
		mMessageView = new TextView(context);
		mMessageView.setGravity(Gravity.CENTER);
		mMessageView.setPadding(padding, padding, padding, padding);
		setContentView(mMessageView);
	}

	public void setMessage(String message) {
		mMessageView.setText(message);
	}
}
