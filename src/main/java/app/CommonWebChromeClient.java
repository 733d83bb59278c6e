/*
 * A WebChromeClient that forwards page progress, title and close events to a WebViewCallback and
 * shows JavaScript alert and confirm calls in the app's own dialogs. It also answers file uploads
 * by launching a chooser that offers gallery picking and camera capture under request code 4. The
 * host must pass its onActivityResult to this class so that the pending upload callback gets
 * answered. The context and the callback are held softly, so each handler checks that they are
 * still present.
 */
package app;

import o.AppContextHolder;
import o.ToastUtils;
import o.PermissionUtils;
import o.PermissionGrants;
import common.StringUtils;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.galleza.lovemoons.R;
import com.quavatro.ingkee.base.ui.dialog.InkeDialogOneButton;
import com.quavatro.ingkee.base.ui.dialog.InkeDialogTwoButton;
import com.quavatro.ingkee.common.widget.webkit.InKeJsAlertDialog;
import com.quavatro.ingkee.common.widget.webkit.InKeJsConfirmDialog;

import java.io.File;
import java.lang.ref.SoftReference;

public class CommonWebChromeClient extends WebChromeClient {

    private static final String TAG = CommonWebChromeClient.class.getSimpleName();

    /**
     * Soft references keep this client from holding the context or callback alive, so either may
     * read back as null at any time.
     */
    private SoftReference<Context> contextRef;
    private SoftReference<WebViewCallback> callbackRef;

    /**
     * The legacy openFileChooser path fills uploadMessage with a single Uri, and onShowFileChooser
     * fills uploadMessageAboveL with an array. Each is set to null once it has been answered.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Set each time a camera intent is built and read back when the result comes with no intent.
     */
    private String cameraFilePath;

    public CommonWebChromeClient(Context context, WebViewCallback callback) {
        contextRef = new SoftReference<>(context);
        callbackRef = new SoftReference<>(callback);
    }

