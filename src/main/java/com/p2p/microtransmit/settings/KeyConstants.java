/*
 * Gathers shared constants. Storage paths are resolved once from Environment when the class is
 * first loaded. Integer codes cover user status, file type, group type, message row type and
 * apply/invite replies, alongside preference key names, per-language HTTP file directories,
 * hotspot naming, avatar drawable ids and string reply codes. Most fields are static final, but
 * the HTTP path keys, SSID and PASSWORD are plain static and can be reassigned at run time.
 * Several code sets reuse the same numbers, so a value means something only together with the
 * field set it came from.
 */
package com.p2p.microtransmit.settings;

import android.os.Environment;

import com.comsdfg.sdrfgd.R;

import java.io.File;

public class KeyConstants {
	
	//读取相册和相机的文件夹
	public static final String DCIM_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();;
	/**
	 * Built from DCIM_PATH during class initialization, which works only because DCIM_PATH is
	 * declared above; a DCIM path of /storage/emulated/0/DCIM gives
	 * /storage/emulated/0/DCIM/.thumbnails.
	 */
	public static final String THUMBNAILS_PATH = DCIM_PATH + "/.thumbnails";
	public static final String CAMERA_PATH = DCIM_PATH + "/Camera";
	
	public static final boolean USER_IS_NO_SELECTED = false;// 用户没有被选中
	public static final boolean USER_IS_SELECTED = true;// 用户被选中

	public static final int USER_STATUS_OFFLINE = 0;// 用户不在线
	public static final int USER_STATUS_ONLINE = 1;// 用户在线
	public static final int USER_STATUS_BUSY = 2;// 用户忙碌
	public static final int USER_STATUS_LEAVE = 3;// 用户离开
	/**
	 * Status codes are not contiguous: do-not-disturb is 10, not 4, so they cannot index an array
	 * sized by the number of statuses.
	 */
	public static final int USER_STATUS_UNDISTURB = 10;// 用户勿扰

	/**
	 * File types skip 6 and use -1 for unknown.
	 */
	public static final int FILE_TYPE_UNKNOW = -1;
	public static final int FILE_TYPE_PICTURE = 1;
	public static final int FILE_TYPE_VIDEO = 2;
	public static final int FILE_TYPE_AUDIO = 3;
	public static final int FILE_TYPE_APP = 4;
	public static final int FILE_TYPE_CONTACT = 5;
	public static final int FILE_TYPE_MESSAGE = 7;
	public static final int FILE_TYPE_OTHER = 8;

	public static final int GROUP_TYPE_LOCAL = 1;// local group ---- 小组
	public static final int GROUP_TYPE_REMOTE = 2;// remote group----会话

	public static final int FILE_TRANSMIT_FINISH_INDEX = 9999;

	public static final int TYPE_TIME = 0;// 时间
	public static final int TYPE_SEND = 1;// 发送
	public static final int TYPE_RECEIVE = 2;// 接收
	public static final int TYPE_RECEIVE_MESSAGE = 3;// 接收消息

	/**
	 * Apply and invite replies share values, 1 to agree and 2 to refuse, so the number alone does
	 * not tell which flow a reply belongs to.
	 */
	public static final int REFUSE_APPLY = 2;
	public static final int AGREE_APPLY = 1;
	public static final int REFUSE_INVITE = 2;
	public static final int AGREE_INVITE = 1;

	public static final int SEARCH_GROUP_START = 3;
	public static final int SEARCH_GROUP_STOP = 4;

	public static final int READ_STATUES_UNREAD = 0;//未读
	public static final int READ_STATUES_READED = 1;//已读

	// 文件分类均按实际情况名称储存
	public static final String CACHE_DIRECTORY = "weichuan";

	/**
	 * Concatenating the File from getExternalStorageDirectory uses its path string, giving
	 * something like /storage/emulated/0/weichuan; it is fixed at class load and does not follow
	 * later storage changes.
	 */
	public final static String STORAGE_LOCATION_SDCARD = Environment
			.getExternalStorageDirectory() + File.separator + CACHE_DIRECTORY;

