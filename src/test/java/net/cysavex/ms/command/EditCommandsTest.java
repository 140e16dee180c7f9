/*
 * Each test opens a fresh map through MapTestSupport.newMap and takes its selected canvas, its
 * board and the root of its first tree. It then drives commands through run, undo and redo,
 * checking both the model nodes and the canvas shapes looked up by identifier. A child added under
 * a parent hangs from a joint node of type CHILD. The node holding the text is that joint's first
 * sibling, and the helper addChild relies on this shape.
 */
package net.cysavex.ms.command;

import static net.cysavex.ms.MapTestSupport.newMap;
import static net.cysavex.ms.MapTestSupport.redo;
import static net.cysavex.ms.MapTestSupport.root;
import static net.cysavex.ms.MapTestSupport.run;
import static net.cysavex.ms.MapTestSupport.undo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import net.cysavex.ms.common.beans.ExtData;
import net.cysavex.ms.common.beans.Node;
import net.cysavex.ms.common.beans.NodeType;
import net.cysavex.ms.common.beans.WhiteBoard;
import net.cysavex.ms.ui.WhiteBoardCanvas;
import net.cysavex.ms.ui.WhiteBoardCanvasContainer;

/**
 * Each edit command run through CommandAgent on an open map: the model changes, the canvas shows
 * it, and undo then redo bring the map back.
 */
public class EditCommandsTest {

	private WhiteBoardCanvasContainer map;
	private WhiteBoardCanvas canvas;
	private WhiteBoard board;
	private Node root;

	@Before
	public void openMap() throws Exception {
		map = newMap();
		canvas = map.getSelectedWhiteBoardCanvas();
		board = canvas.getBoard();
		root = root(canvas);
		// The flag is cleared here so that a test sees only what its own commands set.
		map.setModified(false);
	}

	private Node addChild(Node parent, String text) throws Exception {
		run(canvas, new NewChildNodeCommand(canvas, board.getContainer(), board, text, parent));
		// The new joint is the parent's last child. After addChild(root, "Idea"), root has one
		// joint, and its getSiblings().get(0) holds "Idea"; that node is what addChild returns.
		Node joint = parent.getChilds().get(parent.getChilds().size() - 1);
		return joint.getSiblings().get(0);
	}

	@Test
	public void newChildHangsAJointWithTheTextAndIsUndone() throws Exception {
		Node entry = addChild(root, "Idea");
		Node joint = entry.getOwners().get(0);
		assertTrue(joint.getNodeType().contains(NodeType.CHILD));
		assertSame(root, joint.getOwners().get(0));
		assertEquals("Idea", entry.getText());
		assertSame(board, entry.getBoard());
		assertTrue(map.isModified());
		assertNotNull(canvas.getDrawNode(entry.getIdentifier()));
		assertTrue(canvas.getDrawNode(entry.getIdentifier()).isVisible());

		undo(canvas);
		assertEquals(0, root.getChilds().size());
		// Undo removes the joint's shape too, not only the entry's.
		assertNull(canvas.getDrawNode(joint.getIdentifier()));
		redo(canvas);
		assertEquals(1, root.getChilds().size());
		assertNotNull(canvas.getDrawNode(entry.getIdentifier()));

		// a new command after an undo leaves nothing to redo
		undo(canvas);
		addChild(root, "instead");
		redo(canvas);
		// Root ends with one child, "instead"; had the redo brought "Idea" back, the count would
		// be 2.
		assertEquals(1, root.getChilds().size());
	}

	@Test
	public void newSiblingGoesRightAfterTheClickedNode() throws Exception {
		Node first = addChild(root, "first");
		Node joint = first.getOwners().get(0);
		run(canvas, new NewSiblingNodeCommand(canvas, board.getContainer(), board, "last", first));
		// Each new sibling is inserted right after first, so "middle", added second, lands between
		// first and "last".
		run(canvas, new NewSiblingNodeCommand(canvas, board.getContainer(), board, "middle", first));
		assertEquals("first", joint.getSiblings().get(0).getText());
		assertEquals("middle", joint.getSiblings().get(1).getText());
		assertEquals("last", joint.getSiblings().get(2).getText());
		undo(canvas);
		// Undo takes out only "middle", leaving first and "last".
		assertEquals(2, joint.getSiblings().size());
		redo(canvas);
		assertEquals("middle", joint.getSiblings().get(1).getText());
	}

