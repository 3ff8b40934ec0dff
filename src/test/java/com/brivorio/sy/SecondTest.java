/*
 * Drives the Second screen under Robolectric. open() builds the activity and runs its
 * SimpleCameraView surface callbacks by hand so the preview starts. frame() then pushes NV21
 * buffers of one luma value through the camera's preview callback. Tests check which screen starts
 * next and whether Second finishes. The DeviceCamera shadow applies to the whole class, so
 * touching a released camera fails a test as it would on a device.
 */
package com.brivorio.sy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import aldador.me.EasyAR.Demo01.SimpleCameraView;
import aldador.me.EasyAR.PlaneDetectionEngine;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import com.calronex.main.MainActivity;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land", shadows = SecondTest.DeviceCamera.class)
public class SecondTest {
	/** A Camera as on a device: calls after release() throw. */
	@Implements(Camera.class)
	public static class DeviceCamera extends ShadowCamera {
		@Implementation
		protected void stopPreview() {
			// isReleased() comes from ShadowCamera; this throw turns use after release into a test
			// failure.
			if (isReleased()) throw new RuntimeException("Camera is being used after Camera.release() was called");
			super.stopPreview();
		}

		@Implementation
		protected void setPreviewCallback(Camera.PreviewCallback cb) {
			if (isReleased()) throw new RuntimeException("Camera is being used after Camera.release() was called");
			super.setPreviewCallback(cb);
		}
	}

	private Second second;
	private SimpleCameraView ar;

	/** Opens Second and lets the device create and size its surface, which starts the preview. */
	private void open() {
		second = Robolectric.buildActivity(Second.class).setup().get();
		ar = second.findViewById(R.id.ar);
		// Robolectric creates no real surface, so every registered callback is called by hand with
		// a 480x320 size; frame() relies on the camera this opens.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(ar).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
			cb.surfaceCreated(holder);
			cb.surfaceChanged(holder, 0, 480, 320);
		}
	}

	private void frame(int luma) {
		Camera.Size size = ar.mCamera.getParameters().getPreviewSize();
		// NV21 is a full luma plane plus a half-size interleaved chroma plane, so a 640x480
		// preview needs 640*480*3/2 = 460800 bytes; one fill value sets every pixel's luma.
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(nv21, (byte) luma);
		((ShadowCamera) Shadow.extract(ar.mCamera)).invokePreviewCallback(nv21);
	}

	private static String next(android.app.Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	@Test
	public void brightFrameOpensTempThenMakePhotoB() {
		open();
		// A dark frame at luma 20 must start nothing; only the one at 200 moves on.
		frame(20);
		assertNull(next(second));
		assertFalse(second.isFinishing());
		frame(200);
		assertEquals(Temp.class.getName(), next(second));
		assertTrue(second.isFinishing());

		Temp temp = Robolectric.buildActivity(Temp.class).setup().get();
		// Temp moves on after a delay; 100 ms of main-looper time lets it start MakePhotoB.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(MakePhotoB.class.getName(), next(temp));
		assertTrue(temp.isFinishing());
	}

	@Test
	public void backWaitsForNextFrameThenReturnsToMain() {
		open();
		// Back does not leave at once: it sets isExit, and the next delivered frame is what starts
		// MainActivity.
		assertTrue(second.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(ar.isExit);
		assertNull(next(second));
		assertFalse(second.isFinishing());
		frame(20);
		assertEquals(MainActivity.class.getName(), next(second));
		assertTrue(second.isFinishing());
	}

	@Test
	public void zbimOpensTempFThenMakePhotoF() {
		open();
		second.findViewById(R.id.zbim).performClick();
		assertEquals(TempF.class.getName(), next(second));
		assertTrue(second.isFinishing());
		// the finished scan's surface goes away; its autofocus timer must not run on
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(ar).getFakeSurfaceHolder();
		// Destroying the surface must drop the camera; idling 4 s lets any pending autofocus post
		// run, and with DeviceCamera a post that touched the released camera would throw.
		for (SurfaceHolder.Callback cb : holder.getCallbacks())
			cb.surfaceDestroyed(holder);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		assertNull(ar.mCamera);

		TempF tempF = Robolectric.buildActivity(TempF.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(MakePhotoF.class.getName(), next(tempF));
	}

	@Test
	public void onlyBrightLuminanceIsObjectOne() {
		// init(4, 2) describes a 4x2 frame: 8 luma bytes then 4 chroma bytes, hence the 12-byte
		// array.
		PlaneDetectionEngine.init(4, 2);
		byte[] frame = new byte[12];
		Arrays.fill(frame, 0, 8, (byte) 200);
		assertEquals(1, PlaneDetectionEngine.simpleRecognize(frame, new int[5], 5, 90));
		Arrays.fill(frame, 0, 8, (byte) 127);
		// Luma 127 with bright chroma bytes gives 0, so only the luma plane decides the result.
		Arrays.fill(frame, 8, 12, (byte) 255);
		assertEquals(0, PlaneDetectionEngine.simpleRecognize(frame, new int[5], 5, 90));
		PlaneDetectionEngine.release();
	}
}
