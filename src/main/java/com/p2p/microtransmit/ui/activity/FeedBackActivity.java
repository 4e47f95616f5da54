/*
 * Collects a feedback message and an optional number typed into qqEdt, then posts them on a
 * background task as Base64-encoded form fields and reports the outcome in a dialog. onClick
 * validates the input, opens a wait dialog with a 3000 ms timer, and sends the request.
 * submitFeedbackAsyncTask parses the JSON reply and hands it back through a callback. The callback
 * and the timer both post messages to mHandler, and the isfeedPro flag lets only the first of them
 * show a result. The activity also observes TransferData: group invite events go through the same
 * handler and open an invite dialog while the activity is not stopped.
 */
package com.p2p.microtransmit.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.comsdfg.sdrfgd.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.p2p.microtransmit.controller.TransferData;
import com.p2p.microtransmit.controller.interfaces.IObserver;
import com.p2p.microtransmit.settings.HttpSettings;
import com.p2p.microtransmit.ui.view.CommonDialog;
import com.p2p.microtransmit.ui.view.SwitchingNetworkTipDialog;
import com.p2p.microtransmit.utils.DeviceUtils;
import com.p2p.microtransmit.utils.InviteSameDialogUtils;
import com.p2p.microtransmit.utils.NetWorkUtils;
import com.p2p.microtransmit.utils.http.WebUtils;
import com.p2p.microtransmit.utils.log.Log;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FeedBackActivity extends BaseActivity implements IObserver
{
	
	/**
	 * Set in onStop and cleared in onResume; while true, mHandler drops feedback results and
	 * timeouts, so no dialog is built for a stopped screen.
	 */
	private boolean isOnStop = false;
	
	private Button submitBtn;
	// 等待对话框
	private SwitchingNetworkTipDialog feedbackDialog = null;
	// 发送反馈意见是否处理
	private boolean isfeedPro = false;
	/**
	 * Timeout for the request in flight; a new request replaces it, and handling a result or a
	 * timeout cancels it and sets it to null.
	 */
	private Timer mfeedbackTimer;
	
	private EditText feedbackEdt;
	private EditText qqEdt;
	private static final String TAG = "FeedBackActivity";
	/**
	 * Message codes for mHandler: a server result with arg1 as the outcome, and the 3000 ms
	 * timeout.
	 */
	private static final int MSG_FEEDBACK_PROC = 100;
	private static final int MSG_FEEDBACK_DIALOGTIP_CLOSE = 200;
	// ---------已经群邀请好友接受Msg--------------
	private static final int MSG_GROUP_INVITE_IN = 103;
	
	private Context context;
	private InviteSameDialogUtils mInviteSameDialogUtils;
	
	/**
	 * Follows the same lifecycle as isOnStop but gates only the group invite dialog.
	 */
	private boolean isActivityStop = false; 
	
	/**
	 * Refreshed in every onResume and sent Base64-encoded as the userid field; "0" when no address
	 * can be read.
	 */
	private String mMacAddress = null;
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_feedback);
        initTitle(R.string.feedback_title, 0, -1);
        context = this;
        // Paired with removeObserver in onDestroy; until then update() receives TransferData
        // events.
        TransferData.getInstance(context).registerObserver(this);
        
        initView();

        addListener();
        
        mInviteSameDialogUtils = InviteSameDialogUtils.getInstance(context);
    }


    @Override
    protected void initView()
    {
        submitBtn = (Button) findViewById(R.id.submit_idea);
        feedbackEdt = (EditText) findViewById(R.id.edt_feedback);
        feedbackEdt.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				EditText textView = (EditText) v;
	            // On focus the hint moves into the view's tag and is blanked, so it disappears
	            // while typing.
	            if(hasFocus)
	            {
	                String hint = textView.getHint().toString();
	                textView.setTag(hint);
	                textView.setHint("");
	            }
	            else
	            {
	                // Restoring on blur depends on the tag set when the view gained focus.
	                String hint = textView.getTag().toString();
	                textView.setHint(hint);
	            }
			}
        });
        qqEdt = (EditText) findViewById(R.id.edt_qq_number);
        // Same hint hiding for the number field.
        qqEdt.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				EditText textView = (EditText) v;
	            if(hasFocus)
	            {
	                String hint = textView.getHint().toString();
	                textView.setTag(hint);
	                textView.setHint("");
	            }
	            else
	            {
	                String hint = textView.getTag().toString();
	                textView.setHint(hint);
	            }
			}
        });
    }


    @Override
    protected void initData()
    {

    }
    
    
    @Override
	protected void onStop()
	{
		isOnStop = true;
		isActivityStop = true;
		super.onStop();
	}
    
    
    @Override
    protected void onResume()
    {
    	isOnStop = false;
    	isActivityStop = false;
    	// 获取Mac地址
		mMacAddress = DeviceUtils.getMacAddress(context);
		Log.e(TAG, "-------mMacAddress = " + mMacAddress);
		// A null or empty address becomes "0", so baseEncode is never given null.
		if (TextUtils.isEmpty(mMacAddress))
		{
			mMacAddress = "0";
		}
        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    
    @Override
	protected void onDestroy()
	{
    	TransferData.getInstance(context).removeObserver(this);
		super.onDestroy();
	}


	private void addListener()
    {
        submitBtn.setOnClickListener(listener);
    }
    
    
    /**
     * 发送反馈意见等待对话框
     * 
     * */
    private void feedBackDialogTip(String text)
    {
        // A dialog cancelled with back is no longer showing, so a new request gets its own.
        if (feedbackDialog == null || !feedbackDialog.isShowing())
        {
        	feedbackDialog = new SwitchingNetworkTipDialog(context);
        	feedbackDialog.setMessage(text);
        	feedbackDialog.show();
        	// Touches outside the dialog do not close it; only the result, the timeout or back can
        	// end the wait.
        	feedbackDialog.setCanceledOnTouchOutside(false);
            
            // The timeout is 3000 ms. If no result has set isfeedPro by then, a close message
            // shows the failure dialog. A timer left by a cancelled dialog must not time this out.
            if (mfeedbackTimer != null)
            {
                mfeedbackTimer.cancel();
            }
            mfeedbackTimer = new Timer();
            // The task runs on the timer thread, so it posts a message instead of touching views;
            // the handler checks isfeedPro again.
            mfeedbackTimer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    if (isfeedPro == false)
                    {
                        Message msg = new Message();
                        msg.what = MSG_FEEDBACK_DIALOGTIP_CLOSE;
                        mHandler.sendMessage(msg);
                    }
                }
            }, 3000);
        }
        
    }
    
    /**
     * Created on the main thread, so all dialog and view work below runs there.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            case MSG_FEEDBACK_PROC:
                // 0 means failure and any other value means success, e.g. ret "1" or "2" shows
                // success and "0" shows failure.
                int feedback_suc = msg.arg1;
                // A result that arrives after onStop, or after the timeout already answered, is
                // dropped, so no dialog is shown on a stopped activity and one request shows one.
                if (isOnStop == false && isfeedPro == false)
                {
                	// 关闭发送反馈意见定时器及等待对话框
                	if (mfeedbackTimer != null)
                	{
                		mfeedbackTimer.cancel();
                		mfeedbackTimer = null;
                	}
                	if (feedbackDialog != null && feedbackDialog.isShowing())
                	{
                		feedbackDialog.dismiss();
                		feedbackDialog = null;
                	}
                    if (feedback_suc == 0)
                    {
                        new CommonDialog.Builder(context).setMessage(R.string.feedback_send_fail).setNegativeButton(
                            R.string.feedback_ok, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                }
                            }).create().show();
                    }
                    else
                    {
                        // Only a success clears the feedback text; the number field keeps its
                        // value.
                        feedbackEdt.setText("");// clear the contents in EditText
                        new CommonDialog.Builder(context).setMessage(R.string.feedback_send_success)
                        .setNegativeButton(R.string.feedback_ok, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                }
                            }).create().show();
                    }
                    // Marks the request as answered, so a later timeout or duplicate result does
                    // nothing.
                    isfeedPro = true;
                }
                break;
                
            case MSG_FEEDBACK_DIALOGTIP_CLOSE:
            	// Timeout path. The request is reported as failed even though the post may still
            	// complete; a result handled first leaves nothing to time out.
            	if (isOnStop == false && isfeedPro == false)
                {
            		// 关闭发送反馈意见定时器及等待对话框
                	if (mfeedbackTimer != null)
                	{
                		mfeedbackTimer.cancel();
                		mfeedbackTimer = null;
                	}
                	if (feedbackDialog != null && feedbackDialog.isShowing())
                	{
                		feedbackDialog.dismiss();
                		feedbackDialog = null;
                	}
                	
                	new CommonDialog.Builder(context).setMessage(R.string.feedback_send_fail).setNegativeButton(R.string.feedback_ok,new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        dialog.dismiss();
                                    }
                                }).create().show();                          
                    // Same guard as the result path: any late server result is now ignored.
                    isfeedPro = true;
                }
                break;
                
            case MSG_GROUP_INVITE_IN:
            	// The invite id arrives in msg.obj from update().
            	groupInviteInCallBack(msg);
            	break;
            }
        }
    };


    View.OnClickListener listener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
            case R.id.submit_idea:
                // Logs an analytics event for every tap on submit, including taps that fail
                // validation.
                MobclickAgent.onEvent(context, "303");
                String feed = feedbackEdt.getText().toString();
                String qqNumber = qqEdt.getText().toString();
                if (!TextUtils.isEmpty(feed))
                {
                	boolean hasNetwork = NetWorkUtils.isNetworkConnected(context);
					if(hasNetwork)
					{
						// A non-empty number under 5 characters is rejected before any dialog or
						// request, e.g. "1234" stops here, while "" or "12345" goes on.
						if (!TextUtils.isEmpty(qqNumber) && qqNumber.length() < 5)
						{
							Toast.makeText(context, R.string.qqnumber_length_limit, Toast.LENGTH_SHORT).show();
							return;
						}
						
						Log.e("FeedBack", "----------------------");
	                    // Reset before the dialog and timer, so this request's result or timeout
	                    // can be shown.
	                    isfeedPro = false;
	                    // If the previous wait dialog is still showing, no new dialog or timer is
	                    // made, but the request below is still sent.
	                    feedBackDialogTip(getResources().getString(R.string.is_sending_feedback));
	                    
	                    Map<String, String> requestMap = new HashMap<String, String>();
	                    // Form fields of the post; userid, comment and extra are Base64 text, and
	                    // timestamp is in milliseconds.
	                    requestMap.put("r", "comment");
	                    // 用户id
	                    requestMap.put("userid", baseEncode(mMacAddress));
	                    // 评论内容
	                    requestMap.put("comment", baseEncode(feed));
	                    // 当前时间戳
	                    requestMap.put("timestamp", System.currentTimeMillis() + "");
	                    requestMap.put("plat_type", "1");
	                    // extra is sent only when a number was entered; the guard above has
	                    // already rejected shorter ones.
	                    if (!TextUtils.isEmpty(qqNumber) && qqNumber.length() >= 5)
	                    {
	                    	requestMap.put("extra", baseEncode(qqNumber));
	                    }
	                    // Runs from onPostExecute on the main thread, yet still posts to mHandler,
	                    // so both outcomes pass the isOnStop and isfeedPro checks.
	                    submitFeedbackAsyncTask(requestMap, new ResponseCallBackListener()
						{
							@Override
							public void responseCallBack(Object result)
							{
								if (result != null)
								{
									FeedbackResponse response = (FeedbackResponse)result;
									Message msg = new Message();
									msg.what = MSG_FEEDBACK_PROC;
									// A ret that is missing or not a number counts as failure.
									try
									{
										msg.arg1 = Integer.valueOf(response.getRet());
									}
									catch (NumberFormatException e)
									{
										msg.arg1 = 0;
									}
									mHandler.sendMessage(msg);
								}
								else
								{
									// 返回错误信息
									Message msg = new Message();
									// A null result covers a failed post, an empty body and
									// unparsable JSON; each is shown as failure.
									msg.what = MSG_FEEDBACK_PROC;
									msg.arg1 = 0;
									mHandler.sendMessage(msg);
								}
							}
						});
					}
					else
					{
						Toast.makeText(context, R.string.available_network, Toast.LENGTH_SHORT).show();
						return;
					}
                }
                else
                {
                    Toast.makeText(context, R.string.feedback_content_isempty, Toast.LENGTH_SHORT).show();
                }
                break;

            // Closes the screen for clicks from the view with this id.
            case R.id.microtransmit_left_icon:
                finish();
                break;

            default:
                break;
            }
        }
    };
    
    
    private String baseEncode(String text)
    {
		// Encodes the platform-default bytes of text; DEFAULT adds a trailing newline and wraps
		// long output, e.g. "0" becomes "MA==\n".
		return Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
	}
    
    
    /**
     * Copies count bytes from src starting at begin, e.g. begin 2 and count 3 returns src[2],
     * src[3], src[4]; out-of-range indices throw ArrayIndexOutOfBoundsException.
     */
    public byte[] subBytes(byte[] src, int begin, int count)
    {
		byte[] bs = new byte[count];
		for (int i = begin; i < begin + count; i++)
			bs[i - begin] = src[i];
		return bs;
	}
    
    /*------------------ JSON解析----------------------*/
    
    /**
	 * 数据解析回调接口
	 * */
	public interface ResponseCallBackListener
	{
		/**
		 * Receives a parsed FeedbackResponse, or null when the post or the parse failed.
		 */
		public void responseCallBack(Object result);
	}
	
	/**
	 * Posts requestMap to the feedback server on a background thread, then parses the reply and
	 * calls the listener on the main thread.
	 */
	public void submitFeedbackAsyncTask(Map<String, String> requestMap, final ResponseCallBackListener responseCallBackListener)
	{
		// 异步解析数据
		new AsyncTask<Object, Object, String>()
		{
			@Override
			protected void onPreExecute()
			{
			}
			
			@SuppressWarnings("unchecked")
			@Override
			protected String doInBackground(Object... params)
			{
				// Stays null when doPost throws, so every network error reaches onPostExecute as
				// an empty result.
				String response = null;
				try
				{
					// 提交数据
					response = WebUtils.getInstance().doPost(HttpSettings.FEEDBACK_SERVER_ADDRESS, (Map<String, String>) params[0]);
				}
				catch (Exception e)
				{
					// 捕获异常 -- 返回 null
					e.printStackTrace();
				}
				
				return response;
			}
			
			@Override
			protected void onPostExecute(String result)
			{
				Log.d("submitFeedbackAsyncTask", "result   =" + result);
				// A null or empty reply skips parsing and reports null.
				if (!TextUtils.isEmpty(result))
				{
					// 解析数据
					FeedbackResponse response = null;
					try
					{
						// A parse exception is caught here, so the listener gets null instead of a
						// crash.
						response = new Gson().fromJson(result, new TypeToken<FeedbackResponse>(){}.getType());
					}
					catch (Exception e)
					{
						// 捕获解析异常-- 返回 FeedbackResponse 为NULL
						e.printStackTrace();
					}
					responseCallBackListener.responseCallBack(response);
				}
				else
				{
					// 传null -- 返回 FeedbackResponse 为NULL
					responseCallBackListener.responseCallBack(null);
				}
			}
		}.execute(requestMap);
	}
	
	
	/**
	 * 反馈提交返回数据
	 * */
	public class FeedbackResponse
    {
        /**
         * Kept as a string from the JSON reply; the click callback converts it to an int outcome.
         */
        private String ret;
        private String userid;
        
        public String getUserid()
		{
			return userid;
		}
		public void setUserid(String userid)
		{
			this.userid = userid;
		}
		public String getRet()
		{
			return ret;
		}
		public void setRet(String ret)
		{
			this.ret = ret;
		}
    }

	@Override
	public void update(int tag, Object params)
	{
		// 群邀请进入
		if(tag == TransferData.TAG_GROUP_INVITE_IN)
		{
			if(params != null)
			{
				long gid = (Long)params;
				Message _msg = new Message();
				_msg.what = MSG_GROUP_INVITE_IN;
				_msg.obj = gid;
				Log.e(TAG, "group invite in ----gid : " + gid);
				// Passed through mHandler so the invite dialog is shown on the main thread.
				mHandler.sendMessage(_msg);
			}
		}
	}

	
	private void groupInviteInCallBack(Message msg)
	{
		if(isActivityStop == false)
		{
			// obj holds the Long from update(); it is turned back into a long through its text
			// form.
			long gid = Long.valueOf(msg.obj.toString());
			// Ids of zero or below open no dialog.
			if(gid > 0)
			{
			    mInviteSameDialogUtils.InviteSameDialogShow(FeedBackActivity.this, context, gid);
			}
		}
	}
	
}
