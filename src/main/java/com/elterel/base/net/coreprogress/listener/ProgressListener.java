package com.elterel.base.net.coreprogress.listener;

/**
 * Transfer progress. bytesSoFar counts all bytes moved so far (not the last chunk);
 * contentLength is -1 when unknown; done is true once the transfer has ended.
 */
public interface ProgressListener {

	void onProgress(long bytesSoFar, long contentLength, boolean done);
}
