package net.cysavex.ms.command;

import com.rits.cloning.Cloner;

import net.cysavex.ms.common.beans.ExtData;
import net.cysavex.ms.model.controller.WhiteBoardModelControllerFactory;
import net.cysavex.ms.ui.Node;
import net.cysavex.ms.ui.WhiteBoardCanvas;

/**
 * The Class DeleteIconCommand.
 */
public class DeleteIconCommand implements UndoableCommand {

	/** The node. */
	private Node node;

	/** The ext data. */
	private ExtData extData;

	/** The canvas. */
	private WhiteBoardCanvas canvas;

	/**
	 * Instantiates a new delete icon command.
	 *
	 * @param canvas the canvas
	 * @param node the node
	 * @param extData the ext data
	 */
	public DeleteIconCommand(WhiteBoardCanvas canvas, Node node, ExtData extData) {
		this.canvas = canvas;
		this.node = node;
		this.extData = extData;
	}

	/* (non-Javadoc)
	 * @see net.cysavex.ms.command.Command#execute()
	 */
	@Override
	public boolean execute() {
		// A deep copy is taken before the change, so the model controller receives both the old
		// and the new node state.
		net.cysavex.ms.common.beans.Node old = new Cloner().deepClone(node
				.getDataNode());
		node.getDataNode().removeExtData(extData);
		WhiteBoardModelControllerFactory.getModelController(
				canvas.getBoard().getContainer()).modifyNode(canvas.getBoard(),
						old, node.getDataNode());
		return true;

	}

	/* (non-Javadoc)
	 * @see net.cysavex.ms.command.UndoableCommand#undo()
	 */
	@Override
	public boolean undo() {
		net.cysavex.ms.common.beans.Node old = new Cloner().deepClone(node
				.getDataNode());
		// Undo re-adds the same ExtData instance and reports the change the same way as execute.
		node.getDataNode().addExtData(extData);
		WhiteBoardModelControllerFactory.getModelController(
				canvas.getBoard().getContainer()).modifyNode(canvas.getBoard(),
						old, node.getDataNode());
		return true;
	}
	
	
	/* (non-Javadoc)
	 * @see net.cysavex.ms.command.UndoableCommand#redo()
	 */
	@Override
	public boolean redo() {
		// Redo is exactly the same operation as execute.
		return execute();		
	}

}
