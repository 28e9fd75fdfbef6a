/*
 * Holds three picture paths under the external storage root. Each is built once, when the class is
 * first used, and is public and not final, so any code can replace it for every later reader.
 */
package com.valtedex.rundapro.url;

import android.os.Environment;

//缓存目录
public class StorageCatalogue {
	// （拍照或则下载上传的图片的地址）图片根切盘符 sd卡加目录
	public static String picPath = Environment.getExternalStorageDirectory().toString() + "/runda";
	public static String picPather = Environment.getExternalStorageDirectory().toString() + "/networkc";

	// 裁剪后的图片路径
	public static String PHOTO_DIR = Environment.getExternalStorageDirectory().toString()
			+ "/Android/data/com.edu.networkschool";
}
