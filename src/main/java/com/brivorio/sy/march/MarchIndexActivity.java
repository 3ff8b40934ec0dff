/*
 * Main menu of the quiz. The four image buttons share one click handler, which opens the first
 * question, GetPrizeActivity, the activity info screen or the prize screen. The Back key opens
 * MainActivity.
 */
package com.brivorio.sy.march;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.brivorio.sy.R;
import com.calronex.main.MainActivity;

public class MarchIndexActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton im_start;

	private ImageButton im_hjname;

	private ImageButton im_activityinfo;

	private ImageButton im_prize;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		fullScreen();
		setContentView(R.layout.marchactivity);
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		im_start = (ImageButton) findViewById(R.id.marchstart);
		im_hjname = (ImageButton) findViewById(R.id.hjname);
		im_activityinfo = (ImageButton) findViewById(R.id.activityinfo);
		im_prize = (ImageButton) findViewById(R.id.prizeinfo);

		im_start.setOnClickListener(this);
		im_hjname.setOnClickListener(this);
		im_activityinfo.setOnClickListener(this);
		im_prize.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id; any id other than the four registered in init falls through
		// to default and does nothing.
		switch (v.getId()) {
		case R.id.marchstart:
			startActivity(this, QuestionOneActivity.class);
			break;
		case R.id.hjname:
			 // GetPrizeActivity loads its picture over the network, so it opens only when
			 // isInternet() reports a connection; otherwise a toast asks the user to connect
			 // first.
			 if (isInternet()) {
			startActivity(this, GetPrizeActivity.class);
			 } else {
			 showToast("请先连接网络");
			 }
			break;
		case R.id.activityinfo:
			startActivity(this, ActivityInfoActivity.class);
			break;
		case R.id.prizeinfo:
			startActivity(this, PrizeActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back opens MainActivity, and the key is still passed to the superclass afterwards,
			// so the default Back handling runs as well.
			startActivity(this, MainActivity.class);
		}
		return super.onKeyDown(keyCode, event);
	}

}
