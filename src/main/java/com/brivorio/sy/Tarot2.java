/*
 * The constructor fills none of the seven slots, so bitmap_over holds nulls until its frames are
 * assigned from outside, and that must happen before isTarotGone is set.
 */
package com.brivorio.sy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

//	Constant.isTarotGone 时绘制 bitmap_over 的当前帧
public class Tarot2 extends View {
	public Bitmap[] bitmap_over = new Bitmap[7];

	/**
	 * onDraw indexes bitmap_over directly, so this must stay in 0..6.
	 */
	public int over_index = 0;

	private Paint paint = new Paint();

	public Tarot2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(Constant.isTarotGone) {
			canvas.drawBitmap(bitmap_over[over_index], 0, 0, paint);
		}
		super.onDraw(canvas);
	}
}
