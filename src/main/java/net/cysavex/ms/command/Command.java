/*
 * Interface for one action; execute returns whether the action succeeded.
 */
package net.cysavex.ms.command;

public interface Command {
	public boolean execute();
}
