/*
 * Wraps an OkHttp request body so that writing it also counts bytes. writeTo sends the delegate's
 * output through a counting sink and reports the running total after each write that reaches it.
 */
package com.elterel.base.upload;

import com.elterel.base.net.coreprogress.listener.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Sends the wrapped body unchanged and reports the bytes written so far to the listener.
 */
public class UploadRequestBody extends RequestBody {

	private final RequestBody delegate;

	private final ProgressListener listener;

	public UploadRequestBody(RequestBody delegate, ProgressListener listener) {
		this.delegate = delegate;
		this.listener = listener;
	}

	@Override
	public MediaType contentType() {
		return delegate.contentType();
	}

	@Override
	public long contentLength() throws IOException {
		return delegate.contentLength();
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		// Read once before writing. When the length is unknown (-1), bytesWritten never equals it,
		// so done is never reported as true.
		final long contentLength = contentLength();
		BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
			long bytesWritten = 0L;

			@Override
			public void write(Buffer source, long byteCount) throws IOException {
				super.write(source, byteCount);
				bytesWritten += byteCount;
				listener.onProgress(bytesWritten, contentLength, bytesWritten == contentLength);
			}
		});
		delegate.writeTo(countingSink);
		// The buffer holds the last bytes until it is flushed; without this flush they would not
		// reach the real sink, and the final progress call would not happen.
		countingSink.flush();
	}
}
