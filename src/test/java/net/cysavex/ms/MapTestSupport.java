package net.cysavex.ms;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import net.cysavex.ms.command.Command;
import net.cysavex.ms.command.CommandAgent;
import net.cysavex.ms.command.UndoableCommand;
import net.cysavex.ms.command.listener.UndoManager;
import net.cysavex.ms.common.beans.Node;
import net.cysavex.ms.common.beans.WhiteBoardContainer;
import net.cysavex.ms.ui.ExtDataContainer;
import net.cysavex.ms.ui.FileHolder;
import net.cysavex.ms.ui.IconHolder;
import net.cysavex.ms.ui.MainFrame;
import net.cysavex.ms.ui.WhiteBoardCanvasContainerHolder;
import net.cysavex.ms.ui.WhiteBoardCanvas;
import net.cysavex.ms.ui.WhiteBoardCanvasContainer;
import net.cysavex.ms.ui.action.NewWhiteBoardContainerAction;
import net.cysavex.ms.ui.beans.NodeExtData;

/**
 * Opens maps and runs commands the way the program does; canvases are painted into an image, as
 * the window would paint them.
 */
public class MapTestSupport {

	/**
	 * Holds the open maps, as the main window does; displayable, so that Swing lays the boards
	 * out, but not shown unless a test shows it.
	 */
	public static final JFrame WINDOW = new JFrame();

	static {
		// as MindSri does at start, before any command runs
		UndoManager.getInstance();
		WINDOW.getContentPane().add(WhiteBoardCanvasContainerHolder.getInstance());
		WINDOW.setSize(1280, 900);
		WINDOW.addNotify();
		WINDOW.validate();
	}

	/**
	 * File > New White Board: the new map, selected.
	 */
	public static WhiteBoardCanvasContainer newMap() {
		new NewWhiteBoardContainerAction("New White Board").actionPerformed(null);
		WhiteBoardCanvasContainer c = FileHolder.getFileHolder().getSelectedFile();
		paint(c.getSelectedWhiteBoardCanvas());
		return c;
	}

	/**
	 * The main window, built as MindSri builds it; it takes the maps from WINDOW until closed.
	 */
	public static MainFrame openMainFrame() throws Exception {
		final MainFrame[] frame = new MainFrame[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				NodeExtData e = ExtDataContainer.getInstance().getExtData();
				IconHolder.initialize(e);
				frame[0] = new MainFrame(new WhiteBoardContainer(), e);
			}
		});
		return frame[0];
	}

	public static void closeMainFrame(final MainFrame frame) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.dispose();
				WINDOW.getContentPane().add(WhiteBoardCanvasContainerHolder.getInstance());
				WINDOW.validate();
			}
		});
	}

	/**
	 * The first component below c, depth first, of the type that matches.
	 */
	public static <T extends Component> T find(Container c, Class<T> type, Predicate<T> matches) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && matches.test(type.cast(child))) {
				return type.cast(child);
			}
			T found = child instanceof Container ? find((Container) child, type, matches) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Executes c on another thread and answers the dialogs it shows, given as pairs of a title and
	 * the button to click (null: the dialog's close box).
	 */
	public static boolean answering(Command c, final String... answers) throws Exception {
		FutureTask<Boolean> task = new FutureTask<Boolean>(c::execute);
		Thread t = new Thread(task);
		t.setDaemon(true);
		t.start();
		for (int i = 0; i < answers.length; i += 2) {
			final JDialog d = showing(answers[i]);
			final String button = answers[i + 1];
			SwingUtilities.invokeAndWait(() -> {
				if (button == null) {
					d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
				} else {
					find(d, JButton.class, b -> button.equals(b.getText())).doClick();
				}
			});
		}
		return task.get(10, TimeUnit.SECONDS);
	}

	/**
	 * Waits up to 10 s for the condition, then asserts it.
	 */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(50);
		}
		assertTrue(what, condition.call());
	}

	/**
	 * The dialog with this title, once it shows.
	 */
	public static JDialog showing(String title) throws InterruptedException {
		for (int wait = 0; wait < 200; wait++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
					return (JDialog) w;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog " + title);
	}

	public static void paint(WhiteBoardCanvas canvas) {
		canvas.drawWhiteBoard(canvas.getBoard(), new BufferedImage(2000, 2000, BufferedImage.TYPE_INT_RGB).createGraphics());
	}

	public static Node root(WhiteBoardCanvas canvas) {
		return canvas.getBoard().getTrees().get(0);
	}

	/**
	 * Runs the command through CommandAgent, paints, and waits until Edit > Undo would take it.
	 */
	public static void run(WhiteBoardCanvas canvas, Command c) throws InterruptedException {
		CommandAgent.getInstance().executeCommand(c);
		if (c instanceof UndoableCommand) {
			long end = System.currentTimeMillis() + 5000;
			while (!UndoManager.getInstance().getUndo().contains(c) && System.currentTimeMillis() < end) {
				Thread.sleep(10);
			}
			assertTrue("undoable " + c, UndoManager.getInstance().getUndo().contains(c));
		}
		paint(canvas);
	}

	public static void undo(WhiteBoardCanvas canvas) {
		UndoManager.getInstance().undo();
		paint(canvas);
	}

	public static void redo(WhiteBoardCanvas canvas) {
		UndoManager.getInstance().redo();
		paint(canvas);
	}
}
