package com.valtedex.rundapro.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared keys, plus two static HashMaps. HashMap is unsynchronized, so access to these maps needs
 * to stay on one thread.
 */
public class GlobalFields {
	// 宠友圈数据的保存
	public final static String PETCIRCLEDATA = "petcircledata";
	// 首页宠友圈消息保存
	public final static String PETINFOONE = "petinfoone";
	// 第二页宠物帮助消息保存
	public final static String PETINFOTWO = "petinfotwo";
	// 我的宠友圈消息保存
	public final static String PETINFOTHREE="petinfothree";
	// 用于react回调eventbus所需数据的缓存
	public static Map<String, String> aboutEventBus = new HashMap<String, String>();
	// 用户保存回调毁掉点击所引起的gridview位置变换
	public static Map<String, String> positionEventBus = new HashMap<String, String>();
	// 用户保存的经度坐标
	public final static String CURRENTLATITUDE = "currentlatitude";
	// 用户保存的纬度坐标
	public final static String CURRENTLONGITUDE = "currentlongitude";
	// 用户保存的宠物数量
	public final static String PETCOUNT = "petcount";
	// 用于保存临时登陆用宠物数量保存 这么说其实也不是很准确 准确来说是最后一次加载宠物家园时的宠物数量
	// 这个数为0有两个意思 1 还没有加载过 2 上次退出时宠物数为0
	public final static String TEMPORARYPETCOUNT = "temporarypetcount";

	/**
	 * Primary user id key; AutoPlayStartToggleListener falls back to TEMPORARYUSERID when this value is empty.
	 */
	public final static String USERID = "userid";

	/**
	 * Read only when the USERID value is empty or missing.
	 */
	public static final String TEMPORARYUSERID = "temporaryuserid";

	public static final String USERINFOBEAN = "userinfobean";

	public static final String PETEQUIPINFOBEAN = "petEquipInfoBean";

	// 个人信息设置界面
	public final static String PETMEINMESSAGE = "petsettingmessage";

	// intent保存数据
	public final static String PERSONBEANFDASF = "sdafjdksafdsoipfj";
}
