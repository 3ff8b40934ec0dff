/*
 * A short fullscreen splash step that shows the main1 layout and, after 100 ms, opens MakePhotoB.
 * It finishes itself so it is not left on the back stack.
 */
package com.brivorio.sy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

public class Temp extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		// requestWindowFeature has to run before setContentView, or the framework throws once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main1);
		new Handler().postDelayed(new Runnable() {
		@Override
		public void run() {
			Intent intent = new Intent();
			intent.setClass(Temp.this, MakePhotoB.class);
			Temp.this.startActivity(intent);
			Temp.this.finish();
		}}, 100);
	}
}
