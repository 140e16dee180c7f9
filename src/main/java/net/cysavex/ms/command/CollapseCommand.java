/*
 * Undoable command that collapses a UI node. Undo expands it, redo collapses it again, and each
 * step reports success.
 */
package net.cysavex.ms.command;

import net.cysavex.ms.ui.Node;

public class CollapseCommand implements UndoableCommand {

	private Node n;
	public CollapseCommand(Node n){
		this.n = n;
	}

	@Override
	public boolean execute() {
		n.collapse();
		return true;
	}

	@Override
	public boolean undo() {
		n.expand();
		return true;
	}

	@Override
	public boolean redo() {
		n.collapse();
		return true;
	}

}
