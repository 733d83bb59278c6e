package o;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

/** The content that a package carries outside its signing block (o/ChannelInfoReader's fallback): the archive's comment. */
public final class ApkContentReader {

    /** The comment of the archive, or null when it has none or the file can't be read as a zip. */
    public static String readContent(File apk) {
        try (ZipFile zip = new ZipFile(apk)) {
            return zip.getComment();
        } catch (IOException e) {
            return null;
        }
    }
}
