/*
 * Wraps the native wctrans library as a lazily created singleton and carries traffic both ways.
 * Outgoing, each trans method and UnSelectWifi passes its arguments straight to one WcTransJni
 * function and returns that function's int unchanged, with no checks and no Java-side state.
 * Incoming, the constructor registers a WcTransCallBack built around this instance. Each
 * TransMsgHandler method here fans its message out to every handler in the shared static queue, in
 * the order they were added. Handlers join and leave through setMsgHandler and removeMsgHandler on
 * the instance from getInstance.
 */
package com.p2p.microtransmit.trans;

import com.p2p.microtransmit.jni.WcTransCallBack;
import com.p2p.microtransmit.jni.WcTransJni;
import com.p2p.microtransmit.utils.log.Log;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TransCenter implements TransMsgHandler {
	/**
	 * volatile is what makes the double-checked locking in getInstance sound: without it another
	 * thread could see a non-null reference before the constructor's writes are visible.
	 */
	private static volatile TransCenter mTranCenter = null;
	/**
	 * Held in a static field so the callback object stays strongly reachable from Java for as long
	 * as the class is loaded.
	 */
	private static WcTransCallBack mWcTransCallback = null;
	/**
	 * Static, but created only inside the constructor, so it is null until getInstance has built
	 * the instance.
	 */
	private static Queue<TransMsgHandler> mQueueHandler = null;
	

	/**
	 * The first successful call loads and initializes the native library, so it can be slow; if
	 * loadLibrary throws UnsatisfiedLinkError, mTranCenter stays null and the next call tries
	 * again.
	 */
	public static TransCenter getInstance() {
		if (mTranCenter == null) {
			synchronized (TransCenter.class) {
				if (mTranCenter == null) {
					mTranCenter = new TransCenter();
				}
			}
		}
		return mTranCenter;
	}
	
	/**
	 * contains uses equals, so registering an equal handler twice keeps one entry; new handlers go
	 * to the tail and are called after earlier ones, and a null handler makes add throw
	 * NullPointerException.
	 */
	public void setMsgHandler(TransMsgHandler handler)
	{
		if (!mQueueHandler.contains(handler)) {
			mQueueHandler.add(handler);
		}

	}
	
	/**
	 * Removing a handler that was never added does nothing; the queue's iterators are weakly
	 * consistent, so removal during a dispatch never throws ConcurrentModificationException,
	 * though the removed handler may still get the message in flight.
	 */
	public void removeMsgHandler(TransMsgHandler handler)
	{
		if (mQueueHandler.contains(handler)) {
			mQueueHandler.remove(handler);
		}
	}
	
	private TransCenter() {
		System.loadLibrary("wctrans");

		// The queue exists before j_wc_init receives the callback, so a message arriving during or
		// right after init finds an empty queue instead of a null one.
		mQueueHandler = new ConcurrentLinkedQueue<TransMsgHandler>();

		// Passes this instance to the callback object that j_wc_init then receives.
		mWcTransCallback = new WcTransCallBack(this);
		WcTransJni.j_wc_init(mWcTransCallback);
		
		Log.e("trancenter", "-----TransCenter----");

	}

	/**
	 * Arrays such as a_udid_ret reach native code by reference, so whatever it stores in them is
	 * what the caller reads after the call; the caller creates and sizes them.
	 */
	public int transGetUid(byte[] a_ip, long[] a_udid_ret) {

		return WcTransJni.j_wc_udid_from_ip(a_ip, a_udid_ret);
	}

	/**
	 * Name, device, MAC and gateway IP are raw bytes, so the caller picks the text encoding before
	 * calling.
	 */
	public int transSetName(long a_udid, byte[] a_name, int a_head,
			byte[] a_dev, byte[] a_mac, byte[] a_gateway_ip) {
		return WcTransJni.j_wc_set_name(a_udid, a_name, a_head, a_dev, a_mac,
				a_gateway_ip);
	}

	public int transSetOs(int os) {
		return WcTransJni.j_wc_set_os(os);
	}

	public int transSetVersion(byte[] version) {
		return WcTransJni.j_wc_set_version(version);
	}

	public int transSetStatus(int status) {
		return WcTransJni.j_wc_set_status(status);
	}

	public int transSetPath(byte[] a_path) {
		return WcTransJni.j_wc_set_path(a_path);
	}

	public int transStartService() {
		return WcTransJni.j_wc_start();
	}

	/**
	 * A separate native entry point from transStartService; nothing in Java records which start
	 * variant is active.
	 */
	public int transHotStartService() {
		return WcTransJni.j_wc_start_hotpoint();
	}

	public int transHotStartServiceRecv() {
		return WcTransJni.j_wc_start_hotpoint_recv();
	}

	public int transStopService() {
		return WcTransJni.j_wc_stop();
	}

	public int transLeave() {
		return WcTransJni.j_wc_leave();
	}

	public int transRefresh() {
		return WcTransJni.j_wc_refresh();
	}

	public int transSelectWifi(long wifiip) {
		return WcTransJni.j_wc_select_wifi(wifiip);
	}

	/**
	 * Unlike its neighbours it has no trans prefix, but it forwards the same way and takes no
	 * argument.
	 */
	public int UnSelectWifi() {
		return WcTransJni.j_wc_unselect_wifi();
	}

	public int transShieldUser(long a_gid, long a_udid) {
		return WcTransJni.j_wc_shield_user(a_gid, a_udid);
	}

	public int transUnShieldUser(long a_gid, long a_udid) {
		return WcTransJni.j_wc_unshield_user(a_gid, a_udid);
	}

	public int transSelectItem(long a_gid, long a_udid, int a_type,
			byte[] a_name, byte[] a_detail, int a_subtype, long a_size,
			int[] a_index_ret) {
		return WcTransJni.j_wc_select_item(a_gid, a_udid, a_type, a_name,
				a_detail, a_subtype, a_size, a_index_ret);
	}

	/**
	 * Identifies the item by udid, type and index only, with no group id, unlike transSelectItem.
	 */
	public int transUnSelectItem(long a_udid, int a_type, int a_index) {
		return WcTransJni.j_wc_unselect_item(a_udid, a_type, a_index);
	}

	public int transStartSend(long a_gid, long a_udid, long a_size) {
		return WcTransJni.j_wc_send(a_gid, a_udid, a_size);
	}

	public int transCancelSend() {
		return WcTransJni.j_wc_cancel_send();
	}

	public int transSelectItemRecv(long a_udid, int a_type, int a_index) {
		return WcTransJni.j_wc_select_item_recv(a_udid, a_type, a_index);
	}

	/**
	 * Covers a whole batch for one user in one group, where transSelectItemRecv takes a single
	 * item by type and index.
	 */
	public int transSelectItemsRecv(long a_gid, long a_udid, int file_batch) {
		return WcTransJni.j_wc_select_items_recv(a_gid, a_udid, file_batch);
	}

	public int transRejectItem(long a_udid, int a_type, int a_index) {
		return WcTransJni.j_wc_reject_item(a_udid, a_type, a_index);
	}

	public int transRejectItems(long a_gid, long a_udid) {
		return WcTransJni.j_wc_reject_items(a_gid, a_udid);
	}

	public int transRecvConfirm(int success) {
		return WcTransJni.j_wc_recv_confirm(success);
	}

	public int transGetUserInfoByUdid(long a_udid, byte[] a_name_ret,
			int[] a_head_ret, byte[] a_dev_ret) {
		return WcTransJni.j_wc_get_user_info(a_udid, a_name_ret, a_head_ret,
				a_dev_ret);
	}

	public int transGroupCreate(long[] a_gid_set, int[] a_code_set) {
		return WcTransJni.j_wc_group_create(a_gid_set, a_code_set);
	}

	public int transGroupMembers(long a_gid, int a_group_type,
			long[] a_users_ret) {
		return WcTransJni.j_wc_group_members(a_gid, a_group_type, a_users_ret);
	}

	public int transGroupCreator(long a_gid, int a_group_type,
			long[] a_creator_ret, int[] a_code_ret) {
		return WcTransJni.j_wc_group_creator(a_gid, a_group_type,
				a_creator_ret, a_code_ret);
	}

	public int transGroupInvite(long a_gid, long a_udid, int[] a_code_ret) {
		return WcTransJni.j_wc_group_invite(a_gid, a_udid, a_code_ret);
	}

	public int transGroupInviteOp(long a_gid, int a_op_code, int[] a_code_ret) {
		return WcTransJni.j_wc_group_invite_op(a_gid, a_op_code, a_code_ret);
	}

	public int transGroupPersonLeave(long a_gid, int[] a_code_ret) {
		return WcTransJni.j_wc_group_leave(a_gid, a_code_ret);
	}

	public int transGroupSearchOp(int a_op_code, int[] a_code_ret) {
		return WcTransJni.j_wc_group_search_op(a_op_code, a_code_ret);
	}

	public int transGroupApply(long a_gid, long[] fresh_gid, int[] a_code_ret) {
		return WcTransJni.j_wc_group_apply(a_gid, fresh_gid, a_code_ret);
	}

	public int transGroupApplyOp(long a_gid, long a_udid, int a_op_code,
			int[] a_code_ret) {
		return WcTransJni.j_wc_group_apply_op(a_gid, a_udid, a_op_code,
				a_code_ret);
	}

	public int transShakeMatch() {
		return WcTransJni.j_wc_match();
	}

	/**
	 * ****************************************************************************************
	 * -个人消息
	 * ****************************************************************************
	 * *
	 */

	@Override
	public void user_in(Msg_UserIn msg) {
		// Handlers run one after another on the calling thread, in queue order; nothing catches
		// exceptions, so one thrown by a handler stops delivery to the rest and propagates back to
		// the caller.
		for (TransMsgHandler handler : mQueueHandler) {
			handler.user_in(msg);
		}

	}

	@Override
	public void user_status(Msg_UserStatus msg) {
		for (TransMsgHandler handler : mQueueHandler) {
			handler.user_status(msg);
		}
	}

	@Override
	public void user_leave(Msg_UserLeave msg) {
		for (TransMsgHandler handler : mQueueHandler) {
			handler.user_leave(msg);
		}
	}

	@Override
	public void user_not_ack(Msg_NotAck msg) {
		for (TransMsgHandler handler : mQueueHandler) {
			handler.user_not_ack(msg);
		}
	}

	/**
	 * ****************************************************************************************
	 * -传输消息
	 * ****************************************************************************
	 * *
	 */

	@Override
	public int user_not_ack_for_send_item(Msg_SendItemNotAck msg) {
		for (TransMsgHandler handler : mQueueHandler) {
			handler.user_not_ack_for_send_item(msg);
		}
		// Each handler's int result is discarded and 0 is returned whatever they answer; every int
		// dispatch method below does the same.
		return 0;
	}

	@Override
	public int item_hdr_in(Msg_ItemHdrIn msg) {
		for (TransMsgHandler handler : mQueueHandler) {
			handler.item_hdr_in(msg);
		}
		return 0;
	}

	@Override
	public int item_hdr_end(Msg_ItemHdrEnd msg) {
		for (TransMsgHandler handler : mQueueHandler) {
			handler.item_hdr_end(msg);
		}
		return 0;
	}

	@Override
	public int item_recv_process(Msg_ItemRecvProcess msg) {
		for (TransMsgHandler handler : mQueueHandler) {
			handler.item_recv_process(msg);
			// Logged inside the loop, so one progress message yields one log line per registered
			// handler, and none when the queue is empty.
			Log.d("TransCenter", "TransCenter item_recv_process=========");
		}
		return 0;
	}

	@Override
	public int item_recv_end(Msg_ItemRecvEnd msg) {
		for (TransMsgHandler handler : mQueueHandler) {
			handler.item_recv_end(msg);
		}
		return 0;
	}

	@Override
	public int item_rejected(Msg_ItemRejected msg) {
		for (TransMsgHandler handler : mQueueHandler) {
			handler.item_rejected(msg);
		}
		return 0;
	}

	@Override
	public int item_req_in(Msg_ItemReqIn msg) {
		for (TransMsgHandler handler : mQueueHandler) {
			handler.item_req_in(msg);
		}
		return 0;
	}

	@Override
	public int item_send_process(Msg_ItemSendProcess msg) {
		for (TransMsgHandler handler : mQueueHandler) {
			handler.item_send_process(msg);
		}
		return 0;
	}

	@Override
	public int item_send_end(Msg_ItemSendEnd msg) {
		for (TransMsgHandler handler : mQueueHandler) {
			handler.item_send_end(msg);
		}
		return 0;
	}

	@Override
	public int recv_needconfirm(Msg_RecvNeedConfirm msg) {
		// With no handlers registered the message is simply dropped, and 0 is still returned.
		for (TransMsgHandler handler : mQueueHandler) {
			handler.recv_needconfirm(msg);
		}
		return 0;
	}

	@Override
	public int recv_confirmfail(Msg_RecvConfirmfail msg) {
		for (TransMsgHandler handler : mQueueHandler) {
			handler.recv_confirmfail(msg);
		}
		return 0;
	}

	/**
	 * ****************************************************************************************
	 * -小组管理
	 * ****************************************************************************
	 * *
	 */

	@Override
	public int group_invite_in(Msg_GroupInviteIn msg) {
		for (TransMsgHandler handler : mQueueHandler) {
			handler.group_invite_in(msg);
		}
		return 0;
	}

	@Override
	public int group_apply_in(Msg_GroupApplyIn msg) {
		for (TransMsgHandler handler : mQueueHandler) {
			handler.group_apply_in(msg);
		}
		return 0;
	}

	@Override
	public int group_invite_end(Msg_GroupInviteEnd msg) {
		for (TransMsgHandler handler : mQueueHandler) {
			handler.group_invite_end(msg);
		}
		return 0;
	}

	@Override
	public int group_apply_end(Msg_GroupApplyEnd msg) {
		for (TransMsgHandler handler : mQueueHandler) {
			handler.group_apply_end(msg);
		}
		return 0;
	}

	@Override
	public int group_user_op(Msg_GroupUserOp msg) {
		for (TransMsgHandler handler : mQueueHandler) {
			handler.group_user_op(msg);
		}
		return 0;
	}

	@Override
	public int group_search_end(Msg_GroupSearchEnd msg) {
		for (TransMsgHandler handler : mQueueHandler) {
			handler.group_search_end(msg);
		}
		return 0;
	}

	/**
	 * ****************************************************************************************
	 * -摇一摇交友
	 * ****************************************************************************
	 * *
	 */

	@Override
	public int matched(Msg_Match msg) {
		for (TransMsgHandler handler : mQueueHandler) {
			// Same fan-out as every other message type; since registration keeps one entry per
			// equal handler, each handler sees a match once.
			handler.matched(msg);
		}
		return 0;
	}
}
