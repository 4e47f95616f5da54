/*
 * Declares the transfer engine's native entry points as static methods, with no Java logic of
 * their own. Text such as names, device, MAC, gateway IP, path and version goes in as byte arrays.
 * Outputs are written into caller-supplied arrays (the *_ret, *_set and fresh_gid parameters), so
 * callers must allocate those arrays before the call and read them only after a 0 return. Users
 * are identified by long udids and groups by long gids throughout.
 */
package com.p2p.microtransmit.jni;

/**
 * JNI binding of the native transfer engine (libwctrans). Every call returns 0 on success; values
 * come back through the array arguments.
 */
public class WcTransJni {

	/**
	 * The only entry point that takes the callback object; the engine's event messages reach Java
	 * through its methods.
	 */
	public static native int j_wc_init(WcTransCallBack callback);

	/**
	 * a_udid_ret receives the udid matching the given IP bytes.
	 */
	public static native int j_wc_udid_from_ip(byte[] a_ip, long[] a_udid_ret);

	public static native int j_wc_set_name(long a_udid, byte[] a_name,
			int a_head, byte[] a_dev, byte[] a_mac, byte[] a_gateway_ip);

	/**
	 * Takes an OS code such as DeviceUtils.getOsType().
	 */
	public static native int j_wc_set_os(int os);

	public static native int j_wc_set_version(byte[] version);

	public static native int j_wc_set_status(int status);

	public static native int j_wc_set_path(byte[] a_path);

	public static native int j_wc_start();

	public static native int j_wc_start_hotpoint();

	public static native int j_wc_start_hotpoint_recv();

	public static native int j_wc_stop();

	public static native int j_wc_leave();

	public static native int j_wc_refresh();

	public static native int j_wc_select_wifi(long wifiip);

	public static native int j_wc_unselect_wifi();

	public static native int j_wc_shield_user(long a_gid, long a_udid);

	public static native int j_wc_unshield_user(long a_gid, long a_udid);

	/**
	 * a_index_ret is written by the native side; the type, name, detail, subtype and size describe
	 * the item being offered.
	 */
	public static native int j_wc_select_item(long a_gid, long a_udid,
			int a_type, byte[] a_name, byte[] a_detail, int a_subtype,
			long a_size, int[] a_index_ret);

	public static native int j_wc_unselect_item(long a_udid, int a_type,
			int a_index);

	public static native int j_wc_send(long a_gid, long a_udid, long a_size);

	public static native int j_wc_cancel_send();

	public static native int j_wc_select_item_recv(long a_udid, int a_type,
			int a_index);

	public static native int j_wc_select_items_recv(long a_gid, long a_udid,
			int file_batch);

	public static native int j_wc_reject_item(long a_udid, int a_type,
			int a_index);

	public static native int j_wc_reject_items(long a_gid, long a_udid);

	public static native int j_wc_recv_confirm(int success);

	/**
	 * The name and device buffers are filled natively, so they must be allocated with room
	 * beforehand; a_head_ret receives the head value.
	 */
	public static native int j_wc_get_user_info(long a_udid, byte[] a_name_ret,
			int[] a_head_ret, byte[] a_dev_ret);

	/**
	 * Both arrays are outputs, filled by the native side.
	 */
	public static native int j_wc_group_create(long[] a_gid_set,
			int[] a_code_set);

	public static native int j_wc_group_members(long a_gid, int a_group_type,
			long[] a_users_ret);

	public static native int j_wc_group_creator(long a_gid, int a_group_type,
			long[] a_creator_ret, int[] a_code_ret);

	public static native int j_wc_group_invite(long a_gid, long a_udid,
			int[] a_code_ret);

	public static native int j_wc_group_invite_op(long a_gid, int a_op_code,
			int[] a_code_ret);

	public static native int j_wc_group_leave(long a_gid, int[] a_code_ret);

	public static native int j_wc_group_search_op(int a_op_code,
			int[] a_code_ret);

	public static native int j_wc_group_apply(long a_gid, long[] fresh_gid,
			int[] a_code_ret);

	public static native int j_wc_group_apply_op(long a_gid, long a_udid,
			int a_op_code, int[] a_code_ret);

	public static native int j_wc_match();
}
