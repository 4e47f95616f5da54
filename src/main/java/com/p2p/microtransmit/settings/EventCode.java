/*
 * Defines string codes for statistics events. The section comments group them by range: 1xx app
 * input, 2xx input/output, 3xx output analysis, 4xx mis-operations, 5xx crowd and 6xx security.
 * The 7xx and 8xx codes sit under the system settings heading, followed by four-digit ranges from
 * 1003 to 6001. Every EVENT_ value is the digits of its own name as a String, for example
 * EVENT_815 is "815". The class has no state or methods, and the KEY_ strings at the end are
 * attribute names for item counts, not event codes.
 */
package com.p2p.microtransmit.settings;

//软件应用输入
public class EventCode {
	
	
/**--------软件应用输入操作统计--------*/
	
		//点击普通任务
	public static final String EVENT_101 = "101";
		//点击任务清单
	public static final String EVENT_102 = "102";
		//从任务清单编辑状态过渡到正常状态
	public static final String EVENT_103 = "103";
		//任务单详细操作
	public static final String EVENT_104 = "104";
		//发会话交友交友	
	public static final String EVENT_105 = "105";
	// 发会话
	public static final String EVENT_106 = "106";
	// 侧滑—>文件
	public static final String EVENT_107 = "107";
	// 侧滑-->图片
	public static final String EVENT_108 = "108";
	// 侧滑-->音乐
	public static final String EVENT_109 = "109";
	// 侧滑-->视频
	public static final String EVENT_110 = "110";
	// 侧滑-->联系人
	public static final String EVENT_111 = "111";
	// 侧滑-->安装包
	public static final String EVENT_112 = "112";
	// 侧滑-->应用
	public static final String EVENT_113 = "113";
	// 侧滑-->相机
	public static final String EVENT_114 = "114";
	//侧滑-->设置
	public static final String EVENT_115 = "115";
	// 侧滑-->下载
	public static final String EVENT_116 = "116";
	
	
/**--------输入输出操作统计--------*/
	//双方自建文件夹
	public static final String EVENT_202 = "202";
	/**
	 * Shares the 2xx input/output section with EVENT_202 but has no description of its own here.
	 */
	public static final String EVENT_203 = "203";
	
	
/**---------输出分析统计--------*/
	//人群地图活跃趋势
	public static final String EVENT_301 = "301";			
	//非任务清单-点击
	public static final String EVENT_302 = "302";
	// 会话交友好友成功交友
	public static final String EVENT_303 = "303";
	// 会话交友好友忽略
	public static final String EVENT_304 = "304";
	
	
/**---------误操作统计--------*/
	//扫描异常
	public static final String EVENT_401 = "401";
	//连接异常
	public static final String EVENT_402 = "402";
	//传输异常
	public static final String EVENT_403 = "403";
	//设备异常
	public static final String EVENT_404 = "404";
	
/**---------人群统计--------*/
	//同一个网络下已有组队在搜组
	public static final String EVENT_501 = "501";
	//不同网络下分别在搜组
	public static final String EVENT_502 = "502";
	//同一个wifi开启会话
	public static final String EVENT_503 = "503";
	
/**---------安全异常--------*/
	//输出日志
	public static final String EVENT_602 = "602";
	
/**---------系统设置--------*/
	// 发送日志
	public static final String EVENT_700 = "700";
	// 检查更新
	public static final String EVENT_701 = "701";
	// 立即更新
	public static final String EVENT_702 = "702";
	// 重新安装
	public static final String EVENT_703 = "703";
	// 关于我们
	public static final String EVENT_704 = "704";
	//微传专属频率（音乐/联系人/通话记录/相机/安装包）
	public static final String EVENT_801 = "801";
	//微传专属扩展记录（应用/文件/读取系统安装信息）
	public static final String EVENT_802 = "802";
	//微传任务单（图片）
	public static final String EVENT_803 = "803";
	//微传任务单（视频）
	public static final String EVENT_804 = "804";
	//微传任务单（音乐）
	public static final String EVENT_805 = "805";
	//微传任务单（联系人）
	public static final String EVENT_806 = "806";
	//微传任务单（安装包）
	public static final String EVENT_807 = "807";
	//微传任务单（应用）
	public static final String EVENT_809 = "809";
	//微传任务单（文件）
	public static final String EVENT_810 = "810";
	//防误删
	public static final String EVENT_811 = "811";
	//熄屏传输
	public static final String EVENT_812 = "812";
	//网络连接成功回调
	public static final String EVENT_813 = "813";
	//网络连接失败回调
	public static final String EVENT_814 = "814";
	//15秒内连接超时次数
	public static final String EVENT_815 = "815";
	//15秒内uuid异常次数
	public static final String EVENT_816 = "816";
	
