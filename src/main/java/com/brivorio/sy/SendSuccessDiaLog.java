/*
 * A dialog shown after a successful share, whose one button sends the user onward depending on
 * Const.whichWeibo. With value 1 it opens Second; with value 2 it opens PrizeActivity and also
 * finishes the activity given to setActivity. Both activities are started from the context passed
 * to the constructor, and any key press dismisses the dialog.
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

import com.brivorio.sy.march.PrizeActivity;
import com.brivorio.sy.util.Const;

public class SendSuccessDiaLog extends Dialog implements android.view.View.OnClickListener{
    private Context ctx;
    private ImageButton im1;
    
    /**
     * Only the whichWeibo 2 branch uses this, by finishing it, so setActivity must be called
     * before that branch can run.
     */
    private Activity activity;
    
    public void setActivity(Activity activity) {
    	this.activity = activity;
    }
    
	public SendSuccessDiaLog(Context context, int theme) {
		super(context, theme);
		this.ctx = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.successdialog);
		im1 = (ImageButton) findViewById(R.id.goweibo);
		im1.setOnClickListener(this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.goweibo:    //返回分享活动
			// Values other than 1 or 2 start nothing and leave the dialog open.
			switch(Const.whichWeibo) {
			case 1:		//返回进入分享
				Intent intent = new Intent(ctx,Second.class);
				ctx.startActivity(intent);
				this.dismiss();
				break;
			case 2:    //返回领奖
				Intent intents = new Intent(ctx,PrizeActivity.class);
				ctx.startActivity(intents);
				this.dismiss();
				activity.finish();
				break;
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		dismiss();
		return super.onKeyDown(keyCode, event);
	}
}
