/*
 * Decodes a bitmap from the app's assets by path, reached through a View's resources or through an
 * Activity. An asset that cannot be opened gives null rather than an exception.
 */
package com.brivorio.sy;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class Loader {

	public static Bitmap loadBitmap(String fileName, View view)
	{
		AssetManager asset = view.getResources().getAssets();
		InputStream is;
		Bitmap b = null;
		try {
			is = asset.open(fileName);
			// BitmapFactory also returns null when the data cannot be decoded.
			b = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
		}
		return b;
	}
	
	public static Bitmap loadBitmap(String fileName, Activity activity)
	{
		AssetManager asset = activity.getAssets();
		InputStream is;
		Bitmap b = null;
		try {
			is = asset.open(fileName);
			b = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
		}
		return b;
	}
}
