/*
 * Before a download connection is executed, runs the download strategy's Wi-Fi check for the
 * chain's task and its network-availability check, then returns the connected result of the
 * chain's connection.
 */
package app;

import com.liulishuo.okdownload.core.connection.DownloadConnection;
import com.liulishuo.okdownload.core.download.DownloadChain;
import com.liulishuo.okdownload.core.interceptor.Interceptor;

import com.liulishuo.okdownload.OkDownload;

import java.io.IOException;

public class CallServerInterceptor implements Interceptor.Connect {

    @Override
    public DownloadConnection.Connected interceptConnect(DownloadChain chain) throws IOException {
        OkDownload.with().downloadStrategy().inspectNetworkOnWifi(chain.getTask());
        OkDownload.with().downloadStrategy().inspectNetworkAvailable();

        return chain.getConnectionOrCreate().execute();
    }
}