    private static void showJsAlertDialog(Context context, String message, InkeDialogOneButton.OnConfirmListener listener) {

        // A null context returns without running the listener, so the caller must resolve the
        // JsResult itself, as onJsAlert does.
        if (context == null) return;

        InKeJsAlertDialog dialog = new InKeJsAlertDialog(context);
        dialog.setMessage(message);
        dialog.setOnConfirmListener(listener);
        // Failures in show() are logged, and the listener runs so the result is still resolved.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            listener.onConfirm(dialog);
        }
    }

    private static void showJsConfirmDialog(Context context, String title, String message, InKeJsConfirmDialog.OnClickListener listener) {

        if (context == null) return;
        InKeJsConfirmDialog dialog = new InKeJsConfirmDialog(context);
        dialog.setTitleText(title);
        dialog.setContent((CharSequence) message);
        dialog.setmOnClickListener(listener);

        // If show() fails, the cancel path runs so the page's confirm() resolves as false instead
        // of hanging.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            listener.onCancelClick(dialog);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (callbackRef != null) {
            WebViewCallback callback = callbackRef.get();
            if (callback != null) {
                callback.onProgressChanged(newProgress);
            }
        }
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        super.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public void onReceivedTitle(WebView view, final String title) {

        if (callbackRef != null) {
            WebViewCallback callback = callbackRef.get();
            if (callback != null) {
                // Null or empty titles are not forwarded.
                if (!StringUtils.isEmpty(title)) {
                    callback.onReceivedTitle(title);
                }
            }
        }
    }

    @Override
    public void onCloseWindow(WebView window) {
        if (callbackRef != null) {
            WebViewCallback callback = callbackRef.get();
            if (callback != null) {
                // The host is told to finish before the default close handling runs.
                callback.onFinish();
            }
        }
        super.onCloseWindow(window);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

        // Returning true means this client owns the JsResult. Without a context it is confirmed at
        // once so the page is not left blocked.
        if (getContext() == null) {
            result.confirm();
            return true;
        }
        showJsAlertDialog(getContext(), message, new InkeDialogOneButton.OnConfirmListener() {

            @Override
            public void onConfirm(Dialog dialog) {
                result.confirm();
                dialog.dismiss();
            }
        });
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

        // Without a context the confirm is cancelled, so the script sees false. Below, closing the
        // dialog counts as cancel.
        if (getContext() == null) {
            result.cancel();
            return true;
        }
        showJsConfirmDialog(getContext(), AppContextHolder.getString(R.string.global_tip), message,
                new InKeJsConfirmDialog.OnClickListener() {
                    @Override
                    public void onCancelClick(InkeDialogTwoButton dialog) {
                        result.cancel();
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirmClick(InkeDialogTwoButton dialog) {
                        result.confirm();
                        dialog.dismiss();
                    }

                    @Override
                    public void onCloseClick(InkeDialogTwoButton dialog) {
                        result.cancel();
                        dialog.dismiss();
                    }
                });
        return true;
    }

    private Context getContext() {
        if (contextRef != null && contextRef.get() != null) {
            return contextRef.get();
        }
        return null;
    }

    /**
     * Each overload ends in the three-argument form, which ignores acceptType and capture, so
     * every call opens the same image chooser.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {

        openFileChooser(uploadMsg, "");
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {

        openFileChooser(uploadMsg, acceptType, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

        uploadMessage = uploadMsg;
        startCameraActivity();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

        // Returning true commits to answering filePathCallback. startCameraActivity or
        // onActivityResult does that, and a later chooser replaces any callback still pending.
        uploadMessageAboveL = filePathCallback;
        startCameraActivity();
        return true;
    }


    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage != null) {
            consoleMessage.message();
            consoleMessage.lineNumber();
            consoleMessage.sourceId();
            consoleMessage.message();
        }
        return super.onConsoleMessage(consoleMessage);
    }


    public void startCameraActivity() {

        // Any exception from launching falls through to the null answers below, so the page is not
        // left waiting on its callback.
        try {
            // Only an Activity can start for a result. With any other context nothing is launched
            // and the pending callback is answered with null.
            if (getContext() != null && getContext() instanceof Activity) {
                // 4 is the file chooser request code checked in onActivityResult
                ((Activity) getContext()).startActivityForResult(createDefaultOpenableIntent(), 4);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }

    private Intent createDefaultOpenableIntent() {
        // Create and return a chooser with the default OPENABLE
        // action, offering the gallery picker and the camera.
        Intent i = new Intent();
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        // The pick and camera intents become initial chooser entries and GET_CONTENT is the main
        // target. Building the camera intent also sets a new cameraFilePath.
        Intent chooser = createChooserIntent(createPhoto(), createCameraIntent());
        chooser.putExtra(Intent.EXTRA_INTENT, i);
        return chooser;
    }

    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        return chooser;
    }

    private Intent createCameraIntent() {
        // Missing camera-related permission only shows a toast, and the camera intent is still
        // built.
        if (PermissionUtils.isRuntimePermissionRequired() && !PermissionGrants.isGranted(PermissionUtils.STORAGE_CAMERA[2])) {
            ToastUtils.show(AppContextHolder.getString(R.string.notice_photo_permission));
        }

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The mkdirs result is not checked; if the folder cannot be made, the camera has nowhere
        // to write and no file is found later.
        File dcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "browser-photos");
        dcim.mkdirs();

        // The name is the current time in milliseconds plus .jpg, so each chooser launch targets a
        // new file.
        cameraFilePath = dcim.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraFilePath)));

        return cameraIntent;
    }

    private Intent createCamcorderIntent() {
        return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    }

    private Intent createSoundRecorderIntent() {
        return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }

    private Intent createPhoto() {
        Intent photo = new Intent(Intent.ACTION_PICK);
        photo.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return photo;
    }

    /**
     * A successful result with a data Uri uses that Uri. A successful result with no intent means
     * the camera wrote to cameraFilePath, so that file is used if it exists and the media scanner
     * is told about it. Cancellation or a missing file yields null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        try {
            if (getContext() == null) {
                return;
            }
            if (requestCode == 4) {
                // With no upload pending there is nothing to answer, so the result is dropped.
                if (null == uploadMessage && null == uploadMessageAboveL) return;

                Uri result = null;

                if (intent != null && resultCode == Activity.RESULT_OK) {
                    result = intent.getData();
                }
                if (result == null && intent == null && resultCode == Activity.RESULT_OK) {
                    File cameraFile = new File(cameraFilePath);
                    if (cameraFile.exists()) {
                        result = Uri.fromFile(cameraFile);
                        // Broadcast to the media scanner that we have a new photo
                        // so it will be added into the gallery for the user.
                        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                    }
                }

                // The array callback takes precedence and recomputes its own result from the
                // intent. The single Uri built above only serves the legacy callback.
                if (uploadMessageAboveL != null) {
                    onActivityResultAboveL(requestCode, resultCode, intent);
                } else if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {

        if (getContext() == null) {
            return;
        }
        // Guards against a direct call for another request or after the callback was already
        // answered.
        if (requestCode != 4 || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Clip data carries multiple picks, one Uri per item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A data string, when present, replaces any clip results. For example, three clip
                // items plus a data string deliver one Uri.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            } else {
                // No intent on success means a camera capture, so the saved file is used when it
                // exists.
                File cameraFile = new File(cameraFilePath);
                if (cameraFile.exists()) {
                    Uri result = Uri.fromFile(cameraFile);
                    results = new Uri[]{result};
                    // Broadcast to the media scanner that we have a new photo
                    // so it will be added into the gallery for the user.
                    getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }
        }
        // null is delivered on cancel or when nothing was found. Clearing afterwards lets the next
        // chooser set a fresh callback.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Prompts keep the WebView's default handling.
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
