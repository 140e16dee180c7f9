/*
 * Exports a single node. It deep-clones the node, strips children and siblings from the clone, and
 * passes the clone in an EXPORT event to the node event controller.
 */
package net.cysavex.ms.command;

import com.rits.cloning.Cloner;

import net.cysavex.ms.common.beans.Node;
import net.cysavex.ms.controller.NodeEventController;
import net.cysavex.ms.event.NodeEvent;

public class ExportNodeAsXmlCommand implements Command {

	private Node node;

	public ExportNodeAsXmlCommand(Node node) {
		this.node = node;
	}

	@Override
	public boolean execute() {

		
		NodeEvent e = new NodeEvent();

		// Cloning first leaves the live node's children and siblings intact.
		Node newCopy = new Cloner().deepClone(node);
		newCopy.clearAllChilds();
		newCopy.clearAllSiblings();
		
		e.setEventCode(NodeEvent.EventCode.EXPORT);
		e.setNode(newCopy);
		NodeEventController.getInstance().onNodeExport(e);

		return true;
	}

}
