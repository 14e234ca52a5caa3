/*
 * Defines the contract for a share session: a callback, then start and release.
 */
package app.share2;

public interface ShareSession {
	interface ShareCallback {
	}
	void setCallback(ShareCallback callback);
	void start();
	void release();
}
