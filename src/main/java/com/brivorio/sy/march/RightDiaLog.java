/*
 * Dialog shown after a correct answer whose one button moves the quiz forward. The host activity
 * is supplied through setActivity and the dialog is then shown. onCreate binds the button, and a
 * click reads the shared Const.whichQuestion to start the following question's activity with a
 * left-slide transition. It then finishes the host and closes the dialog.
 */
package com.brivorio.sy.march;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.brivorio.sy.R;
import com.brivorio.sy.util.Const;

/*
 * 答对弹出TC
 */
public class RightDiaLog extends Dialog implements android.view.View.OnClickListener{
	private Context ctx; 
	/**
	 * The host that starts the next screen and is finished on click; it must be set through
	 * setActivity before the button is pressed, because every numbered case in onClick uses it.
	 */
	public Activity activity;
	private ImageButton im_rightque;
	/**
	 * One Intent is reused for every click; setClass replaces its target each time, so only the
	 * class set in the chosen case is started.
	 */
	private Intent intentss = new Intent();
	public RightDiaLog(Context context,int theme) {
		super(context,theme);
		 this.ctx= context; 
	}
	public void setActivity(Activity activity)
	{
		this.activity=activity;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.rightdialog);
		super.onCreate(savedInstanceState);
		im_rightque=(ImageButton)findViewById(R.id.rightque);
		im_rightque.setOnClickListener(this);
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {   
		 // Any key, not only back, closes the dialog before the key goes on to the default Dialog
		 // handling.
		 dismiss(); 
	       return super.onKeyDown(keyCode, event); 
		}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.rightque:
				// whichQuestion holds the number of the question just answered, so case n opens
				// question n+1; for example 3 starts QuestionFourActivity. A value outside 1 to 10
				// matches no case, and the click only dismisses the dialog.
				switch(Const.whichQuestion)
				{
					case 1:
						 intentss.setClass(activity,QuestionTwoActivity.class);
						   //启动
						   activity.startActivity(intentss);
					       activity.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					       // Finishing the host after the start removes the answered question from
					       // the back stack, so back from the next question does not return to it.
					       activity.finish();
						break;
					case 2:
						 intentss.setClass(activity,QuestionThreeActivity.class);
						   //启动
						   activity.startActivity(intentss);
					       activity.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					       activity.finish();
						break;
					case 3:
						 intentss.setClass(activity,QuestionFourActivity.class);
						   //启动
						   activity.startActivity(intentss);
					       activity.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					       activity.finish();
						break;
					case 4:
						 intentss.setClass(activity,QuestionFiveActivity.class);
						   //启动
						   activity.startActivity(intentss);
					       activity.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					       activity.finish();
						break;
					case 5:
						 intentss.setClass(activity,QuestionSixActivity.class);
						   //启动
						   activity.startActivity(intentss);
					       activity.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					       activity.finish();
						break;
					case 6:
						  intentss.setClass(activity,QuestionSevenActivity.class);
						  //启动
						  activity.startActivity(intentss);
					      activity.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					      activity.finish();
						break;
					case 7:
						  intentss.setClass(activity,QuestionEightActivity.class);
						  //启动
						  activity.startActivity(intentss);
					      activity.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					      activity.finish();
						break;
					case 8:
						  intentss.setClass(activity,QuestionNineActivity.class);
						   //启动
						  activity.startActivity(intentss);
					      activity.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					      activity.finish();
						break;
					case 9:
				     	  intentss.setClass(activity,QuestionTenActivity.class);
						  //启动
						  activity.startActivity(intentss);
					      activity.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					      activity.finish();
						break;
					// After the tenth question the flow leaves the quiz for GoToSinaActivity
					// instead of another question.
					case 10:
			     	    intentss.setClass(activity,GoToSinaActivity.class);
						//启动
						activity.startActivity(intentss);
					    activity.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					    activity.finish();
					   break;
							
				}
			break;
		}
		// Runs for every click, whatever the id or question number, so the dialog never stays open
		// once its button is pressed.
		dismiss();		
	}
}
