/*
 * Stand-in for yi.pub.tool.PublicTools, an outside library that no registry serves. It holds
 * only the two members the app calls: sBitmap scales a bitmap, overlay draws one bitmap over
 * another.
 */
package yi.pub.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class PublicTools {
	/**
	 * Returns the bitmap scaled to w x h.
	 */
	public static Bitmap sBitmap(Bitmap bitmap, int w, int h) {
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	/**
	 * Returns a new bitmap of base's size with top drawn over base from its top-left corner.
	 */
	public static Bitmap overlay(Bitmap base, Bitmap top) {
		Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(base, 0, 0, null);
		canvas.drawBitmap(top, 0, 0, null);
		return result;
	}
}
