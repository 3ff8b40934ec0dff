/*
 * Shows the static prize screen from the prizeactivity layout; its single okback button opens
 * MarchIndexActivity, the menu screen this one is opened from.
 */
package com.brivorio.sy.march;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.brivorio.sy.R;

public class PrizeActivity extends BaseActivity {

	private ImageButton im_ok;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		fullScreen();
		setContentView(R.layout.prizeactivity);
		super.onCreate(savedInstanceState);
		im_ok = (ImageButton) findViewById(R.id.okback);
		im_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(PrizeActivity.this, MarchIndexActivity.class);
			}
		});
	}

}
