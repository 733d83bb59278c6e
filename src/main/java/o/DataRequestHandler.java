package o;

import android.text.TextUtils;

import com.galleza.common.appupdate.service.DownloadService;

import java.util.Map;

public class DataRequestHandler implements RequestHandler {

    @Override
    public void init() {

    }

    @Override
    public void execute(boolean isCache, String path, Map<String, Object> args, RequestTask swan) {
        if (DownloadService.isRunning() || RequestMonitor.isBlocked()) {
            swan.finish();
            RequestMonitor.reportCode(2003);
            return;
        }
        if (isCache) {
            swan.getClient().fetchCached(path, args, new RequestClient.Callback() {
                @Override
                public void onSuccess(String responseBody) {
                    handleSuccess(responseBody, swan);
                }

                @Override
                public void onFailure(Throwable e) {
                    handleError(swan, e);
                }

            });
        } else {
            swan.getClient().fetch(path, args, new RequestClient.Callback() {
                @Override
                public void onSuccess(String result) {
                    handleSuccess(result, swan);
                }

                @Override
                public void onFailure(Throwable e) {
                    handleError(swan, e);
                }

            });
        }
    }

    private void handleSuccess(String result, RequestTask module) {
        module.finish();
        if (!TextUtils.isEmpty(result)) {
            process(result, module);
        } else {
            RequestMonitor.reportCode(2005);
        }
    }

    private void handleError(RequestTask swan, Throwable error) {
        swan.finish();
        RequestMonitor.reportError(2000, error.getMessage());
    }

    public void process(final String responseBody, final RequestTask swan) {
        try {
            if (swan.isAsyncParse()) {
                swan.parseAsync(responseBody, new ParseListener() {});
            } else {
                ResultDispatcher.dispatch(swan.parse(responseBody), responseBody, swan);
            }
        } catch (Exception e) {
            e.printStackTrace();
            RequestMonitor.reportError(2006, e.getMessage());
        }
    }

    @Override
    public void release() {

    }
}
