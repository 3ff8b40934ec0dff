/*
 * Lets the user type text and post it, with the photo at Constant.photoPath, to Sina Weibo.
 * Pressing send reads the text, and a background thread calls gotoSina, which uses the token and
 * secret stored in shared preferences. Without a token, gotoSina keeps the text in Util.content
 * and opens SinaOAuth to log in. The result returns to the UI thread through showResult, which
 * shows a toast and, on success, a SendSuccessDiaLog. Const.whichWeibo is set to 1 so the dialog's
 * button leads to Second.
 */
package com.brivorio.sy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.brivorio.sy.share.OAuthConstant;
import com.brivorio.sy.share.SinaOAuth;
import com.brivorio.sy.util.Const;
import com.brivorio.sy.util.Util;
import com.calronex.main.MainActivity;

import java.io.File;

import weibo4android.Status;
import weibo4android.Weibo;
import weibo4android.WeiboException;

public class WeiboAct extends Activity {
	private ImageButton imsend;
	private ImageButton imqie;
    private SendSuccessDiaLog dialog;
    private EditText ed;
    private String str;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.weibo);
		
		Const.whichWeibo = 1;   //	设置whichWeibo变量：返回至Second
		
		// Created once here with this activity as context and reused for every successful post.
		dialog = new SendSuccessDiaLog(this, R.style.CustomDialogStyle);
		imsend = (ImageButton) findViewById(R.id.send);
		imqie = (ImageButton) findViewById(R.id.qie);
		
		//微博的图片路径
		System.out.println("FilePath----->" + Constant.photoPath);
		//切换微博号
		imqie.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Switching accounts keeps the current text in Util.content and resets hasShared
				// before opening the login screen, the same steps gotoSina takes when no token is
				// stored.
				Util.hasShared = false;
				Util.content = ed.getText().toString().trim();
				Intent intent = new Intent();
				intent.setClass(WeiboAct.this, SinaOAuth.class);
				startActivity(intent);
			}
		});
		// ed is assigned after the listener above is registered, but that listener reads it only
		// on click, which happens after onCreate has finished.
		ed = (EditText) findViewById(R.id.weied);
		imsend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("FIlE---->" + Constant.photoPath);
				// Kept in a field so the thread's Runnable can read it; it holds the trimmed text
				// as it was at click time.
				str = ed.getText().toString().trim();
				// The post goes over the network, so it runs off the UI thread.
				new Thread(new Runnable() {
					public void run() {
						gotoSina(str);
					}
				}).start();
			}

		});
	}

	private void gotoSina(String content) {
		Util.hasShared = false;
		Util.initSystem();
		try {
			Weibo weibo = OAuthConstant.getInstance().getWeibo();
			String token = Util.getFromSP(this, "sina", "token");
			String token_secret = Util.getFromSP(this, "sina", "secret");
			/*
			 * 如果用户已经进行登录验证，并将获取的Token和TokenSecret存储在SharedPreferences
			 * 则判断Token是否存在，存在则直接进行微博更新操作。
			 */
			if (token != null) {
				/*
				 * 设置token和tokenSecret
				 */
				weibo.setToken(token, token_secret);
				File file = new File(Constant.photoPath);
	            // A blank status text counts as a failure; any WeiboException from the upload also
	            // ends in showResult(false) through the catch.
	            Status status = weibo.uploadStatus(content, file);
				if (status.getText().equals("")) {
					showResult(false);
				} else {
					showResult(true);
				}
			} else {
				// No stored token: the text is kept in Util.content before the login screen opens.
				Util.hasShared = false;
				Util.content = content;
				/*
				 * 如果用户之前没有进行登录验证，则跳转至登录验证页面
				 */
				Intent intent = new Intent();
				intent.setClass(this, SinaOAuth.class);
				startActivity(intent);
			}
		} catch (WeiboException e) {
			showResult(false);
			e.printStackTrace();
		}
	}

	/**
	 * gotoSina runs off the UI thread, so its toast, and on success the dialog, are shown back on it.
	 */
	private void showResult(final boolean shared) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (shared) {
					dialog.show();	//	分享成功弹出框
					Toast.makeText(WeiboAct.this, "分享成功", 2).show();
				} else {
					Toast.makeText(WeiboAct.this, "分享失败", 2).show();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back explicitly opens MainActivity and finishes this screen, instead of returning to
		// whichever screen started it.
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(WeiboAct.this, MainActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
