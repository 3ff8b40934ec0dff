/*
 * Drives MakePhotoB, the back-camera card screen: the intro ends, cards spin, a tapped band picks
 * a card and its narration, the goodbye animation leads to Second, and a shot saves a framed JPEG
 * before the result dialog. MakePhotoFTest reuses its static helpers. Constant and Const are
 * static and outlive a test, so reset runs before and after each one. Some screen work runs on a
 * background thread, so tests mix looper time (idle, until) with real sleeps.
 */
package com.brivorio.sy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;
import com.brivorio.sy.util.Const;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class MakePhotoBTest {
	/**
	 * Narration per card index 0 to 14; the index is whichID minus 3.
	 */
	static final int[] TAROT = { R.raw.tarot1, R.raw.tarot2, R.raw.tarot3, R.raw.tarot4, R.raw.tarot5, R.raw.tarot6,
			R.raw.tarot7, R.raw.tarot8, R.raw.tarot9, R.raw.tarot10, R.raw.tarot11, R.raw.tarot12, R.raw.tarot13,
			R.raw.tarot14, R.raw.tarot15 };

	/** A camera as on a device: takePicture hands the JPEG callback a real picture. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		@RealObject
		Camera camera;

		/**
		 * Calls the JPEG callback at once, on the caller's thread, with a black 640 by 480 image;
		 * the shutter and raw callbacks are never called.
		 */
		@Implementation
		protected void takePicture(Camera.ShutterCallback s, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", out);
				jpeg.onPictureTaken(out.toByteArray(), camera);
			} catch (Exception e) {
				// An encoding failure is rethrown unchecked so the test fails rather than going on
				// without a picture.
				throw new RuntimeException(e);
			}
		}
	}

	private ActivityController<MakePhotoB> controller;

	static void reset() {
		// Every media source reports a 500 ms duration and no preparation delay, so a narration
		// ends 500 ms of looper time after it starts.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		Constant.isTouchStop = Constant.isShowQue = Constant.isSwfOver = Constant.isSay = Constant.isExit = false;
		Constant.isTarotGone = Constant.isTouchLeft = Constant.isTouchRight = false;
		Constant.isTarotDraw = Constant.isSpeak = true;
		// Clearing the card means no assertion can pass on one left by an earlier test.
		Const.bitmap = null;
	}

	static void idle(long ms) {
		// Moves the paused main looper clock ahead, running each task that falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Lets the clock run in small steps until the condition holds (the screens animate meanwhile). */
	static void until(BooleanSupplier condition) {
		// At most 500 steps of 10 ms, 5 s of looper time; it returns quietly if the condition
		// still fails, leaving the next assertion to report it.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++)
			idle(10);
	}

	static void tap(View v, float x) {
		// Only a down event at (x, 100) is sent, with no up.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 100, 0));
	}

	static String next(Activity a) {
		// getNextStartedActivity removes the intent it returns, so successive calls read
		// successive starts.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/** Runs code while the picture folder /sdcard/BFTL can't be made: a plain file takes its name. */
	public static void withoutPictureFolder(Runnable code) throws IOException {
		Path dir = Paths.get("/sdcard/BFTL"), aside = Paths.get("/sdcard/BFTL.aside");
		// Any real folder is moved aside first; the empty file then holds the folder's name, so
		// making the folder fails.
		boolean had = Files.exists(dir);
		if (had)
			Files.move(dir, aside);
		Files.createFile(dir);
		try {
			code.run();
		} finally {
			// The finally block deletes the file and moves the folder back even when code throws.
			Files.delete(dir);
			if (had)
				Files.move(aside, dir);
		}
	}

	/** The card loops running: threads inside MakePhotoB.run. */
	private static long loops() {
		// Counts threads, not frames: a thread with MakePhotoB.run anywhere in its stack counts
		// once.
		return Thread.getAllStackTraces().values().stream().filter(st -> java.util.Arrays.stream(st)
				.anyMatch(e -> e.getClassName().equals(MakePhotoB.class.getName()) && e.getMethodName().equals("run"))).count();
	}

	@Before
	public void setUp() {
		reset();
	}

	@After
	public void tearDown() {
		if (controller != null)
			controller.destroy();
		reset();
	}

	/** Launches MakePhotoB and ends its intro video. */
	private MakePhotoB start() {
		controller = Robolectric.buildActivity(MakePhotoB.class).setup();
		MakePhotoB a = controller.get();
		VideoView video = a.findViewById(R.id.VideoView01);
		View abc = a.findViewById(R.id.abc);
		int[] at = new int[2];
		// getLocationInWindow gives window coordinates, the space the decor view receives events
		// in.
		abc.getLocationInWindow(at);
		float x = at[0] + abc.getWidth() / 2f, y = at[1] + abc.getHeight() / 2f;
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) // a tap on the shoot button under the video
			a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		return a;
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-land")
	public void cardsRunThenAPickedCardSaysGoodbyeAndOpensSecond() throws Exception {
		MakePhotoB a = start();
		Thread.sleep(300); // the loops of earlier screens have ended
		assertEquals(1, loops()); // the intro's end starts no second loop beside onCreate's
		// The method's 800 by 480 qualifier replaces the class's 480 by 320, so screen class 2 is
		// expected.
		assertEquals(2, Constant.whichScreen);
		Dialog choose = ShadowDialog.getLatestDialog();
		assertTrue(choose instanceof ChooseTarot && choose.isShowing());
		choose.findViewById(R.id.textView1).performClick();
		assertFalse(choose.isShowing());

		// a right-to-left fling: the run loop steps the cards until the reset 2 s later
		Tarot tarot = a.findViewById(R.id.canvas);
		a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 600, 200, 0));
		a.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 400, 200, 0));
		a.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 200, 200, 0));
		assertTrue(Constant.isTouchLeft);
		// The cards move on a background thread, so this waits in real time, up to 3 s, rather
		// than in looper time.
		for (int i = 0; i < 300 && tarot.yTarot_index == 0; i++)
			Thread.sleep(10);
		assertNotEquals(0, tarot.yTarot_index);
		until(() -> !Constant.isTouchLeft); // reset 2 s after the fling
		assertFalse(Constant.isTouchLeft);

		// With random 14, x 250 falls in the middle band and picks card 14 itself, shown as t15
		// with narration tarot15.
		ReflectionHelpers.setField(a, "random", 14);
		tap(a.findViewById(R.id.tt), 250);
		View show = a.findViewById(R.id.show);
		assertEquals(View.VISIBLE, show.getVisibility());
		assertEquals(R.drawable.t15, shadowOf(Const.bitmap).getCreatedFromResId());
		MediaPlayer mp = ReflectionHelpers.getField(a, "mediaPlayer");
		assertEquals(R.raw.tarot15, shadowOf(mp).getSourceResId());
		assertTrue(mp.isPlaying());

		until(() -> show.getVisibility() == View.GONE); // the narration ends: the card shrinks away
		Tarot2 tarot2 = a.findViewById(R.id.canvas2);
		until(() -> tarot2.bitmap_over[6] != null); // message 7 loads the goodbye frames
		assertEquals(R.drawable.sh1, shadowOf(tarot2.bitmap_over[0]).getCreatedFromResId());
		assertEquals(R.drawable.sh7, shadowOf(tarot2.bitmap_over[6]).getCreatedFromResId());
		until(() -> Constant.isTarotGone); // message 11: the goodbye frames and byebye play
		assertEquals(View.VISIBLE, tarot2.getVisibility());
		mp = ReflectionHelpers.getField(a, "mediaPlayer");
		assertEquals(R.raw.byebye, shadowOf(mp).getSourceResId());
		assertTrue(mp.isPlaying());
		until(() -> tarot2.getVisibility() == View.GONE); // byebye ends: AnimView2 plays h1..h12
		assertTrue((boolean) ReflectionHelpers.getField(a.findViewById(R.id.av_tarot2), "show"));
		// after h11 the run loop sends message 10
		assertTrue(NoExit.run(() -> {
			// Fifty rounds of 100 ms looper time and 30 ms real time let both the main-thread
			// messages and the background loop advance.
			for (int i = 0; i < 50; i++) {
				idle(100);
				try {
					Thread.sleep(30);
				} catch (InterruptedException e) {
				}
			}
		}));
		assertEquals(Second.class.getName(), next(a));
	}

	@Test
	@Config(shadows = JpegCamera.class)
	public void shootSavesTheFramedPhotoThenTheResultDialog() throws Exception {
		MakePhotoB a = start();
		GamCamSHi cam = a.findViewById(R.id.myphoto);
		// The surface callbacks are called by hand with a 480 by 320 size, so gamCamera is ready
		// before the shot.
		cam.surfaceCreated(cam.mHolder);
		cam.surfaceChanged(cam.mHolder, 0, 480, 320);
		// random 4 with x 250 picks card 4, whose drawable t5 must then appear among the photo's
		// layers.
		ReflectionHelpers.setField(a, "random", 4);
		tap(a.findViewById(R.id.tt), 250);

		// The file name must carry a time between this moment and the check.
		long before = System.currentTimeMillis();
		a.findViewById(R.id.abc).performClick();
		// The shoot button asks for autofocus; reporting success leads on to takePicture and so to
		// JpegCamera's image.
		assertTrue(shadowOf(cam.gamCamera).hasRequestedAutoFocus());
		shadowOf(cam.gamCamera).invokeAutoFocusCallback(true, cam.gamCamera);
		String path = Constant.photoPath;
		assertTrue(path, path.matches("/sdcard/BFTL/\\d+\\.jpg"));
		// Removing every non-digit leaves just the milliseconds, since /sdcard/BFTL holds no
		// digits.
		long time = Long.parseLong(path.replaceAll("\\D", ""));
		assertTrue(time >= before && time <= System.currentTimeMillis());
		BufferedImage saved = ImageIO.read(new File(path));
		// Saved at 540 by 320, not the 640 by 480 delivered, so the picture is reframed before it
		// is written.
		assertEquals(540, saved.getWidth());
		assertEquals(320, saved.getHeight());
		String layers = shadowOf(Constant.photo).getDescription();
		// The description names each drawable drawn into Constant.photo, here a1 and t5.
		assertTrue(layers, layers.contains("drawable/a1") && layers.contains("drawable/t5"));

		idle(2500);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof MyDiaLog && d.isShowing());
		d.findViewById(R.id.exit).performClick();
		assertFalse(d.isShowing());
		// A second shot brings the dialog back; goweibo then opens WeiboAct and finishes
		// MakePhotoB.
		a.findViewById(R.id.abc).performClick();
		idle(2500);
		d.findViewById(R.id.goweibo).performClick();
		assertEquals(WeiboAct.class.getName(), next(a));
		assertTrue(a.isFinishing());
	}

	/** The bands: x in (0,180) left, (180,340) middle, else right; whichID is the card + 3. */
	@Test
	public void tapBandPicksTheCardAndItsNarration() {
		MakePhotoB a = start();
		View tt = a.findViewById(R.id.tt);
		Tarot tarot = a.findViewById(R.id.canvas);
		GamCamSHi cam = a.findViewById(R.id.myphoto);
		// random, x, que_index, card
		int[][] cases = { { 0, 179, 0, 14 }, { 0, 180, 1, 1 }, { 14, 181, 2, 14 }, { 14, 339, 2, 14 },
				{ 14, 340, 1, 0 }, { 5, 1, 0, 4 }, { 5, 0, 1, 6 } };
		// Left shows random minus 1, middle random, right random plus 1, all mod 15, with
		// que_index 0, 2 and 1: random 0 at x 179 gives 14, random 14 at x 340 gives 0, and x 0 or
		// 180, outside both open bands, counts as right.
		for (int[] c : cases) {
			ReflectionHelpers.setField(a, "random", c[0]);
			a.onTouch(tt, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, c[1], 100, 0));
			assertEquals(c[2], tarot.que_index);
			// The card's picture comes from GamCamSHi's Tarot array at the same index.
			assertEquals(cam.Tarot[c[3]], shadowOf(Const.bitmap).getCreatedFromResId());
			assertEquals(c[3] + 3, (int) ReflectionHelpers.getField(a, "whichID"));
			MediaPlayer mp = ReflectionHelpers.getField(a, "mediaPlayer");
			assertEquals(TAROT[c[3]], shadowOf(mp).getSourceResId());
		}
	}
}
