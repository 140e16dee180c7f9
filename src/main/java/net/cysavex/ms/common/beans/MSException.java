/*
 * Checked exception for the application, built from a message, a cause, both, or neither.
 */
package net.cysavex.ms.common.beans;

public class MSException extends Exception {

	public MSException() {
	}

	public MSException(Throwable t) {
		super(t);
	}

	public MSException(String message, Throwable t) {
		super(message, t);
	}

	public MSException(String message) {
		super(message);
	}


}
