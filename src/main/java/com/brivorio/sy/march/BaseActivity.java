/*
 * Each helper stands alone: the class keeps no fields, so a call depends only on its arguments and
 * the activity it runs on. Order matters for fullScreen, which must come before setContentView.
 * getHttpBitmap holds up its caller until the transfer ends or times out.
 */
package com.brivorio.sy.march;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base of the quiz screens: full screen, moving on to another screen, the network check, toasts
 * and a picture fetched over HTTP.
 */
public class BaseActivity extends Activity {

	/**
	 * 无标题、全屏；须在setContentView之前调用
	 */
	public void fullScreen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Opens cls from the given screen and finishes that screen.
	 */
	public void startActivity(Activity from, Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(from, cls);
		// Finishing after starting drops the old screen from the back stack, so Back does not
		// return to it.
		from.startActivity(intent);
		from.finish();
	}

	/**
	 * 是否有可用的网络连接
	 */
	public boolean isInternet() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the info is null, which counts as offline.
		return info != null && info.isConnected();
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 从网络获取图片；失败时返回null
	 */
	public Bitmap getHttpBitmap(String url) {
		Bitmap bitmap = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and each read may wait up to 5000 ms, so a host that never answers fails
			// after 5 s.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			InputStream is = conn.getInputStream();
			// decodeStream gives null for data it can't decode, and any exception thrown here also
			// leaves bitmap null.
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public Drawable convertBitmap2Drawable(Bitmap bitmap) {
		return new BitmapDrawable(getResources(), bitmap);
	}
}
