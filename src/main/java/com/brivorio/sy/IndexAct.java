/*
 * Splash screen that goes full screen, sorts the display width into Constant.whichScreen for the
 * other views, and after one second opens MainActivity and finishes itself.
 */
package com.brivorio.sy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.calronex.main.MainActivity;

public class IndexAct extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Window window = getWindow();
		// Window features must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main1);		
		WindowManager wm = getWindowManager();
		Display display = wm.getDefaultDisplay();
		
		if (display.getWidth() <= 480)
		{
			Constant.whichScreen=1;
			System.out.println("Screen-------1");
		}
		if (display.getWidth() > 490)
		{
			Constant.whichScreen=2;
			System.out.println("Screen-------2");
		}
		System.out.println(Constant.whichScreen);
		new Handler().postDelayed(new Runnable()
		{
			public void run() {
				Intent intent = new Intent();
				intent.setClass(IndexAct.this, MainActivity.class);
				startActivity(intent);
				// Finishing removes the splash from the back stack, so Back from MainActivity does
				// not return here.
				finish();
			}
		}, 1000);
		super.onCreate(savedInstanceState);

	}
}
