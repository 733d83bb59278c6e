/*
 * Inflates a whole gzip byte array into a new array through a 2048-byte buffer, then closes both
 * streams quietly.
 */
package common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

/**
 * 解压器
 */
public class GzipDecompressor {

	public static byte[] decompress(byte[] bytes) throws IOException {
		GZIPInputStream gzi = null;
		ByteArrayOutputStream os = null;
		try {
			// The constructor reads the gzip header, so input that is not gzip throws IOException
			// here, and decompress passes it on.
			gzi = new GZIPInputStream(new ByteArrayInputStream(bytes));
			os = new ByteArrayOutputStream(bytes.length);
			copy(gzi, os);
			os.flush();

			byte[] res = os.toByteArray();
			return res;
		} finally {
			closeQuietly(os);
			closeQuietly(gzi);
		}
	}

	/**
	 * Reads until -1 and writes only len bytes each pass, so a 5000-byte stream goes through as
	 * 2048, 2048 and 904.
	 */
	private static void copy(InputStream input, OutputStream out) throws IOException {
		final byte[] buf = new byte[2048];

		while (true) {
			int len = input.read(buf);
			if (len == -1) {
				break;
			}
			out.write(buf, 0, len);
		}
	}

	private static void closeQuietly(Closeable close) {
		if (close != null) {
			try {
				close.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
