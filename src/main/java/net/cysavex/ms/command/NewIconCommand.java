/*
 * Attaches an ExtData entry to the data node behind a canvas Node and reports the change to the
 * board's model controller. Each report passes a deep-cloned snapshot taken before the edit, so
 * the controller receives both the before and after state. Undo removes the same entry and reports
 * it the same way, and redo simply repeats execute.
 */
package net.cysavex.ms.command;

import com.rits.cloning.Cloner;

import net.cysavex.ms.common.beans.ExtData;
import net.cysavex.ms.model.controller.WhiteBoardModelControllerFactory;
import net.cysavex.ms.ui.Node;
import net.cysavex.ms.ui.WhiteBoardCanvas;

public class NewIconCommand implements UndoableCommand {

	private Node node;
	private ExtData extData;
	private WhiteBoardCanvas canvas;

	public NewIconCommand(WhiteBoardCanvas canvas,Node node,ExtData extData) {
		this.canvas = canvas;
		this.node = node;
		this.extData = extData;
	}

	@Override
	public boolean execute() {
		net.cysavex.ms.common.beans.Node old = new Cloner().deepClone(node.getDataNode());
		node.getDataNode().addExtData(extData);
		// The canvas re-manages the data node after the entry is added and before the model hears
		// of the change; undo does not repeat this step.
		canvas.manageNode(this.node.getDataNode());
		WhiteBoardModelControllerFactory.getModelController(canvas.getBoard().getContainer()).modifyNode(canvas.getBoard(),old, node.getDataNode());
		return true;
	}

	@Override
	public boolean undo() {
		net.cysavex.ms.common.beans.Node old = new Cloner().deepClone(node.getDataNode());
		node.getDataNode().removeExtData(extData);
		WhiteBoardModelControllerFactory.getModelController(canvas.getBoard().getContainer()).modifyNode(canvas.getBoard(),old, node.getDataNode());
		return true;
	}

	@Override
	public boolean redo() {
		return execute();
	}

}
