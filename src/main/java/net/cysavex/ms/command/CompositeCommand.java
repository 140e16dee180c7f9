package net.cysavex.ms.command;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class CompositeCommand.
 */
public class CompositeCommand implements UndoableCommand {

	/** The commands. */
	private List<Command> commands = null;
	
	/**
	 * Instantiates a new composite command.
	 *
	 * @param commands the commands
	 */
	public CompositeCommand(List<Command> commands){
		this.commands = commands;
		// A null list becomes an empty one, so execute, undo and redo then just return true.
		if(this.commands == null){
			this.commands = new ArrayList<Command>();
		}
	}
	
	/* (non-Javadoc)
	 * @see net.cysavex.ms.command.Command#execute()
	 */
	@Override
	public boolean execute() {
		boolean result = true;
		// Every command runs even after one fails; the result is false if any of them failed.
		for(Command  c : commands){
			if(!c.execute()){
				result = false;
			}
		}
		
		return result;
	}

	/* (non-Javadoc)
	 * @see net.cysavex.ms.command.UndoableCommand#redo()
	 */
	@Override
	public boolean redo() {
		boolean result = true;
		for(Command  c : commands){
			// Commands that are not undoable are skipped by redo and do not affect the result.
			if(c instanceof UndoableCommand)
			if(!((UndoableCommand )c).redo()){
				result = false;
			}
		}
		
		return result;
	}

	/* (non-Javadoc)
	 * @see net.cysavex.ms.command.UndoableCommand#undo()
	 */
	@Override
	public boolean undo() {
		boolean result = true;
		// Undo walks the commands in the reverse order of execute; commands that are not undoable
		// are skipped.
		for(int i = commands.size() - 1; i >= 0; i--){
			Command c = commands.get(i);
			if(c instanceof UndoableCommand)
			if(!((UndoableCommand )c).undo()){
				result = false;
			}
		}
		
		return result;
	}
	
	/**
	 * Adds the command.
	 *
	 * @param c the command
	 */
	public void addCommand(Command c){
		commands.add(c);
	}
	
	/**
	 * Removes the command.
	 *
	 * @param c the command
	 */
	public void removeCommand(Command c){
		commands.remove(c);
	}
	
	@Override
	public String toString() {
		return commands.toString();
	}
}
