/*
 * Checks two Util helpers: getFromSP treats a stored empty string like a missing key, and getWidth
 * maps screen width to a bucket number.
 */
package com.brivorio.sy.util;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	@Test
	public void getFromSPGivesNullForEmptyOrMissing() {
		Context ctx = RuntimeEnvironment.getApplication();
		assertNull(Util.getFromSP(ctx, "sina", "token"));
		Util.saveToSP(ctx, "sina", "token", "");
		assertNull(Util.getFromSP(ctx, "sina", "token"));
		Util.saveToSP(ctx, "sina", "token", "t");
		assertEquals("t", Util.getFromSP(ctx, "sina", "token"));
	}

	@Test
	public void getWidthBuckets() {
		int[][] widthBucket = { { 240, 1 }, { 320, 2 }, { 480, 3 }, { 540, 4 }, { 960, 5 }, { 720, 3 } };
		for (int[] wb : widthBucket) {
			// Height is twice the width, giving a portrait screen; 720 dp maps to 3, below 540's
			// 4, so buckets do not rise with width.
			RuntimeEnvironment.setQualifiers("w" + wb[0] + "dp-h" + (wb[0] * 2) + "dp");
			Activity act = Robolectric.buildActivity(Activity.class).create().get();
			assertEquals("width " + wb[0], wb[1], Util.getWidth(act));
		}
	}
}
