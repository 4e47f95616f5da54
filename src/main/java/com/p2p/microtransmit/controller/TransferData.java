/*
 * Process-wide bridge created once by getInstance. Construction makes it TransCenter's message
 * handler, so engine callbacks arrive here. Callbacks without a tag constant are accepted and
 * ignored. Outgoing trans* calls delegate to TransCenter, and the start and stop calls also track
 * whether the service runs in mJniRunningState.
 */
package com.p2p.microtransmit.controller;

import android.content.Context;

import com.p2p.microtransmit.controller.interfaces.IObserver;
import com.p2p.microtransmit.trans.TransCenter;
import com.p2p.microtransmit.trans.TransMsgHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Between the screens and the engine: hands the engine messages to every registered observer
 * (tags 10, 11, 20, 24, 26) and passes the screens' trans* calls on to TransCenter.
 */
public class TransferData implements TransMsgHandler {
	public static final int TAG_USER_STATUS = 10;
	public static final int TAG_ITEM_HDR_IN = 11;
	public static final int TAG_GROUP_INVITE_IN = 20;
	public static final int TAG_GROUP_USER_OP = 24;
	public static final int TAG_MATCHED = 26;

	private static TransferData mTransferData = null;

	/**
	 * Copy-on-write lets notifyObservers iterate while observers are added or removed, even from
	 * inside update, without a ConcurrentModificationException.
	 */
	private final List<IObserver> mObservers = new CopyOnWriteArrayList<IObserver>();
	private final TransCenter mTransCenter;
	// -1: 服务未启动; 1: 服务运行中
	private volatile int mJniRunningState = -1;

	/**
	 * The context argument is unused; the first call creates the instance and later calls return
	 * it.
	 */
	public static synchronized TransferData getInstance(Context context) {
		if (mTransferData == null) {
			mTransferData = new TransferData();
		}
		return mTransferData;
	}

	private TransferData() {
		mTransCenter = TransCenter.getInstance();
		// From here on the engine delivers its message callbacks to this object.
		mTransCenter.setMsgHandler(this);
	}

	public void registerObserver(IObserver observer) {
		// The contains check stops an observer from being added twice and then getting each
		// message twice.
		if (!mObservers.contains(observer)) {
			mObservers.add(observer);
		}
	}

	public void removeObserver(IObserver observer) {
		mObservers.remove(observer);
	}

	private void notifyObservers(int tag, Object params) {
		for (IObserver observer : mObservers) {
			observer.update(tag, params);
		}
	}

	public int getJniRunningState() {
		return mJniRunningState;
	}

	/**
	 * ****************************************************************************************
	 * -引擎调用
	 * ****************************************************************************
	 * *
	 */
	public int transGetUid(byte[] a_ip, long[] a_udid_ret) {
		return mTransCenter.transGetUid(a_ip, a_udid_ret);
	}

	public int transSetName(long a_udid, byte[] a_name, int a_head,
			byte[] a_dev, byte[] a_mac, byte[] a_gateway_ip) {
		return mTransCenter.transSetName(a_udid, a_name, a_head, a_dev, a_mac,
				a_gateway_ip);
	}

	public int transSetOs(int os) {
		return mTransCenter.transSetOs(os);
	}

	public int transSetVersion(byte[] version) {
		return mTransCenter.transSetVersion(version);
	}

	public int transSetStatus(int status) {
		return mTransCenter.transSetStatus(status);
	}

	public int transStartService() {
		// Only a return of 0 marks the service as running; any other code leaves the state
		// unchanged.
		int ret = mTransCenter.transStartService();
		if (ret == 0) {
			mJniRunningState = 1;
		}
		return ret;
	}

	public int transStopService() {
		int ret = mTransCenter.transStopService();
		// The state returns to -1 whatever the stop call returns.
		mJniRunningState = -1;
		return ret;
	}

