/*
 * Shows a static information screen from the activityinfoactivity layout; its only logic is the
 * marback button, which opens MarchIndexActivity, the menu this screen is reached from.
 */
package com.brivorio.sy.march;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.brivorio.sy.R;

public class ActivityInfoActivity extends BaseActivity {

	private ImageButton imback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		fullScreen();
		setContentView(R.layout.activityinfoactivity);
		super.onCreate(savedInstanceState);
		imback=(ImageButton)findViewById(R.id.marback);
		imback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(ActivityInfoActivity.this, MarchIndexActivity.class);
			}
		});
	}
	
}
