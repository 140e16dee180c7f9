package net.cysavex.ms.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.cysavex.ms.common.beans.QueuedRequestExecution;

/**
 * Runs queued executions one at a time, in the order queued, off the event thread.
 */
public class QueuedRequestExecutionController {

	private static final QueuedRequestExecutionController instance = new QueuedRequestExecutionController();
	private ExecutorService ex = Executors.newSingleThreadExecutor();

	public static QueuedRequestExecutionController getInstance() {
		return instance;
	}

	public void queue(final QueuedRequestExecution execution) {
		ex.execute(new Runnable() {
			@Override
			public void run() {
				execution.execute();
			}
		});
	}
}