	public void transThreadStopService() {
		// Stops on a new thread so the caller does not wait; the state becomes -1 only when that
		// thread finishes, so a read just after this call can still see 1.
		new Thread(new Runnable() {

			@Override
			public void run() {
				transStopService();
			}
		}).start();
	}

	public int transSelectItem(long a_gid, long a_udid, int a_type,
			byte[] a_name, byte[] a_detail, int a_subtype, long a_size,
			int[] a_index_ret) {
		return mTransCenter.transSelectItem(a_gid, a_udid, a_type, a_name,
				a_detail, a_subtype, a_size, a_index_ret);
	}

	public int transStartSend(long a_gid, long a_udid, long a_size) {
		return mTransCenter.transStartSend(a_gid, a_udid, a_size);
	}

	public int transGroupCreator(long a_gid, int a_group_type,
			long[] a_creator_ret, int[] a_code_ret) {
		return mTransCenter.transGroupCreator(a_gid, a_group_type,
				a_creator_ret, a_code_ret);
	}

	public int transGroupInviteOp(long a_gid, int a_op_code, int[] a_code_ret) {
		return mTransCenter.transGroupInviteOp(a_gid, a_op_code, a_code_ret);
	}

	public int transShakeMatch() {
		return mTransCenter.transShakeMatch();
	}

	/**
	 * ****************************************************************************************
	 * -引擎消息
	 * ****************************************************************************
	 * *
	 */
	@Override
	public void user_in(Msg_UserIn msg) {
	}

	@Override
	public void user_status(Msg_UserStatus msg) {
		// Observers receive the message object itself and use the tag to know its type.
		notifyObservers(TAG_USER_STATUS, msg);
	}

	@Override
	public void user_leave(Msg_UserLeave msg) {
	}

	@Override
	public void user_not_ack(Msg_NotAck msg) {
	}

	@Override
	public int user_not_ack_for_send_item(Msg_SendItemNotAck msg) {
		// Callbacks that observers do not need do nothing and return 0.
		return 0;
	}

	@Override
	public int item_hdr_in(Msg_ItemHdrIn msg) {
		notifyObservers(TAG_ITEM_HDR_IN, msg);
		return 0;
	}

	@Override
	public int item_hdr_end(Msg_ItemHdrEnd msg) {
		return 0;
	}

	@Override
	public int item_recv_process(Msg_ItemRecvProcess msg) {
		return 0;
	}

	@Override
	public int item_recv_end(Msg_ItemRecvEnd msg) {
		return 0;
	}

	@Override
	public int item_rejected(Msg_ItemRejected msg) {
		return 0;
	}

	@Override
	public int item_req_in(Msg_ItemReqIn msg) {
		return 0;
	}

	@Override
	public int item_send_process(Msg_ItemSendProcess msg) {
		return 0;
	}

	@Override
	public int item_send_end(Msg_ItemSendEnd msg) {
		return 0;
	}

	@Override
	public int recv_needconfirm(Msg_RecvNeedConfirm msg) {
		return 0;
	}

	@Override
	public int recv_confirmfail(Msg_RecvConfirmfail msg) {
		return 0;
	}

	@Override
	public int group_invite_in(Msg_GroupInviteIn msg) {
		// Unlike the other tags, observers get only the group id, not the whole message.
		notifyObservers(TAG_GROUP_INVITE_IN, msg.gid);
		return 0;
	}

	@Override
	public int group_apply_in(Msg_GroupApplyIn msg) {
		return 0;
	}

	@Override
	public int group_invite_end(Msg_GroupInviteEnd msg) {
		return 0;
	}

	@Override
	public int group_apply_end(Msg_GroupApplyEnd msg) {
		return 0;
	}

	@Override
	public int group_user_op(Msg_GroupUserOp msg) {
		notifyObservers(TAG_GROUP_USER_OP, msg);
		return 0;
	}

	@Override
	public int group_search_end(Msg_GroupSearchEnd msg) {
		return 0;
	}

	@Override
	public int matched(Msg_Match msg) {
		notifyObservers(TAG_MATCHED, msg);
		return 0;
	}
}
