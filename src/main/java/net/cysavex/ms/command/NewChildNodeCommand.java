package net.cysavex.ms.command;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import net.cysavex.ms.common.beans.Node;
import net.cysavex.ms.common.beans.NodeType;
import net.cysavex.ms.common.beans.WhiteBoard;
import net.cysavex.ms.common.beans.WhiteBoardContainer;
import net.cysavex.ms.model.controller.WhiteBoardModelControllerFactory;
import net.cysavex.ms.ui.WhiteBoardCanvas;

/**
 * The Class NewChildNodeCommand. {@link Command} Implementation to add a new
 * child node to existing node
 */
public class NewChildNodeCommand extends NewNodeCommand {

	/** The board container. */
	private WhiteBoardContainer boardContainer;

	/** The board. */
	private WhiteBoard board;

	/** The text. */
	private String text;

	/** The parent. */
	private Node parent;

	/** The current. */
	private Node current;

	/** The canvas. */
	private WhiteBoardCanvas canvas;

	/**
	 * Instantiates a new new child node command.
	 *
	 * @param canvas
	 *            the canvas
	 * @param boardContainer
	 *            the board container
	 * @param board
	 *            the board
	 * @param text
	 *            the text
	 * @param parent
	 *            the parent
	 */
	public NewChildNodeCommand(WhiteBoardCanvas canvas,
			WhiteBoardContainer boardContainer, WhiteBoard board, String text,
			Node parent) {
		this.boardContainer = boardContainer;
		this.canvas = canvas;
		this.board = board;
		this.text = text;
		this.parent = parent;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see net.cysavex.ms.command.Command#execute()
	 */
	@Override
	public boolean execute() {
		List<NodeType> childType = new ArrayList<NodeType>();
		childType.add(NodeType.CHILD);

		List<NodeType> siblingType = new ArrayList<NodeType>();
		siblingType.add(NodeType.SIBLING);
		// calculate current location
		Point p;
		boolean isroot = false;
		// Children of a root node get their location from the root layout, all others from the
		// normal child layout.
		if (parent.getNodeType().contains(NodeType.ROOT)) {
			p = canvas.findLocationForRootSubNode(parent);
			isroot = true;
		} else {
			p = canvas.findLocationForChild(parent);
		}
		// The new child starts with empty text; the given text goes to the sibling node created
		// below.
		current = initializeNodeData(p, "", childType);

		// Under a root, the side is chosen by x: a location right of the root's x goes on the
		// right.
		if (isroot) {
			if (p.x > parent.getShapeProperty().getX()) {
				canvas.addRightChild(parent, current);
			} else {
				canvas.addLeftChild(parent, current);
			}
		}

		// The sibling sits 20 pixels beside the new node; on the left its x is x - 20 -
		// DEFAULT_NODE_WIDTH, so x 300 gives 280 minus the width, and on the right it is x + 20.
		Node sib = initializeNodeData(new Point(
				canvas.isLeftSide(current) ? current.getShapeProperty()
						.getLocation().x
						- 20
						- net.cysavex.ms.ui.Node.DEFAULT_NODE_WIDTH : current
						.getShapeProperty().getLocation().x + 20, current
						.getShapeProperty().getLocation().y), text, siblingType);

		// The child is appended after the parent's existing children, and then the sibling is
		// added under the child.
		WhiteBoardModelControllerFactory.getModelController(boardContainer)
				.addNode(board, parent, current, parent.getChilds().size());
		WhiteBoardModelControllerFactory.getModelController(boardContainer)
				.addNode(board, current, sib, -1);
		return true;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see net.cysavex.ms.command.UndoableCommand#redo()
	 */
	@Override
	public boolean redo() {
		// Redo re-adds the same child node object built by execute, without recomputing its
		// location.
		WhiteBoardModelControllerFactory.getModelController(boardContainer)
				.addNode(board, parent, current, -1);

		return true;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see net.cysavex.ms.command.UndoableCommand#undo()
	 */
	@Override
	public boolean undo() {
		// Deletes the child node created by execute, so execute must have run first.
		WhiteBoardModelControllerFactory.getModelController(boardContainer)
				.deleteNode(board, current);

		return true;
	}
}
