/*
 * Drives the main window's map handling through the shared test helpers: new maps and tabs, the
 * tab close button, switching maps from FileHolder's strip of buttons, the Save? prompt, closing
 * every file on exit, and exporting. The export test checks both the frame sent to a network
 * client and an image written to disk. The tests share the application's singletons, such as
 * FileHolder and WINDOW, so each test looks up the maps it opened by reference.
 */
package net.cysavex.ms.ui;

import static net.cysavex.ms.MapTestSupport.WINDOW;
import static net.cysavex.ms.MapTestSupport.answering;
import static net.cysavex.ms.MapTestSupport.find;
import static net.cysavex.ms.MapTestSupport.newMap;
import static net.cysavex.ms.MapTestSupport.paint;
import static net.cysavex.ms.MapTestSupport.root;
import static net.cysavex.ms.MapTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.io.File;
import java.io.InputStream;
import java.net.Socket;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JTabbedPane;

import org.junit.Test;

import net.cysavex.ms.command.FileCloseCommand;
import net.cysavex.ms.command.NewChildNodeCommand;
import net.cysavex.ms.common.beans.WhiteBoard;
import net.cysavex.ms.controller.NetworkEventServer;
import net.cysavex.ms.ui.action.ExportAsImgAction;
import net.cysavex.ms.ui.action.ExportAsXmlAction;
import net.cysavex.ms.ui.action.MindMapExitAction;
import net.cysavex.ms.ui.action.NewTabAction;

public class MainWindowTest {

	@Test
	public void newMapNewTabAndTheTabCloseButton() throws Exception {
		WhiteBoardCanvasContainer map = newMap();
		// A new map starts with one board whose root node reads "Start", and it becomes
		// FileHolder's selected file.
		assertEquals(1, map.getBoardContainer().getWhiteBoards().size());
		assertEquals("Start", root(map.getSelectedWhiteBoardCanvas()).getText());
		assertSame(map, FileHolder.getFileHolder().getSelectedFile());

		// Called with a null event; the new tab lands in the map just made, which is the selected
		// file, and becomes its selected canvas.
		new NewTabAction("New Tab").actionPerformed(null);
		assertEquals(2, map.getBoardContainer().getWhiteBoards().size());
		WhiteBoard second = map.getBoardContainer().getWhiteBoards().get(1);
		assertSame(second, map.getSelectedWhiteBoardCanvas().getBoard());
		assertEquals(1, second.getTrees().size());

		JTabbedPane tabs = find(map, JTabbedPane.class, t -> true);
		// Tab 1's tab component is a container whose button closes that tab.
		find((Container) tabs.getTabComponentAt(1), JButton.class, b -> true).doClick();
		// Gives the close time to take effect before the tab count is read.
		Thread.sleep(200);
		assertEquals(1, tabs.getTabCount());
		assertFalse(map.getBoardContainer().contains(second));
	}

	@Test
	public void theStripSwitchesMapsAndExitClosesThemAll() throws Exception {
		WhiteBoardCanvasContainer first = newMap();
		WhiteBoardCanvasContainer second = newMap();
		assertSame(second, FileHolder.getFileHolder().getSelectedFile());
		// one button a map, in the order they were opened; the map shown fills the resized window
		WINDOW.setSize(1000, 700);
		// Lays the window out again at the new size, so the shown map's parent is resized before
		// it is compared with the holder's size.
		WINDOW.validate();
		// A map's index among the open files is also the index of its button in the strip.
		int index = FileHolder.getFileHolder().getOpenFiles().indexOf(first);
		((AbstractButton) FileHolder.getFileHolder().getComponent(index)).doClick();
		assertSame(first, FileHolder.getFileHolder().getSelectedFile());
		assertTrue(first.getParent().isVisible());
		assertFalse(second.getParent().isVisible());
		assertEquals(WhiteBoardCanvasContainerHolder.getInstance().getSize(), first.getParent().getSize());
		WINDOW.setSize(1280, 900);
		WINDOW.validate();

		// closing the Save? prompt keeps the modified map open
		first.setModified(true);
		assertFalse(answering(new FileCloseCommand(first), "Save?", null));
		assertTrue(FileHolder.getFileHolder().getOpenFiles().contains(first));

		// Clearing every modified flag lets closeFiles close the maps without raising the Save?
		// prompt.
		for (WhiteBoardCanvasContainer c : FileHolder.getFileHolder().getOpenFiles()) {
			c.setModified(false);
		}
		assertTrue(new MindMapExitAction("Exit").closeFiles());
		assertEquals(0, FileHolder.getFileHolder().getOpenFiles().size());
		assertEquals(null, FileHolder.getFileHolder().getSelectedFile());
	}

	@Test
	public void exportSendsTheBoardToConnectedClientsAndWritesAnImage() throws Exception {
		WhiteBoardCanvasContainer map = newMap();
		WhiteBoardCanvas canvas = map.getSelectedWhiteBoardCanvas();
		run(canvas, new NewChildNodeCommand(canvas, canvas.getBoard().getContainer(), canvas.getBoard(), "exported child", root(canvas)));

		new NetworkEventServer().start();
		Socket client = null;
		// Retries the connection up to 50 times, 100 ms apart (about five seconds), because the
		// server may not be listening on port 60800 yet.
		for (int i = 0; i < 50 && client == null; i++) {
			try {
				client = new Socket("localhost", 60800);
			} catch (Exception notYet) {
				Thread.sleep(100);
			}
		}
		assertNotNull(client);
		// A 10-second read timeout makes the test fail rather than hang if no frame arrives.
		client.setSoTimeout(10000);
		// Gives the server time to take the new connection before the export goes out.
		Thread.sleep(300);
		new ExportAsXmlAction("Export As Xml").actionPerformed(null);
		InputStream in = client.getInputStream();
		StringBuilder frame = new StringBuilder();
		byte[] b = new byte[4096];
		// Keeps reading 4096-byte chunks, decoded as UTF-8, until the text contains a closing tag
		// pair or ends with a closing tag.
		while (!frame.toString().contains("</Node>\n</Node>") && !frame.toString().endsWith("</Node>\n")) {
			int read = in.read(b);
			frame.append(new String(b, 0, read, "UTF-8"));
		}
		client.close();
		assertTrue(frame.toString().startsWith("EXPORT>>"));
		// The frame is "EXPORT>>", the length, ">>", then the XML. For example,
		// "EXPORT>>12>><Node>..." splits into "EXPORT", "12" and "<Node>...". The limit of 3 keeps
		// any ">>" inside the XML in the last part.
		String[] parts = frame.toString().split(">>", 3);
		assertEquals(Integer.parseInt(parts[1]), parts[2].getBytes().length);
		assertTrue(parts[2].contains("<Text>Start</Text>"));
		assertTrue(parts[2].contains("<Text>exported child</Text>"));

		// The board name supplies the image path, so the export is expected at
		// target/exported-board.png.
		canvas.getBoard().setName("target/exported-board");
		paint(canvas);
		new ExportAsImgAction("Export as Image").actionPerformed(null);
		File png = new File("target/exported-board.png");
		assertTrue(png.exists());
		// ImageIO.read gives null when no reader recognises the file, so a non-null result means a
		// readable image.
		assertNotNull(ImageIO.read(png));
		png.delete();
	}
}
