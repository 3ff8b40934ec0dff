package com.brivorio.sy;

import aldador.me.EasyAR.Demo01.SimpleCameraView;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

/**
 * AR scan: the SimpleCameraView opens Temp (then MakePhotoB) when a frame is recognised as object 1;
 * the zbim button opens TempF (then MakePhotoF, the front camera).
 */
public class Second extends Activity{
	private SimpleCameraView arView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		// requestWindowFeature has to come before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.second);
		arView = (SimpleCameraView) findViewById(R.id.ar);
		arView.setActivity(this);
		ImageButton zbim = (ImageButton) findViewById(R.id.zbim);
		zbim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(Second.this, TempF.class);
				Second.this.startActivity(intent);
				Second.this.finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The view leaves for MainActivity on its next preview frame.
			arView.isExit = true;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
