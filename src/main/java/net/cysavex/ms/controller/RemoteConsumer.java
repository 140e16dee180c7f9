/*
 * Subscribes to the server's push stream and applies the whiteboard updates it delivers. The
 * constructor opens the Subscribe URL on port 8081 with the current token and reads it on the
 * calling thread until the server closes it. So constructing a RemoteConsumer blocks for the whole
 * subscription. Bytes are buffered, cut after each "</Command>", decoded into Commands and passed
 * to onDataReceive. A WBCUPDATE command carries container XML. It replaces the matching open file
 * in place, or is saved under shared/ by container id and then opened.
 */
package net.cysavex.ms.controller;

import com.ning.http.client.AsyncHttpClient;
import com.ning.http.client.AsyncHttpClientConfig;
import com.ning.http.client.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;

import net.cysavex.ms.command.FileOpenCommand;
import net.cysavex.ms.common.beans.Command;
import net.cysavex.ms.common.beans.CommandName;
import net.cysavex.ms.common.beans.WhiteBoardContainer;
import net.cysavex.ms.config.UserConfiguration;
import net.cysavex.ms.fs.FileSystemService;
import net.cysavex.ms.fs.XMLService;
import net.cysavex.ms.ui.FileHolder;
import net.cysavex.ms.ui.WhiteBoardCanvasContainer;
import net.cysavex.ms.util.CommandDecoder;

public class RemoteConsumer {
	InputStream input  = null;
	AsyncHttpClientConfig.Builder config = new AsyncHttpClientConfig.Builder();
	AsyncHttpClient client = null;
	Future<Response> f = null;
	public RemoteConsumer() {
		try {
			// 1,000,000 ms is about 16.7 minutes, for both the idle and connect timeouts.
			config.setIdleConnectionTimeoutInMs(1000000);
			config.setConnectionTimeoutInMs(1000000);
			config.setUserAgent("Firefox");
			config.setAllowPoolingConnection(true);
			client = new AsyncHttpClient(config.build());


			URL url = new URL("http://"+UserConfiguration.MS_SERVER_IP+":8081/PublishServer/Subscribe?token="+UserConfiguration.getInstance().getToken());

			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);

			connection.connect();
			InputStream stream = connection.getInputStream();
			// what is read and not yet decoded: a pushed Command may come in several reads
			ByteArrayOutputStream pushed = new ByteArrayOutputStream();

			while(true) {
				// waits for what comes; -1 once the server has closed the subscription
				byte b[] = new byte[8192];
				int l = stream.read(b);
				if( l > 0) {
					System.out.println(new String(b, 0, l));
					pushed.write(b, 0, l);
					// Each pass takes one complete command. For example,
					// "<Command>A</Command><Command>B" yields the A command and keeps "<Command>B"
					// until a later read completes it.
					for (String read; (read = pushed.toString("UTF-8")).contains("</Command>");) {
						String command = read.substring(0, read.indexOf("</Command>") + "</Command>".length());
						// The cut is made by the UTF-8 byte length of the command text, so
						// multibyte characters in it keep the remainder aligned. A character split
						// across reads always lies after the command.
						byte rest[] = Arrays.copyOfRange(pushed.toByteArray(), command.getBytes("UTF-8").length, pushed.size());
						pushed.reset();
						pushed.write(rest);
						// trim drops whitespace left between commands at the front of the
						// remainder.
						onDataReceive(CommandDecoder.decode(command.trim()));
					}
				} else {
					break;
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts a thread that only prints a line every 100 seconds.
	 */
	private void startReader() {
		new Thread( new Runnable() {
			@Override
			public void run() {
				for(;;) {
					System.out.println("Running Consumer");
					try {
						Thread.sleep(100000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * Decodes each read of up to 1024 bytes from the input field as a whole command; reads of 0 or
	 * 1 bytes are dropped.
	 */
	private class SubscribeReader implements Runnable {

		@Override
		public void run() {
			for(;;) {
				byte b[] = new byte[1024];
				try {
					int read = input.read(b);
					if(read > 1) {
						byte data[] = new byte[read];
						System.arraycopy(b, 0, data, 0, read);
						onDataReceive(CommandDecoder.decode(new String(data)));
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	public void onDataReceive(Command command) {
		if(command.getCommandName() == CommandName.WBCUPDATE) {
			WhiteBoardContainer container = XMLService.convertToWhiteBoardContainer(new StringReader(command.getData().toString()));

			List<WhiteBoardCanvasContainer> canvasContainer=FileHolder.getFileHolder().getOpenFiles();
			for(WhiteBoardCanvasContainer cc : canvasContainer) {
				// The first open file with the same container id takes the new container, and the
				// return skips saving to disk.
				if(container.getId().equals(cc.getBoardContainer().getId())) {
					cc.setContainer(container);
					return;
				}
			}
			// The relative path resolves against the process working directory.
			File dir = new File("shared/");
			if(!dir.exists()) {
				dir.mkdir();
			} else if(dir.isFile()) {
				System.err.println("Unable to create shared folder");
				return;
			}
			// The id becomes part of a file path, so it is accepted only if it resolves inside
			// shared/. For example, "../x" resolves to a sibling of shared and is rejected.
			if(!isInsideDirectory(dir, new File(dir, container.getId()))) {
				System.err.println("Invalid container id "+container.getId());
				return;
			}
			FileSystemService.saveWhiteBoards("shared/"+container.getId(), container);
			new FileOpenCommand("shared/"+container.getId()).execute();
		} else {
			System.out.println("Command received is "+command);
		}
	}

	private static boolean isInsideDirectory(File base, File file) {
		try {
			// The trailing separator stops a sibling such as "shared2" from passing as inside
			// "shared".
			String basePath = base.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	public static void main(String args[]) {
		new RemoteConsumer();
	}
}
