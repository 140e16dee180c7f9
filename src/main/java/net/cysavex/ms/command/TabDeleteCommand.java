/*
 * Non-undoable command that tells the canvas container to remove the tab for a given canvas. It
 * always reports success and keeps no state for reversal.
 */
package net.cysavex.ms.command;

import net.cysavex.ms.ui.WhiteBoardCanvas;
import net.cysavex.ms.ui.WhiteBoardCanvasContainer;

public class TabDeleteCommand implements Command {

	private WhiteBoardCanvasContainer container;
	private WhiteBoardCanvas canvas;

	public TabDeleteCommand(WhiteBoardCanvasContainer container,
			WhiteBoardCanvas canvas) {
		this.container = container;
		this.canvas = canvas;
	}

	@Override
	public boolean execute() {
		this.container.removeTabForBoard(this.canvas);
		return true;
	}

}