	/**
	 * The only code in the 9xx range, and it sits under no section heading.
	 */
	public static final String EVENT_900 = "900";
	
	
	
	
/*1003_微传任务单（图片）；1004_微传任务单（视频）；1005_微传任务单（音乐）；1006_微传任务单（联系人）
1007_微传任务单（安装包）；1008_微传任务单（应用）；1009_微传任务单（文件）；
1010_防误删*/
	
	public static final String EVENT_1003 = "1003";
	/**
	 * The 10xx task-list codes are not the 8xx ones plus a fixed offset: pictures are 803 and
	 * 1003, but apps are 809 against 1008 because the 8xx series skips 808, and anti-delete is 811
	 * against 1010, so map between them by the comments, not by adding 200.
	 */
	public static final String EVENT_1004 = "1004";
	public static final String EVENT_1005 = "1005";
	public static final String EVENT_1006 = "1006";
	public static final String EVENT_1007 = "1007";
	public static final String EVENT_1008 = "1008";
	public static final String EVENT_1009 = "1009";
	public static final String EVENT_1010 = "1010";
	
	/**
	 * Sixteen consecutive codes, 1100 through 1115, with no description in this class; each value
	 * still equals the digits of its name.
	 */
	public static final String EVENT_1100 = "1100";
	public static final String EVENT_1101 = "1101";
	public static final String EVENT_1102 = "1102";
	public static final String EVENT_1103 = "1103";
	public static final String EVENT_1104 = "1104";
	public static final String EVENT_1105 = "1105";
	public static final String EVENT_1106 = "1106";
	public static final String EVENT_1107 = "1107";
	public static final String EVENT_1108 = "1108";
	public static final String EVENT_1109 = "1109";
	public static final String EVENT_1110 = "1110";
	public static final String EVENT_1111 = "1111";
	public static final String EVENT_1112 = "1112";
	public static final String EVENT_1113 = "1113";
	public static final String EVENT_1114 = "1114";
	public static final String EVENT_1115 = "1115";
	
	
	/*2000_重连传文过程；2001_续传点记录*/
	
	public static final String EVENT_2000 = "2000";
	/**
	 * As static final String literals these are compile-time constants that javac copies into
	 * every class that reads them, so a changed value takes effect elsewhere only once those
	 * classes are recompiled too.
	 */
	public static final String EVENT_2001 = "2001";
	
	
	/*3000_UUID变更；3001_selectwifi选wifi；3002_unselect重组网络；3003_重连组网*/
	
	public static final String EVENT_3000 = "3000";
	public static final String EVENT_3001 = "3001";
	public static final String EVENT_3002 = "3002";
	public static final String EVENT_3003 = "3003";
	
	/*4000_（下排）微传数据全量；4001_微传任务类型；4002_文件名称；4003_文件大小；4004_文件格式；4005_文件属性*/

	public static final String EVENT_4000 = "4000";
	public static final String EVENT_4001 = "4001";
	public static final String EVENT_4002 = "4002";
	public static final String EVENT_4003 = "4003";
	public static final String EVENT_4004 = "4004";
	public static final String EVENT_4005 = "4005";
	/**
	 * The group comment above gives meanings only up to 4005; 4006 and 4007 extend the same 40xx
	 * range without a stated meaning.
	 */
	public static final String EVENT_4006 = "4006";
	public static final String EVENT_4007 = "4007";
	
	/*5000_会话人数；5001_所属小组数；5002_wifi改动；5003_软件访问时间*/

	public static final String EVENT_5000 = "5000";
	/**
	 * Each code is a String, so comparing a code received at run time needs equals rather than ==,
	 * which only matches when both sides are these same interned literals.
	 */
	public static final String EVENT_5001 = "5001";
	public static final String EVENT_5002 = "5002";
	public static final String EVENT_5003 = "5003";
	
	/*6000_内容指纹（各类文件属性信息）；6001_唯一ID（每次测试时长）； */
	
	public static final String EVENT_6000 = "6000";
	public static final String EVENT_6001 = "6001";
	

	/*统计事件的key*/
		//应用数量统计
	public static final String KEY_APP_COUNT = "appcount";
		//联系人数量统计
	public static final String KEY_CONTACT_COUNT = "coutcatcount";
		//音频数量统计
	public static final String KEY_AUDIO_COUNT = "musiccount";
		//视频数量统计
	public static final String KEY_VIDEO_COUNT = "videocount";
		//图片统计统计
	public static final String KEY_PICTURE_COUNT = "photocount";
}
