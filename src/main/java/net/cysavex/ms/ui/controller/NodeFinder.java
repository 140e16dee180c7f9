package net.cysavex.ms.ui.controller;

import java.util.ArrayList;
import java.util.List;

import net.cysavex.ms.ui.Node;
import net.cysavex.ms.ui.WhiteBoardCanvas;

/**
 * Finds the shapes of a tree's nodes on a canvas.
 */
public class NodeFinder {

	private static final NodeFinder instance = new NodeFinder();

	public static NodeFinder getInstance() {
		return instance;
	}

	/**
	 * The first node, root first and then depth first, whose shape is multi-selected, or null.
	 */
	public net.cysavex.ms.common.beans.Node getFirstSelectedNode(WhiteBoardCanvas canvas,
			net.cysavex.ms.common.beans.Node root) {
		for (Node n : getNodes(canvas, root, true, true)) {
			if (n.isMultiSelected()) {
				return n.getDataNode();
			}
		}
		return null;
	}

	/**
	 * The shapes of node and of what hangs below it: its children when childs is set, its siblings
	 * when siblings is set. Nodes without a shape are left out.
	 */
	public List<Node> getNodes(WhiteBoardCanvas canvas, net.cysavex.ms.common.beans.Node node, boolean childs,
			boolean siblings) {
		List<Node> shapes = new ArrayList<Node>();
		Node shape = canvas.getDrawNode(node.getIdentifier());
		if (shape != null) {
			shapes.add(shape);
		}
		if (childs) {
			for (net.cysavex.ms.common.beans.Node child : node.getChilds()) {
				shapes.addAll(getNodes(canvas, child, childs, siblings));
			}
		}
		if (siblings) {
			for (net.cysavex.ms.common.beans.Node sibling : node.getSiblings()) {
				shapes.addAll(getNodes(canvas, sibling, childs, siblings));
			}
		}
		return shapes;
	}
}
