package com.brivorio.sy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;

import com.brivorio.sy.share.SinaOAuth;
import com.brivorio.sy.util.Util;
import com.calronex.main.MainActivity;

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

	private static WeiboAct send(String text) {
		WeiboAct act = Robolectric.buildActivity(WeiboAct.class).setup().get();
		((EditText) act.findViewById(R.id.weied)).setText(text);
		act.findViewById(R.id.send).performClick();
		return act;
	}

	private static String next(WeiboAct act) {
		return shadowOf(act).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void sendPostsPhotoAndDialogOpensSecond() {
		signedIn();
		WeiboAct act = send("看我的塔罗牌");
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
		Constant.photoPath = tmp.getRoot() + "/none.jpg";
		send("text");
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void withoutTokenQieAndBackLeave() {
		WeiboAct act = send("my text");
		assertEquals(SinaOAuth.class.getName(), next(act));
		assertEquals("my text", Util.content);
		act.findViewById(R.id.qie).performClick();
		assertEquals(SinaOAuth.class.getName(), next(act));
		act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), next(act));
		assertTrue(act.isFinishing());
	}
}
