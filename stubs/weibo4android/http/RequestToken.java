/*
 * Stand-in for RequestToken of the client library weibo4android (OAuth 1.0 sign-in to the Sina
 * Weibo service), which can't be had: in-process, no network; the stand-in issues the tokens
 * itself. Only the members the app calls.
 */
package weibo4android.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import weibo4android.WeiboException;

public class RequestToken {
	/** The stand-in's sign-in page. */
	private static final String AUTHENTICATE_URL = "http://localhost/weibo4android/oauth/authenticate";
	private final String token = newSecret();
	private final String tokenSecret = newSecret();
	private final String callbackUrl;

	public RequestToken(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public String getAuthenticationURL() {
		return AUTHENTICATE_URL + "?oauth_token=" + token + "&oauth_callback="
				+ URLEncoder.encode(callbackUrl, StandardCharsets.UTF_8);
	}

	public AccessToken getAccessToken(String verifier) throws WeiboException {
		if (verifier == null || verifier.length() == 0) {
			throw new WeiboException("oauth_verifier is missing");
		}
		return new AccessToken(newSecret(), newSecret());
	}

	static String newSecret() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
