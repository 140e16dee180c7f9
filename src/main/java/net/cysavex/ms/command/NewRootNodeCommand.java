/*
 * Creates a ROOT node at a given point and appends it as a new tree on the board through the model
 * controller, with no parent. Undo deletes that node. Redo re-adds the same instance, so its
 * identifier and dates are kept.
 */
package net.cysavex.ms.command;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import net.cysavex.ms.common.beans.Node;
import net.cysavex.ms.common.beans.NodeType;
import net.cysavex.ms.common.beans.WhiteBoard;
import net.cysavex.ms.common.beans.WhiteBoardContainer;
import net.cysavex.ms.model.controller.WhiteBoardModelControllerFactory;

public class NewRootNodeCommand extends NewNodeCommand {

	private WhiteBoardContainer boardContainer;
	private WhiteBoard b;
	private Point p;
	private String text;
	private Node current;

	public NewRootNodeCommand(WhiteBoardContainer boardContainer,
			WhiteBoard b, Point p, String text) {
		this.boardContainer = boardContainer;
		this.b = b;
		this.p = p;
		this.text = text;
	}

	@Override
	public boolean execute() {
		List<NodeType> nodeType = new ArrayList<>();
		nodeType.add(NodeType.ROOT);
		// Execute must run before undo or redo, since both reuse the node stored here.
		current = initializeNodeData(p, text, nodeType);
		if (current == null) {
			return false;
		}
		// The index is the board's current tree count, which is the end of the list: with 3 trees,
		// the new root goes in at index 3.
		WhiteBoardModelControllerFactory.getModelController(this.boardContainer)
				.addNode(this.b, null, current,
						this.b.getTrees().size());
		return true;
	}

	@Override
	public boolean redo() {
		// The count is read again at redo time, so the root goes to the end even if trees were
		// added or removed since execute.
		WhiteBoardModelControllerFactory.getModelController(this.boardContainer)
				.addNode(this.b, null, this.current, this.b.getTrees().size());
		return true;
	}

	@Override
	public boolean undo() {
		WhiteBoardModelControllerFactory.getModelController(this.boardContainer)
				.deleteNode(this.b, this.current);
		return true;
	}

}