	@Test
	public void siblingOfARootIsARootSubNode() throws Exception {
		// A root has no joint, so the new node goes straight into the root's siblings and names
		// the root as its owner.
		run(canvas, new NewSiblingNodeCommand(canvas, board.getContainer(), board, "side", root));
		assertEquals("side", root.getSiblings().get(0).getText());
		assertSame(root, root.getSiblings().get(0).getOwners().get(0));
	}

	@Test
	public void deleteAndItsUndoKeepThePlace() throws Exception {
		Node first = addChild(root, "first");
		run(canvas, new NewSiblingNodeCommand(canvas, board.getContainer(), board, "second", first));
		Node joint = first.getOwners().get(0);
		// The command takes both the node and the joint it hangs from.
		run(canvas, new NodeDeleteCommand(board.getContainer(), board, first, joint));
		assertEquals(1, joint.getSiblings().size());
		assertNull(canvas.getDrawNode(first.getIdentifier()));
		undo(canvas);
		// Undo puts first back at index 0, where it was rather than at the end, and gives it
		// exactly one owner again.
		assertSame(first, joint.getSiblings().get(0));
		assertEquals(1, first.getOwners().size());
		assertNotNull(canvas.getDrawNode(first.getIdentifier()));
		redo(canvas);
		assertFalse(joint.getSiblings().contains(first));
	}

	@Test
	public void deletingTheOnlySiblingTakesItsJoint() throws Exception {
		addChild(root, "first");
		Node only = addChild(root, "only");
		Node joint = only.getOwners().get(0);
		// only is the sole sibling of the second joint, so deleting it also removes that joint
		// from root, leaving the first child.
		run(canvas, new NodeDeleteCommand(board.getContainer(), board, only, joint));
		assertEquals(1, root.getChilds().size());
		undo(canvas);
		assertEquals(2, root.getChilds().size());
		// Undo brings back the same joint object, at its old index 1.
		assertSame(joint, root.getChilds().get(1));
	}

	@Test
	public void moveIsUndoneToWhereTheNodeWas() throws Exception {
		Node entry = addChild(root, "move me");
		Point before = entry.getShapeProperty().getLocation();
		Point target = new Point(before.x + 40, before.y + 60);
		// target lies 40 right of and 60 below the starting point.
		run(canvas, new NodeMovedCommand(board.getContainer(), board, entry, target));
		assertEquals(target, entry.getShapeProperty().getLocation());
		undo(canvas);
		assertEquals(before, entry.getShapeProperty().getLocation());
		redo(canvas);
		assertEquals(target, entry.getShapeProperty().getLocation());

		// a composite is undone last command first
		List<Command> moves = new ArrayList<Command>();
		moves.add(new NodeMovedCommand(board.getContainer(), board, entry, before));
		moves.add(new NodeMovedCommand(board.getContainer(), board, entry, new Point(before.x, before.y + 90)));
		// The composite moves entry back to before, then to 90 below before. One undo of the whole
		// composite returns entry to target, where it stood before either move.
		run(canvas, new CompositeCommand(moves));
		undo(canvas);
		assertEquals(target, entry.getShapeProperty().getLocation());
	}

	@Test
	public void textChangeAndNewLineAreUndone() throws Exception {
		Node entry = addChild(root, "old");
		net.cysavex.ms.ui.Node shape = canvas.getDrawNode(entry.getIdentifier());
		run(canvas, new NodeTextChangeCommand(canvas, shape, "new"));
		assertEquals("new", entry.getText());
		undo(canvas);
		assertEquals("old", entry.getText());
		redo(canvas);
		assertEquals("new", entry.getText());

		// The command puts a line break into the text; undoing it gives back "new" unchanged.
		run(canvas, new NewLineInNodeCommand(shape));
		assertTrue(entry.getText().contains("\n"));
		undo(canvas);
		assertEquals("new", entry.getText());
	}

