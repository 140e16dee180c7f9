/*
 * Keeps a bounded history of undoable commands so they can be undone and redone. The constructor
 * registers the instance with the CommandAgent, so each UndoableCommand it reports lands on the
 * undo stack and empties the redo stack. undo() and redo() move a command between the two stacks
 * only when its own undo or redo call reports success.
 */
package net.cysavex.ms.command.listener;

import java.util.Stack;

import net.cysavex.ms.command.Command;
import net.cysavex.ms.command.CommandAgent;
import net.cysavex.ms.command.CommandListener;
import net.cysavex.ms.command.UndoableCommand;

public class UndoManager implements CommandListener{

	private Stack<UndoableCommand> undo=new Stack<UndoableCommand>();
	private Stack<UndoableCommand> redo=new Stack<UndoableCommand>();
	private static final UndoManager instance=new UndoManager();
	/**
	 * Once the undo stack grows past 100 entries, the oldest one (index 0, the bottom of the
	 * Stack) is dropped, so at most 100 are kept.
	 */
	private final int MAX_UNDO=100;
	
	public UndoManager() {
		CommandAgent.getInstance().addCommandListener(this);
	}
	
	public static UndoManager getInstance(){
		return instance;
	}
	@Override
	public void onCommand(Command command) {
    	if(command instanceof UndoableCommand){
			undo.push((UndoableCommand) command);
			// a new command ends what was undone before it
			redo.clear();
			if(undo.size()>MAX_UNDO){
				undo.remove(0);
			}
		}
	}
	
	public void undo(){
		if(undo.size()>0){
			UndoableCommand c=undo.pop();
			System.out.println("Undoing Command "+c);
			if(c.undo()){
				redo.push(c);
			}else{
				// A command whose undo fails is discarded, not moved to redo, and the next older
				// one is tried, until one succeeds or the stack is empty.
				undo();
			}
		}
	}
	
	public void redo(){
		if(redo.size()>0){
			UndoableCommand c=redo.pop();
			if(c.redo()){
				undo.push(c);
			}else{
				redo();
			}
		}
	}

	public Stack<UndoableCommand> getUndo() {
		return undo;
	}

	public void setUndo(Stack<UndoableCommand> undo) {
		this.undo = undo;
	}

	public Stack<UndoableCommand> getRedo() {
		return redo;
	}

	public void setRedo(Stack<UndoableCommand> redo) {
		this.redo = redo;
	}
}
