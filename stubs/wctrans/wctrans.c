/*
 * libwctrans: a stand-in for the native transfer engine, which can't be had.
 *
 * It keeps the callback object and the identity it is given, turns the dotted IP text into a
 * udid (the IPv4 address as a number), answers j_wc_get_user_info for its own udid, and finds no
 * peer and no group: j_wc_match finds nobody, group calls leave their outputs as given, and no
 * callback ever comes. Calls that succeed return 0.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define WC(name) JNIEXPORT jint JNICALL Java_com_p2p_microtransmit_jni_WcTransJni_##name
#define TEXT_MAX 128

static jobject g_callback;
static jlong g_udid;
static jint g_head, g_os, g_status;
static jbyte g_name[TEXT_MAX], g_dev[TEXT_MAX], g_mac[TEXT_MAX], g_ip[TEXT_MAX], g_version[TEXT_MAX];
static jsize g_name_len, g_dev_len, g_mac_len, g_ip_len, g_version_len;

/* Copies a Java byte array into buf (cut at TEXT_MAX); the length goes to *len. */
static void keep(JNIEnv *env, jbyteArray a, jbyte *buf, jsize *len)
{
	*len = a == NULL ? 0 : (*env)->GetArrayLength(env, a);
	if (*len > TEXT_MAX)
		*len = TEXT_MAX;
	if (*len > 0)
		(*env)->GetByteArrayRegion(env, a, 0, *len, buf);
}

/* Copies buf into a Java byte array, as much as fits. */
static void give(JNIEnv *env, jbyteArray a, const jbyte *buf, jsize len)
{
	if (a == NULL)
		return;
	jsize n = (*env)->GetArrayLength(env, a);
	(*env)->SetByteArrayRegion(env, a, 0, len < n ? len : n, buf);
}

WC(j_1wc_1init)(JNIEnv *env, jclass cls, jobject callback)
{
	if (g_callback != NULL)
		(*env)->DeleteGlobalRef(env, g_callback);
	g_callback = (*env)->NewGlobalRef(env, callback);
	return 0;
}

WC(j_1wc_1udid_1from_1ip)(JNIEnv *env, jclass cls, jbyteArray ip, jlongArray udid_ret)
{
	char text[TEXT_MAX] = {0};
	jsize len = (*env)->GetArrayLength(env, ip);
	unsigned int a, b, c, d;
	(*env)->GetByteArrayRegion(env, ip, 0, len < TEXT_MAX - 1 ? len : TEXT_MAX - 1, (jbyte *) text);
	if (sscanf(text, "%u.%u.%u.%u", &a, &b, &c, &d) != 4 || a > 255 || b > 255 || c > 255 || d > 255)
		return -1;
	jlong udid = ((jlong) a << 24) | (b << 16) | (c << 8) | d;
	(*env)->SetLongArrayRegion(env, udid_ret, 0, 1, &udid);
	return 0;
}

WC(j_1wc_1set_1name)(JNIEnv *env, jclass cls, jlong udid, jbyteArray name, jint head,
		jbyteArray dev, jbyteArray mac, jbyteArray ip)
{
	g_udid = udid;
	g_head = head;
	keep(env, name, g_name, &g_name_len);
	keep(env, dev, g_dev, &g_dev_len);
	keep(env, mac, g_mac, &g_mac_len);
	keep(env, ip, g_ip, &g_ip_len);
	return 0;
}

WC(j_1wc_1set_1os)(JNIEnv *env, jclass cls, jint os) { g_os = os; return 0; }
WC(j_1wc_1set_1version)(JNIEnv *env, jclass cls, jbyteArray v) { keep(env, v, g_version, &g_version_len); return 0; }
WC(j_1wc_1set_1status)(JNIEnv *env, jclass cls, jint status) { g_status = status; return 0; }

WC(j_1wc_1get_1user_1info)(JNIEnv *env, jclass cls, jlong udid, jbyteArray name_ret,
		jintArray head_ret, jbyteArray dev_ret)
{
	if (udid != g_udid || g_name_len + g_dev_len == 0)
		return -1; /* nobody else is known */
	give(env, name_ret, g_name, g_name_len);
	give(env, dev_ret, g_dev, g_dev_len);
	if (head_ret != NULL)
		(*env)->SetIntArrayRegion(env, head_ret, 0, 1, &g_head);
	return 0;
}