	@Test
	public void collapseHidesWhatHangsBelowAndExpandShowsIt() throws Exception {
		Node entry = addChild(root, "a");
		Node grandChild = addChild(entry, "b");
		net.cysavex.ms.ui.Node shape = canvas.getDrawNode(entry.getIdentifier());
		// Collapsing entry hides grandChild in the model and on the canvas; undo shows it again.
		run(canvas, new CollapseCommand(shape));
		assertFalse(entry.isExpanded());
		assertFalse(grandChild.isVisible());
		assertFalse(canvas.getDrawNode(grandChild.getIdentifier()).isVisible());
		undo(canvas);
		assertTrue(grandChild.isVisible());
		run(canvas, new CollapseCommand(shape));
		// Collapse and then expand, run as two commands, leave grandChild's shape visible.
		run(canvas, new ExpandCommand(shape));
		assertTrue(canvas.getDrawNode(grandChild.getIdentifier()).isVisible());
	}

	@Test
	public void linkMovesTheChildrenToANewBoardAndUnlinkBringsThemBack() throws Exception {
		Node entry = addChild(root, "topic");
		Node detail = addChild(entry, "detail");
		// Converting entry to a link moves its child "detail" onto a new second board named after
		// entry's text. That board's first tree is entry's link, and the map opens a canvas for
		// it.
		run(canvas, new ConvertToLinkNodeCommand(canvas, entry));
		assertTrue(entry.getNodeType().contains(NodeType.LINK));
		assertEquals(2, board.getContainer().getWhiteBoards().size());
		WhiteBoard linked = board.getContainer().getWhiteBoards().get(1);
		assertSame(entry.getLink(), linked.getTrees().get(0));
		assertEquals("topic", linked.getName());
		assertEquals(0, entry.getChilds().size());
		assertNotNull(map.findCanvasForBoard(linked));

		undo(canvas);
		assertFalse(entry.getNodeType().contains(NodeType.LINK));
		// detail comes back under entry through a joint, as the first sibling of entry's first
		// child.
		assertSame(detail, entry.getChilds().get(0).getSiblings().get(0));
		assertNull(entry.getLink());
		// the board that held only the linked root is closed
		assertEquals(1, board.getContainer().getWhiteBoards().size());
		assertNull(map.findCanvasForBoard(linked));
	}

	@Test
	public void iconsAreAddedAndTakenOff() throws Exception {
		Node entry = addChild(root, "x");
		net.cysavex.ms.ui.Node shape = canvas.getDrawNode(entry.getIdentifier());
		ExtData icon = new ExtData();
		icon.setGroupId("priority");
		icon.setItemName("high");
		// An icon is found on the node by its group id and item name.
		run(canvas, new NewIconCommand(canvas, shape, icon));
		assertSame(icon, entry.getExtData("priority", "high"));
		run(canvas, new DeleteIconCommand(canvas, shape, icon));
		assertNull(entry.getExtData("priority", "high"));
		undo(canvas);
		assertSame(icon, entry.getExtData("priority", "high"));
		// The second undo steps back past the add; the redo that follows reapplies only the add.
		undo(canvas);
		assertNull(entry.getExtData("priority", "high"));
		redo(canvas);
		assertSame(icon, entry.getExtData("priority", "high"));
	}

	@Test
	public void newRootIsANewTreeOfTheBoard() throws Exception {
		// The new root, placed at (50, 50), becomes the board's second tree with the text "Start".
		run(canvas, new NewRootNodeCommand(board.getContainer(), board, new Point(50, 50), null));
		assertEquals(2, board.getTrees().size());
		assertEquals("Start", board.getTrees().get(1).getText());
		undo(canvas);
		assertEquals(1, board.getTrees().size());
	}
}
