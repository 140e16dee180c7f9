/*
 * Tags a node's role in a tree: root, child, sibling or link.
 */
package net.cysavex.ms.common.beans;

import javax.xml.bind.annotation.XmlEnum;

@XmlEnum
public enum NodeType {

	ROOT,CHILD,SIBLING,LINK;
}
