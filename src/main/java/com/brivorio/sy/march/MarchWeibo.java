/*
 * Lets the user post their result to Sina Weibo. init fills the editable text with a default
 * message built from Const.Gang. It also picks a bar picture from Const.score, both for the screen
 * and as the asset name jdgPath. Pressing send runs gotoSina on a new thread: with a stored token
 * it posts the text, with the asset picture attached if saveFile could copy it to external
 * storage, and reports back through showResult. Without a token it hands the text to SinaOAuth
 * instead.
 */
package com.brivorio.sy.march;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.brivorio.sy.R;
import com.brivorio.sy.SendSuccessDiaLog;
import com.brivorio.sy.share.OAuthConstant;
import com.brivorio.sy.share.SinaOAuth;
import com.brivorio.sy.util.Const;
import com.brivorio.sy.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import weibo4android.Status;
import weibo4android.Weibo;
import weibo4android.WeiboException;

public class MarchWeibo extends BaseActivity implements View.OnClickListener {

	private EditText tvt;

	private ImageView ims;

	private ImageButton im_back;

	private ImageButton im_qie;

	Bitmap bit;

	private String ttemp;

	private ImageButton im_sends;

	private SendSuccessDiaLog sd;

	/**
	 * Built once, when the activity object is created, so it takes Const.Gang as GoToSinaActivity
	 * left it; later changes to Const.Gang do not reach it.
	 */
	private String str="我参加了“寻找环保先锋五道杠”活动，获得“环保先锋("+Const.Gang+")道杠”荣誉。我认为爱护地球人人有责，应该从我做起，从小事做起，为我们拥有一个绿色的地球。你也一起来参加吧。活动地址 www.campaign.example/activity.html  @示例公司";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		fullScreen();
		setContentView(R.layout.marchweibo);
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * Asset file name of the bar picture; init sets it from the same score buckets as the
	 * on-screen image, and gotoSina reads it when loading the picture to attach.
	 */
	private String jdgPath = "";

	private void init() {

		Const.whichWeibo = 2;
		sd = new SendSuccessDiaLog(this, R.style.CustomDialogStyle);
		sd.setActivity(this);
		im_back = (ImageButton) findViewById(R.id.goback);
		im_back.setOnClickListener(this);
		im_qie = (ImageButton) findViewById(R.id.qies);
		im_qie.setOnClickListener(this);
		im_sends = (ImageButton) findViewById(R.id.sends);
		im_sends.setOnClickListener(this);
		tvt = (EditText) findViewById(R.id.weibomess);
		tvt.setText(str);
		ims = (ImageView) findViewById(R.id.imjdg);
		switch (Const.score) {
		case 1:
		case 2:
			ims.setBackgroundResource(R.drawable.ydg);
			jdgPath = "ones.png";
			break;
		case 3:
		case 4:
			ims.setBackgroundResource(R.drawable.edg);
			jdgPath = "twos.png";
			break;
		case 5:
		case 6:
			ims.setBackgroundResource(R.drawable.sdg);
			jdgPath = "threes.png";
			break;
		case 7:
		case 8:
			ims.setBackgroundResource(R.drawable.sdgs);
			jdgPath = "fours.png";
			break;
		case 9:
		case 10:
			ims.setBackgroundResource(R.drawable.wdg);
			jdgPath = "fives.png";
			break;
		default:
			ims.setBackgroundResource(R.drawable.zeros);
			jdgPath = "zeros.png";
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			startActivity(this, MarchIndexActivity.class);
			break;

		case R.id.sends:
			// The text is read on the UI thread before the worker starts, so the worker thread
			// never touches the EditText.
			final String temps = tvt.getText().toString().trim();
			// The post goes over the network, so it runs off the UI thread.
			new Thread(new Runnable() {
				public void run() {
					gotoSina(temps);
				}
			}).start();

			break;
		case R.id.qies:
			// This path passes the prefilled str to SinaOAuth through Util.content, not the text
			// as the user edited it.
			Util.hasShared = false;
			Util.content = str;
			Intent intent = new Intent();
			intent.setClass(this, SinaOAuth.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * True only when the external storage state is exactly MEDIA_MOUNTED, so read-only or removed
	 * storage counts as absent.
	 */
	public boolean sdCardExists() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Synchronized because each press of send starts its own thread; two quick presses therefore
	 * post one after the other instead of interleaving on bit and on the shared file.
	 */
	private synchronized void gotoSina(String content) {
		File files = null;
		Util.hasShared = false;
		Util.initSystem();
		try {
			Weibo weibo = OAuthConstant.getInstance().getWeibo();
			String token = Util.getFromSP(MarchWeibo.this, "sina", "token");
			String token_secret = Util.getFromSP(MarchWeibo.this, "sina",
					"secret");
			if (token != null) {
				weibo.setToken(token, token_secret);
				try {
					// 将图片解析成Bitmap
					InputStream in = getResources().getAssets().open(jdgPath);
					bit = BitmapFactory.decodeStream(in);
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					// 将图片解析成Bitmap
					InputStream in = getResources().getAssets().open(jdgPath);
					bit = BitmapFactory.decodeStream(in);
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The picture is written out only when external storage is mounted; otherwise
				// files stays null and the post carries text only.
				if (sdCardExists()) {
					saveFile(bit);
					files = new File("/sdcard/BFTL/weibo.jpg");
				}
				Status status;

				if (files != null && files.exists()) {
					status = weibo.uploadStatus(content, files);
				} else {
					status = weibo.updateStatus(content);
				}
				// A status with empty text counts as a failed post, and the temporary picture is
				// deleted only after a successful one.
				if (status.getText().equals("")) {
					showResult(false);
				} else {
					showResult(true);
					if (files != null && files.exists()) {
						files.delete();
					}
				}
			} else {
				// Without a stored token, the typed text is kept in Util.content and SinaOAuth is
				// opened to authorise; nothing is posted in this case.
				Util.hasShared = false;
				Util.content = content;
				Intent intent = new Intent();
				intent.setClass(MarchWeibo.this, SinaOAuth.class);
				startActivity(intent);
			}

		} catch (WeiboException e) {
			// 若分享失败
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
					sd.show();
					Toast.makeText(MarchWeibo.this, "分享成功", 2).show();
				} else {
					Toast.makeText(MarchWeibo.this, "分享失败", 2).show();
				}
			}
		});
	}

	/**
	 * Writes bit as a quality-100 JPEG to /sdcard/BFTL/weibo.jpg, the file gotoSina uploads. mkdir
	 * creates only the last directory level. If the output stream cannot be opened, the method
	 * returns without writing anything.
	 */
	public void saveFile(Bitmap bit) {
		File file = new File("/sdcard/BFTL");
		file.mkdir();
		File file1 = new File(file, "weibo.jpg");

		// 创建空文件
		try {
			file1.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// 打开空文件的输出流
		FileOutputStream m_fileOutPutStream = null;
		try {
			m_fileOutPutStream = new FileOutputStream("/sdcard/BFTL/weibo.jpg");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Nothing can be written, so no picture is attached.
			return;
		}

		// 将这个bitmap以JPEG格式输出到文件中
		bit.compress(Bitmap.CompressFormat.JPEG, 100, m_fileOutPutStream);

		try {
			// The stream is flushed and closed before returning, so that the upload in gotoSina
			// reads the whole image.
			m_fileOutPutStream.flush();
			m_fileOutPutStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
