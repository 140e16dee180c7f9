/*
 * Deletes a node through the model controller while recording where it sat, so undo can reinsert
 * it under the same owner at the same index. When the node is the only sibling of a non-root
 * owner, that owner is deleted instead. In that case the index recorded is the owner's position
 * among its own owner's children. Redo reruns execute.
 */
package net.cysavex.ms.command;

import net.cysavex.ms.common.beans.Node;
import net.cysavex.ms.common.beans.NodeType;
import net.cysavex.ms.common.beans.WhiteBoard;
import net.cysavex.ms.common.beans.WhiteBoardContainer;
import net.cysavex.ms.model.controller.WhiteBoardModelControllerFactory;

public class NodeDeleteCommand implements UndoableCommand {

	private WhiteBoardContainer boardContainer;
    private WhiteBoard board;
    private Node node;
    private Node owner;
    private int index = -1;
    private Node deletedNode;
    private Node actualOwner;
    
    public NodeDeleteCommand(WhiteBoardContainer boardContainer,WhiteBoard board,Node node,Node owner) {
    	this.boardContainer = boardContainer;
		this.board = board;
		this.node= node;
		this.owner = owner;
	}

	@Override
	public boolean execute() {
		// The node is looked up first among the owner's children and then among its siblings; if
		// it is in neither, index stays -1.
		this.index = this.owner.getChilds().indexOf(this.node);
		this.deletedNode = this.node;
		this.actualOwner = this.owner;
		if (this.index == -1) {
			this.index = this.owner.getSiblings().indexOf(this.node);
		}
		//getting parent in case of only one sibling exists
		if (this.node.getNodeType().contains(NodeType.SIBLING)
				&& this.owner.getSiblings().size() == 1
				&& !this.owner.getNodeType().contains(NodeType.ROOT)) {
			// For example, if owner has siblings [n] and owners [p], then p becomes the actual
			// owner, owner is the node deleted, and index is owner's slot in p's children.
			this.actualOwner = this.owner.getOwners().get(0);
			this.deletedNode = this.owner;
			this.index = this.actualOwner.getChilds().indexOf(this.owner);
		}
		WhiteBoardModelControllerFactory.getModelController(this.boardContainer)
				.deleteNode(this.board,this.deletedNode );
		return true;
	}
	
	@Override
	public boolean undo() {
		// Reinserts at the stored index, which was measured against actualOwner.
		WhiteBoardModelControllerFactory.getModelController(this.boardContainer)
		.addNode(this.board, this.actualOwner, this.deletedNode, this.index);
		return true;
	}
	

	@Override
	public boolean redo() {
		// Recomputes the index and the node to delete from the node and owner fields, rather than
		// reusing the values stored by the first run.
		execute();
		return true;
	}

}
