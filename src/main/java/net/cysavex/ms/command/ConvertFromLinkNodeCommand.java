package net.cysavex.ms.command;

import net.cysavex.ms.common.beans.Node;
import net.cysavex.ms.ui.WhiteBoardCanvas;

/**
 * The Class ConvertFromLinkNodeCommand for converting node from link type.
 */
public class ConvertFromLinkNodeCommand implements UndoableCommand {

	private WhiteBoardCanvas canvas;
	private Node node;

	/**
	 * Instantiates a new convert from link node command.
	 * 
	 * @param canvas
	 *            the canvas
	 * @param node
	 *            the node
	 */
	public ConvertFromLinkNodeCommand(WhiteBoardCanvas canvas, Node node) {
		this.canvas = canvas;
		this.node = node;
	}

	@Override
	public boolean execute() {
		// Execute ignores the conversion result and always reports success; undo and redo pass the
		// result on.
		canvas.convertFromLinkNode(node);
		canvas.requestFocus(node);
		return true;
	}


	@Override
	public boolean undo() {
		// Undo and redo can run while another board is shown, so this canvas's board is made
		// visible first.
		this.canvas.getCanvasContainer().ensureCanvasShownForBoard(this.canvas.getBoard(), false);
		boolean result = this.canvas.convertToLinkNode(node);
		this.canvas.requestFocus(node);
		return result;
	}

	
	@Override
	public boolean redo() {
		this.canvas.getCanvasContainer().ensureCanvasShownForBoard(this.canvas.getBoard(), false);
		boolean result = this.canvas.convertFromLinkNode(node);
		this.canvas.requestFocus(node);
		return result;
	}

}
