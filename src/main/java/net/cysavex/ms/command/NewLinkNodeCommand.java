/*
 * Creates a LINK-typed data node at an existing node's location and adds it under a given parent
 * through the model controller. Undo deletes that node, and redo re-adds the same instance.
 */
package net.cysavex.ms.command;

import java.util.ArrayList;
import java.util.List;

import net.cysavex.ms.common.beans.Node;
import net.cysavex.ms.common.beans.NodeType;
import net.cysavex.ms.common.beans.WhiteBoard;
import net.cysavex.ms.common.beans.WhiteBoardContainer;
import net.cysavex.ms.model.controller.WhiteBoardModelControllerFactory;

public class NewLinkNodeCommand extends NewNodeCommand {

	private WhiteBoardContainer boardContainer;
	private WhiteBoard board;
	private String text;
	private Node parent;
	private Node current;

	public NewLinkNodeCommand(WhiteBoardContainer boardContainer,
			WhiteBoard board, String text,Node current, Node parent) {
		this.boardContainer = boardContainer;
		this.board = board;
		this.text = text;
		this.parent = parent;
		this.current= current;
	}

	@Override
	public boolean execute() {
		List<NodeType> nodeType = new ArrayList<>();
		nodeType.add(NodeType.LINK);
		// Reassigns current: the node passed in only supplies a location, and from here on current
		// is the newly built link node that redo and undo act on. A null text gets no default
		// here, because LINK matches none of the default-text cases in initializeNodeData.
		current = initializeNodeData(current.getShapeProperty().getLocation(), text, nodeType);
		// Passes -1 as the insertion index; how that value places the node is up to the
		// controller.
		WhiteBoardModelControllerFactory.getModelController(this.boardContainer)
		.addNode(this.board, this.parent, this.current, -1);
		return true;
	}

	@Override
	public boolean redo() {
		WhiteBoardModelControllerFactory.getModelController(this.boardContainer)
		.addNode(this.board, this.parent, this.current, -1);
		return true;
	}

	@Override
	public boolean undo() {
		WhiteBoardModelControllerFactory.getModelController(this.boardContainer)
		.deleteNode(this.board, this.current);
		return true;
	}

}
