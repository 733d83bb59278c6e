/*
 * Gzip-compresses a byte array in memory, printing and swallowing any IOException instead of
 * throwing it.
 */
package common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * 压缩器
 */
public class GzipCompressor {

	public static byte[] compress(byte[] bytes) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		GZIPOutputStream gos = null;
		try {
			gos = new GZIPOutputStream(os);
			gos.write(bytes);
			gos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (gos != null) {
				try {
					gos.close();
				} catch (IOException e) {
				}
			}
		}

		// Read only after close, which writes the gzip trailer; flush alone does not.
		return os.toByteArray();
	}

}
