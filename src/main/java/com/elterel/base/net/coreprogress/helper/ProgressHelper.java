package com.elterel.base.net.coreprogress.helper;

import com.elterel.base.net.coreprogress.listener.ProgressListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Progress reporting for OkHttp responses.
 */
public class ProgressHelper {

	/**
	 * Returns a copy of client whose response bodies report to listener while they are read, on
	 * the reading thread: the bytes read so far, the Content-Length (-1 when unknown), and done at
	 * the end of the body.
	 */
	public static OkHttpClient addProgressResponseListener(OkHttpClient client, final ProgressListener listener) {
		return client.newBuilder().addNetworkInterceptor(new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				Response response = chain.proceed(chain.request());
				return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
			}
		}).build();
	}

	private static class ProgressResponseBody extends ResponseBody {

		private final ResponseBody delegate;
		private final ProgressListener listener;
		private BufferedSource bufferedSource;

		ProgressResponseBody(ResponseBody delegate, ProgressListener listener) {
			this.delegate = delegate;
			this.listener = listener;
		}

		@Override
		public MediaType contentType() {
			return delegate.contentType();
		}

		@Override
		public long contentLength() {
			return delegate.contentLength();
		}

		@Override
		public BufferedSource source() {
			if (bufferedSource == null) {
				bufferedSource = Okio.buffer(new ForwardingSource(delegate.source()) {
					long totalBytesRead = 0L;

					@Override
					public long read(Buffer sink, long byteCount) throws IOException {
						long bytesRead = super.read(sink, byteCount);
						if (bytesRead != -1) {
							totalBytesRead += bytesRead;
						}
						listener.onProgress(totalBytesRead, contentLength(), bytesRead == -1);
						return bytesRead;
					}
				});
			}
			return bufferedSource;
		}
	}
}
