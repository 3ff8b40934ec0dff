/*
 * Walks the March quiz: the ten question screens in Q, their right and wrong dialogs, EndActivity
 * and GoToSinaActivity, MarchWeibo's share and the prize screens. Quiz state lives in static Const
 * fields (score, whichQuestion, Gang), so reset() zeroes them before each test. next() pops the
 * next started intent and gives its class name, or null if nothing started; click() and send()
 * wrap an action followed by next(). Sharing tests swap OAuthConstant's Weibo for Posts by
 * reflection. The prize test serves an image from a local HttpServer and passes its address
 * through the march.prize.url system property.
 */
package com.brivorio.sy.march;

import static com.brivorio.sy.MakePhotoBTest.withoutPictureFolder;
import static com.brivorio.sy.WeiboActTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.brivorio.sy.R;
import com.brivorio.sy.share.OAuthConstant;
import com.brivorio.sy.share.SinaOAuth;
import com.brivorio.sy.util.Const;
import com.brivorio.sy.util.Util;
import com.calronex.main.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import weibo4android.Status;
import weibo4android.Weibo;
import weibo4android.WeiboException;

@RunWith(RobolectricTestRunner.class)
public class MarchTest {
	/**
	 * Q ends with GoToSinaActivity, so Q.get(n + 1) names the screen after question n, including
	 * the tenth.
	 */
	private static final List<Class<? extends Activity>> Q = List.of(QuestionOneActivity.class,
			QuestionTwoActivity.class, QuestionThreeActivity.class, QuestionFourActivity.class,
			QuestionFiveActivity.class, QuestionSixActivity.class, QuestionSevenActivity.class,
			QuestionEightActivity.class, QuestionNineActivity.class, QuestionTenActivity.class,
			GoToSinaActivity.class);
	/**
	 * The right option for each question in order; a letter minus 'A' indexes RADIO, so 'C' picks
	 * radiobutton3.
	 */
	private static final String ANSWERS = "CBAAACACCB";
	private static final int[] RADIO = {R.id.radiobutton1, R.id.radiobutton2, R.id.radiobutton3};

	@Before
	public void reset() {
		Const.score = 0;
		Const.whichQuestion = 0;
		Util.content = "";
	}

	private static <T extends Activity> T open(Class<T> c) {
		return Robolectric.buildActivity(c).setup().get();
	}

	private static String next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	private static String click(Activity a, int id) {
		a.findViewById(id).performClick();
		return next(a);
	}

	/** Presses send; the post runs off the UI thread and ends in a toast or the sign-in screen. */
	private static String send(Activity a) {
		int toasts = ShadowToast.shownToastCount();
		a.findViewById(R.id.sends).performClick();
		await(() -> ShadowToast.shownToastCount() > toasts || shadowOf(a).peekNextStartedActivity() != null);
		return next(a);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int bg(Activity a, int id) {
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void quizRunsFromIndexThroughTenQuestionsToResult() {
		// Starting at 7 makes the final 9 hold only if entering the quiz from the index resets the
		// score.
		Const.score = 7; // left from an earlier round
		assertEquals(QuestionOneActivity.class.getName(), click(open(MarchIndexActivity.class), R.id.marchstart));
		for (int n = 0; n < 10; n++) {
			Activity q = open(Q.get(n));
			q.findViewById(RADIO[ANSWERS.charAt(n) - 'A']).performClick();
			if (n == 9)
				q.findViewById(R.id.radiobutton1).performClick(); // another option after the right one
			q.findViewById(R.id.goon).performClick();
			Dialog d = ShadowDialog.getLatestDialog();
			// After back and a second continue, d still refers to the first dialog, whose rightque
			// button moves on; the score check proves this scored once.
			if (d instanceof RightDiaLog) { // closed with a key, continue again: still one point
				d.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				q.findViewById(R.id.goon).performClick();
			}
			assertEquals(n == 9 ? WrongDiaLog.class : RightDiaLog.class, d.getClass());
			d.findViewById(R.id.rightque).performClick();
			assertEquals(Q.get(n + 1).getName(), next(q));
			assertTrue(q.isFinishing());
		}
		assertEquals(9, Const.score);
		GoToSinaActivity g = open(GoToSinaActivity.class);
		// Nine points fall in the five-bar bucket, drawn with wdg, the same as the 10-point row
		// below.
		assertTrue(text(g, R.id.yourmess).contains("(9)题,恭喜您获得了环保先锋(5)道杠"));
		assertEquals(R.drawable.wdg, bg(g, R.id.jdg));
		assertEquals(MarchWeibo.class.getName(), click(g, R.id.goons));
		assertEquals(MarchIndexActivity.class.getName(), click(g, R.id.backs));
		MarchIndexActivity idx = open(MarchIndexActivity.class);
		idx.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), next(idx));
	}

