/*
 * Titleless dialog built in the constructor: a horizontal row holding a ProgressBar and a message
 * TextView, vertically centred and padded by 16 dp. setMessage changes only the text.
 */
package com.p2p.microtransmit.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 等待对话框: 转动的进度圈和一行提示文字 (界面在代码中创建)
 */
public class SwitchingNetworkTipDialog extends Dialog {

	private final TextView messageTv;

	public SwitchingNetworkTipDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(new ProgressBar(context));
		messageTv = new TextView(context);
		// Uses the framework message id, so lookups of android.R.id.message find this view.
		messageTv.setId(android.R.id.message);
		// Left padding only, to separate the text from the spinner beside it.
		messageTv.setPadding(padding, 0, 0, 0);
		layout.addView(messageTv);
		setContentView(layout);
	}

	public void setMessage(String message) {
		messageTv.setText(message);
	}
}