/* The service, items and groups: accepted, with no peer to reach. */
WC(j_1wc_1set_1path)(JNIEnv *env, jclass cls, jbyteArray path) { return 0; }
WC(j_1wc_1start)(JNIEnv *env, jclass cls) { return 0; }
WC(j_1wc_1start_1hotpoint)(JNIEnv *env, jclass cls) { return 0; }
WC(j_1wc_1start_1hotpoint_1recv)(JNIEnv *env, jclass cls) { return 0; }
WC(j_1wc_1stop)(JNIEnv *env, jclass cls) { return 0; }
WC(j_1wc_1leave)(JNIEnv *env, jclass cls) { return 0; }
WC(j_1wc_1refresh)(JNIEnv *env, jclass cls) { return 0; }
WC(j_1wc_1select_1wifi)(JNIEnv *env, jclass cls, jlong ip) { return 0; }
WC(j_1wc_1unselect_1wifi)(JNIEnv *env, jclass cls) { return 0; }
WC(j_1wc_1shield_1user)(JNIEnv *env, jclass cls, jlong gid, jlong udid) { return 0; }
WC(j_1wc_1unshield_1user)(JNIEnv *env, jclass cls, jlong gid, jlong udid) { return 0; }
WC(j_1wc_1select_1item)(JNIEnv *env, jclass cls, jlong gid, jlong udid, jint type, jbyteArray name,
		jbyteArray detail, jint subtype, jlong size, jintArray index_ret) { return 0; }
WC(j_1wc_1unselect_1item)(JNIEnv *env, jclass cls, jlong udid, jint type, jint index) { return 0; }
WC(j_1wc_1send)(JNIEnv *env, jclass cls, jlong gid, jlong udid, jlong size) { return 0; }
WC(j_1wc_1cancel_1send)(JNIEnv *env, jclass cls) { return 0; }
WC(j_1wc_1select_1item_1recv)(JNIEnv *env, jclass cls, jlong udid, jint type, jint index) { return 0; }
WC(j_1wc_1select_1items_1recv)(JNIEnv *env, jclass cls, jlong gid, jlong udid, jint batch) { return 0; }
WC(j_1wc_1reject_1item)(JNIEnv *env, jclass cls, jlong udid, jint type, jint index) { return 0; }
WC(j_1wc_1reject_1items)(JNIEnv *env, jclass cls, jlong gid, jlong udid) { return 0; }
WC(j_1wc_1recv_1confirm)(JNIEnv *env, jclass cls, jint success) { return 0; }
WC(j_1wc_1group_1create)(JNIEnv *env, jclass cls, jlongArray gid_set, jintArray code_set) { return 0; }
WC(j_1wc_1group_1members)(JNIEnv *env, jclass cls, jlong gid, jint type, jlongArray users_ret) { return 0; }
WC(j_1wc_1group_1creator)(JNIEnv *env, jclass cls, jlong gid, jint type, jlongArray creator_ret,
		jintArray code_ret) { return 0; }
WC(j_1wc_1group_1invite)(JNIEnv *env, jclass cls, jlong gid, jlong udid, jintArray code_ret) { return 0; }
WC(j_1wc_1group_1invite_1op)(JNIEnv *env, jclass cls, jlong gid, jint op, jintArray code_ret) { return 0; }
WC(j_1wc_1group_1leave)(JNIEnv *env, jclass cls, jlong gid, jintArray code_ret) { return 0; }
WC(j_1wc_1group_1search_1op)(JNIEnv *env, jclass cls, jint op, jintArray code_ret) { return 0; }
WC(j_1wc_1group_1apply)(JNIEnv *env, jclass cls, jlong gid, jlongArray fresh_gid, jintArray code_ret) { return 0; }
WC(j_1wc_1group_1apply_1op)(JNIEnv *env, jclass cls, jlong gid, jlong udid, jint op, jintArray code_ret) { return 0; }
WC(j_1wc_1match)(JNIEnv *env, jclass cls) { return 0; }
