/*
 * Shows the fullscreen main1 layout for 1000 ms, then starts MakePhotoB, finishes itself and ends
 * the process with System.exit(0).
 */
package com.brivorio.sy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

public class TempB extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main1);
		new Handler().postDelayed(new Runnable() {
		@Override
		public void run() {
			Intent intent = new Intent();
			intent.setClass(TempB.this, MakePhotoB.class);
			TempB.this.startActivity(intent);
			TempB.this.finish();
			// Terminates the app's process right after the start request for MakePhotoB is issued.
			System.exit(0);
		}}, 1000);
	}
}
