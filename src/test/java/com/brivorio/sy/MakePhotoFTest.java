/*
 * Drives MakePhotoF, the front-camera card screen reached through TempF. One test plays three
 * rounds of card and narration and checks that the screen then leaves for MainActivity, that Back
 * and bbb start MainActivity and TempB, and that TempB opens MakePhotoB after a second. The other
 * checks the fallback to the back camera and a failed save. The helpers and the static reset come
 * from MakePhotoBTest.
 */
package com.brivorio.sy;

import static com.brivorio.sy.MakePhotoBTest.idle;
import static com.brivorio.sy.MakePhotoBTest.next;
import static com.brivorio.sy.MakePhotoBTest.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import com.brivorio.sy.util.Const;
import com.calronex.main.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MakePhotoFTest {
	private ActivityController<MakePhotoF> controller;

	@Before
	public void setUp() {
		MakePhotoBTest.reset();
		// Camera 0 faces back and camera 1 front, so opening id 1 shows the front one was chosen.
		Camera.CameraInfo back = new Camera.CameraInfo(), front = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, back);
		ShadowCamera.addCameraInfo(1, front);
	}

	@After
	public void tearDown() {
		if (controller != null)
			controller.destroy();
		MakePhotoBTest.reset();
	}

	@Test
	public void frontCameraCardsRunThreeRoundsThenLeave() {
		ActivityController<TempF> temp = Robolectric.buildActivity(TempF.class).setup();
		idle(1000);
		assertTrue(temp.get().isFinishing());
		// Starting MakePhotoF with TempF's own intent follows the real hand-off between the two.
		controller = Robolectric.buildActivity(MakePhotoF.class, shadowOf(temp.get()).getNextStartedActivity()).setup();
		MakePhotoF a = controller.get();
		GamCamSHiF cam = a.findViewById(R.id.myphoto1);
		cam.surfaceCreated(cam.mHolder);
		cam.surfaceChanged(cam.mHolder, 0, 800, 480);
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());

		View tt = a.findViewById(R.id.tt), show = a.findViewById(R.id.show), again = a.findViewById(R.id.again);
		for (int round = 1; round <= 3; round++) {
			tap(tt, 100);
			assertEquals(View.VISIBLE, show.getVisibility());
			// whichID is the card index plus 3, as in MakePhotoB.
			int which = ReflectionHelpers.getField(a, "whichID");
			assertEquals(cam.Tarot[which - 3], shadowOf(Const.bitmap).getCreatedFromResId());
			// On this screen the narration plays in bgmPlayer, not mediaPlayer.
			MediaPlayer mp = ReflectionHelpers.getField(a, "bgmPlayer");
			assertEquals(MakePhotoBTest.TAROT[which - 3], shadowOf(mp).getSourceResId());
			assertTrue(mp.isPlaying());
			// 500 ms is the duration reset gives every media source.
			idle(500); // the narration ends: the card shrinks and again shows
			assertEquals(View.GONE, show.getVisibility());
			assertEquals(View.VISIBLE, again.getVisibility());
			if (round < 3)
				again.performClick(); // a new round
			else // the third press sends message 9 and, the narration being over, leaves
				assertTrue(NoExit.run(() -> again.performClick()));
			// idle(0) runs only tasks already due, such as the one that hides again.
			idle(0);
			assertEquals(View.GONE, again.getVisibility());
		}
		assertEquals(MainActivity.class.getName(), next(a));
		// After three rounds the canvas is gone and a further tap shows no card.
		assertEquals(View.GONE, a.findViewById(R.id.canvas).getVisibility());
		tap(tt, 100);
		assertEquals(View.GONE, show.getVisibility());

		assertTrue(NoExit.run(() -> a.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
		// Each next pops the oldest remaining start: MainActivity from Back, then TempB from bbb.
		assertEquals(MainActivity.class.getName(), next(a));
		assertTrue(NoExit.run(() -> a.findViewById(R.id.bbb).performClick()));
		assertEquals(TempB.class.getName(), next(a));
		TempB b = Robolectric.buildActivity(TempB.class).setup().get();
		// TempB opens MakePhotoB once a second of looper time has passed.
		assertTrue(NoExit.run(() -> idle(1000)));
		assertEquals(MakePhotoB.class.getName(), next(b));
	}

	@Test
	public void withoutAFrontCameraTheBackOneServesAndAnUnsavedPictureNamesNoFile() throws Exception {
		// Only a back camera exists, and the preview still starts on it.
		ShadowCamera.clearCameraInfo();
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		controller = Robolectric.buildActivity(MakePhotoF.class).setup();
		MakePhotoF a = controller.get();
		GamCamSHiF cam = a.findViewById(R.id.myphoto1);
		cam.surfaceCreated(cam.mHolder);
		cam.surfaceChanged(cam.mHolder, 0, 800, 480);
		assertTrue(shadowOf(cam.gamCamera).isPreviewing());

		// An earlier name is set so the check shows that the failed save replaced it.
		Constant.photoPath = "/sdcard/BFTL/earlier.jpg";
		a.findViewById(R.id.abc).performClick();
		// With a file in the folder's place the picture can't be stored, and photoPath ends empty.
		MakePhotoBTest.withoutPictureFolder(() -> shadowOf(cam.gamCamera).invokeAutoFocusCallback(true, cam.gamCamera));
		assertEquals("", Constant.photoPath);

		controller.destroy(); // left within seconds: nothing still pending may run on
		controller = null;
		// Five seconds of looper time after destroy runs any delayed task still queued.
		idle(5000);
	}
}
