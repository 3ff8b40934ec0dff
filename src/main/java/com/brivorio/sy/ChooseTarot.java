/*
 * Shows a themed dialog built from the choosedialog layout; a tap on its textView1 or any key
 * press closes it.
 */
package com.brivorio.sy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Dialog shown when the intro video ends, telling the user to tap a card.
 */
public class ChooseTarot extends Dialog implements android.view.View.OnClickListener{

	 public Activity activity;
	 private TextView textView;
	public ChooseTarot(Context context, int theme) {
		   super(context, theme);
	}
	public void setActivity(Activity a) {
		activity = a;
	}
	@Override
	   protected void onCreate(Bundle savedInstanceState){
	       setContentView(R.layout.choosedialog);
	       // findViewById finds textView1 only after setContentView has run, so the layout is set
	       // first.
	       textView = (TextView) findViewById(R.id.textView1);
	       textView.setOnClickListener(this);
	       super.onCreate(savedInstanceState);
	   }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView1:
			dismiss();
			break;
		default:
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, not only back, dismisses the dialog before default key handling.
		this.dismiss();
		return super.onKeyDown(keyCode, event);
	}
}
