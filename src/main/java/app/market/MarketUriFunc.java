package app.market;

import rx.internal.util.ScalarSynchronousObservable;

import vl.d_2;

public class MarketUriFunc implements d_2 {
	public final String packageId;
	public final String query;

	public MarketUriFunc(String packageId, String query) {
		this.packageId = packageId;
		this.query = query;
	}

	@Override
	public Object call(Object throwable) {
		String uri = "market://details?id=" + packageId + query;
		return new ScalarSynchronousObservable<>(uri);
	}
}
