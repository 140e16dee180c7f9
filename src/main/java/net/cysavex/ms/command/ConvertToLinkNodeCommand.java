package net.cysavex.ms.command;

import net.cysavex.ms.common.beans.Node;
import net.cysavex.ms.ui.WhiteBoardCanvas;

/**
 * The Class ConvertToLinkNodeCommand for converting node to link type.
 */
public class ConvertToLinkNodeCommand implements UndoableCommand {

	private WhiteBoardCanvas canvas;
	private Node node;

	/**
	 * Instantiates a new convert to link node command.
	 * 
	 * @param canvas
	 *            the canvas
	 * @param node
	 *            the node
	 */
	public ConvertToLinkNodeCommand(WhiteBoardCanvas canvas, Node node) {
		this.canvas = canvas;
		this.node = node;
	}

	@Override
	public boolean execute() {
		// Execute ignores the conversion result and always reports success.
		canvas.convertToLinkNode(node);
		canvas.requestFocus(node);
		return true;
	}


	@Override
	public boolean undo() {
		// This canvas's board is made visible before reverting, as undo can run while another
		// board is shown.
		this.canvas.getCanvasContainer().ensureCanvasShownForBoard(this.canvas.getBoard(), false);
		boolean result = this.canvas.convertFromLinkNode(node);
		this.canvas.requestFocus(node);
		return result;
	}


	@Override
	public boolean redo() {
		this.canvas.getCanvasContainer().ensureCanvasShownForBoard(this.canvas.getBoard(), false);
		return this.canvas.convertToLinkNode(node);
	}

}
