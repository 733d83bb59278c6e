package internal;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import o.AppContext;

/** The network diagnosis report: copied to the clipboard on request, and saved in the app's files when a run ends. */
public final class DiagnoseUtils {

    /** Where the last report is kept (the app's own files, network_diagnose/report.txt). */
    public static File reportFile() {
        return new File(new File(AppContext.getContext().getFilesDir(), "network_diagnose"), "report.txt");
    }

    public static void copyToClipboard(String content) {
        ClipboardManager clipboard = (ClipboardManager) AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("network diagnosis", content));
    }

    public static void saveReport(String report) {
        File file = reportFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(report.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            com.quavatro.ingkee.logger.IKLog.e(e, "network diagnosis: report not saved");
        }
    }

    private DiagnoseUtils() {
    }
}
