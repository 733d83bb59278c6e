/*
 * Reads an HTTP connection's response body as text in a given encoding, reporting progress to an
 * optional callback that can cancel. The result is the trimmed text, or null when the connection
 * is null, a read fails, or the first progress call declines.
 */
package o;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public final class StringDownloader
{
	private static final Boolean DEBUG = ViewPager.getQualifications;

	public static String download(final HttpURLConnection connection, final ProgressCallback cb, final String encoding)
	{
		/* we read the string from the input stream */
		StringBuilder builder = null;

		if (connection != null)
		{
			try
			{
				long downloaded = 0;
				// getContentLength gives -1 when the size is unknown, and that value is passed to
				// the callback unchanged.
				final long length = connection.getContentLength();
				// A false answer here cancels before the input stream is opened, so null is
				// returned.
				if (cb != null && !cb.onProgress(length, 0L, true))
				{
					return null;
				}
				builder = new StringBuilder();

				try (final InputStream input = connection.getInputStream())
				{
					final BufferedReader reader = new BufferedReader(new InputStreamReader(input, encoding));
					String line = null;
					while ((line = reader.readLine()) != null)
					{
						// Each line is rejoined with a newline whatever terminator it had.
						builder.append(line).append('\n');
						downloaded += DownloadUtils.getByteLength(line, encoding);
						if (cb != null && !cb.onProgress(length, downloaded, false))
						{
							// Breaking keeps the text read so far, and it is still returned.
							break;
						}
					}
				}

				if (cb != null)
				{
					// This last report is made even after a cancel from the loop.
					cb.onProgress(length, downloaded, true);
				}
			}
			catch (final Exception e)
			{
				DownloadUtils.log("StringDownloadHandler", e.getMessage(), DEBUG);
				// Any exception discards partial text so the result becomes null.
				builder = null;
			}
		}

		if (builder == null)
		{
			return null;
		}

		// Trimming also drops the newline appended after the last line.
		return builder.toString().trim();
	}
}
