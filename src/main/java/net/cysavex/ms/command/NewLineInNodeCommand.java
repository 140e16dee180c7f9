/*
 * Inserts a line break into a node's text and remembers the prior text, so undo can restore it
 * with setText.
 */
package net.cysavex.ms.command;

import net.cysavex.ms.ui.Node;

public class NewLineInNodeCommand implements UndoableCommand {
	private Node node;
	private String oldText;

	public NewLineInNodeCommand(Node node) {
		this.node = node;
	}

	@Override
	public boolean execute() {
		// Captured on every execute, so redo refreshes oldText before inserting again.
		this.oldText = node.getDataNode().getText();
		node.insertNewLine();
		return true;
	}

	@Override
	public boolean undo() {
		node.getDataNode().setText(oldText);
		return true;
	}

	@Override
	public boolean redo() {
		execute();
		return true;
	}

}
