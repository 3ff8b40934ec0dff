package com.brivorio.sy.share;

import weibo4android.Weibo;

/**
 * Keeps the one Weibo of the app, so that the token SinaOAuth sets after sign-in is the one that
 * WeiboAct and MarchWeibo post with.
 */
public class OAuthConstant {
	private static OAuthConstant instance;
	private Weibo weibo;

	public static synchronized OAuthConstant getInstance() {
		if (instance == null) {
			instance = new OAuthConstant();
		}
		return instance;
	}

	public Weibo getWeibo() {
		if (weibo == null) {
			weibo = new Weibo();
		}
		return weibo;
	}
}
