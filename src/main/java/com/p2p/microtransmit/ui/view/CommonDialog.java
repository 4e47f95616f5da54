/*
 * Builds a titleless one-button dialog in code. The Builder collects a message resource plus a
 * button text and listener. create() lays out a padded vertical column with the message above the
 * button. There is only the negative button. Clicking it forwards to the listener with
 * BUTTON_NEGATIVE, and nothing in create dismisses the dialog, so the listener has to.
 */
package com.p2p.microtransmit.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用提示对话框: 一条提示信息和一个按钮, 由 Builder 生成 (界面在代码中创建)
 */
public class CommonDialog extends Dialog {

	private CommonDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context context;
		private int messageRes;
		private int negativeTextRes;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(int messageRes) {
			this.messageRes = messageRes;
			return this;
		}

		public Builder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
			this.negativeTextRes = textRes;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * The message and the button carry the framework ids message and button2, as in an
		 * AlertDialog. The button hands the dialog to its listener.
		 */
		public CommonDialog create() {
			final CommonDialog dialog = new CommonDialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// 16 dp in pixels, truncated toward zero: density 2.0 gives 32 px, and 1.5 gives 24
			// px.
			int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setPadding(padding, padding, padding, padding);
			TextView message = new TextView(context);
			message.setId(android.R.id.message);
			// setMessage and setNegativeButton must be called before create. An unset resource
			// stays 0, which setText(int) cannot resolve.
			message.setText(messageRes);
			layout.addView(message);
			Button button = new Button(context);
			button.setId(android.R.id.button2);
			button.setText(negativeTextRes);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at click time, so it must not be null.
					negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
				}
			});
			layout.addView(button);
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
