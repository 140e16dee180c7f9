/*
 * Drives the Remote menu of a MainFrame against a MindSriAppServer started once for the whole
 * class, on 8082 for requests and 8081 for subscriptions. The class-wide server and frame, and the
 * login token held in UserConfiguration, are shared by all tests, so each test logs out before it
 * ends. The first test logs in through the dialog, commits a map, opens it from Remote Maps, reads
 * the WBCUPDATE commands pushed for each edit, then saves on close and logs out. The second test
 * runs a RemoteConsumer that saves a published map under shared/. The third checks a wrong
 * password and the statuses returned when creating users.
 */
package net.cysavex.ms.controller;

import static net.cysavex.ms.MapTestSupport.answering;
import static net.cysavex.ms.MapTestSupport.closeMainFrame;
import static net.cysavex.ms.MapTestSupport.find;
import static net.cysavex.ms.MapTestSupport.newMap;
import static net.cysavex.ms.MapTestSupport.openMainFrame;
import static net.cysavex.ms.MapTestSupport.paint;
import static net.cysavex.ms.MapTestSupport.root;
import static net.cysavex.ms.MapTestSupport.run;
import static net.cysavex.ms.MapTestSupport.showing;
import static net.cysavex.ms.MapTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import net.cysavex.ms.command.FileCloseCommand;
import net.cysavex.ms.command.NewChildNodeCommand;
import net.cysavex.ms.common.beans.Command;
import net.cysavex.ms.common.beans.CommandName;
import net.cysavex.ms.common.beans.Status;
import net.cysavex.ms.common.beans.UserResource;
import net.cysavex.ms.common.beans.WhiteBoardContainer;
import net.cysavex.ms.config.UserConfiguration;
import net.cysavex.ms.fs.FileSystemService;
import net.cysavex.ms.fs.XMLService;
import net.cysavex.ms.stubs.MindSriAppServer;
import net.cysavex.ms.ui.FileHolder;
import net.cysavex.ms.ui.MainFrame;
import net.cysavex.ms.ui.WhiteBoardCanvas;
import net.cysavex.ms.ui.WhiteBoardCanvasContainer;
import net.cysavex.ms.util.CommandDecoder;

/**
 * The Remote menu against the stand-in server of stubs/.
 */
public class RemoteTest {

