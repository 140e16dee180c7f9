/*
 * Clears multi-selection. deselectAll asks NodeFinder for the shapes of node and of all its
 * children and siblings, recursively, and unsets the flag on each one.
 */
package net.cysavex.ms.ui.controller;

import net.cysavex.ms.ui.Node;
import net.cysavex.ms.ui.WhiteBoardCanvas;

public class NodeSelectionController {

	private static final NodeSelectionController instance = new NodeSelectionController();

	public static NodeSelectionController getInstance() {
		return instance;
	}

	/**
	 * Deselects node and everything below it.
	 */
	public void deselectAll(WhiteBoardCanvas canvas, net.cysavex.ms.common.beans.Node node) {
		for (Node n : NodeFinder.getInstance().getNodes(canvas, node, true, true)) {
			n.setMultiSelected(false);
		}
	}
}
