/*
 * Tests WeiboAct's send path. reset() clears Util's static state and points Constant.photoPath at
 * a fresh temp file, and signedIn() stores a token and secret. send() types text, clicks send, and
 * waits for a new toast or a started activity. A test replaces the Weibo in OAuthConstant by
 * reflection to see which thread uploads, then sets the field back to null. Other tests cover the
 * failure toast and the SinaOAuth and MainActivity exits when no token is stored.
 */
package com.brivorio.sy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.brivorio.sy.share.OAuthConstant;
import com.brivorio.sy.share.SinaOAuth;
import com.brivorio.sy.util.Util;
import com.calronex.main.MainActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import weibo4android.Status;
import weibo4android.Weibo;
import weibo4android.WeiboException;

@RunWith(RobolectricTestRunner.class)
public class WeiboActTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void reset() throws Exception {
		Util.hasShared = false;
		Util.content = "";
		Util.activitys.clear();
		Constant.photoPath = tmp.newFile("photo.jpg").getPath();
	}

	private static void signedIn() {
		Util.saveToSP(RuntimeEnvironment.getApplication(), "sina", "token", "t");
		Util.saveToSP(RuntimeEnvironment.getApplication(), "sina", "secret", "s");
	}

	/** Lets real time pass and the main looper run until done holds: posts run off the UI thread. */
	public static void await(BooleanSupplier done) {
		// This waits at most 500 rounds of 10 ms, about 5 s of real time, then returns quietly;
		// the caller's asserts report any failure. Parking gives the background thread time, and
		// idle() runs what it posted to the main looper.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			LockSupport.parkNanos(10_000_000);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static WeiboAct send(String text) {
		WeiboAct act = Robolectric.buildActivity(WeiboAct.class).setup().get();
		((EditText) act.findViewById(R.id.weied)).setText(text);
		// The count is taken before the click so a new toast is seen even when earlier ones were
		// left behind.
		int toasts = ShadowToast.shownToastCount();
		act.findViewById(R.id.send).performClick();
		await(() -> ShadowToast.shownToastCount() > toasts || shadowOf(act).peekNextStartedActivity() != null);
		return act;
	}

	private static String next(WeiboAct act) {
		return shadowOf(act).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void sendPostsPhotoAndDialogOpensSecond() throws Exception {
		signedIn();
		// OAuthConstant keeps its Weibo in a private field; the subclass records whether
		// uploadStatus runs on the main looper, then delegates.
		Field f = OAuthConstant.class.getDeclaredField("weibo");
		f.setAccessible(true);
		boolean[] onMain = { true };
		f.set(OAuthConstant.getInstance(), new Weibo() {
			@Override
			public Status uploadStatus(String text, File file) throws WeiboException {
				onMain[0] = Looper.myLooper() == Looper.getMainLooper();
				return super.uploadStatus(text, file);
			}
		});
		WeiboAct act;
		try {
			act = send("看我的塔罗牌");
		} finally {
			// Resetting the field in finally keeps the subclass out of later tests that share the
			// singleton.
			f.set(OAuthConstant.getInstance(), null);
		}
		assertFalse(onMain[0]); // the upload keeps off the UI thread
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.goweibo).performClick();
		assertEquals(Second.class.getName(), next(act));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void missingPhotoOrEmptyTextFails() {
		signedIn();
		send("");
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		// A path that was never created leaves no photo, which must also fail and show no dialog.
		Constant.photoPath = tmp.getRoot() + "/none.jpg";
		send("text");
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void withoutTokenQieAndBackLeave() {
		WeiboAct act = send("my text");
		assertEquals(SinaOAuth.class.getName(), next(act));
		// Without a token the typed text is kept in Util.content before the switch to SinaOAuth.
		assertEquals("my text", Util.content);
		act.findViewById(R.id.qie).performClick();
		assertEquals(SinaOAuth.class.getName(), next(act));
		act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), next(act));
		assertTrue(act.isFinishing());
	}
}