	private static MindSriAppServer server;
	private static MainFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		// These credentials are the ones the tests log in with.
		server = new MindSriAppServer("admin", "secret");
		// not the default port: the setting points every call at the server
		UserConfiguration.MS_SERVER_PORT = 8082;
		server.start(8082, 8081);
		frame = openMainFrame();
	}

	@AfterClass
	public static void stop() throws Exception {
		// Logging out comes first, while the server can still answer.
		AuthenticationController.logout();
		server.stop();
		closeMainFrame(frame);
	}

	/**
	 * A JMenu keeps its items in its popup, which getMenuComponents returns; other containers use
	 * getComponents. Returns null when no item has the text, and the tests use that to check
	 * whether an item is present.
	 */
	private static JMenuItem item(Container menu, String text) {
		for (Component c : menu instanceof JMenu ? ((JMenu) menu).getMenuComponents() : menu.getComponents()) {
			if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
				return (JMenuItem) c;
			}
		}
		return null;
	}

	/**
	 * Remote > Login, answered in the login dialog.
	 */
	private static void login(final String user, final String password) throws Exception {
		// Menu index 3 is taken to be Remote.
		final JMenu remote = frame.getJMenuBar().getMenu(3);
		// invokeLater keeps the test thread from waiting on the click, so it can go on to look for
		// the Login dialog that the click opens.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				item(remote, "Login").doClick();
			}
		});
		final JDialog dialog = showing("Login");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The predicate accepts any component, so whichever field or button find returns
				// first is filled in or pressed.
				find(dialog, JTextField.class, c -> true).setText(user);
				find(dialog, JPasswordField.class, c -> true).setText(password);
				find(dialog, JButton.class, c -> true).doClick();
			}
		});
	}

	@Test
	public void loginCommitOpenARemoteMapThatPublishesAndLogout() throws Exception {
		final JMenu remote = frame.getJMenuBar().getMenu(3);
		assertFalse(item(remote, "Commit").isEnabled());
		login("admin", "secret");
		// The Logout item appears only after a successful login, so its presence shows the login
		// has finished.
		waitFor("logged in", () -> item(remote, "Logout") != null);
		assertTrue(item(remote, "Commit").isEnabled());
		assertEquals("admin", UserConfiguration.getInstance().getUserName());

		WhiteBoardCanvasContainer local = newMap();
		WhiteBoardContainer map = local.getBoardContainer();
		map.setName("Shared plan");
		assertEquals(Status.SUCCESS, WBCAdminClient.commit("admin", null, map).getResponse());
		boolean listed = false;
		for (UserResource r : WBCAdminClient.listRemoteBoards().getUserResource()) {
			// listed becomes true when any listed resource matches both the id and the name.
			listed |= r.getId().equals(map.getId()) && r.getName().equals("Shared plan");
		}
		assertTrue(listed);
		assertTrue(UserController.getAllPermissions().getData().contains("admin may open Shared plan"));
		// Fills the Remote Maps submenu from the server's list, so "Shared plan" can be clicked
		// there.
		frame.addRemoteMaps(WBCAdminClient.listRemoteBoards());

		// Subscribing before the map is opened means no push is missed; the token identifies this
		// session.
		HttpURLConnection subscription = (HttpURLConnection) new URL(
				"http://localhost:8081/PublishServer/Subscribe?token=" + UserConfiguration.getInstance().getToken()).openConnection();
		// With a 10-second read timeout, a push that never comes fails the read instead of hanging
		// the test.
		subscription.setReadTimeout(10000);
		final InputStream pushed = subscription.getInputStream();

		final JMenu remoteMaps = (JMenu) item(remote, "Remote Maps");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				item(remoteMaps, "Shared plan").doClick();
			}
		});
		// The map opens after the click returns, so the test waits until the selected file is
		// remote.
		waitFor("remote map open", () -> FileHolder.getFileHolder().getSelectedFile().isRemote());
		WhiteBoardCanvasContainer opened = FileHolder.getFileHolder().getSelectedFile();
		assertTrue(opened.getDisplayName().endsWith("<sup>(r)</sup>"));
		assertEquals(map.getId(), opened.getBoardContainer().getId());

		WhiteBoardCanvas canvas = opened.getSelectedWhiteBoardCanvas();
		paint(canvas);
		// Each edit must push one WBCUPDATE whose data is the whole map as XML, identified here by
		// its id.
		for (String text : new String[] { "first change", "second change" }) {
			run(canvas, new NewChildNodeCommand(canvas, canvas.getBoard().getContainer(), canvas.getBoard(), text, root(canvas)));
			// Commands pushed earlier that do not hold this text are skipped.
			Command c = readCommand(pushed, text);
			assertEquals(CommandName.WBCUPDATE, c.getCommandName());
			assertEquals(map.getId(), XMLService.convertToWhiteBoardContainer(new StringReader(c.getData())).getId());
		}
		subscription.disconnect();

		// Save while logged in commits the map and closes it
		assertTrue(opened.isModified());
		assertTrue(answering(new FileCloseCommand(opened), "Save?", "Yes", "Message", "OK"));
		assertFalse(FileHolder.getFileHolder().getOpenFiles().contains(opened));

		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				item(remote, "Logout").doClick();
			}
		});
		// Logging out clears the token, disables Commit again and brings Login back.
		assertNull(UserConfiguration.getInstance().getToken());
		assertFalse(item(remote, "Commit").isEnabled());
		assertNotNull(item(remote, "Login"));
	}

	@Test
	public void aConsumerKeepsAPublishedMapUnderShared() throws Exception {
		// This test logs in through the controller, without the dialog.
		assertTrue(AuthenticationController.login("admin", "secret"));
		// As a daemon, the consumer thread does not keep the JVM alive if the interrupt in finally
		// does not end it.
		Thread consumer = new Thread(RemoteConsumer::new);
		consumer.setDaemon(true);
		consumer.start();
		WhiteBoardCanvasContainer local = newMap();
		WhiteBoardCanvas canvas = local.getSelectedWhiteBoardCanvas();
		run(canvas, new NewChildNodeCommand(canvas, canvas.getBoard().getContainer(), canvas.getBoard(), "pushed text", root(canvas)));
		// open only where it is published, not where it is consumed
		FileHolder.getFileHolder().removeFile(local);
		// The consumer is expected to save the map at shared/ plus its id, relative to the working
		// directory.
		final String saved = "shared/" + local.getBoardContainer().getId();
		local.getBoardContainer().setName("consumed");
		// the first post fails, as nothing listens there; a later change posts again
		UserConfiguration.MS_SERVER_PORT = 8083;
		final PublishClient publisher = new PublishClient(local.getBoardContainer());
		// The port is restored only after the publisher thread is WAITING, which shows its first
		// post has already gone to 8083.
		waitFor("first post failed", () -> {
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				if (t.getName().equals("Publish Client consumed") && t.getState() == Thread.State.WAITING) {
					return true;
				}
			}
			return false;
		});
		UserConfiguration.MS_SERVER_PORT = 8082;
		try {
			// a change publishes the map again, so that a push comes after the consumer has subscribed
			waitFor("kept and opened", () -> {
				// Each poll publishes the map again until the consumer has saved and opened it.
				publisher.nodeModified(null, null, null);
				return opened(saved) != null;
			});
			// The test loads the file from disk, so it checks what was saved and not only the open
			// copy.
			WhiteBoardContainer kept = FileSystemService.loadWhiteBoards(saved);
			assertEquals(local.getBoardContainer().getId(), kept.getId());
			// Path: the first board's root, its first child, and that child's first sibling, which
			// is the node added above.
			assertEquals("pushed text", kept.getWhiteBoards().get(0).getTrees().get(0).getChilds().get(0).getSiblings().get(0).getText());
			// One more push after the map is saved; the sleep gives the consumer time to handle
			// it, and it must still be alive afterwards.
			publisher.nodeModified(null, null, null);
			Thread.sleep(1500);
			assertTrue("consumer reads on", consumer.isAlive());
		} finally {
			consumer.interrupt();
			AuthenticationController.logout();
			if (opened(saved) != null) {
				FileHolder.getFileHolder().removeFile(opened(saved));
			}
			new File(saved).delete();
			// The directory is deleted after its file, because only an empty directory can be
			// deleted.
			new File("shared").delete();
		}
	}

	private static WhiteBoardCanvasContainer opened(String fileName) {
		for (WhiteBoardCanvasContainer c : FileHolder.getFileHolder().getOpenFiles()) {
			if (fileName.equals(c.getFileName())) {
				return c;
			}
		}
		return null;
	}

	/**
	 * Reads pushed commands until one holds text.
	 */
	private static Command readCommand(InputStream in, String text) throws Exception {
		// Holds text that has been read but not yet decoded; it can hold part of a command, or
		// several commands.
		StringBuilder b = new StringBuilder();
		byte[] buffer = new byte[8192];
		while (true) {
			// For example, with "<Command>A</Command><Command>B" buffered, A is decoded and cut
			// off, and the "<Command>B" part waits for more bytes.
			int end = b.indexOf("</Command>");
			if (end >= 0) {
				Command c = CommandDecoder.decode(b.substring(0, end + "</Command>".length()).trim());
				b.delete(0, end + "</Command>".length());
				if (c.getData().contains(text)) {
					return c;
				}
				continue;
			}
			int read = in.read(buffer);
			// End of stream (-1) or an empty read fails the test rather than looping.
			assertTrue("subscription open", read > 0);
			b.append(new String(buffer, 0, read, "UTF-8"));
		}
	}

	@Test
	public void wrongPasswordAndUserAdministration() throws Exception {
		assertFalse(AuthenticationController.login("admin", "wrong"));
		// After a failed login no token is stored, so the user calls below are refused.
		assertNull(UserConfiguration.getInstance().getToken());
		assertEquals(Status.NOT_AUTHENTICATED, UserController.createNewUser("x", "p".toCharArray(), "X", "").getResponse());
		assertEquals(Status.NOT_AUTHENTICATED, UserController.getAllPermissions().getResponse());

		assertTrue(AuthenticationController.login("admin", "secret"));
		// An empty user name is invalid, and creating the same name a second time fails.
		assertEquals(Status.INVALID_REQUEST, UserController.createNewUser("", "p".toCharArray(), "X", "").getResponse());
		assertEquals(Status.SUCCESS, UserController.createNewUser("bob", "pw".toCharArray(), "Bob", "123").getResponse());
		assertEquals(Status.FAILED, UserController.createNewUser("bob", "pw".toCharArray(), "Bob", "123").getResponse());
		assertTrue(AuthenticationController.logout());
		// The user just created can log in.
		assertTrue(AuthenticationController.login("bob", "pw"));
		assertTrue(AuthenticationController.logout());
	}
}
