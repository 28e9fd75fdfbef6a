/*
 * Builds three paths under the external storage root once, at class load. Each is public and not
 * final, so any code can replace it for every later reader. PHOTO_DIR matches StorageCatalogue's.
 */
package com.valtedex.rundapro.utils;

import android.os.Environment;

//Fragment的缓存目录
public class StorageCataloguetwo {
// （拍照或则下载上传的图片的地址）图片根切盘符 sd卡加目录
public static String picPath = Environment.getExternalStorageDirectory()
		.toString()
		+ "/network";
public static String picPather = Environment.getExternalStorageDirectory()
		.toString()
		+ "/networkc";

// 裁剪后的图片路径
public static String PHOTO_DIR = Environment.getExternalStorageDirectory()
		.toString()
		+ "/Android/data/com.edu.networkschool";
}
