/*
 * Changes a canvas node's text. It first refreshes the node's stored rectangle, then reports the
 * edit to the model controller against a deep-cloned snapshot taken when the command is built.
 * Undo and redo go through the canvas's setNodeText. When that returns true they only make sure
 * the board's canvas is shown; otherwise they send the snapshot and the current data node to the
 * controller.
 */
package net.cysavex.ms.command;

import com.rits.cloning.Cloner;

import java.awt.Rectangle;

import net.cysavex.ms.model.controller.WhiteBoardModelControllerFactory;
import net.cysavex.ms.ui.Node;
import net.cysavex.ms.ui.WhiteBoardCanvas;

public class NodeTextChangeCommand implements UndoableCommand {

	private String newText;
	private Node n;
	private String oldText;
	private WhiteBoardCanvas canvas;
	private net.cysavex.ms.common.beans.Node old;

	public NodeTextChangeCommand(WhiteBoardCanvas canvas, Node n, String newText) {
		// Taken at construction, so the snapshot reflects the node before execute, including
		// before the size update.
		old = new Cloner().deepClone(n.getDataNode());
		this.newText = newText;
		this.n = n;
		this.canvas = canvas;

	}

	@Override
	public boolean undo() {
		if (this.canvas.setNodeText(n.getDataNode(), this.oldText)) {
			this.canvas.getCanvasContainer()
					.ensureCanvasShownForBoard(this.canvas.getBoard(), false);
			return true;
		} else {
			// The arguments here are the current node and then the snapshot, the reverse of the
			// order used in execute and redo.
			WhiteBoardModelControllerFactory
					.getModelController(this.canvas.getBoard().getContainer())
					.modifyNode(this.canvas.getBoard(),n.getDataNode(), old);
		}
		return true;
	}

	@Override
	public boolean redo() {
		if (this.canvas.setNodeText(n.getDataNode(), this.newText)) {
			this.canvas.getCanvasContainer()
					.ensureCanvasShownForBoard(this.canvas.getBoard(), false);
			return true;
		}
		else {
			WhiteBoardModelControllerFactory
					.getModelController(this.canvas.getBoard().getContainer())
					.modifyNode(this.canvas.getBoard(),old, n.getDataNode());
			// Redo returns false when setNodeText reports false, while undo returns true in both
			// branches.
			return false;
		}
		
	}

	@Override
	public boolean execute() {
		// Updates the UI node's size, then copies its width and height into the data rectangle
		// while keeping x and y.
		n.updateSize();
		this.n.getDataNode()
				.getShapeProperty()
				.setRect(new Rectangle(this.n.getDataNode().getShapeProperty().getX(),
						this.n.getDataNode().getShapeProperty().getY(), this.n.getBounds().width,
						n.getBounds().height));
		// Read before setNodeText, so undo has the prior text.
		this.oldText = n.getDataNode().getText();
		canvas.setNodeText(n.getDataNode(), this.newText);
		WhiteBoardModelControllerFactory
		.getModelController(canvas.getBoard().getContainer())
		.modifyNode(canvas.getBoard(),old, n.getDataNode());
		return true;
	}

	@Override
	public String toString() {
		return "NodeTextChangeCommand [newText=" + this.newText + ", n=" + this.n
				+ ", oldText=" + this.oldText + "]";
	}
}
