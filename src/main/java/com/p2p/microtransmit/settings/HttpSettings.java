/*
 * Holds the server address constants for version checks and feedback uploads.
 */
package com.p2p.microtransmit.settings;

/**
 * AppName:MicroTransmit
 * MainUse:网络请求路径设置
 */
public class HttpSettings {
	 /**
	  * Ends in a slash because GET_VERSION_URL appends a bare file name to it.
	  */
	 public static final String VSERION_SERVER_ADDRESS = "https://downloads.example/p2p/";
	
	/*反馈要到服务端保存的路径 */
	public static final String FEEDBACK_SERVER_ADDRESS = "http://feedback.example:8090/weichuan/index.php";
	
	//版本更新服务器路径设置
	public static final String GET_VERSION_URL = VSERION_SERVER_ADDRESS + "transmaster_version.txt";// 获取版本信息
}
