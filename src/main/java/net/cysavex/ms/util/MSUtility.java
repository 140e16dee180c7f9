package net.cysavex.ms.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MSUtility {

	/**
	 * Reads the stream to its end as UTF-8 text.
	 */
	public static String inputStreamToString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int read;
		while ((read = in.read(b)) != -1) {
			out.write(b, 0, read);
		}
		return out.toString("UTF-8");
	}
}
