package net.cysavex.ms.common.dao;

import net.cysavex.ms.common.beans.MSException;

/**
 * Thrown by the DAOs when the storage fails.
 */
public class DAOException extends MSException {

	private static final long serialVersionUID = -1836270871929102461L;

	public DAOException(String message, Throwable t) {
		super(message, t);
	}
}
