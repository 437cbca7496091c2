/*
 * Holds string keys: the name of an SDK configuration file, the item names read from it (main
 * activity class, UnityManager class, health-tip flag, required permissions) and a privacy-consent
 * key.
 */
package com.ixvilix;

public final class Constants {

	/** 配置文件名称 */
	public static String FILE_SDKCONFIG = "SdkConfig";

	/** 配置项：启动Activity */
	public static String CONFIG_MAIN_ACTIVITY_CLASS = "mainActivityClass";

	/** 配置项：UnityManager类 */
	public static String CONFIG_UNITY_MANAGER_CLASS = "unityManagerClass";

	/** 配置项：是否显示健康游戏忠告 */
	public static String CONFIG_SHOW_HEALTHTIP = "showHealthTip";

	/** 配置项：运行所需权限 */
	public static String CONFIG_NECESSARY_PERMISSIONS = "necessaryPermissions";

    /** 同意隐私协议 */
    public static String KEY_AGREE_PRIVACY = "agree_privacy";
}
