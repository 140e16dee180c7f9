/*
 * Undoable command that expands a UI node. Undo collapses it, redo expands it again, and each step
 * reports success.
 */
package net.cysavex.ms.command;

import net.cysavex.ms.ui.Node;

public class ExpandCommand implements UndoableCommand {

	private Node n;
	public ExpandCommand(Node n){
		this.n = n;
	}

	@Override
	public boolean execute() {
		n.expand();
		return true;
	}

	@Override
	public boolean undo() {
		n.collapse();
		return true;
	}

	@Override
	public boolean redo() {
		n.expand();
		return true;
	}

}
