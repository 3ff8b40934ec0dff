/*
 * Covers the launch path: loadActivity plays the raw load video and opens IndexAct when it
 * completes or Back is pressed. IndexAct sets Constant.whichScreen from the screen size and opens
 * MainActivity one second later. Constant is static, so whichScreen is reset before each IndexAct
 * check.
 */
package com.brivorio.sy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.VideoView;

import com.calronex.main.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {
	@Test
	public void introPlaysLoadAndEndsOnIndexThenMainMenu() {
		loadActivity load = Robolectric.buildActivity(loadActivity.class).setup().get();
		VideoView video = (VideoView) load.findViewById(R.id.VideoView01);
		assertEquals("android.resource://com.brivorio.sy/" + R.raw.load,
				shadowOf(video).getVideoURIString());
		// Calling the completion listener directly ends the video without any playback.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertEquals(IndexAct.class.getName(),
				shadowOf(load).getNextStartedActivity().getComponent().getClassName());

		loadActivity skipped = Robolectric.buildActivity(loadActivity.class).setup().get();
		// Back skips the video: the same IndexAct start happens and the screen finishes.
		skipped.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(IndexAct.class.getName(),
				shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());
		assertEquals(true, skipped.isFinishing());
	}

	@Test
	@Config(qualifiers = "w480dp-h320dp-mdpi")
	public void indexSetsSmallScreenAndOpensMainMenuAfterOneSecond() {
		Constant.whichScreen = 0;
		IndexAct index = Robolectric.buildActivity(IndexAct.class).setup().get();
		assertEquals(1, Constant.whichScreen);
		// At 900 ms nothing has started; the next 100 ms reach exactly 1000 ms, when MainActivity
		// starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		assertEquals(null, shadowOf(index).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(MainActivity.class.getName(),
				shadowOf(index).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-mdpi")
	public void indexSetsLargeScreen() {
		Constant.whichScreen = 0;
		Robolectric.buildActivity(IndexAct.class).setup();
		// An 800 by 480 dp screen gives 2, against 1 for 480 by 320.
		assertEquals(2, Constant.whichScreen);
	}
}
