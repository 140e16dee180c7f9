/*
 * Builds a small tree on a new map, steps a default presentation through its texted nodes, then
 * opens the presentation window through its action and closes it with Escape. The tree has root
 * with one and two under it, and one.one under one. Afterwards the map must be unchanged.
 */
package net.cysavex.ms.ui.presentation;

import static net.cysavex.ms.MapTestSupport.newMap;
import static net.cysavex.ms.MapTestSupport.root;
import static net.cysavex.ms.MapTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

import net.cysavex.ms.command.NewChildNodeCommand;
import net.cysavex.ms.command.NewSiblingNodeCommand;
import net.cysavex.ms.common.beans.Node;
import net.cysavex.ms.ui.WhiteBoardCanvas;
import net.cysavex.ms.ui.action.DefaultPresentationAction;

public class PresentationTest {

	@Test
	public void presentationStepsThroughTheTreeAndEscapeClosesIt() throws Exception {
		WhiteBoardCanvas canvas = newMap().getSelectedWhiteBoardCanvas();
		Node root = root(canvas);
		run(canvas, new NewChildNodeCommand(canvas, canvas.getBoard().getContainer(), canvas.getBoard(), "one", root));
		// The new node is reached through the siblings list of the root's first child entry.
		Node one = root.getChilds().get(0).getSiblings().get(0);
		run(canvas, new NewSiblingNodeCommand(canvas, canvas.getBoard().getContainer(), canvas.getBoard(), "two", one));
		run(canvas, new NewChildNodeCommand(canvas, canvas.getBoard().getContainer(), canvas.getBoard(), "one.one", one));

		// root, one, one.one, two: the joints have no text and are passed over
		MMPresentation p = PresentationFactory.getDefaultPresentation(root);
		// start shows root, and the three calls to next reach one, one.one and two; a fourth call
		// to next finds nothing more and gives false.
		assertTrue(p.start());
		assertTrue(p.next());
		assertTrue(p.next());
		assertTrue(p.next());
		assertFalse(p.next());

		final DefaultPresentationAction action = new DefaultPresentationAction("Default Presentation");
		// invokeAndWait runs the action on the event dispatch thread and waits, so the window
		// exists by the time it is searched for.
		SwingUtilities.invokeAndWait(() -> action.actionPerformed(null));
		JFrame shown = null;
		// The presentation window is taken to be the showing, undecorated JFrame; if several
		// match, the last one found wins.
		for (Window w : Window.getWindows()) {
			if (w instanceof JFrame && w.isShowing() && ((JFrame) w).isUndecorated()) {
				shown = (JFrame) w;
			}
		}
		assertNotNull(shown);
		final JFrame window = shown;
		SwingUtilities.invokeAndWait(() -> action.keyPressed(new KeyEvent(window, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
		assertFalse(window.isShowing());
		assertEquals(1, canvas.getBoard().getTrees().size());
		assertEquals("one", one.getText());
	}
}
