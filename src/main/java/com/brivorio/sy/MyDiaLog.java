/*
 * Shows a dialog with two image buttons: one opens WeiboAct, dismisses the dialog and finishes the
 * activity given through setActivity, and the other only dismisses it. setActivity has to be
 * called before that first button is pressed.
 */
package com.brivorio.sy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

public class MyDiaLog  extends Dialog implements android.view.View.OnClickListener{

	 private Context ctx;
	 public Activity activity;
	 private ImageButton weiboButton, exitButton;
	public MyDiaLog(Context context, int theme) {
		   super(context, theme);
		   ctx = context;
	}
	public void setActivity(Activity a) {
		activity = a;
	}
	@Override
	   protected void onCreate(Bundle savedInstanceState){
	       setContentView(R.layout.dialog);
	       weiboButton = (ImageButton) findViewById(R.id.goweibo);
	       exitButton = (ImageButton) findViewById(R.id.exit);
	       weiboButton.setOnClickListener(this);
	       exitButton.setOnClickListener(this);
	       super.onCreate(savedInstanceState);
	   }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goweibo:
			System.out.println("weiboFile----->"+Constant.photoPath);
			// The path is only logged. The intent carries no extras.
			Intent localIntent = new Intent(ctx, WeiboAct.class);
			ctx.startActivity(localIntent);
			dismiss();
			activity.finish();
			break;
		case R.id.exit:
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Any key, not only back, dismisses the dialog before the default key handling runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		this.dismiss();
		return super.onKeyDown(keyCode, event);
	}
}