	/** Keeps what MarchWeibo posts. */
	static class Posts extends Weibo {
		/**
		 * Text from the last updateStatus; the test nulls it before a send to tell a new post from
		 * an old one.
		 */
		String text;
		File file;
		/**
		 * The length is read inside the call because the file is expected to be gone once the send
		 * ends.
		 */
		long size;
		boolean onMain;

		@Override
		public Status uploadStatus(String t, File f) throws WeiboException {
			file = f;
			size = f.length();
			return super.uploadStatus(t, f);
		}

		@Override
		public Status updateStatus(String t) throws WeiboException {
			text = t;
			onMain = Looper.myLooper() == Looper.getMainLooper();
			return super.updateStatus(t);
		}
	}

	@Test
	public void shareResultPostsPictureAndTextThenOpensPrize() throws Exception {
		// With score 5 and Gang 3, the message and the sdg picture are expected to show three
		// bars.
		Const.score = 5;
		Const.Gang = 3;
		MarchWeibo w = open(MarchWeibo.class);
		String msg = text(w, R.id.weibomess);
		assertTrue(msg.contains("获得“环保先锋(3)道杠”荣誉"));
		assertEquals(R.drawable.sdg, bg(w, R.id.imjdg));
		// With no token stored, send opens sign-in and keeps the message in Util.content.
		assertEquals(SinaOAuth.class.getName(), send(w)); // no token yet
		assertEquals(msg, Util.content);

		Util.saveToSP(w, "sina", "token", "t");
		Util.saveToSP(w, "sina", "secret", "s");
		Field f = OAuthConstant.class.getDeclaredField("weibo");
		f.setAccessible(true);
		// The previous Weibo is kept and put back in finally, so later tests get the original
		// object.
		Object before = f.get(OAuthConstant.getInstance());
		Posts posts = new Posts();
		f.set(OAuthConstant.getInstance(), posts);
		try {
			// External storage is not mounted by default, so no picture is written and only text
			// is posted.
			send(w); // no storage: the text alone
			assertEquals(msg, posts.text);
			assertNull(posts.file);
			assertFalse(posts.onMain); // the post keeps off the UI thread
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			posts.text = null;
			withoutPictureFolder(() -> send(w)); // the picture can't be written: the text alone
			assertEquals(msg, posts.text);
			assertNull(posts.file);
			((EditText) w.findViewById(R.id.weibomess)).setText(" edited ");
			send(w);
			assertEquals("edited", posts.text);
			assertEquals("/sdcard/BFTL/weibo.jpg", posts.file.getPath());
			assertTrue(posts.size > 0);
			// The picture is written and non-empty at upload time (size > 0) but deleted after the
			// send.
			assertFalse(posts.file.exists());
		} finally {
			f.set(OAuthConstant.getInstance(), before);
		}
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		ShadowDialog.getLatestDialog().findViewById(R.id.goweibo).performClick();
		assertEquals(PrizeActivity.class.getName(), next(w));
		assertTrue(w.isFinishing());
		assertEquals(MarchIndexActivity.class.getName(), click(w, R.id.goback));
	}

	@Test
	public void activityInfoOpensAndGoesBack() {
		assertEquals(ActivityInfoActivity.class.getName(), click(open(MarchIndexActivity.class), R.id.activityinfo));
		assertEquals(MarchIndexActivity.class.getName(), click(open(ActivityInfoActivity.class), R.id.marback));
	}

