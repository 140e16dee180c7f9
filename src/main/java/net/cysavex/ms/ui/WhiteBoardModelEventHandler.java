/*
 * Mirrors model changes onto the canvases of one WhiteBoardCanvasContainer. Canvases are found in
 * canvasMap, which whiteBoardAdded or setCanvasForBoard fill. A node event for a board without a
 * mapped canvas is dropped, though nodeAdded first brings the file and tab forward. The events it
 * handles mark the container as modified.
 */
package net.cysavex.ms.ui;

import java.awt.Point;
import java.util.HashMap;
import java.util.Map;

import net.cysavex.ms.command.NewRootNodeCommand;
import net.cysavex.ms.common.beans.Node;
import net.cysavex.ms.common.beans.WhiteBoard;
import net.cysavex.ms.event.WhiteBoardModelListner;

public class WhiteBoardModelEventHandler implements WhiteBoardModelListner{
	private WhiteBoardCanvasContainer container;
	/**
	 * Boards must be mapped here before node events for them arrive.
	 */
	private Map<WhiteBoard,WhiteBoardCanvas> canvasMap = new HashMap<WhiteBoard, WhiteBoardCanvas>();
	
	public WhiteBoardModelEventHandler(WhiteBoardCanvasContainer container){
		this.container = container;
	}
	
	public void setCanvasForBoard(WhiteBoard b, WhiteBoardCanvas c){
		this.canvasMap.put(b, c);
	}
	
	@Override
	public void nodeAdded(WhiteBoard board, Node parent, Node n) {
		FileHolder.getFileHolder().selectFile(container);
		// false means a missing tab is not created here.
		this.container.ensureCanvasShownForBoard(board,false);
		container.setModified(true);
		WhiteBoardCanvas canvas = canvasMap.get(board);
		if(canvas == null){
			System.out.println("Canvas object was null");
			return;
		}
		canvas.manageNode(n);
		canvas.manageContainerNodesForRoots();
		canvas.makeSureNodeVisible(n);
		canvas.ensureSpaceForNode(n);
		canvas.invalidate();
		System.out.println("Node added "+n);
	}

	@Override
	public void nodeDeleted(WhiteBoard board, Node n) {
		WhiteBoardCanvas canvas = canvasMap.get(board);
		if(canvas == null){
			return;
		}
		// The canvas is asked to manage the node both before and after deletion, with the file and
		// tab brought forward in between.
		canvas.manageNode(n);
		canvas.deleteNode(n);
		FileHolder.getFileHolder().selectFile(container);
		this.container.ensureCanvasShownForBoard(board,false);
		container.setModified(true);
		canvas.manageNode(n);
		canvas.makeSureNodeVisible(n);
		canvas.manageContainerNodesForRoots();
		canvas.invalidate();
		System.out.println("Node Deleted "+n);
	}

	@Override
	public void nodeModified(WhiteBoard board, Node old, Node newNode) {
		WhiteBoardCanvas canvas = canvasMap.get(board);
		// The document is flagged even when no canvas is mapped.
		container.setModified(true);
		if(canvas != null){
			canvas.setNodeText(newNode, newNode.getText());
			canvas.manageNode(newNode);
			canvas.makeSureNodeVisible(newNode);
			canvas.manageContainerNodesForRoots();
			canvas.ensureSpaceForNode(newNode);
		}
		System.out.println("Node Modified - Old "+old+" New "+ newNode);
	}

	@Override
	public void whiteBoardAdded(WhiteBoard wb) {
		// The new tab is selected and the mapping stored before any root command runs.
		WhiteBoardCanvas c = container.addNewTab(wb,wb.getName());
		canvasMap.put(wb, c);
		// an empty board gets a root node placed near the centre of its canvas
		if(wb.getTrees() == null || wb.getTrees().size() < 1){
			// Places the root 30 pixels up and left of the centre: a 600x400 canvas gives
			// (270,170). The command is run through execute() directly, not through CommandAgent.
			new NewRootNodeCommand(wb.getContainer(), wb, new Point(c.getSize().width/2-30,c.getSize().height/2-30), wb.getName()).execute();
		}
		container.setModified(true);
		System.out.println("White board added "+ wb);
	}

	@Override
	public void whiteBoardDeleted(WhiteBoard wb) {
		// Only flags the document; the tabs and canvasMap stay as they are.
		container.setModified(true);
		System.out.println("White board deleted "+ wb);
	}
}
