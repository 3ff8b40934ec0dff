/*
 * Stand-in for Status of the client library weibo4android (a post on the Sina Weibo service),
 * which can't be had: only the members the app calls.
 */
package weibo4android;

public class Status {
	private final String text;

	Status(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
