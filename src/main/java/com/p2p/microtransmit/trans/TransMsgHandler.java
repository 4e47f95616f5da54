/*
 * Defines the message objects the native transfer engine delivers, and the callbacks that receive
 * them. They fall into four groups: user presence, item transfer, group management and shake
 * matching. Each message is a plain holder with public fields; many carry no fields. An
 * implementation gets one method per message. user_in, user_status, user_leave and user_not_ack
 * return nothing; every other method returns an int to the engine.
 */
package com.p2p.microtransmit.trans;

/**
 * Messages of the native transfer engine. The engine calls these through WcTransCallBack; the
 * int results go back to the engine.
 */
public interface TransMsgHandler {

	/**
	 * ****************************************************************************************
	 * -个人消息
	 * ****************************************************************************
	 * *
	 */
	public static class Msg_UserIn {
	}

	public static class Msg_UserStatus {
		/**
		 * The same long user id that the WcTransJni user calls take.
		 */
		public long udid;
		public int status;// 用户状态，见 KeyConstants.USER_STATUS_*
	}

	public static class Msg_UserLeave {
	}

	public static class Msg_NotAck {
	}

	/**
	 * ****************************************************************************************
	 * -传输消息
	 * ****************************************************************************
	 * *
	 */
	public static class Msg_SendItemNotAck {
	}

	public static class Msg_ItemHdrIn {
		/**
		 * gid and udid are long ids, like the group and user arguments of WcTransJni; name is the
		 * incoming item's name.
		 */
		public long gid;
		public long udid;
		public String name;
		public int type;// 文件类型，见 KeyConstants.FILE_TYPE_*
	}

	public static class Msg_ItemHdrEnd {
	}

	public static class Msg_ItemRecvProcess {
	}

	public static class Msg_ItemRecvEnd {
	}

	public static class Msg_ItemRejected {
	}

	public static class Msg_ItemReqIn {
	}

	public static class Msg_ItemSendProcess {
	}

	public static class Msg_ItemSendEnd {
	}

	public static class Msg_RecvNeedConfirm {
	}

	public static class Msg_RecvConfirmfail {
	}

	/**
	 * ****************************************************************************************
	 * -小组管理
	 * ****************************************************************************
	 * *
	 */
	public static class Msg_GroupInviteIn {
		/**
		 * The long id of the group the invitation is for.
		 */
		public long gid;
	}

	public static class Msg_GroupApplyIn {
	}

	public static class Msg_GroupInviteEnd {
	}

	public static class Msg_GroupApplyEnd {
	}

	public static class Msg_GroupUserOp {
		/**
		 * Group id, user id and a numeric code, as long, long and int fields.
		 */
		public long gid;
		public long udid;
		public int code;
	}

	public static class Msg_GroupSearchEnd {
	}

	/**
	 * ****************************************************************************************
	 * -摇一摇交友
	 * ****************************************************************************
	 * *
	 */
	public static class Msg_Match {
		public long udid;// 0: 没有匹配到好友
	}

	/**
	 * The four user callbacks have no result value, so the engine gets nothing back from them.
	 */
	public void user_in(Msg_UserIn msg);

	public void user_status(Msg_UserStatus msg);

	public void user_leave(Msg_UserLeave msg);

	public void user_not_ack(Msg_NotAck msg);

	public int user_not_ack_for_send_item(Msg_SendItemNotAck msg);

	public int item_hdr_in(Msg_ItemHdrIn msg);

	public int item_hdr_end(Msg_ItemHdrEnd msg);

	public int item_recv_process(Msg_ItemRecvProcess msg);

	public int item_recv_end(Msg_ItemRecvEnd msg);

	public int item_rejected(Msg_ItemRejected msg);

	public int item_req_in(Msg_ItemReqIn msg);

	public int item_send_process(Msg_ItemSendProcess msg);

	public int item_send_end(Msg_ItemSendEnd msg);

	public int recv_needconfirm(Msg_RecvNeedConfirm msg);

	public int recv_confirmfail(Msg_RecvConfirmfail msg);

	public int group_invite_in(Msg_GroupInviteIn msg);

	public int group_apply_in(Msg_GroupApplyIn msg);

	public int group_invite_end(Msg_GroupInviteEnd msg);

	public int group_apply_end(Msg_GroupApplyEnd msg);

	public int group_user_op(Msg_GroupUserOp msg);

	public int group_search_end(Msg_GroupSearchEnd msg);

	public int matched(Msg_Match msg);
}
