/*
 * Stand-in for Weibo of the client library weibo4android (OAuth 1.0 sign-in and posting to the
 * Sina Weibo service), which can't be had: it runs in-process, with no network, and holds only
 * the members the app calls.
 */
package weibo4android;

import java.io.File;

import weibo4android.http.RequestToken;

public class Weibo {
	public static String CONSUMER_KEY;
	public static String CONSUMER_SECRET;
	private String token;
	private String tokenSecret;

	public void setToken(String token, String tokenSecret) {
		this.token = token;
		this.tokenSecret = tokenSecret;
	}

	public RequestToken getOAuthRequestToken(String callbackUrl) throws WeiboException {
		if (CONSUMER_KEY == null || CONSUMER_KEY.length() == 0) {
			throw new WeiboException("CONSUMER_KEY is not set");
		}
		return new RequestToken(callbackUrl);
	}

	public Status uploadStatus(String text, File file) throws WeiboException {
		if (!file.isFile()) {
			throw new WeiboException("no such file: " + file);
		}
		return updateStatus(text);
	}

	public Status updateStatus(String text) throws WeiboException {
		if (token == null || tokenSecret == null) {
			throw new WeiboException("not signed in: setToken first");
		}
		return new Status(text);
	}
}
