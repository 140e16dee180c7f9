package net.cysavex.ms;

import java.io.InputStream;
import java.net.Socket;

public class TestClient {

	public static void main(String[] args) throws Exception {
		Socket s = new Socket("localhost", 60800);

		InputStream in = s.getInputStream();

		byte[] b = new byte[1024];
		int read = -1;
		while ((read = in.read(b)) != -1) {
			// Only the bytes of this read are decoded; the rest of the buffer can still hold data
			// from an earlier read.
			System.out.print(new String(b, 0, read));
		}
	}
}
