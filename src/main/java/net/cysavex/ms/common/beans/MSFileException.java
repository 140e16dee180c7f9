/*
 * Subtype of MSException that adds no members and has only the default constructor.
 */
package net.cysavex.ms.common.beans;

public class MSFileException extends MSException {

	
}
