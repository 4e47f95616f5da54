/*
 * Bridges native engine callbacks to Java. An instance wrapping a TransMsgHandler is passed to
 * j_wc_init. Each method forwards its message object unchanged to the handler method of the same
 * name. Methods with an int result return the handler's value unchanged to their native caller.
 * Because calls come from engine threads, the handler must not assume it runs on the UI thread.
 */
package com.p2p.microtransmit.jni;

import com.p2p.microtransmit.trans.TransMsgHandler;
import com.p2p.microtransmit.trans.TransMsgHandler.*;

/**
 * Handed to j_wc_init. The native engine calls these methods (on its own threads) to deliver its
 * messages; each is passed on to the handler given to the constructor.
 */
public class WcTransCallBack {
	/**
	 * Not checked for null; a null handler makes every callback throw NullPointerException.
	 */
	private final TransMsgHandler mHandler;

	public WcTransCallBack(TransMsgHandler handler) {
		mHandler = handler;
	}

	public void user_in(Msg_UserIn msg) {
		mHandler.user_in(msg);
	}

	public void user_status(Msg_UserStatus msg) {
		mHandler.user_status(msg);
	}

	public void user_leave(Msg_UserLeave msg) {
		mHandler.user_leave(msg);
	}

	public void user_not_ack(Msg_NotAck msg) {
		mHandler.user_not_ack(msg);
	}

	/**
	 * From here on, each callback returns the handler's int unchanged, so whatever the handler
	 * returns is what the engine receives.
	 */
	public int user_not_ack_for_send_item(Msg_SendItemNotAck msg) {
		return mHandler.user_not_ack_for_send_item(msg);
	}

	public int item_hdr_in(Msg_ItemHdrIn msg) {
		return mHandler.item_hdr_in(msg);
	}

	public int item_hdr_end(Msg_ItemHdrEnd msg) {
		return mHandler.item_hdr_end(msg);
	}

	public int item_recv_process(Msg_ItemRecvProcess msg) {
		return mHandler.item_recv_process(msg);
	}

	public int item_recv_end(Msg_ItemRecvEnd msg) {
		return mHandler.item_recv_end(msg);
	}

	public int item_rejected(Msg_ItemRejected msg) {
		return mHandler.item_rejected(msg);
	}

	public int item_req_in(Msg_ItemReqIn msg) {
		return mHandler.item_req_in(msg);
	}

	public int item_send_process(Msg_ItemSendProcess msg) {
		return mHandler.item_send_process(msg);
	}

	public int item_send_end(Msg_ItemSendEnd msg) {
		return mHandler.item_send_end(msg);
	}

	public int recv_needconfirm(Msg_RecvNeedConfirm msg) {
		return mHandler.recv_needconfirm(msg);
	}

	public int recv_confirmfail(Msg_RecvConfirmfail msg) {
		return mHandler.recv_confirmfail(msg);
	}

	public int group_invite_in(Msg_GroupInviteIn msg) {
		return mHandler.group_invite_in(msg);
	}

	public int group_apply_in(Msg_GroupApplyIn msg) {
		return mHandler.group_apply_in(msg);
	}

	public int group_invite_end(Msg_GroupInviteEnd msg) {
		return mHandler.group_invite_end(msg);
	}

	public int group_apply_end(Msg_GroupApplyEnd msg) {
		return mHandler.group_apply_end(msg);
	}

	public int group_user_op(Msg_GroupUserOp msg) {
		return mHandler.group_user_op(msg);
	}

	public int group_search_end(Msg_GroupSearchEnd msg) {
		return mHandler.group_search_end(msg);
	}

	public int matched(Msg_Match msg) {
		return mHandler.matched(msg);
	}
}
