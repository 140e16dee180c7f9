/*
 * Moves a node to a new location and reports each change to the model controller with a
 * deep-cloned before-image, so the controller sees both old and new state. Execute records the
 * previous location, which undo restores. Redo reapplies the new location without recording it
 * again.
 */
package net.cysavex.ms.command;

import com.rits.cloning.Cloner;

import java.awt.Point;

import net.cysavex.ms.common.beans.Node;
import net.cysavex.ms.common.beans.WhiteBoard;
import net.cysavex.ms.common.beans.WhiteBoardContainer;
import net.cysavex.ms.model.controller.WhiteBoardModelControllerFactory;

public class NodeMovedCommand  implements UndoableCommand {

	private Point newLocation;
	private Point oldLocation;
	private WhiteBoardContainer boardContainer;
	private WhiteBoard board;
	private Node node;
	public NodeMovedCommand(WhiteBoardContainer boardContainer,WhiteBoard board,Node node,Point newLocation) {
		this.newLocation = newLocation;
		this.boardContainer = boardContainer;
		this.board = board;
		this.node=node;
	}
	@Override
	public boolean execute() {
		// Cloned before setLocation, so the snapshot still holds the pre-move position.
		Node old = new Cloner().deepClone(node);
		// Assigned only here, so undo depends on execute having run first.
		this.oldLocation = node.getShapeProperty().getLocation();
		 node.getShapeProperty().setLocation(this.newLocation);
		 WhiteBoardModelControllerFactory.getModelController(this.boardContainer).modifyNode(this.board,old, node);
		return true;
	}

	@Override
	public boolean redo() {
		// Redo leaves oldLocation untouched, so repeated undo and redo cycles keep returning to
		// the position recorded by the first execute.
		Node old = new Cloner().deepClone(node);
		 node.getShapeProperty().setLocation(this.newLocation);
		 WhiteBoardModelControllerFactory.getModelController(this.boardContainer).modifyNode(this.board,old, node);
		return true;
	}

	@Override
	public boolean undo() {
		Node old = new Cloner().deepClone(node);
		 node.getShapeProperty().setLocation(oldLocation);
		 WhiteBoardModelControllerFactory.getModelController(this.boardContainer).modifyNode(this.board,old, node);
		return true;
	}

}
