/*
 * Plays a frame animation of the asset images big/f1.png to big/f85.png, keeping one bitmap in
 * memory at a time. startPlay posts update to mHandler, and each run recycles the old frame, loads
 * the next, invalidates so onDraw draws it, and reposts itself at 20 frames per second. Static
 * flags in Constant report progress.
 */
package com.brivorio.sy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class AnimView1 extends View{

	private Bitmap current = null;
	private int FPS = 20;
	private Rect rect_device = null;
	private boolean show = false;
	private boolean showFirst = false;
	private int size = 0;
	private int index =1;
	private long lastTime = 0;
	private long currentTime = 0;
	
	public AnimView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	public void startPlay(int whichScreen){
		index = 1;
		show = true;
		
		size=(whichScreen<2)?0:1;
		
		currentTime = System.currentTimeMillis();
		// The target rectangle follows Constant.whichScreen, not the whichScreen parameter.
		if(Constant.whichScreen==1)
			rect_device = new Rect(0, 0, 480, 320);//目标
		if(Constant.whichScreen==2)
			rect_device = new Rect(0, 0, 800, 480);//目标
		current = Loader.loadBitmap("big/f1.png", this);
		mHandler.post(update);		
	}
	
	public void onDraw(Canvas canvas){
		if(show){
			canvas.drawBitmap(current, new Rect(0, 0, current.getWidth(), current.getHeight()), rect_device, null);
		}
		
	}
	
	private Runnable update = new Runnable(){
		public void run() {			
			if(index<86){
				System.out.println(index);
				show = true;
				lastTime = System.currentTimeMillis();
				if(current != null)
					current.recycle();
				current = Loader.loadBitmap("big/f"+index+".png", AnimView1.this);
				index = (index+1<=86)?index+1:86;
				invalidate();
				currentTime = System.currentTimeMillis();
				// Each frame gets 1000/20 = 50 ms: after a 30 ms load the next run waits 20 ms
				// more, and a slower load reposts at once.
				if(currentTime - lastTime < 1000/FPS){
					mHandler.postDelayed(update, 1000/FPS-(currentTime - lastTime));
				}else{
					mHandler.post(update);
				}				
			}else{				
				show = false;
			}
			//停止第一个SWF图
			if(index == 20){
				// index has already advanced, so this fires in the run that loaded f19, and the
				// check below fires after f84.
				Constant.isSwfOver = true;
			}
			if(index == 85){
				Constant.isSay = true;
			}
		}
	};
	
	private Handler mHandler = new Handler();
}
