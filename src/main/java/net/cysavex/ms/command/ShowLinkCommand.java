/*
 * Non-undoable command that asks the canvas container to show the canvas for a given board. It
 * passes true, where the text-change undo and redo pass false.
 */
package net.cysavex.ms.command;

import net.cysavex.ms.common.beans.WhiteBoard;
import net.cysavex.ms.ui.WhiteBoardCanvasContainer;

public class ShowLinkCommand implements Command {

	private WhiteBoardCanvasContainer container;
	private WhiteBoard board;

	public ShowLinkCommand(WhiteBoardCanvasContainer container, WhiteBoard board) {
		this.container = container;
		this.board = board;
	}

	@Override
	public boolean execute() {
		container.ensureCanvasShownForBoard(this.board, true);
		return true;
	}

}
