/*
 * Process-wide singleton. It runs each command on the caller's thread, then hands listener
 * notification to a background worker with one thread, so notifications run one after another, in
 * the order they were submitted.
 */
package net.cysavex.ms.command;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CommandAgent {
	private static final CommandAgent agent = new CommandAgent();

	public static CommandAgent getInstance() {
		return agent;
	}

	/**
	 * With a single thread, listener callbacks never overlap, and slow listeners do not block the
	 * thread that executes the command.
	 */
	private Executor ex = Executors.newFixedThreadPool(1);

	// the worker walks it while listeners are added or removed
	private List<CommandListener> listeners = new CopyOnWriteArrayList<CommandListener>();

	public void executeCommand(final Command command) {
		command.execute();
		synchronized (listeners) {
			ex.execute(new Runnable() {
				@Override
				public void run() {
					for (CommandListener listener : listeners) {
						listener.onCommand(command);
					}
				}
			});
			// Calling notify just in case any thread is waiting on
			// this
			listeners.notifyAll();
		}
	}

	public synchronized void addCommandListener(CommandListener listener) {
		// Null listeners are ignored, and a listener that is already registered is not added
		// again.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void removeCommandListener(CommandListener listener) {
		if (listener != null && listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}

}
