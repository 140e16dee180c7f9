/*
 * Names the kinds of command: sharing, viewer presence, typing, current node and ping.
 */
package net.cysavex.ms.common.beans;

public enum CommandName {
	SHARING,WBCUPDATE,VIEWER_ADDED,VIEWER_REMOVED,VIEWER_ONLINE,VIWER_OFFLINE,TYPING,CURRENT_NODE,PING;
}
