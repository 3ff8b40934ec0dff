/*
 * Shows the fullscreen main1 layout for 1000 ms, then starts MakePhotoF and finishes itself, so
 * going back from MakePhotoF skips this screen.
 */
package com.brivorio.sy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

public class TempF extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main1);
		// The Handler is created in onCreate on the UI thread, so the delayed Runnable runs on
		// that thread as well.
		new Handler().postDelayed(new Runnable() {
		@Override
		public void run() {
			Intent intent = new Intent();
			intent.setClass(TempF.this, MakePhotoF.class);
			TempF.this.startActivity(intent);
			TempF.this.finish();
		}}, 1000);
	}
}
