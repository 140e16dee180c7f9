/*
 * Declares a single no-argument execute method for a unit of work.
 */
package net.cysavex.ms.common.beans;

public interface QueuedRequestExecution {

	public void execute();
}
