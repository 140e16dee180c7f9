/*
 * Exercises the drawn nodes of a fresh map's canvas the way a user would: typing and Enter, icon
 * clicks, Ctrl-click selection, drops, right-click menus, link double-clicks, undo and redo of a
 * link, and zoom. Node without a package is this package's drawn component; the data bean is
 * always written in full. A draw node is found from a data node through canvas.getDrawNode and its
 * identifier. A new map is opened before each test, and addChild runs each command through the
 * canvas and returns the drawn node it produced.
 */
package net.cysavex.ms.ui;

import static net.cysavex.ms.MapTestSupport.find;
import static net.cysavex.ms.MapTestSupport.newMap;
import static net.cysavex.ms.MapTestSupport.paint;
import static net.cysavex.ms.MapTestSupport.redo;
import static net.cysavex.ms.MapTestSupport.root;
import static net.cysavex.ms.MapTestSupport.run;
import static net.cysavex.ms.MapTestSupport.undo;
import static net.cysavex.ms.MapTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import net.cysavex.ms.MapTestSupport;
import net.cysavex.ms.command.CommandAgent;
import net.cysavex.ms.command.ConvertToLinkNodeCommand;
import net.cysavex.ms.command.NewChildNodeCommand;
import net.cysavex.ms.command.listener.UndoManager;
import net.cysavex.ms.common.beans.NodeType;
import net.cysavex.ms.common.beans.WhiteBoard;
import net.cysavex.ms.controller.NodeEventController;
import net.cysavex.ms.event.NodeEvent;
import net.cysavex.ms.event.NodeEventListener;

/**
 * What a person does on the nodes of a board.
 */
public class CanvasTest {

	private WhiteBoardCanvasContainer map;
	private WhiteBoardCanvas canvas;
	private WhiteBoard board;
	/**
	 * This is the data root; its draw node is fetched by identifier when needed.
	 */
	private net.cysavex.ms.common.beans.Node root;

	@Before
	public void openMap() {
		map = newMap();
		canvas = map.getSelectedWhiteBoardCanvas();
		board = canvas.getBoard();
		root = root(canvas);
	}

	/**
	 * The new node is the first sibling of the parent's last child joint, which the newest command
	 * added.
	 */
	private Node addChild(net.cysavex.ms.common.beans.Node parent, String text) throws Exception {
		run(canvas, new NewChildNodeCommand(canvas, board.getContainer(), board, text, parent));
		return canvas.getDrawNode(parent.getChilds().get(parent.getChilds().size() - 1).getSiblings().get(0).getIdentifier());
	}

	/**
	 * Fires the action bound to the key in the input field's InputMap directly, without a real key
	 * event.
	 */
	private static void press(Node n, KeyStroke key) {
		Object name = n.input.getInputMap().get(key);
		n.input.getActionMap().get(name).actionPerformed(new ActionEvent(n.input, ActionEvent.ACTION_PERFORMED, ""));
	}

	/**
	 * Calls mouseClicked directly, so the handler runs on the calling thread rather than through
	 * the event queue.
	 */
	private static void click(Node n, int x, int y, int modifiers, int button, int count) {
		n.mouseClicked(new MouseEvent(n, MouseEvent.MOUSE_CLICKED, 0, modifiers, x, y, count, false, button));
	}

	@Test
	public void typingThenEnterChangesTheTextAndShiftEnterAddsALine() throws Exception {
		Node entry = addChild(root, "");
		entry.input.setText("typed");
		press(entry, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
		Thread.sleep(200);
		assertEquals("typed", entry.getDataNode().getText());
		// Undo resets both the data text and the text shown in the input field.
		undo(canvas);
		assertEquals("", entry.getDataNode().getText());
		assertEquals("", entry.input.getText());

		entry.input.setText("one");
		// With the caret after "one", Shift+Enter adds the line break at the end, which gives
		// "one\n".
		entry.input.setCaretPosition(3);
		int oneLine = entry.updateSize().height;
		press(entry, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_DOWN_MASK));
		assertEquals("one\n", entry.getDataNode().getText());
		// The node grows taller than it was with one line.
		assertTrue(entry.getHeight() > oneLine);
	}

