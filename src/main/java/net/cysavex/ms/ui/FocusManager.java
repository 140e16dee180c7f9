package net.cysavex.ms.ui;

/**
 * Remembers the node that last had the focus, for the actions that work on it.
 */
public class FocusManager {

	private static final FocusManager instance = new FocusManager();
	private Node lastFocused;

	public static FocusManager getInstance() {
		return instance;
	}

	public Node getLastFocused() {
		return lastFocused;
	}

	public void setLastFocused(Node lastFocused) {
		this.lastFocused = lastFocused;
	}
}
