/*
 * Tests the Carousel from the hmain layout. The constructor lays out the carousel and records each
 * clicked position. The tests tap and drag through MainActivityTest's touch helpers and fling a
 * separate Rotator.
 */
package com.calronex.controls;

import static com.calronex.main.MainActivityTest.front;
import static com.calronex.main.MainActivityTest.tap;
import static com.calronex.main.MainActivityTest.touch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.brivorio.sy.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarouselTest {
	private final Carousel carousel;
	private final List<Integer> taps = new ArrayList<>();

	public CarouselTest() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		activity.setContentView(R.layout.hmain);
		shadowOf(Looper.getMainLooper()).idle();
		carousel = activity.findViewById(R.id.carousel);
		carousel.setOnItemClickListener((parent, view, position, id) -> taps.add(position));
	}

	@Test
	public void tapLandsOnTheTopmostItemUnderIt() {
		View front = carousel.getChildAt(0), right = carousel.getChildAt(1);
		assertTrue(right.getLeft() < front.getRight());
		int y = (right.getTop() + right.getBottom()) / 2;
		tap(carousel, right.getLeft() + 1, y); // both cover it: the front one is on top
		// Just past the front item's right edge only the right item covers the point, and (0,0)
		// hits none, so taps must be exactly [0, 1].
		tap(carousel, front.getRight() + 1, y);
		tap(carousel, 0, 0);
		assertEquals(List.of(0, 1), taps);
	}

	@Test
	public void turnRestsOnTheNearestItem() {
		int x = 100, y = carousel.getHeight() / 2, step = carousel.getWidth() / 5; // 36 degrees
		drag(x, x + step - 4, y); // under half a step: back to item 0
		assertEquals(0, front(carousel));
		drag(x, x + step + 4, y); // over half a step: the next item
		// Dragging right by more than half a step brings item 4 to the front, not item 1.
		assertEquals(4, front(carousel));
		View f = carousel.getChildAt(4);
		// The new front item must be centred within 1 pixel.
		assertEquals(carousel.getWidth() / 2, (f.getLeft() + f.getRight()) / 2, 1);
	}

	private void drag(int from, int to, int y) {
		touch(carousel, MotionEvent.ACTION_DOWN, from, y, 0);
		touch(carousel, MotionEvent.ACTION_MOVE, to, y, 500);
		touch(carousel, MotionEvent.ACTION_UP, to, y, 1000);
		// One second of looper time lets the carousel settle before front() is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void flingStaysWithinItsBounds() {
		Rotator rotator = new Rotator(carousel.getContext());
		// A velocity of 100000 from angle 10 would overshoot, so the final angle is held at the
		// upper bound, 100.
		rotator.fling(10, 100000, 0, 100);
		assertEquals(100, rotator.getFinalAngle(), 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(rotator.computeAngleOffset());
		assertEquals(100, rotator.getCurrAngle(), 0);
		rotator.fling(10, 200, 0, 100);
		assertTrue(rotator.getFinalAngle() > 10 && rotator.getFinalAngle() < 100);
		// Starting below the range at -50 with no velocity lands on the lower bound, 0.
		rotator.fling(-50, 0, 0, 100);
		assertEquals(0, rotator.getFinalAngle(), 0);
		// A negative velocity turns back from 50 but stays above 0.
		rotator.fling(50, -200, 0, 100); // the other way
		assertTrue(rotator.getFinalAngle() < 50 && rotator.getFinalAngle() > 0);
		assertTrue(rotator.getDuration() > 0);
	}
}