	@Test
	public void iconsOnANodeCollapseAndExportIt() throws Exception {
		Node entry = addChild(root, "parent");
		Node below = addChild(entry.getDataNode(), "below");
		final List<NodeEvent> exported = new ArrayList<NodeEvent>();
		NodeEventController.getInstance().addNodeEventListener(new NodeEventListener() {
			public void onNodeAdd(NodeEvent e) {
			}

			public void onNodeDelete(NodeEvent e) {
			}

			public void onNodeModify(NodeEvent e) {
			}

			public void onNodeExport(NodeEvent e) {
				exported.add(e);
			}
		});
		// the icons follow the text: collapse, then export
		click(entry, entry.getWidth() - 10, entry.getHeight() / 2, 0, MouseEvent.BUTTON1, 1);
		Thread.sleep(500);
		assertEquals(1, exported.size());
		assertEquals("parent", exported.get(0).getNode().getText());
		// The exported node arrives without children, while the node on the board keeps its one
		// child.
		assertEquals(0, exported.get(0).getNode().getChilds().size());
		assertEquals(1, entry.getDataNode().getChilds().size());

		click(entry, entry.getWidth() - 28, entry.getHeight() / 2, 0, MouseEvent.BUTTON1, 1);
		paint(canvas);
		assertFalse(entry.getDataNode().isExpanded());
		// Collapsing hides the draw node of the child.
		assertFalse(below.isVisible());
	}

	@Test
	public void ctrlClickSelectsSeveralNodesThatMoveTogether() throws Exception {
		Node a = addChild(root, "a");
		Node c = addChild(a.getDataNode(), "c");
		click(a, 2, 2, InputEvent.CTRL_DOWN_MASK, MouseEvent.BUTTON1, 1);
		click(c, 2, 2, InputEvent.CTRL_DOWN_MASK, MouseEvent.BUTTON1, 1);
		assertTrue(a.isMultiSelected() && c.isMultiSelected());
		click(c, 2, 2, InputEvent.CTRL_DOWN_MASK, MouseEvent.BUTTON1, 1);
		assertFalse(c.isMultiSelected());
		click(c, 2, 2, InputEvent.CTRL_DOWN_MASK, MouseEvent.BUTTON1, 1);

		Point aBefore = a.getDataNode().getShapeProperty().getLocation();
		Point cBefore = c.getDataNode().getShapeProperty().getLocation();
		// The joint that holds c under a.
		net.cysavex.ms.common.beans.Node cJoint = c.getDataNode().getOwners().get(0);
		Point jointBefore = cJoint.getShapeProperty().getLocation();
		Point target = new Point(aBefore.x + 30, aBefore.y + 40);
		// Dropping a carries the other selected node by the same offset, so c moves 30 in x while
		// the joint keeps its x.
		canvas.completeDrop(drop(target), a.getDataNode(), target);
		// the canvas then centres nodes on what hangs on them, so only x is exact
		assertEquals(target.x, a.getDataNode().getShapeProperty().getX());
		assertEquals(cBefore.x + 30, c.getDataNode().getShapeProperty().getX());
		assertEquals(jointBefore.x, cJoint.getShapeProperty().getX());
	}

	private DropTargetDropEvent drop(Point p) {
		// A move drop delivered through the canvas's own drop target context.
		return new DropTargetDropEvent(canvas.getDropTarget().getDropTargetContext(), p, DnDConstants.ACTION_MOVE,
				DnDConstants.ACTION_MOVE);
	}

	@Test
	public void dropsThatCrossTheRootOrLeaveTheBoardAreRefused() throws Exception {
		Node entry = addChild(root, "right of the root");
		net.cysavex.ms.common.beans.Node data = entry.getDataNode();
		Point before = data.getShapeProperty().getLocation();
		// 50 px left of the root puts a node from the right side on the other side, so the drop is
		// refused and the node keeps its place.
		Point crossing = new Point(root.getShapeProperty().getX() - 50, before.y);
		canvas.completeDrop(drop(crossing), data, crossing);
		assertEquals(before, data.getShapeProperty().getLocation());

		net.cysavex.ms.common.beans.Node joint = data.getOwners().get(0);
		Point jointBefore = joint.getShapeProperty().getLocation();
		Point offBoard = new Point(jointBefore.x, 0);
		// the joint drags its siblings along; the entry would land above the board
		data.getShapeProperty().setY(jointBefore.y - 10);
		// The joint lands at y 0 with the entry 10 above it, which would put the entry at y -10,
		// so the joint stays where it was.
		canvas.completeDrop(drop(offBoard), joint, offBoard);
		assertEquals(jointBefore, joint.getShapeProperty().getLocation());

		Point moved = new Point(before.x + 25, before.y + 25);
		// A drop that stays on the same side and on the board is accepted.
		canvas.completeDrop(drop(moved), data, moved);
		Thread.sleep(300);
		assertEquals(moved, data.getShapeProperty().getLocation());
	}

