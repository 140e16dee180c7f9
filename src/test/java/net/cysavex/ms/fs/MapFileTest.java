/*
 * Saves a map with three boards, closes it, opens the file again and compares the loaded container
 * with the saved one board by board and node by node, links included. It also checks that a file
 * breaking the schema loads as null. Each test gets fresh files from a TemporaryFolder, which are
 * deleted afterwards.
 */
package net.cysavex.ms.fs;

import static net.cysavex.ms.MapTestSupport.newMap;
import static net.cysavex.ms.MapTestSupport.paint;
import static net.cysavex.ms.MapTestSupport.root;
import static net.cysavex.ms.MapTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.cysavex.ms.command.ConvertToLinkNodeCommand;
import net.cysavex.ms.command.FileCloseCommand;
import net.cysavex.ms.command.FileOpenCommand;
import net.cysavex.ms.command.FileSaveCommand;
import net.cysavex.ms.command.NewChildNodeCommand;
import net.cysavex.ms.command.NewIconCommand;
import net.cysavex.ms.command.NewSiblingNodeCommand;
import net.cysavex.ms.common.beans.ExtData;
import net.cysavex.ms.common.beans.Node;
import net.cysavex.ms.common.beans.WhiteBoard;
import net.cysavex.ms.common.beans.WhiteBoardContainer;
import net.cysavex.ms.ui.FileHolder;
import net.cysavex.ms.ui.WhiteBoardCanvas;
import net.cysavex.ms.ui.WhiteBoardCanvasContainer;
import net.cysavex.ms.ui.action.NewTabAction;

public class MapFileTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void savedMapOpensAgainWithTheSameTrees() throws Exception {
		WhiteBoardCanvasContainer map = newMap();
		WhiteBoardCanvas canvas = map.getSelectedWhiteBoardCanvas();
		WhiteBoard board = canvas.getBoard();
		Node root = root(canvas);
		run(canvas, new NewChildNodeCommand(canvas, board.getContainer(), board, "child", root));
		// A new child hangs under a joint in root's child list, and the new node is that joint's
		// first sibling.
		Node entry = root.getChilds().get(0).getSiblings().get(0);
		run(canvas, new NewSiblingNodeCommand(canvas, board.getContainer(), board, "sibling", entry));
		run(canvas, new NewSiblingNodeCommand(canvas, board.getContainer(), board, "to link", entry));
		// Each new sibling goes right after entry, so after both commands the list is [entry, to
		// link, sibling] and index 1 is "to link".
		Node toLink = root.getChilds().get(0).getSiblings().get(1);
		// A child under "to link" gives the link a subtree to carry off.
		run(canvas, new NewChildNodeCommand(canvas, board.getContainer(), board, "linked away", toLink));
		run(canvas, new ConvertToLinkNodeCommand(canvas, toLink));
		ExtData icon = new ExtData();
		icon.setGroupId("status");
		icon.setItemName("done");
		run(canvas, new NewIconCommand(canvas, canvas.getDrawNode(entry.getIdentifier()), icon));
		// A third board, so the count below is the first board, the linked board and the new tab.
		new NewTabAction("New Tab").actionPerformed(null);
		paint(map.getSelectedWhiteBoardCanvas());
		assertEquals(3, board.getContainer().getWhiteBoards().size());

		File file = folder.newFile("two-boards.pms");
		map.setFileName(file.getAbsolutePath());
		// The save writes to the file name set just above, and clears the modified flag.
		assertTrue(new FileSaveCommand(map).execute());
		assertFalse(map.isModified());

		assertTrue(new FileCloseCommand(map).execute());
		assertFalse(FileHolder.getFileHolder().getOpenFiles().contains(map));
		assertTrue(new FileOpenCommand(file.getAbsolutePath()).execute());
		WhiteBoardCanvasContainer opened = FileHolder.getFileHolder().getSelectedFile();
		// Opening the file builds a new container rather than reusing the closed one.
		assertNotSame(map, opened);
		assertFalse(opened.isModified());
		assertEquals("two-boards.pms", opened.getDisplayName());
		WhiteBoardContainer saved = map.getBoardContainer(), loaded = opened.getBoardContainer();
		assertEquals(saved.getId(), loaded.getId());
		assertEquals(saved.getWhiteBoards().size(), loaded.getWhiteBoards().size());
		for (int i = 0; i < saved.getWhiteBoards().size(); i++) {
			WhiteBoard b = saved.getWhiteBoards().get(i);
			assertEquals(b.getName(), loaded.getWhiteBoards().get(i).getName());
			// Only the first tree of each board is compared.
			assertSameTree(b.getTrees().get(0), loaded.getWhiteBoards().get(i).getTrees().get(0));
		}
		// the link points at the root of the other board, as loaded
		Node loadedLink = loaded.getWhiteBoards().get(0).getTrees().get(0).getChilds().get(0).getSiblings().get(1);
		// assertSame requires the link to be the loaded root object of the second board, not a
		// separate copy.
		assertSame(loaded.getWhiteBoards().get(1).getTrees().get(0), loadedLink.getLink());
		assertSame(loaded.getWhiteBoards().get(1), loadedLink.getLink().getBoard());
		// the same file is not opened twice
		assertFalse(new FileOpenCommand(file.getAbsolutePath()).execute());
	}

	/**
	 * Compares two trees recursively. Links are compared by identifier only, so the walk does not
	 * cross into another board. Each loaded child must name its parent as first owner, which shows
	 * that owner references are rebuilt on load.
	 */
	private void assertSameTree(Node expected, Node actual) {
		assertEquals(expected.getIdentifier(), actual.getIdentifier());
		assertEquals(expected.getText(), actual.getText());
		assertEquals(expected.getCreateDate(), actual.getCreateDate());
		assertEquals(expected.getModifiedDate(), actual.getModifiedDate());
		assertEquals(expected.getNodeType(), actual.getNodeType());
		assertEquals(expected.getShapeProperty().getRect(), actual.getShapeProperty().getRect());
		assertEquals(expected.getExtData().size(), actual.getExtData().size());
		for (ExtData e : expected.getExtData()) {
			// Each icon is looked up by group and item name, so icon order does not matter.
			assertEquals(e.getItemName(), actual.getExtData(e.getGroupId(), e.getItemName()).getItemName());
		}
		if (expected.getLink() == null) {
			assertNull(actual.getLink());
		} else {
			assertEquals(expected.getLink().getIdentifier(), actual.getLink().getIdentifier());
		}
		assertEquals(expected.getChilds().size(), actual.getChilds().size());
		for (int i = 0; i < expected.getChilds().size(); i++) {
			assertSameTree(expected.getChilds().get(i), actual.getChilds().get(i));
			assertSame(actual, actual.getChilds().get(i).getOwners().get(0));
		}
		assertEquals(expected.getSiblings().size(), actual.getSiblings().size());
		for (int i = 0; i < expected.getSiblings().size(); i++) {
			assertSameTree(expected.getSiblings().get(i), actual.getSiblings().get(i));
		}
	}

	@Test
	public void fileThatBreaksTheSchemaIsRefused() throws Exception {
		File file = folder.newFile("broken.pms");
		// "wide" is not a number, so the Width element breaks the schema; loading answers null
		// instead of throwing.
		Files.write(file.toPath(), ("<WhiteBoardContainer><Id>x</Id><WhiteBoard><Id>b</Id><Width>wide</Width>"
				+ "</WhiteBoard></WhiteBoardContainer>").getBytes("UTF-8"));
		assertNull(FileSystemService.loadWhiteBoards(file.getAbsolutePath()));
	}
}
