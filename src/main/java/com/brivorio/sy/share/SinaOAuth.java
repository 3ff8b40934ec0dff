/*
 * Weibo OAuth sign-in screen built on WebViewActivity. The base onCreate calls oauthLogin, which
 * fetches a request token on a worker thread, loads its authorization page and registers this
 * instance for postLogin. The redirect comes back through CallbackActivity into callback. callback
 * trades the verifier for an access token, saves the token and secret, and sets Util.hasShared.
 */
package com.brivorio.sy.share;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brivorio.sy.util.Util;

import weibo4android.Weibo;
import weibo4android.WeiboException;
import weibo4android.http.AccessToken;
import weibo4android.http.RequestToken;

public class SinaOAuth extends WebViewActivity {

	private RequestToken requestToken;
	private ProgressDialog pd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Util.activitys.add(this);
		// super.onCreate has already started the token request, so this cancelable progress dialog
		// covers the page load. It is closed three seconds later by message 1 to myHandler.
		pd = ProgressDialog.show(SinaOAuth.this, "提示", "请稍后");
		pd.setCancelable(true);
		myHandler.postDelayed(new Runnable() {
			public void run() {
				myHandler.sendEmptyMessage(1);
			}
		}, 3000);
	}

	Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				pd.dismiss();
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void oauthLogin() {
		Util.initSystem();
		final Weibo weibo = new Weibo();
		// The request token comes over the network, so it is fetched off the UI thread and the
		// page is loaded back on it.
		new Thread(new Runnable() {
			public void run() {
				try {
					requestToken = weibo
							.getOAuthRequestToken("weibo4android://CallbackActivity");
					final Uri uri = Uri.parse(requestToken.getAuthenticationURL() + "&display=mobile");
					runOnUiThread(new Runnable() {
						public void run() {
							oauthWebView.loadUrl(uri.toString());
						}
					});
				} catch (WeiboException e) {
					e.printStackTrace();
				}
			}
		}).start();
		webViewActivity = this;
	}

	@Override
	protected void onDestroy() {
		// A sign-in left without a redirect must not keep this screen alive.
		if (webViewActivity == this)
			webViewActivity = null;
		Util.activitys.remove(this);
		super.onDestroy();
	}
	@Override
	protected void callback(Intent callbackIntent) {
		Uri uri = callbackIntent.getData();
		try {
			// requestToken is assigned on the worker thread before its page is loaded, so the
			// redirect that leads here can only come after it is set.
			AccessToken accessToken = requestToken.getAccessToken(uri
					.getQueryParameter("oauth_verifier"));
			String token = accessToken.getToken();
			String secret = accessToken.getTokenSecret();
			Util.saveToSP(this, "sina", "token", token);
			Util.saveToSP(this, "sina", "secret", secret);

			Weibo weibo = OAuthConstant.getInstance().getWeibo();
			weibo.setToken(token, secret);
		} catch (WeiboException e) {
			e.printStackTrace();
			return;
		}
		// Reached only when the exchange succeeded; a WeiboException returns above, and
		// CallbackActivity then leaves the tracked screens open.
		Util.hasShared=true;

	}
	
}
