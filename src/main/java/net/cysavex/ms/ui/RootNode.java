package net.cysavex.ms.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * The shape of a root. It keeps which of the root's sub-nodes hang on its left and on its right;
 * a root can be neither deleted nor linked.
 */
public class RootNode extends SiblingNode {

	private static final long serialVersionUID = -2617004946311838140L;
	private List<net.cysavex.ms.common.beans.Node> leftNodes = new ArrayList<net.cysavex.ms.common.beans.Node>();
	private List<net.cysavex.ms.common.beans.Node> rightNodes = new ArrayList<net.cysavex.ms.common.beans.Node>();

	public RootNode(String text, WhiteBoardCanvas canvas, net.cysavex.ms.common.beans.Node node) {
		super(text, canvas, node);
		// a loaded tree's sub-nodes are sorted by the side they lie on
		List<net.cysavex.ms.common.beans.Node> subNodes = new ArrayList<net.cysavex.ms.common.beans.Node>(node.getChilds());
		subNodes.addAll(node.getSiblings());
		for (net.cysavex.ms.common.beans.Node n : subNodes) {
			if (n.getShapeProperty().getX() < node.getShapeProperty().getX()) {
				addLeftNode(n);
			} else {
				addRightNode(n);
			}
		}
	}

	@Override
	public void addLeftNode(net.cysavex.ms.common.beans.Node n) {
		leftNodes.add(n);
	}

	@Override
	public void addRightNode(net.cysavex.ms.common.beans.Node n) {
		rightNodes.add(n);
	}

	public int leftNodeSize() {
		return getLeftNodes().size();
	}

	public int rightNodeSize() {
		return getRightNodes().size();
	}

	public List<net.cysavex.ms.common.beans.Node> getLeftNodes() {
		return attached(leftNodes);
	}

	public List<net.cysavex.ms.common.beans.Node> getRightNodes() {
		return attached(rightNodes);
	}

	// Sub-nodes deleted since (or not yet added back by a redo) are left out.
	private List<net.cysavex.ms.common.beans.Node> attached(List<net.cysavex.ms.common.beans.Node> nodes) {
		List<net.cysavex.ms.common.beans.Node> result = new ArrayList<net.cysavex.ms.common.beans.Node>();
		for (net.cysavex.ms.common.beans.Node n : nodes) {
			if (!result.contains(n) && (node.getChilds().contains(n) || node.getSiblings().contains(n))) {
				result.add(n);
			}
		}
		return result;
	}

	@Override
	public boolean canDelete() {
		return false;
	}

	@Override
	public boolean isLinkable() {
		return false;
	}
}
