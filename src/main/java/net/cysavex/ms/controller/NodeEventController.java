/*
 * Singleton that fans node-export events out to registered listeners. Each listener call is queued
 * as its own task on one worker thread. Listeners therefore run one at a time in registration
 * order, after onNodeExport has returned.
 */
package net.cysavex.ms.controller;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import net.cysavex.ms.event.NodeEvent;
import net.cysavex.ms.event.NodeEventListener;

public class NodeEventController {
	private List<NodeEventListener> listeners = new ArrayList<NodeEventListener>();
	private static NodeEventController instance = new NodeEventController();
	private Executor ex = Executors.newFixedThreadPool(1);
	private NodeEventController() {
	}
	public static NodeEventController getInstance() {
		return instance;
	}
	public void addNodeEventListener(NodeEventListener listener) {
		listeners.add(listener);
	}
	/**
	 * Returns as soon as the tasks are queued; an exception in one listener doesn't stop the
	 * others.
	 */
	public void onNodeExport(final NodeEvent e) {
		for(final NodeEventListener listener : listeners) {
			ex.execute(new Runnable() {
				@Override
				public void run() {
					listener.onNodeExport(e);
				}
			});
		}
	}
}
