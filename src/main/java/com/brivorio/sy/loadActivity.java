/*
 * A fullscreen startup screen that keeps the display on, records the SDK version in
 * Constant.sdkVersion and plays the bundled raw video load in a VideoView. It leaves for IndexAct
 * and finishes itself either when playback completes or when the user presses back. The completion
 * listener registered in VideoStart is what moves the app on after the video ends.
 */
package com.brivorio.sy;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

public class loadActivity extends Activity implements MediaPlayer.OnCompletionListener{

	// 定义VideoView控件组件
	private VideoView videoView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置全屏 
		Window window = getWindow();
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//设置屏幕常亮
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.skip);
		// Stores the value in Constant.sdkVersion for later screens.
		Constant.sdkVersion = DeviceInfo.getSDKVersionNumber();
		System.out.println("Vesron----->" + DeviceInfo.getSDKVersionNumber());
		// 获取VideoView引用
		videoView = (VideoView) findViewById(R.id.VideoView01);
		VideoStart();
	}
	public void VideoStart() {
		// 装在视频资源
			// 采用android资源方式加载视频
			videoView.setVideoURI(Uri.parse("android.resource://com.brivorio.sy/" + R.raw.load));
			
			videoView.start();
			videoView.requestFocus();
			// This is set after start(); without it the screen would stay on the finished video
			// instead of moving to IndexAct.
			videoView.setOnCompletionListener(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			// Pausing stops playback before the screen leaves for IndexAct.
			videoView.pause();
			videoView = null;
			Intent intent = new Intent();
			intent.setClass(loadActivity.this, IndexAct.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Follows the same exit path as the back key: the field is cleared, IndexAct is started
		// and this screen finishes.
		videoView = null;
		Intent intent = new Intent();
		intent.setClass(loadActivity.this, IndexAct.class);
		startActivity(intent);
		finish();
	}
}
