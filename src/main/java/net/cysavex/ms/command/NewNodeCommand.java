/*
 * Base for the node-creating commands. It supplies a helper that builds a fresh data node with an
 * identifier, text, creation and modification dates, and a default-sized rectangle at a given
 * point. Subclasses choose the type list and decide where the result is added.
 */
package net.cysavex.ms.command;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Date;
import java.util.List;

import net.cysavex.ms.common.beans.Node;
import net.cysavex.ms.common.beans.NodeType;
import net.cysavex.ms.common.beans.ShapeProperties;

public abstract class NewNodeCommand implements UndoableCommand {
	
	private String uniqueIDPrefix= "mm";
	private String SIB_PREFIX = "sb";
	private String CHILD_PREFIX = "ch";
	private String ROOT_PREFIX = "rt";

	protected Node initializeNodeData(Point p, String text, List<NodeType> nodeType)
    {
        Node node = new Node();
        String prefix = ROOT_PREFIX;
        // CHILD is checked before SIBLING, so a list holding both gets the child prefix. A list
        // with neither, such as ROOT or LINK, keeps the root prefix.
        if(nodeType.contains(NodeType.CHILD))
        {
            prefix = CHILD_PREFIX;
        }
        else if(nodeType.contains(NodeType.SIBLING))
        {
            prefix = SIB_PREFIX;
        }
        // For example, a child node gets "mm-ch-" followed by the current System.currentTimeMillis
        // value.
        node.setIdentifier(uniqueIDPrefix + "-" + prefix + "-" + System.currentTimeMillis());
        if(text != null)
            node.setText(text);
        else
        {
            // Without text, a default is chosen by the first match among ROOT, CHILD and SIBLING;
            // any other type leaves the text unset.
            if(nodeType.contains(NodeType.ROOT))
                node.setText("Start");
            else if(nodeType.contains(NodeType.CHILD))
                node.setText("Child");
            else if(nodeType.contains(NodeType.SIBLING))
                node.setText("Sibling");
        }
        ShapeProperties prop = new ShapeProperties();
        node.setShapeProperty(prop);
        node.setCreateDate(new Date());
        node.setModifiedDate(new Date());
        // Point coordinates are truncated to int, and width and height come from the UI node's
        // default constants.
        prop.setRect(new Rectangle((int)p.getX(), (int)p.getY(), net.cysavex.ms.ui.Node.DEFAULT_NODE_WIDTH, net.cysavex.ms.ui.Node.DEFAULT_NODE_HEIGHT));
        node.setNodeType(nodeType);
        return node;
    }

}
