/*
 * Returns the running device's Android API level, read from Build.VERSION.SDK_INT.
 */
package com.brivorio.sy;

import android.os.Build;

public class DeviceInfo {
	// 本机SDK版本
	public static int getSDKVersionNumber() {
		return Build.VERSION.SDK_INT;
	}
}
