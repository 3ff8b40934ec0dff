package com.brivorio.sy.march;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.brivorio.sy.R;

public class GetPrizeActivity extends BaseActivity {

	private ImageButton im1;
	private ImageView imback;

	// The server's address; the system property march.prize.url points it elsewhere.
	private String str=System.getProperty("march.prize.url", "http://203.0.113.10:8084/testss.png");
	@Override
	public void onCreate(Bundle savedInstanceState) {
		fullScreen();
		setContentView(R.layout.getprizeactivity);
		super.onCreate(savedInstanceState);
		init();
		
		
	}
	
	/**
	 * The OK button goes back to MarchIndexActivity, and the background image comes from the
	 * address in str.
	 */
	private void init(){
		im1=(ImageButton)findViewById(R.id.okback);
		im1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(GetPrizeActivity.this, MarchIndexActivity.class);
			}
		});
		imback=(ImageView)findViewById(R.id.hjmds);
		// MarchIndexActivity opens this screen only when isInternet() is true, because this image
		// is fetched over the network, off the UI thread; it is shown back on it.
		new Thread(new Runnable() {
			public void run() {
				final Bitmap bitmap = getHttpBitmap(str);
				runOnUiThread(new Runnable() {
					public void run() {
						imback.setBackgroundDrawable(convertBitmap2Drawable(bitmap));
					}
				});
			}
		}).start();
	}
}
