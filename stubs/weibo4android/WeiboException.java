/*
 * Stand-in for WeiboException of the client library weibo4android (the Sina Weibo service's
 * client), which can't be had.
 */
package weibo4android;

public class WeiboException extends Exception {
	public WeiboException(String message) {
		super(message);
	}
}
