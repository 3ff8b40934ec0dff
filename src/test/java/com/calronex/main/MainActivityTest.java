/*
 * Robolectric tests of MainActivity's ring-shaped carousel and buttons: tapping items shows a
 * toast or opens another screen, a fling turns the ring until one item rests centred, back
 * finishes the activity, and the about button starts a full-screen About. The helpers touch and
 * tap build MotionEvents with time offsets, and front finds the widest child. JUnit makes a new
 * instance for each test, so each test gets a freshly set-up activity.
 */
package com.calronex.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.brivorio.sy.About;
import com.brivorio.sy.NoExit;
import com.brivorio.sy.R;
import com.brivorio.sy.Second;
import com.brivorio.sy.march.MarchIndexActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final MainActivity main = Robolectric.setupActivity(MainActivity.class);
	private final ViewGroup carousel = main.findViewById(R.id.carousel);

	/** Sends the carousel a touch at x, y (its own coordinates), time t ms after the gesture began. */
	public static void touch(View v, int action, float x, float y, long t) {
		// Every event uses down time 0, and only the event time moves by t. The gap between event
		// times is what sets the speed of a gesture, so a fling test depends on these offsets.
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis() + t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	public static void tap(View v, float x, float y) {
		touch(v, MotionEvent.ACTION_DOWN, x, y, 0);
		// The release comes 50 ms later at the same point, so there is no movement and it counts
		// as a tap, not a drag.
		touch(v, MotionEvent.ACTION_UP, x, y, 50);
	}

	/** Index of the front item: the largest one. */
	public static int front(ViewGroup ring) {
		// Only a strictly wider child replaces the best one, so on a tie the lower index wins.
		int best = 0;
		for (int i = 1; i < ring.getChildCount(); i++)
			if (ring.getChildAt(i).getWidth() > ring.getChildAt(best).getWidth())
				best = i;
		return best;
	}

	@Test
	public void itemsOpenTheirScreens() {
		View left = carousel.getChildAt(4);
		// A tap 2 px inside the left edge of child 4 must bring up that toast text and keep the
		// activity open.
		tap(carousel, left.getLeft() + 2, (left.getTop() + left.getBottom()) / 2);
		assertEquals("活动尚未开始，请您在当月参与，会有意外惊喜哦！", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		View right = carousel.getChildAt(1);
		tap(carousel, right.getRight() - 2, (right.getTop() + right.getBottom()) / 2);
		assertEquals(MarchIndexActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
		// The first activity is already finishing, so a fresh one is built to test child 0.
		MainActivity again = Robolectric.setupActivity(MainActivity.class);
		ViewGroup ring = again.findViewById(R.id.carousel);
		tap(ring, ring.getWidth() / 2, ring.getChildAt(0).getBottom() - 2);
		assertEquals(Second.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void flingTurnsTheRingToRestOnAnItem() {
		int x = carousel.getWidth() / 2, y = carousel.getHeight() / 2;
		touch(carousel, MotionEvent.ACTION_DOWN, x, y, 0);
		for (int i = 1; i <= 4; i++)
			touch(carousel, MotionEvent.ACTION_MOVE, x + 10 * i, y, 20 * i);
		touch(carousel, MotionEvent.ACTION_UP, x + 40, y, 100);
		// the drag alone (40 px) is less than half a step: the fling turns the ring on
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		View front = carousel.getChildAt(front(carousel));
		assertNotEquals(0, front(carousel));
		// The front item's centre must be within 1 px of the ring's centre.
		assertEquals(x, (front.getLeft() + front.getRight()) / 2, 1);
	}

	@Test
	public void backEndsTheApp() {
		assertTrue(NoExit.run(() -> main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
		assertTrue(main.isFinishing());
	}

	@Test
	public void aboutButtonOpensAbout() {
		main.findViewById(R.id.imbabout).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(About.class.getName(), started.getComponent().getClassName());
		assertTrue(main.isFinishing());
		About about = Robolectric.buildActivity(About.class, started).setup().get();
		// The About screen must set FLAG_FULLSCREEN on its window.
		assertNotEquals(0, about.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		about.onBackPressed(); // nothing is left under it
		assertTrue(about.isFinishing());
	}
}
