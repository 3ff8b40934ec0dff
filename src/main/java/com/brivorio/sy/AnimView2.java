/*
 * Plays the frame animation big/h1.png to big/h12.png the same way as AnimView1: startPlay posts
 * update, and each run recycles the previous frame, loads the next, invalidates and reposts itself
 * about every 50 ms. When the frames run out the loop stops and the last frame stays shown.
 * Constant.isExit is raised near the end.
 */
package com.brivorio.sy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class AnimView2 extends View{

	private Bitmap current = null;
	private int FPS = 20;
	private Rect rect_device = null;
	private boolean show = false;
	private boolean showFirst = false;
	private int size=0;
	private int index =1;
	private long lastTime = 0;
	private long currentTime = 0;
	
	public AnimView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	public void startPlay(int whichScreen){
		index = 1;
		show = true;
		
		size=(whichScreen<2)?0:1;
		
		currentTime = System.currentTimeMillis();
		if(Constant.whichScreen==1)
			rect_device = new Rect(0, 0, 480, 320);//目标
		if(Constant.whichScreen==2)
			rect_device = new Rect(0, 0, 800, 480);//目标
		System.out.println("wwwwwwwwwwwwwwwwwwwwww");
		current = Loader.loadBitmap("big/h1.png", this);
		mHandler.post(update);		
	}
	
	public void onDraw(Canvas canvas){
		if(show){
			canvas.drawBitmap(current, new Rect(0, 0, current.getWidth(), current.getHeight()), rect_device, null);
		}
		
	}
	
	private Runnable update = new Runnable(){
		public void run() {			
			if(index<13){
				show = true;
				lastTime = System.currentTimeMillis();
				if(current != null)
					current.recycle();
				current = Loader.loadBitmap("big/h"+index+".png", AnimView2.this);
				// index caps at 13, so after h12 is loaded the next run finds index not below 13
				// and posts nothing more.
				index = (index+1<=13)?index+1:13;
				invalidate();
				currentTime = System.currentTimeMillis();
				if(currentTime - lastTime < 1000/FPS){
					mHandler.postDelayed(update, 1000/FPS-(currentTime - lastTime));
				}else{
					mHandler.post(update);
				}				
			}
			// Checked after the increment, so isExit becomes true in the run that loaded h11.
			if(index == 12){
				Constant.isExit = true;
			}
		}
	};
	
	private Handler mHandler = new Handler();
}
