package com.evdevik.android.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public final class FileUtil {

	/**
	 * 检查是否有SD卡
	 *
	 * @return boolean
	 */
	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 获取SD卡缓存目录
	 *
	 * @param context Context
	 * @return String SD卡缓存目录绝对路径
	 */
	public static String getExternalCacheDir(Context context) {
		return context.getExternalCacheDir().getAbsolutePath();
	}

	/**
	 * 获取SD卡文件路径
	 *
	 * @param context Context
	 * @param type    String
	 * @return String SD卡文件路径绝对路径
	 */
	public static String getExternalFilesDir(Context context, String type) {
		return context.getExternalFilesDir(type).getAbsolutePath();
	}

	/**
	 * 获取内部存储缓存目录
	 *
	 * @param context Context
	 * @return String
	 */
	public static String getInnerCacheDir(Context context) {
		return context.getCacheDir().getAbsolutePath();
	}

	/**
	 * 获取内部存储文件目录
	 *
	 * @param context Context
	 * @return String
	 */
	public static String getInnerFilesDir(Context context) {
		return context.getFilesDir().getAbsolutePath();
	}

	/**
	 * 获取应用的缓存目录
	 * @param context Context
	 * @return String
	 */
	public static String getAppCacheDir(Context context) {
		if (hasSDCard()) {
			return getExternalCacheDir(context);
		} else {
			return getInnerCacheDir(context);
		}
	}

	/**
	 * 获取应用的文件目录
	 * @param context Context
	 * @param type String
	 * @return String 文件目录
	 */
	public static String getAppFilesDir(Context context, String type) {
		if (hasSDCard()) {
			return getExternalFilesDir(context, type);
		} else {
			// The internal fallback ignores type.
			return getInnerFilesDir(context);
		}
	}


	/**
	 * 创建目录
	 * @param dirPath String 目录路径
	 * @return boolean true: 创建成功; false: 创建失败
	 */
	public static boolean createDir(String dirPath) {
		if (dirPath == null) {
			return false;
		}
		File myDirectory = new File(dirPath);
		// When the path already exists as a file, mkdirs fails and false is returned.
		if (!myDirectory.exists() || !myDirectory.isDirectory()) {
			return myDirectory.mkdirs();
		}
		// An existing directory also yields false, because nothing was created.
		return false;
	}

	/**
	 * 创建文件
	 * @param filePath String 文件路径
	 * @return File
	 */
	public static File createFile(String filePath) {
		File myFile = new File(filePath);
		if (myFile.exists()) {
			return myFile;
		}
		// 分割文件路径得 文件夹路径 和 文件名
		int index = filePath.lastIndexOf(File.separator);
		// Keeps the trailing separator because createFile(dirPath, fileName) joins the two parts
		// directly: "/a/b/c.txt" gives "/a/b/" and "c.txt".
		String filefoldPath = filePath.substring(0, index + 1);
		String fileName = filePath.substring(index + 1);
		return createFile(filefoldPath, fileName);
	}

	/**
	 * 创建文件
	 * @param dirPath String 目录路径
	 * @param fileName String 文件名
	 * @return File
	 */
	public static File createFile(String dirPath, String fileName) {
		File myDirectory = new File(dirPath);
		if (!myDirectory.exists()) {
			myDirectory.mkdirs();
		}
		// dirPath must end with a separator, since "/a/b" plus "c.txt" gives "/a/bc.txt".
		File myFile = new File(dirPath + fileName);
		if (!myFile.exists()) {
			try {
				myFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (myFile.exists()) {
			return myFile;
		}
		// Reached when createNewFile failed or threw.
		return null;
	}
}
