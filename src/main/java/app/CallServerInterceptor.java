package app;

import com.liulishuo.okdownload.OkDownload;

import java.io.IOException;

public class CallServerInterceptor implements DownloadInterceptor.Connect {

    @Override
    public DownloadConnection.Connected interceptConnect(DownloadChain chain) throws IOException {
        OkDownload.with().setQualifications().getNum(chain.getTask());
        OkDownload.with().setQualifications().getFirst();

        return chain.getConnectionOrCreate().execute();
    }
}
