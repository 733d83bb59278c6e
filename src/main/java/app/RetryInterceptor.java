/*
 * Wraps the connect and fetch stages of a download chain. Connect is retried in a loop for as long
 * as it throws RetryException. Any other IOException from either stage is recorded in the chain's
 * cache before it is rethrown, and connect also marks the block in the output stream.
 */
package app;

import com.liulishuo.okdownload.core.connection.DownloadConnection;
import com.liulishuo.okdownload.core.download.DownloadChain;
import com.liulishuo.okdownload.core.interceptor.Interceptor;
import com.liulishuo.okdownload.core.download.DownloadCache;

import com.liulishuo.okdownload.core.exception.InterruptException;
import com.liulishuo.okdownload.core.exception.RetryException;

import java.io.IOException;

public class RetryInterceptor implements Interceptor.Connect, Interceptor.Fetch {

    @Override
    public DownloadConnection.Connected interceptConnect(DownloadChain chain) throws IOException {
        DownloadCache cache = chain.getCache();

        while (true) {
            try {
                // This check runs before every attempt, so an interrupt that arrives during
                // retries stops the loop; apart from that, the loop has no attempt limit.
                if (cache.isInterrupt()) {
                    throw InterruptException.SIGNAL;
                }

                return chain.processConnect();
            } catch (IOException e) {
                if (e instanceof RetryException) {
                    chain.resetConnectForRetry();
                } else {
                    chain.getCache().catchException(e);
                    chain.getOutputStream().catchBlockConnectException(chain.getBlockIndex());
                    throw e;
                }
            }
        }
    }

    @Override
    public long interceptFetch(DownloadChain chain) throws IOException {

        final long contentLength;
        try {
            contentLength = chain.processFetch();
        } catch (IOException e) {
            chain.getCache().catchException(e);
            throw e;
        }

        return contentLength;
    }
}
