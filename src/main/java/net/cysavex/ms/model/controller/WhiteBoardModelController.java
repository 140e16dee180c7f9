package net.cysavex.ms.model.controller;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.cysavex.ms.common.beans.Node;
import net.cysavex.ms.common.beans.NodeType;
import net.cysavex.ms.common.beans.WhiteBoard;
import net.cysavex.ms.common.beans.WhiteBoardContainer;
import net.cysavex.ms.event.WhiteBoardModelListner;

/**
 * The only way the commands change a container's model. Every change is then told to the
 * container's listeners, on the caller's thread.
 */
public class WhiteBoardModelController {

	private WhiteBoardContainer container;
	private List<WhiteBoardModelListner> listeners = new CopyOnWriteArrayList<WhiteBoardModelListner>();

	WhiteBoardModelController(WhiteBoardContainer container) {
		this.container = container;
	}

	public void addWhiteBoardModelListner(WhiteBoardModelListner listener) {
		listeners.add(listener);
	}

	/**
	 * No parent makes node a new tree of the board; otherwise a CHILD goes into parent's children
	 * and any other node into its siblings. An index out of range, or -1, puts it at the end.
	 */
	public void addNode(WhiteBoard board, Node parent, Node node, int index) {
		List<Node> list = board.getTrees();
		if (parent != null) {
			list = node.getNodeType().contains(NodeType.CHILD) ? parent.getChilds() : parent.getSiblings();
			if (!node.getOwners().contains(parent)) {
				node.addOwner(parent);
			}
		}
		if (index < 0 || index > list.size()) {
			index = list.size();
		}
		list.add(index, node);
		node.setBoard(board);
		for (WhiteBoardModelListner l : listeners) {
			l.nodeAdded(board, parent, node);
		}
	}

	public void deleteNode(WhiteBoard board, Node node) {
		board.remove(node);
		for (WhiteBoardModelListner l : listeners) {
			l.nodeDeleted(board, node);
		}
	}

	/**
	 * The change itself is already made in place on newNode; old is its state before.
	 */
	public void modifyNode(WhiteBoard board, Node old, Node newNode) {
		for (WhiteBoardModelListner l : listeners) {
			l.nodeModified(board, old, newNode);
		}
	}

	public void addWhiteBoard(WhiteBoard board) {
		if (!container.contains(board)) {
			container.addWhiteBoard(board);
		}
		for (WhiteBoardModelListner l : listeners) {
			l.whiteBoardAdded(board);
		}
	}
}
