/*
 * Callback that receives each command after CommandAgent has executed it.
 */
package net.cysavex.ms.command;

public interface CommandListener {
	public void onCommand(Command command);
}
