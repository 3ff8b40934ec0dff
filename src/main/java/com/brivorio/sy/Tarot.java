/*
 * A custom view that decodes seven tarot frames and three que frames when it is built. Each onDraw
 * draws one frame at the top-left corner, picked by the Constant flags and the public index
 * fields.
 */
package com.brivorio.sy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class Tarot extends View {
	public Bitmap[] bitmap_yTarot = new Bitmap[7]; // 塔罗牌动画帧
	public Bitmap[] bitmap_que  = new Bitmap[3];  // que动画帧
	
	/**
	 * onDraw indexes the arrays directly, so yTarot_index must stay in 0..6 and que_index in 0..2.
	 */
	public int yTarot_index = 0; //当前塔罗牌帧
	public int que_index = 0;    //当前que帧
	
	private Paint paint = new Paint();
	
	public Tarot(Context context,AttributeSet attrs){
		super(context,attrs);
		// Frame i comes from resource id R.drawable.a1 + i, so the seven frames need consecutive
		// ids starting at a1; q1 works the same way for the three que frames.
		for(int i = 0; i<7; i++)
			bitmap_yTarot[i] = BitmapFactory.decodeResource(getResources(), R.drawable.a1+i);
		for(int i = 0; i<3; i++)
			bitmap_que[i] = BitmapFactory.decodeResource(getResources(), R.drawable.q1+i);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(Constant.isTarotDraw) {	//	是否绘制塔罗牌动画
			if(Constant.isShowQue) {   //	显示que帧
				canvas.drawBitmap(bitmap_que[que_index], 0, 0, paint);
			}else{	//	显示塔罗牌
				canvas.drawBitmap(bitmap_yTarot[yTarot_index], 0, 0, paint);
			}
		}
		super.onDraw(canvas);
	}
}
