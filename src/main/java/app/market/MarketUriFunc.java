/*
 * Error fallback for the deep-link request: it ignores the throwable and returns a one-item
 * observable holding the plain market URI.
 */
package app.market;

import rx.internal.util.ScalarSynchronousObservable;

import rx.functions.Func1;

public class MarketUriFunc implements Func1 {
	public final String packageId;
	public final String query;

	public MarketUriFunc(String packageId, String query) {
		this.packageId = packageId;
		this.query = query;
	}

	@Override
	public Object call(Object throwable) {
		String uri = "market://details?id=" + packageId + query;
		return ScalarSynchronousObservable.create(uri);
	}
}
