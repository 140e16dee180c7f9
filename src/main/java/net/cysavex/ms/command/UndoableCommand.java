/*
 * Extends Command with undo and redo, each returning a success flag.
 */
package net.cysavex.ms.command;

public interface UndoableCommand extends Command {

	public abstract boolean undo();

	public abstract boolean redo();

}
