/*
 * Gives Sentry a transport factory whose transports write each envelope to one fixed file instead
 * of the network. Opening the stream truncates the file, so each send replaces the previous
 * envelope, and sends lock on the factory, so transports made from one factory never write the
 * file at the same time.
 */
package io.sentry.cache;

import io.sentry.Hint;
import io.sentry.ITransportFactory;
import io.sentry.RequestDetails;
import io.sentry.SentryEnvelope;
import io.sentry.SentryOptions;
import io.sentry.transport.ITransport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Per-process Sentry cache file.
 */
public final class c_2 {

    /**
     * Transport factory whose transports write each envelope to the given file, so the last one
     * sent by this process stays on disk.
     */
    public static final class b_2 implements ITransportFactory {

        public final File file;

        public b_2(File file) {
            this.file = file;
        }

        @Override
        public ITransport create(final SentryOptions options, RequestDetails requestDetails) {
            return new ITransport() {
                @Override
                public void send(SentryEnvelope envelope, Hint hint) throws IOException {
                    // Locking the factory rather than the transport makes every transport it
                    // created share one lock.
                    synchronized (b_2.this) {
                        File dir = file.getParentFile();
                        if (dir != null && !dir.exists()) {
                            // If this fails, opening the stream below throws an IOException to the
                            // caller.
                            dir.mkdirs();
                        }
                        try (OutputStream out = new FileOutputStream(file)) {
                            options.getSerializer().serialize(envelope, out);
                        } catch (IOException e) {
                            throw e;
                        } catch (Exception e) {
                            // Wrapping keeps send to the IOException it declares.
                            throw new IOException(e);
                        }
                    }
                }

                @Override
                public void flush(long timeoutMillis) {
                }

                @Override
                public void close() {
                }
            };
        }
    }
}
