/*
 * Outcome codes for a request: success, failure, or one rejection reason.
 */
package net.cysavex.ms.common.beans;

public enum Status {

	SUCCESS, FAILED, INVALID_REQUEST,NOT_AUTHENTICATED,NOT_AUTHORIZED, INVALID_USER;	
}
