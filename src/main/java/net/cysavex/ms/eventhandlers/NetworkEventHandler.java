/*
 * Pushes node export events to connected socket clients. A single instance is built when the class
 * initializes, and its constructor registers it with NodeEventController. Sockets added through
 * addEventListenerClient are kept in one list, and each access is guarded by synchronizing on that
 * list. On an export, each socket receives "EXPORT>>", the XML byte length, ">>" and the node's
 * XML. Sockets whose write fails are removed and closed. Add, delete and modify events are
 * ignored.
 */
package net.cysavex.ms.eventhandlers;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.cysavex.ms.controller.NodeEventController;
import net.cysavex.ms.event.NodeEvent;
import net.cysavex.ms.event.NodeEventListener;
import net.cysavex.ms.fs.XMLService;

public class NetworkEventHandler implements NodeEventListener {

	private List<Socket> connections = new ArrayList<Socket>();
	private static final NetworkEventHandler instance = new NetworkEventHandler();

	private NetworkEventHandler() {
		NodeEventController.getInstance().addNodeEventListener(this);
	}

	public static final NetworkEventHandler getInstance() {
		return instance;
	}

	public void addEventListenerClient(final Socket s) {
		// Locks the same list that onNodeExport iterates, so a socket is never added
		// mid-broadcast.
		synchronized (connections) {
			connections.add(s);
		}
	}

	@Override
	public void onNodeAdd(final NodeEvent e) {

	}

	@Override
	public void onNodeDelete(final NodeEvent e) {

	}

	@Override
	public void onNodeModify(final NodeEvent e) {

	}

	@Override
	public void onNodeExport(final NodeEvent e) {

		// Failed sockets are removed only after the loop, because removing from the list during
		// iterator traversal would throw ConcurrentModificationException.
		final List<Socket> errors = new ArrayList<Socket>();

		synchronized (connections) {

			final Iterator<Socket> it = connections.iterator();

			while (it.hasNext()) {
				final Socket s = it.next();
				try {
					final OutputStream out = s.getOutputStream();
					if (out != null) {
						// Null means the event is not an EXPORT or the node failed to marshal. That
						// socket is skipped but stays connected.
						final byte[] b = NetworkCommandConverter.convertToExportCommand(e);
						if (b == null) {
							System.err.println("Error converting to format");
							continue;
						}
						out.write(b);
						out.flush();
					}
				} catch (IOException e1) {
					// Only IOException marks a socket for removal; any other exception leaves the
					// loop and the method.
					errors.add(s);
				}
			}

			// drop and close clients whose connection failed
			for (final Socket error : errors) {
				connections.remove(error);
				try {
					error.close();
				} catch (IOException e1) {
				}
			}
		}
	}

	public static class NetworkCommandConverter {

		public static byte[] convertToExportCommand(final NodeEvent e) {

			final StringBuffer data = new StringBuffer("EXPORT>>");

			if (e.getEventCode() == NodeEvent.EventCode.EXPORT) {

				final byte[] b = XMLService.convertToXml(e.getNode());
				if (b == null) {
					return null;
				}

				// The length is the marshalled byte count. For 120 bytes of XML the result reads
				// "EXPORT>>120>><...xml...>". The String round trip and getBytes both use the
				// platform default charset.
				data.append(b.length + ">>");

				data.append(new String(b));
				return data.toString().getBytes();
			}
			// Any event code other than EXPORT, or a node that fails to marshal, yields null.
			return null;
		}
	}
}
