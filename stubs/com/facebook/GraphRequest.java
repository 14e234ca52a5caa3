// Stand-in for the Facebook SDK's com.facebook.GraphRequest (the Graph API is not reached): a
// request by path, parameters and method; nothing sends it.
package com.facebook;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class GraphRequest {

    /** Called with the response of a request. */
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    /**
     * Stored and returned, but nothing here ever calls it; in the Facebook SDK it is called with
     * the response once the request completes.
     */
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
            Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : parameters;
        this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
        this.callback = callback;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public String getGraphPath() {
        return graphPath;
    }

    public Bundle getParameters() {
        return parameters;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public Callback getCallback() {
        return callback;
    }

    /** A file or content resource with its MIME type, sent as a request parameter. */
    public static final class ParcelableResourceWithMimeType<RESOURCE extends Parcelable> implements Parcelable {

        private final RESOURCE resource;
        private final String mimeType;

        public ParcelableResourceWithMimeType(RESOURCE resource, String mimeType) {
            this.resource = resource;
            this.mimeType = mimeType;
        }

        public RESOURCE getResource() {
            return resource;
        }

        public String getMimeType() {
            return mimeType;
        }

        @Override
        public int describeContents() {
            return Parcelable.CONTENTS_FILE_DESCRIPTOR;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(mimeType);
            out.writeParcelable(resource, flags);
        }

        public static final Creator<ParcelableResourceWithMimeType<?>> CREATOR =
                new Creator<ParcelableResourceWithMimeType<?>>() {
                    @Override
                    public ParcelableResourceWithMimeType<?> createFromParcel(Parcel in) {
                        String mimeType = in.readString();
                        Parcelable resource = in.readParcelable(ParcelableResourceWithMimeType.class.getClassLoader());
                        return new ParcelableResourceWithMimeType<>(resource, mimeType);
                    }

                    @Override
                    public ParcelableResourceWithMimeType<?>[] newArray(int size) {
                        return new ParcelableResourceWithMimeType<?>[size];
                    }
                };
    }
}
