/*
 * Adds a SIBLING node next to a given node. The canvas chooses its spot, and the model controller
 * then registers it under the resolved owner, just after the given node. If the given node is a
 * root, or the new node ends up under a root directly or through a child of a root, the canvas
 * also places it on that root's left or right side. Undo deletes the node, and redo re-adds it
 * using the stored parent and index.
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
import net.cysavex.ms.ui.WhiteBoardCanvas;

public class NewSiblingNodeCommand extends NewNodeCommand {

	private WhiteBoardContainer boardContainer;
	private WhiteBoard board;
	private WhiteBoardCanvas canvas;
	private String text;
	private Node parent;
	private Node current;
	/**
	 * Stays -1 until execute works out the insertion position.
	 */
	private int index = -1;

	public NewSiblingNodeCommand(WhiteBoardCanvas canvas,
			WhiteBoardContainer container, WhiteBoard board, String text,
			Node parent) {
		this.canvas = canvas;
		this.boardContainer = container;
		this.board = board;
		this.text = text;
		this.parent = parent;
	}

	@Override
	public boolean execute() {
		List<NodeType> nodeType = new ArrayList<>();
		nodeType.add(NodeType.SIBLING);
		// Keeps the node the user started from, because parent may be replaced by its first owner
		// below.
		Node currentParent = parent;
		Point location = null;
		boolean isroot = false, ownerRoot = false, addToSymmetry = false;
		Node root = null;
		// A root gets a location meant for a root's sub-nodes; any other node gets a sibling
		// location.
		if (parent.getNodeType().contains(NodeType.ROOT)) {
			location = canvas.findLocationForRootSubNode(parent);
			isroot = true;
			addToSymmetry = true;
			root = parent;
		} else {
			location = canvas.findLocationForSibling(parent);
		}
		current = initializeNodeData(location, text, nodeType);

		// When the given node is itself a sibling, the parent field is overwritten with that
		// node's first owner. Redo and undo then use this replaced field.
		if (parent.getNodeType().contains(NodeType.SIBLING)) {
			parent = parent.getOwners().get(0);
			if (parent.getNodeType().contains(NodeType.ROOT)) {
				ownerRoot = true;
				isroot = true;
				addToSymmetry = true;
				root = parent;
			}
			if (parent.getNodeType().contains(NodeType.CHILD)) {
				if (parent.getOwners().get(0).getNodeType()
						.contains(NodeType.ROOT)) {
					addToSymmetry = true;
					root = parent.getOwners().get(0);
				}
			}
		}

		// Unless the owner is a root, the location is nudged 20 to the right or 32 to the left of
		// a root's side. For example, a spot at x 300 beside a root at x 200 becomes 320. The
		// point is set again because initializeNodeData built the rectangle from the unshifted
		// point.
		if (isroot || ownerRoot) {
			if (location.x > parent.getShapeProperty().getX()) {
				if (!ownerRoot) {
					location.x = location.x + 20;
				}
				current.getShapeProperty().setLocation(location);
			} else {
				if (!ownerRoot) {
					location.x = location.x - 32;
				}
				current.getShapeProperty().setLocation(location);
			}
		}

		// The node joins the root's right or left side depending on whether its x lies right of
		// the resolved parent.
		if (addToSymmetry) {
			if (location.x > parent.getShapeProperty().getX()) {
				canvas.addRightChild(root, current);
			} else {
				canvas.addLeftChild(root, current);
			}
		}
		// The slot is just after the original node in the parent's sibling list. If the original
		// node is absent from that list, indexOf gives -1 and the new node goes first, at index 0.
		index = parent.getSiblings().indexOf(currentParent) + 1;

		WhiteBoardModelControllerFactory.getModelController(this.boardContainer)
				.addNode(this.board, this.parent, this.current, this.index);
		return true;
	}

	@Override
	public boolean redo() {
		WhiteBoardModelControllerFactory.getModelController(this.boardContainer)
				.addNode(this.board, this.parent, this.current, this.index);
		return true;

	}

	@Override
	public boolean undo() {
		WhiteBoardModelControllerFactory.getModelController(this.boardContainer)
				.deleteNode(this.board, this.current);
		return true;
	}

}