	@Test
	public void prizeListShowsServersPictureOrAsksForNetwork() throws Exception {
		MarchIndexActivity idx = open(MarchIndexActivity.class);
		assertEquals(GetPrizeActivity.class.getName(), click(idx, R.id.hjname));
		// With no active network the click starts nothing and shows a toast instead.
		shadowOf((ConnectivityManager) idx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertNull(click(idx, R.id.hjname));
		assertEquals("请先连接网络", ShadowToast.getTextOfLatestToast());

		byte[] png = Files.readAllBytes(Paths.get("stubs/prize/testss.png"));
		// Port 0 lets the OS choose a free port on loopback; getAddress().getPort() then reads the
		// real one.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// The handler blocks until the screen is built; if the download ran in onCreate on the UI
		// thread, the latch would never open and the test would hang.
		CountDownLatch shown = new CountDownLatch(1);
		server.createContext("/testss.png", ex -> {
			try {
				shown.await(); // the screen shows before the picture arrives
			} catch (InterruptedException e) {
			}
			ex.sendResponseHeaders(200, png.length);
			ex.getResponseBody().write(png);
			ex.close();
		});
		server.start();
		System.setProperty("march.prize.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/testss.png");
		try {
			GetPrizeActivity g = open(GetPrizeActivity.class);
			shown.countDown();
			// The background stays null until the background download has been set on the view.
			await(() -> g.findViewById(R.id.hjmds).getBackground() != null);
			Bitmap got = ((BitmapDrawable) g.findViewById(R.id.hjmds).getBackground()).getBitmap();
			Bitmap sent = BitmapFactory.decodeByteArray(png, 0, png.length);
			// Matching width and height shows the decoded picture is the one served.
			assertEquals(sent.getWidth(), got.getWidth());
			assertEquals(sent.getHeight(), got.getHeight());
			assertEquals(MarchIndexActivity.class.getName(), click(g, R.id.okback));
		} finally {
			server.stop(0);
			System.clearProperty("march.prize.url");
		}
	}

	@Test
	public void prizeOkOpensIndex() {
		assertEquals(MarchIndexActivity.class.getName(), click(open(PrizeActivity.class), R.id.okback));
	}

	@Test
	public void endActivityShowsBarsAndGoesOnToShare() {
		Const.score = 4;
		EndActivity e = open(EndActivity.class);
		// Four points give two bars on EndActivity, drawn with edg.
		assertTrue(text(e, R.id.yourmess).contains("4题,恭喜您获得了环保先锋2道杠2色"));
		assertEquals(R.drawable.edg, bg(e, R.id.jdg));
		assertEquals(GoToSinaActivity.class.getName(), click(e, R.id.goons));
	}

	@Test
	public void scoreBucketsOnBothResultScreens() {
		// score, bars, EndActivity's picture, GoToSinaActivity's picture
		int[][] cases = {{0, 0, R.drawable.zeros, R.drawable.zeros}, {2, 1, R.drawable.ydg, R.drawable.ydg},
				{3, 2, R.drawable.edg, R.drawable.edg}, {6, 3, R.drawable.sdg, R.drawable.sdg},
				{7, 4, R.drawable.sdgs, R.drawable.sdgs}, {10, 5, R.drawable.wdg, R.drawable.wdg},
				{11, 0, R.drawable.zeros, R.drawable.zeros}};
		// Const.Gang is checked after both screens open, so the bar count they compute is stored
		// there; 11, above the quiz's ten, falls back to 0 bars.
		for (int[] c : cases) {
			Const.score = c[0];
			EndActivity e = open(EndActivity.class);
			assertTrue(text(e, R.id.yourmess).contains("环保先锋" + c[1] + "道杠" + c[1] + "色"));
			assertEquals(c[2], bg(e, R.id.jdg));
			GoToSinaActivity g = open(GoToSinaActivity.class);
			assertTrue(text(g, R.id.yourmess).contains("环保先锋(" + c[1] + ")道杠"));
			assertEquals(c[3], bg(g, R.id.jdg));
			assertEquals(c[1], Const.Gang);
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths
	public void wrongDialogNamesEachQuestionsAnswer() {
		for (int n = 0; n < 10; n++) {
			// With nothing chosen the answer is wrong, so the wrong dialog names the right letter.
			open(Q.get(n)).findViewById(R.id.goon).performClick(); // nothing chosen
			TextView t = ShadowDialog.getLatestDialog().findViewById(R.id.wrongmess);
			assertEquals("回答错误，答案是" + ANSWERS.charAt(n), t.getText().toString());
			shadowOf(android.os.Looper.getMainLooper()).idle(); // lays the dialog out
			// One line means the message fits the dialog width under native text measurement.
			assertEquals(1, t.getLayout().getLineCount());
		}
	}
}
