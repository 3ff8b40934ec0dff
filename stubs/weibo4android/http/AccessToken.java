/*
 * Stand-in for AccessToken of the client library weibo4android (OAuth 1.0 sign-in to the Sina
 * Weibo service), which can't be had: only the members the app calls.
 */
package weibo4android.http;

public class AccessToken {
	private final String token;
	private final String tokenSecret;

	AccessToken(String token, String tokenSecret) {
		this.token = token;
		this.tokenSecret = tokenSecret;
	}

	public String getToken() {
		return token;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}
}
