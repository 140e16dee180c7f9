/*
 * Opens the main window once for the whole class and checks its title and menus. It then checks
 * that every item of every loaded extension group has an icon and a toolbar button. Clicking one
 * of those buttons while a node has focus must add that extension data to the node as a single
 * step that undo removes.
 */
package net.cysavex.ms.ui;

import static net.cysavex.ms.MapTestSupport.closeMainFrame;
import static net.cysavex.ms.MapTestSupport.find;
import static net.cysavex.ms.MapTestSupport.newMap;
import static net.cysavex.ms.MapTestSupport.openMainFrame;
import static net.cysavex.ms.MapTestSupport.root;
import static net.cysavex.ms.MapTestSupport.run;
import static net.cysavex.ms.MapTestSupport.undo;
import static net.cysavex.ms.MapTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import net.cysavex.ms.command.NewChildNodeCommand;
import net.cysavex.ms.command.listener.UndoManager;
import net.cysavex.ms.common.beans.ExtData;
import net.cysavex.ms.ui.beans.Group;
import net.cysavex.ms.ui.beans.Item;

/**
 * The main window as MindSri opens it: its menus and the extension toolbars.
 */
public class MainFrameTest {

	/**
	 * Shared by both tests: it is opened before the first test runs and closed after the last, so
	 * every test works on the same window.
	 */
	private static MainFrame frame;

	@BeforeClass
	public static void open() throws Exception {
		frame = openMainFrame();
	}

	@AfterClass
	public static void close() throws Exception {
		closeMainFrame(frame);
	}

	@Test
	public void windowHasItsTitleAndMenus() {
		assertEquals("Mind Sri [Example Software Ltd.]", frame.getTitle());
		List<String> menus = new ArrayList<String>();
		// The menu texts are collected in menu bar order, so comparing the list's printed form
		// checks the names and their order together.
		for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
			menus.add(frame.getJMenuBar().getMenu(i).getText());
		}
		assertEquals("[File, Edit, Options, Remote, Help]", menus.toString());
	}

	/**
	 * Finds a button anywhere under the content pane by its action command; an extension button's
	 * command is the group id and the item id joined by a comma, as built below.
	 */
	private static JButton extButton(String command) {
		return find(frame.getContentPane(), JButton.class, b -> command.equals(b.getActionCommand()));
	}

	@Test
	public void anExtensionToolbarItemPutsItsIconOnTheFocusedNode() throws Exception {
		assertTrue(ExtDataContainer.getInstance().getExtData().getGroup().size() >= 2);
		for (Group g : ExtDataContainer.getInstance().getExtData().getGroup()) {
			for (Item item : g.getItem()) {
				assertNotNull(item.getId(), IconHolder.getExtIcon(g.getId(), item.getId()));
				assertNotNull(extButton(g.getId() + "," + item.getId()));
			}
		}
		WhiteBoardCanvasContainer map = newMap();
		WhiteBoardCanvas canvas = map.getSelectedWhiteBoardCanvas();
		run(canvas, new NewChildNodeCommand(canvas, canvas.getBoard().getContainer(), canvas.getBoard(), "task", root(canvas)));
		// The new node is reached through the siblings list of the first entry in the root's
		// children.
		net.cysavex.ms.common.beans.Node task = root(canvas).getChilds().get(0).getSiblings().get(0);
		Node shape = canvas.getDrawNode(task.getIdentifier());
		// Sends the focus event straight to the shape's input, which makes the task the focused
		// node without the window holding real keyboard focus.
		shape.focusGained(new FocusEvent(shape.input, FocusEvent.FOCUS_GAINED));

		// The undo stack size before the click. The test then polls until the size changes instead
		// of asserting at once, because the step may be recorded after doClick returns.
		int undoable = UndoManager.getInstance().getUndo().size();
		extButton("status,todo").doClick();
		ExtData icon = task.getExtData("status", "todo");
		assertNotNull(icon);
		assertEquals("owner", icon.getProps().get(0).getName());
		waitFor("icon recorded", () -> UndoManager.getInstance().getUndo().size() != undoable);
		undo(canvas);
		assertNull(task.getExtData("status", "todo"));
	}
}
