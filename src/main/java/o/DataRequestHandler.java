/*
 * Sends a request through the proxy's HTTP service and turns the reply into a parsed result or a
 * numbered failure reported to UpdateHelper. execute sends a GET when isCache is true and a POST
 * otherwise. Both callbacks lead to handleSuccess or handleError, and each of these calls finish
 * on the proxy first. A non-empty body then goes to process, which uses either the proxy's async
 * parser or a synchronous parse that is passed to DefaultUpdateChecker.
 */
package o;

import android.text.TextUtils;

import com.galleza.common.appupdate.service.DownloadService;

import java.util.Map;

import app.UpdateProxy;
import app.UpdateService;

public class DataRequestHandler implements RequestHandler {

    /**
     * The handler keeps no fields, so init and release have nothing to set up or free.
     */
    @Override
    public void init() {

    }

    @Override
    public void execute(boolean isCache, String path, Map<String, Object> args, UpdateProxy swan) {
        // No request starts while a download or install is running. finish still runs before
        // failure 2003 is reported, as it does on every other exit path.
        if (DownloadService.isRunning() || UpdateHelper.isInstalling()) {
            swan.finish();
            UpdateHelper.fail(2003);
            return;
        }
        if (isCache) {
            swan.getHttpService().get(path, args, new UpdateService.RequestCallback() {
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
            swan.getHttpService().post(path, args, new UpdateService.RequestCallback() {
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

    private void handleSuccess(String result, UpdateProxy module) {
        module.finish();
        // TextUtils.isEmpty is true for both null and "", so either kind of body is reported as
        // 2005 and never parsed.
        if (!TextUtils.isEmpty(result)) {
            process(result, module);
        } else {
            UpdateHelper.fail(2005);
        }
    }

    private void handleError(UpdateProxy swan, Throwable error) {
        swan.finish();
        // The throwable's message is forwarded with code 2000 as is, and it may be null.
        UpdateHelper.fail(2000, error.getMessage());
    }

    public void process(final String responseBody, final UpdateProxy swan) {
        try {
            // The async path passes an anonymous ParseListener that overrides nothing. The sync
            // path hands DefaultUpdateChecker both the parsed object and the raw body.
            if (swan.isAsyncParser()) {
                swan.parseAsync(responseBody, new ParseListener() {});
            } else {
                DefaultUpdateChecker.Companion.handleUpdateResult(swan.parseResult(responseBody), responseBody, swan);
            }
        } catch (Exception e) {
            // Any exception thrown on this thread by parsing or result handling ends as failure
            // 2006 and is not rethrown.
            e.printStackTrace();
            UpdateHelper.fail(2006, e.getMessage());
        }
    }

    @Override
    public void release() {

    }
}
