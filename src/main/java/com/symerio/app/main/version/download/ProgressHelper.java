/*
 * Builds OkHttp clients whose responses report read progress. A network interceptor swaps each
 * response body for a wrapper. The wrapper's source counts bytes as the caller consumes them and
 * reports after every read.
 */
package com.symerio.app.main.version.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 给下载请求加上进度的监听
 */
public class ProgressHelper {

    /**
     * @param listener 收到进度的监听，为null时不监听
     */
    public static OkHttpClient.Builder addProgress(final DownloadProgressListener listener) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // With a null listener the builder is returned bare, so no body is wrapped.
        if (listener != null) {
            builder.addNetworkInterceptor(chain -> {
                Response response = chain.proceed(chain.request());
                return response.newBuilder().body(new ProgressBody(response.body(), listener)).build();
            });
        }
        return builder;
    }

    private static class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final DownloadProgressListener listener;
        private BufferedSource source;

        ProgressBody(ResponseBody body, DownloadProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // One buffered source is made lazily and then reused, so the running total is kept
            // across calls to source().
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long total = 0;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        // The end marker -1 is not added; for example, reads of 8192, 808 and then
                        // -1 report totals of 8192, 9000 and 9000.
                        total += read != -1 ? read : 0;
                        // contentLength is -1 when the length is unknown; done is true only on the
                        // read that reaches the end.
                        listener.update(total, body.contentLength(), read == -1);
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