	@Test
	public void rightClickOffersWhatTheNodeAllowsAndDoubleClickOpensALink() throws Exception {
		final Node entry = addChild(root, "topic");
		addChild(entry.getDataNode(), "detail");
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// A popup menu can only be shown over a component on screen, so the window is
					// made visible.
					MapTestSupport.WINDOW.setVisible(true);
				}
			});
			// The root offers neither Link nor Delete.
			assertEquals(list("Add Child Node", "Add Sibling Node"), rightClick(canvas.getDrawNode(root.getIdentifier())));
			assertEquals(list("Link", "Add Child Node", "Add Sibling Node", "Delete Node"), rightClick(entry));

			run(canvas, new ConvertToLinkNodeCommand(canvas, entry.getDataNode()));
			// Makes this board's canvas the one shown before painting it and looking up the link's
			// draw node.
			map.ensureCanvasShownForBoard(board, false);
			paint(canvas);
			Node link = canvas.getDrawNode(entry.getDataNode().getIdentifier());
			assertTrue(link instanceof LinkNode);
			assertEquals(list("Unlink", "Delete Node"), rightClick(link));
			// A double click on a link selects the canvas of the board it points to.
			click(link, 3, 3, 0, MouseEvent.BUTTON1, 2);
			assertSame(entry.getDataNode().getLink().getBoard(), map.getSelectedWhiteBoardCanvas().getBoard());
		} finally {
			MapTestSupport.WINDOW.setVisible(false);
		}
	}

	@Test
	public void undoOfLinkWhileTheLinkedBoardIsShownThenRedo() throws Exception {
		net.cysavex.ms.common.beans.Node topic = addChild(root, "topic").getDataNode();
		addChild(topic, "detail");
		ConvertToLinkNodeCommand link = new ConvertToLinkNodeCommand(canvas, topic);
		// as the menu runs it: the new board is shown, and this board is not painted again
		CommandAgent.getInstance().executeCommand(link);
		// The command may finish after executeCommand returns, so the test waits until it is in
		// the undo list before undoing it.
		waitFor("link recorded", () -> UndoManager.getInstance().getUndo().contains(link));
		assertSame(topic.getLink().getBoard(), map.getSelectedWhiteBoardCanvas().getBoard());
		undo(canvas);
		assertFalse(topic.getNodeType().contains(NodeType.LINK));
		// Undo brings the moved child back under topic; redo moves it away again.
		assertEquals(1, topic.getChilds().size());
		redo(canvas);
		assertTrue(topic.getNodeType().contains(NodeType.LINK));
		assertEquals(0, topic.getChilds().size());
	}

	private static List<String> list(String... items) {
		List<String> l = new ArrayList<String>();
		for (String i : items) {
			l.add(i);
		}
		return l;
	}

	/**
	 * Right-clicks on the event thread, collects the item texts of any visible WhiteBoardPopupMenu
	 * in menu order, then hides it so the next right-click starts fresh.
	 */
	private List<String> rightClick(final Node n) throws Exception {
		final List<String> items = new ArrayList<String>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				click(n, 3, 3, 0, MouseEvent.BUTTON3, 1);
				for (Window w : Window.getWindows()) {
					WhiteBoardPopupMenu popup = find(w, WhiteBoardPopupMenu.class, m -> m.isVisible());
					if (popup != null) {
						for (Component item : popup.getComponents()) {
							if (item instanceof JMenuItem) {
								items.add(((JMenuItem) item).getText());
							}
						}
						popup.setVisible(false);
					}
				}
			}
		});
		return items;
	}

	@Test
	public void zoomDrawsEachNodeOnceAtItsScale() throws Exception {
		Node entry = addChild(root, "zoomed");
		entry.getDataNode().getShapeProperty().setBackGround("FF0000");
		// The zoom choice is the first component of the ZoomController.
		JComboBox<?> zoom = (JComboBox<?>) ZoomController.getZoomController().getComponent(0);
		try {
			zoom.setSelectedItem("150%");
			paint(canvas);
			// Drawn position is data position times 1.5, plus 1 px to land inside the node; for
			// example, x 100 gives pixel 151.
			Point drawn = new Point((int) (entry.getDataNode().getShapeProperty().getX() * 1.5) + 1,
					(int) (entry.getDataNode().getShapeProperty().getY() * 1.5) + 1);
			BufferedImage image = new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
			canvas.paint(image.createGraphics());
			// Alpha bits are masked off so that only the red background is compared.
			assertEquals(0xFF0000, image.getRGB(drawn.x, drawn.y) & 0xFFFFFF);
			// Finding a node at a point uses zoomed coordinates.
			assertSame(entry, canvas.getDrawNodeAt(drawn));
			assertEquals(entry.getDataNode().getShapeProperty().getFontProperties().getSize() * 1.5, entry.input.getFont().getSize2D(), 0.01);

			// a node added while zoomed leaves the board at its zoomed size
			int width = canvas.getPreferredSize().width;
			addChild(root, "added zoomed");
			canvas.paint(image.createGraphics());
			// The board's preferred width is unchanged after the new node is painted.
			assertEquals(width, canvas.getPreferredSize().width);
		} finally {
			// Zoom is reset in finally, so other tests run at 100%.
			zoom.setSelectedItem("100%");
		}
		paint(canvas);
		// At 100% the draw node's x equals the data x.
		assertEquals(entry.getDataNode().getShapeProperty().getX(), entry.getX());
	}
}
