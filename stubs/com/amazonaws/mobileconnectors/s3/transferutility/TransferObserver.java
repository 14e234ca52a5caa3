// Stand-in for the AWS Android SDK's TransferObserver (local uploads). The stand-in's transfers have
// ended when the observer is handed out, so a listener set on it hears the whole run at once: the
// progress and COMPLETED, or the error and FAILED.
package com.amazonaws.mobileconnectors.s3.transferutility;

public class TransferObserver {

    private final int id;
    private final String bucket;
    private final String key;
    private final long bytesTotal;
    private final long bytesTransferred;
    private final Exception error;
    private final TransferState state;

    TransferObserver(int id, String bucket, String key, long bytesTotal, long bytesTransferred, Exception error) {
        this.id = id;
        this.bucket = bucket;
        this.key = key;
        this.bytesTotal = bytesTotal;
        this.bytesTransferred = bytesTransferred;
        this.error = error;
        this.state = error == null ? TransferState.COMPLETED : TransferState.FAILED;
    }

    public void setTransferListener(TransferListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStateChanged(id, TransferState.IN_PROGRESS);
        if (error != null) {
            listener.onError(id, error);
        } else {
            listener.onProgressChanged(id, bytesTransferred, bytesTotal);
        }
        listener.onStateChanged(id, state);
    }

    public int getId() {
        return id;
    }

    public String getBucket() {
        return bucket;
    }

    public String getKey() {
        return key;
    }

    public long getBytesTotal() {
        return bytesTotal;
    }

    public long getBytesTransferred() {
        return bytesTransferred;
    }

    public TransferState getState() {
        return state;
    }
}
