package webcore;

import java.io.InputStream;
import java.util.Map;

/**
 * A response the app serves to the web view in place of the network.
 */
public class WebResourceResponse2 {
    public final String mimeType;
    public final String encoding;
    /** 0 when only the data is given. */
    public final int statusCode;
    public final String reasonPhrase;
    public final Map<String, String> responseHeaders;
    public final InputStream data;

    public WebResourceResponse2(String mimeType, String encoding, InputStream data) {
        this(mimeType, encoding, 0, null, null, data);
    }

    public WebResourceResponse2(String mimeType, String encoding, int statusCode, String reasonPhrase,
                                Map<String, String> responseHeaders, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.responseHeaders = responseHeaders;
        this.data = data;
    }
}
