package net.cysavex.ms.event;

import net.cysavex.ms.common.beans.Node;

/**
 * A node handed to the NodeEventListeners, with what happened to it.
 */
public class NodeEvent {

	public enum EventCode {
		EXPORT
	}

	private EventCode eventCode;
	private Node node;

	public EventCode getEventCode() {
		return eventCode;
	}

	public void setEventCode(EventCode eventCode) {
		this.eventCode = eventCode;
	}

	public Node getNode() {
		return node;
	}

	public void setNode(Node node) {
		this.node = node;
	}
}