	public final static String STORAGE_LOCATION_SYSTEM = Environment
			.getDataDirectory()
			+ File.separator
			+ CACHE_DIRECTORY;

	/**
	 * Holds only a suffix, /weichuan/update where the separator is a slash, with no storage root
	 * in front.
	 */
	public final static String STORGE_LOCATION_UPDATE_PATH = File.separator
			+ CACHE_DIRECTORY + "/update";


	// 选择音乐标签操作的广播事件
	public static final String SELECT_MUSICTAB_ACTION = "select_musictab_action";
	
	// 新的传输的文件数量存储记录
	public static final String KEY_NEW_FILES_RECEIVERD = "key_new_files_received";

	/* SP */

	public static final String KEY_VIBRATOR = "key_vibrator";
	public static final String KEY_RINGTONE = "key_ringtone";
	public static final String KEY_USER_NAME = "key_user_name";
	public static final String KEY_USER_BRAND = "key_user_brand";
	public static final String KEY_USER_AVATAR_INDEX = "key_user_avatar_index";
	public static final String KEY_SHOWED_POPWINDOWS = "popshowed";
	public static final String KEY_IS_TRANFERING = "is_transfering";
	public static final String KEY_IS_ONETOONE = "is_onetoone";
	public static final String KEY_STORAGE_LOCATION = "key_storage_location";
	public static final String KEY_TRANS_FILE_TOTAL_SIZE = "key_trans_file_total_size";

	/**
	 * Declared without final, so any code can reassign it, and readers see whatever value was last
	 * stored.
	 */
	public static String KEY_HTTP_FILE_PATH = "key_http_file_path";

	/**
	 * These directory names carry slashes on both sides so they can sit between a base path and a
	 * file name.
	 */
	public static final String HTTP_FILE_PATH_DIR = "/httpfiles/";
	public static final String EN_HTTP_FILE_PATH_DIR = "/httpfiles_en/";
	public static final String DE_HTTP_FILE_PATH_DIR = "/httpfiles_de/";// 德语

	public static String KEY_EN_HTTP_FILE_PATH = "key_en_http_file_path";
	public static String KEY_DE_HTTP_FILE_PATH = "key_de_http_file_path";

	public static final int KEY_LANGUAGE_IS_CN = 1;
	public static final int KEY_LANGUAGE_IS_DE = 2;
	public static final int KEY_LANGUAGE_IS_OTHER = 3;


	public static String SSID = "MT_";// ssid前缀
	public static String PASSWORD = "YOUR_HOTSPOT_PASSWORD";
	
	// --------------------------------------------------------------//
	// 等待操作的头像
	public static final int[] AVATAR_PHOTOS_ARRAY = new int[] { -1, R.drawable.portrait_rat,
			R.drawable.portrait_cow, R.drawable.portrait_tiger,
			R.drawable.portrait_rabbit, R.drawable.portrait_dragon,
			R.drawable.portrait_snake, R.drawable.portrait_horse,
			R.drawable.portrait_sheep, R.drawable.portrait_monkey,
			R.drawable.portrait_chicken, R.drawable.portrait_dog,
			R.drawable.portrait_pig };

	// 同意邀请回复
	public static final String AGREE_IOS_INVITE = "1";// 对方回复IOS同意进组个
	/**
	 * These replies are Strings, unlike the int AGREE_INVITE and REFUSE_INVITE, though "1" and "2"
	 * use the same digits; compare them with equals.
	 */
	public static final String REFUSE_IOS_INVITE = "2";// 对方回复IOS拒绝进组
	// 对方选择断开组的IOS
	public static final String DISCONNECT_IOS_ONETOONE = "3";
	// IP常量
	public static final String IP_LOCAL_HOTWIFI = "192.168.43.1";// 本机手机进组时的热点IP
	
}
