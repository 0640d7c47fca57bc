package com.evdevik.android.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class AssetsUtil {

	/**
	 * 加载Assets下的Properties文件
	 * @param context 上下文对象
	 * @param fileName assets下文件名
	 * @return
	 */
	public static Properties readProperties(Context context, String fileName) {
		// On any failure the exception is only printed, and the returned Properties is empty or
		// holds just the entries read before the failure.
		Properties properties = new Properties();
		InputStream input = null;
		try {
			AssetManager am = context.getAssets();
			// Read from the /assets directory
			input = am.open(fileName);
			// If the asset file doesn't exist,
			// an IOException will be thrown.
			properties.load(input);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// input stays null when the asset could not be opened, so close is only attempted on a
			// stream that was opened.
			if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    // Ignored.
                }
            }
		}
		return properties;
	}

	/**
	 * 读取assets下的文件内容
	 * @param context Context 对象
	 * @param fileName assets下文件名
	 * @param dellAllSign 过滤所有空格标志
	 * @return
	 */
	public static String getString(Context context, String fileName, boolean dellAllSign) {
		String result = "";
		InputStream is = null;
		try {
			StringBuilder sTotal = new StringBuilder();
			is = context.getAssets().open(fileName);
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String sCurrentLine = null;
			// Lines are joined with no separator, so "a\nb" becomes "ab".
			while ((sCurrentLine = br.readLine()) != null) {
				if (dellAllSign) {
					// trim only strips each line's ends, so " a b \n c" becomes "a bc".
					sCurrentLine = sCurrentLine.trim();
				}
				sTotal.append(sCurrentLine);
			}
			// On any failure the empty string is returned.
			result = sTotal.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					// Ignored.
				}
			}
		}
		return result;
	}

}
