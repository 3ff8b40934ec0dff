/*
 * Tests the SinaOAuth sign-in screen. start() builds it and waits until its WebView has loaded a
 * URL. redirect() hands a callback URL to the page's WebViewClient and builds the CallbackActivity
 * that the screen starts. Tests check what lands in the "sina" preferences and which screens
 * finish.
 */
package com.brivorio.sy.share;

import static com.brivorio.sy.WeiboActTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;

import com.brivorio.sy.R;
import com.brivorio.sy.util.Util;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SinaOAuthTest {
	private SinaOAuth oauth;
	private WebView web;

	@Before
	public void start() {
		Util.hasShared = false;
		Util.activitys.clear();
		oauth = Robolectric.buildActivity(SinaOAuth.class).setup().get();
		web = (WebView) oauth.findViewById(R.id.webkitWebView1);
		await(() -> shadowOf(web).getLastLoadedUrl() != null); // the request token comes off the UI thread
	}

	/** The page redirects, as the sign-in service does; the host hands on what it starts. */
	private CallbackActivity redirect(String url) {
		// The return value is ignored; the test only reads what the client started from the
		// shadow.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
		Intent intent = shadowOf(oauth).getNextStartedActivity();
		assertEquals(CallbackActivity.class.getName(), intent.getComponent().getClassName());
		// Only create() runs, so the checks see what CallbackActivity does in onCreate with this
		// intent.
		return Robolectric.buildActivity(CallbackActivity.class, intent).create().get();
	}

	private SharedPreferences sina() {
		return oauth.getSharedPreferences("sina", 0);
	}

	@Test
	public void loadsSignInPageAndProgressCloses() {
		String url = shadowOf(web).getLastLoadedUrl();
		// The URL must carry a word-character token, the URL-encoded custom-scheme callback and
		// display=mobile.
		assertTrue(url, url.matches("http://[^?]+\\?oauth_token=\\w+"
				+ "&oauth_callback=weibo4android%3A%2F%2FCallbackActivity&display=mobile"));
		Dialog pd = ShadowDialog.getLatestDialog();
		assertTrue(pd.isShowing());
		// Three seconds of looper time are enough for the progress dialog to close by itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertFalse(pd.isShowing());
	}

	@Test
	public void redirectStoresTokenAndClosesSignIn() {
		CallbackActivity cb = redirect("weibo4android://CallbackActivity?oauth_token=r&oauth_verifier=v");
		assertNotNull(sina().getString("token", null));
		assertNotNull(sina().getString("secret", null));
		assertTrue(oauth.isFinishing());
		assertTrue(cb.isFinishing());
	}

	@Test
	public void redirectWithoutVerifierStoresNothing() {
		CallbackActivity cb = redirect("weibo4android://CallbackActivity?oauth_token=r");
		// Without oauth_verifier nothing is saved and neither screen finishes, so sign-in stays
		// open.
		assertTrue(sina().getAll().isEmpty());
		assertFalse(oauth.isFinishing());
		assertFalse(cb.isFinishing());
	}

	@Test
	public void cancelClosesSignIn() {
		oauth.findViewById(R.id.imageViewCancel).performClick();
		assertTrue(oauth.isFinishing());
		// Cancel also removes the screen from Util.activitys, which start() cleared.
		assertTrue(Util.activitys.isEmpty());
	}
}
