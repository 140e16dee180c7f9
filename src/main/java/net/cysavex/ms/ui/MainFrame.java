/*
 * Builds the main window of a mind-map editor. It has a toolbar and a menu bar, where each command
 * button shares its action object with a menu item. It can also show a vertical palette of
 * extension icons beside the board canvases. The constructor creates the shared panels and menus
 * and builds the palette from the extension data. It then calls initialize, which lays out the
 * window, builds the menus, shows the frame and starts a daemon thread that re-enables or disables
 * controls once a second. Remote maps listed under the Remote menu open through a request queue,
 * and the most recently constructed frame is kept for static lookup.
 */
package net.cysavex.ms.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import net.cysavex.ms.command.CommandAgent;
import net.cysavex.ms.command.NewIconCommand;
import net.cysavex.ms.command.UndoableCommand;
import net.cysavex.ms.command.listener.UndoManager;
import net.cysavex.ms.common.beans.ExtData;
import net.cysavex.ms.common.beans.ExtDataProperty;
import net.cysavex.ms.common.beans.QueuedRequestExecution;
import net.cysavex.ms.common.beans.UserResource;
import net.cysavex.ms.common.beans.UserResources;
import net.cysavex.ms.common.beans.WhiteBoardContainer;
import net.cysavex.ms.controller.PublishClient;
import net.cysavex.ms.controller.WBCAdminClient;
import net.cysavex.ms.model.controller.WhiteBoardModelControllerFactory;
import net.cysavex.ms.ui.action.AboutAction;
import net.cysavex.ms.ui.action.AdNewUserAction;
import net.cysavex.ms.ui.action.DefaultPresentationAction;
import net.cysavex.ms.ui.action.ExportAsImgAction;
import net.cysavex.ms.ui.action.ExportAsXmlAction;
import net.cysavex.ms.ui.action.FileCloseAction;
import net.cysavex.ms.ui.action.FileOpenAction;
import net.cysavex.ms.ui.action.FileSaveAction;
import net.cysavex.ms.ui.action.FileSaveAsAction;
import net.cysavex.ms.ui.action.LinkAction;
import net.cysavex.ms.ui.action.MindMapExitAction;
import net.cysavex.ms.ui.action.NewTabAction;
import net.cysavex.ms.ui.action.NewWhiteBoardContainerAction;
import net.cysavex.ms.ui.action.OnlineOfflineAction;
import net.cysavex.ms.ui.action.RedoAction;
import net.cysavex.ms.ui.action.RemoteCommitAction;
import net.cysavex.ms.ui.action.ShareManagementAction;
import net.cysavex.ms.ui.action.UndoAction;
import net.cysavex.ms.ui.beans.Group;
import net.cysavex.ms.ui.beans.Item;
import net.cysavex.ms.ui.beans.NodeExtData;
import net.cysavex.ms.ui.beans.Var;
import net.cysavex.ms.ui.util.MindMapUtil;
import net.cysavex.ms.util.QueuedRequestExecutionController;

/**
 * The frame is its own window listener: initialize turns off the default close behaviour, so
 * closing the window always goes through windowClosing.
 */
public class MainFrame extends JFrame implements WindowListener {

	private static final long serialVersionUID = 1056226211374696707L;
	private JPanel top;
	private JToolBar toolBar;
	private JPanel toolBarPanel;
	/**
	 * Ids of the resources listed by the latest addRemoteMaps call, in listing order; each call
	 * clears it first.
	 */
	private List<String> remoteResources;
	private JButton newTab;
	private JButton save;
	private JButton link;
	private JButton exportAsXml;
	private JButton exportAsImg;
	private JButton undo;
	private JButton redo;
	private JButton open;
	private JMenuItem newTabM;
	private JMenuItem saveM;
	private JMenuItem linkM;
	private JMenuItem exportAsXmlM;
	private JMenuItem exportAsImgM;
	private JMenuItem undoM;
	private JMenuItem redoM;
	private JMenuItem saveAsM;
	private JMenuItem openM;
	private JMenuItem newWhiteBoardM;
	private JMenuItem closeM;
	private JMenuItem login;
	private JMenuItem adUser;
	private JMenuItem commit;
	private JMenuItem exitM;
	private JMenuItem sharing;
	private JMenu remote;
	private JMenu remoteMaps;
	/**
	 * Set as the last step of the constructor, so getMainFrame returns null until a frame exists
	 * and returns the newest one afterwards.
	 */
	private static MainFrame instance;

	/**
	 * The remote menus and the toolbar must exist before initialize runs, because
	 * initializeOptionBar adds them to the menu bar. The palette is built first because initialize
	 * places it in the split pane.
	 */
	public MainFrame(WhiteBoardContainer nodeContainer, NodeExtData extData) {
		super("Mind Sri [Example Software Ltd.]");
		top = new JPanel(new BorderLayout());
		toolBar = new JToolBar();
		toolBarPanel = new JPanel();
		remote = new JMenu("Remote");
		remoteMaps = new JMenu("Remote Maps");
		remoteResources = new LinkedList<String>();
		JPanel left=initializeExtToolBars(extData);
		// initialize also makes the frame visible and starts the watcher thread, so the window is
		// live before the constructor returns.
		initialize(left);
		// Stacks the toolbar row vertically; this runs after initialize has already shown the
		// frame.
		toolBarPanel.setLayout(new BoxLayout(toolBarPanel, BoxLayout.Y_AXIS));
		instance = this;
	}

	public static MainFrame getMainFrame() {
		return instance;
	}

	/**
	 * Each toolbar command uses one action instance for both its button and its menu item, so both
	 * trigger the same handler. The button registers the shortcut as a WHEN_IN_FOCUSED_WINDOW
	 * keyboard action, and the menu item shows the same keystroke as its accelerator. Buttons are
	 * reduced to bare icons: text cleared, no border, no filled background.
	 */
	private void initializeOptionBar() {
		JMenuBar bar = new JMenuBar();
		JMenu file = new JMenu("File");
		JMenu edit = new JMenu("Edit");
		JMenu options = new JMenu("Options");
		JMenu help = new JMenu("Help");

		bar.add(file);
		bar.add(edit);
		bar.add(options);
		bar.add(remote);
		bar.add(help);
		toolBar.setFloatable(false);
		// Pins the toolbar row to 25 pixels high while keeping the frame's preferred width.
		top.setPreferredSize(new Dimension(getPreferredSize().width, 25));
		toolBarPanel.setPreferredSize(new Dimension(getPreferredSize().width,
				25));
		NewTabAction newTabAction = new NewTabAction("New Tab", IconHolder.newTab);
		toolBar.add(newTab = new JButton(newTabAction));
		// With WHEN_IN_FOCUSED_WINDOW, Ctrl+N fires whenever the window is focused, whichever
		// child component holds focus.
		newTab.registerKeyboardAction(newTabAction, KeyStroke.getKeyStroke(
				KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		newTab.setBorderPainted(false);
		newTab.setContentAreaFilled(false);
		newTab.setToolTipText("New Whiteboard ");
		// Clearing the text after construction leaves only the action's icon on the button; the
		// tooltip then serves as its label.
		newTab.setText(null);
		file.add(newTabM = new JMenuItem(newTabAction));
		file.addSeparator();
		newTabM.setToolTipText(newTab.getToolTipText());
		newTabM.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,
				InputEvent.CTRL_DOWN_MASK));
		
		NewWhiteBoardContainerAction newWhiteBoardAction = new NewWhiteBoardContainerAction("New White Board");
		file.add(newWhiteBoardM = new JMenuItem(newWhiteBoardAction));
		file.addSeparator();
		newWhiteBoardM.setToolTipText("New White Board");
		// Shift is added so this shortcut differs from Ctrl+N, which opens a new tab.
		newWhiteBoardM.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,
				InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK));

		FileOpenAction openAction = new FileOpenAction("Open ", IconHolder.open);
		toolBar.add(open = new JButton(openAction));
		open.registerKeyboardAction(openAction, KeyStroke.getKeyStroke(
				KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		open.setBorderPainted(false);
		open.setContentAreaFilled(false);
		open.setToolTipText("Open File");
		open.setText(null);
		file.add(openM = new JMenuItem(openAction));
		file.addSeparator();
		openM.setToolTipText(open.getToolTipText());
		openM.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,
				InputEvent.CTRL_DOWN_MASK));

		FileSaveAction saveAction = new FileSaveAction("Save", IconHolder.save);
		toolBar.add(save = new JButton(saveAction));
		save.registerKeyboardAction(saveAction, KeyStroke.getKeyStroke(
				KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		save.setBorderPainted(false);
		save.setContentAreaFilled(false);
		save.setToolTipText("Save ");
		save.setText(null);
		file.add(saveM = new JMenuItem(saveAction));
		file.addSeparator();
		saveM.setToolTipText(save.getToolTipText());
		saveM.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
				InputEvent.CTRL_DOWN_MASK));
		FileSaveAsAction saveAsAction = new FileSaveAsAction("Save As");
		file.add(saveAsM = new JMenuItem(saveAsAction));
		saveAsM.setToolTipText("Save File as");
		file.addSeparator();

		FileCloseAction closeAction=new FileCloseAction("Close");
		file.add(closeM = new JMenuItem(closeAction));
		closeM.setToolTipText("Close ");
		closeM.setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.CTRL_DOWN_MASK));
		file.addSeparator();

		ExportAsXmlAction exportXmlAction = new ExportAsXmlAction(
				"Export As Xml", IconHolder.export);
		toolBar.add(exportAsXml = new JButton(exportXmlAction));
		exportAsXml.registerKeyboardAction(exportXmlAction, KeyStroke
				.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		exportAsXml.setBorderPainted(false);
		exportAsXml.setContentAreaFilled(false);
		exportAsXml.setToolTipText("Export XML to Connected clients");
		exportAsXml.setText(null);
		file.add(exportAsXmlM = new JMenuItem(exportXmlAction));
		exportAsXmlM.setToolTipText(exportAsXml.getToolTipText());
		exportAsXmlM.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E,
				InputEvent.CTRL_DOWN_MASK));
		file.addSeparator();

		ExportAsImgAction exportImgAction = new ExportAsImgAction(
				"Export as Image", IconHolder.exportAsImg);
		toolBar.add(exportAsImg = new JButton(exportImgAction));
		exportAsImg.registerKeyboardAction(exportImgAction, KeyStroke
				.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_DOWN_MASK),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		exportAsImg.setBorderPainted(false);
		exportAsImg.setContentAreaFilled(false);
		exportAsImg
				.setToolTipText("<html>Export current board as Image <br><small>(file will be saved to data folder)</small><html>");
		exportAsImg.setText(null);
		file.add(exportAsImgM = new JMenuItem(exportImgAction));
		exportAsImgM.setToolTipText(exportAsImg.getToolTipText());
		exportAsImgM.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I,
				InputEvent.CTRL_DOWN_MASK));
		file.addSeparator();
		// Exit gets its own action instance, and windowClosing creates another, so the menu and
		// the close box run the same exit logic.
		file.add(exitM = new JMenuItem(new MindMapExitAction("Exit")));
		exitM.setToolTipText("Exit");
		exitM.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4,
				InputEvent.ALT_DOWN_MASK));
		UndoAction undoAction = new UndoAction("Undo", IconHolder.undo);
		toolBar.add(undo = new JButton(undoAction));
		undo.registerKeyboardAction(undoAction, KeyStroke.getKeyStroke(
				KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		undo.setBorderPainted(false);
		undo.setContentAreaFilled(false);
		undo.setToolTipText("Undo");
		undo.setText(null);
		edit.add(undoM = new JMenuItem(undoAction));
		undoM.setToolTipText(undo.getToolTipText());
		undoM.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z,
				InputEvent.CTRL_DOWN_MASK));
		edit.addSeparator();

		RedoAction redoAction = new RedoAction("Redo", IconHolder.redo);
		toolBar.add(redo = new JButton(redoAction));
		redo.registerKeyboardAction(redoAction, KeyStroke.getKeyStroke(
				KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		redo.setBorderPainted(false);
		redo.setContentAreaFilled(false);
		redo.setText(null);
		redo.setToolTipText("Redo");
		edit.add(redoM = new JMenuItem(redoAction));
		redoM.setToolTipText(redo.getToolTipText());
		redoM.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y,
				InputEvent.CTRL_DOWN_MASK));

		LinkAction linkAction = new LinkAction("Link/Unlink", IconHolder.link);
		toolBar.add(link = new JButton(linkAction));
		link.setBorderPainted(false);
		link.registerKeyboardAction(linkAction, KeyStroke.getKeyStroke(
				KeyEvent.VK_L, InputEvent.CTRL_DOWN_MASK),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		link.setContentAreaFilled(false);
		link.setToolTipText("Link/Unlink");
		link.setText(null);
		edit.addSeparator();
		edit.add(linkM = new JMenuItem(linkAction));
		linkM.setToolTipText(link.getToolTipText());
		linkM.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L,
				InputEvent.CTRL_DOWN_MASK));

		DefaultPresentationAction presentation = new DefaultPresentationAction(
				"Default Presentation");
		options.add(presentation);

		// The login item starts from an action built with null arguments and a false flag.
		OnlineOfflineAction onlineOfflineAction = new OnlineOfflineAction(null,
				null, null, false);
		remote.add(login = new JMenuItem(onlineOfflineAction));
		login.registerKeyboardAction(linkAction, KeyStroke.getKeyStroke(
				KeyEvent.VK_I, InputEvent.CTRL_DOWN_MASK),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		remote.addSeparator();

		help.add(new JMenuItem(new AboutAction("About")));
		setJMenuBar(bar);

		// The remote items are appended after the login item and its separator, then disabled
		// until enableRemoteOptions is called.
		initRemoteOptions();
		disableRemoteOptions();
	}

	/**
	 * Adds Commit (Ctrl+Shift+S), add-user, the remote maps submenu and the sharing item. Only the
	 * first three are toggled by enableRemoteOptions and disableRemoteOptions; sharing keeps its
	 * default enabled state.
	 */
	private void initRemoteOptions() {
		RemoteCommitAction remoteCommit = new RemoteCommitAction("Commit");
		commit = new JMenuItem(remoteCommit);
		remote.add(commit);
		commit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
				InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK));

		AdNewUserAction adUserAction = new AdNewUserAction("Ad New User", null);
		remote.add(adUser = new JMenuItem(adUserAction));
		adUser.registerKeyboardAction(adUserAction, KeyStroke.getKeyStroke(
				KeyEvent.VK_U, InputEvent.CTRL_DOWN_MASK),
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		remote.add(remoteMaps);
		ShareManagementAction shareMgmt=new ShareManagementAction("Share ...");
		sharing= new JMenuItem(shareMgmt);
		remote.add(sharing);

	}

	/**
	 * Enables commit, add-user and the remote maps submenu together.
	 */
	public void enableRemoteOptions() {
		commit.setEnabled(true);
		adUser.setEnabled(true);
		remoteMaps.setEnabled(true);
	}

	public void disableRemoteOptions() {
		commit.setEnabled(false);
		adUser.setEnabled(false);
		remoteMaps.setEnabled(false);
	}

	/**
	 * Empties only the submenu; the id list in remoteResources is left as it was.
	 */
	public void removeRemoteMaps() {
		remoteMaps.removeAll();
	}

	/**
	 * Rebuilds the submenu with one item per resource, labelled by its name, and records each id.
	 * Null input leaves both the submenu and the id list empty. Clicking an item does no work
	 * directly: it queues a request that runs the whole open or reopen sequence.
	 */
	public void addRemoteMaps(UserResources documents) {
        remoteMaps.removeAll();
		remoteResources.clear();
		if (documents == null)
			return;
		System.out.println("Total remote Resources are "
				+ documents.getUserResource().size());

		// ur and file are final so the anonymous listener and request below can capture them.
		for (final UserResource ur : documents.getUserResource()) {
			remoteResources.add(ur.getId());
			final String file = ur.getName();
			JMenuItem item;
			remoteMaps.add(item=new JMenuItem(file));
			item.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					
					// The work is queued, not run on the click, so opening a map waits its turn
					// behind other queued requests. old remembers an already open copy of the same
					// map, if one is found.
					QueuedRequestExecution qre=new QueuedRequestExecution() {
						WhiteBoardCanvasContainer old=null;
						@Override
						public void execute() {
							List<WhiteBoardCanvasContainer> containers = FileHolder
							.getFileHolder().getOpenFiles();
							
							for (WhiteBoardCanvasContainer container : containers) {
								// Matching is by name and only among remote containers, so a local
								// file with the same name never triggers the prompt.
								if (container.isRemote()) {
									if (container.getBoardContainer().getName().equals(
											ur.getName())) {
										int response = JOptionPane
										.showConfirmDialog(
												null,
												"Remote File "
												+ ur.getName()
												+ " already opened, Do you want to reopen? It will overwrite current open map",
												"Warning",
												JOptionPane.YES_NO_OPTION);
										// Only an explicit No cancels the open, with nothing
										// fetched and the open copy kept. Yes, or any other dialog
										// result, goes on to reopen and replace it.
										if (response == JOptionPane.NO_OPTION) {
											return; // already
														// opened,
														// do not
														// reopen
										}
										old = container;
										break;
									}
								}
							}

							// fetch the map
							WhiteBoardContainer c = WBCAdminClient
									.getWBC(ur.getId());
							// The old copy is removed before the fresh one is added, so the holder
							// does not list two containers for this map.
							if (old != null) {
								// overwrite current open content
								FileHolder.getFileHolder().removeFile(old);
							}

							WhiteBoardCanvasContainer container = MindMapUtil
									.initializeContainer(c);
							container.setRemote(true);
							// its changes are published to the server
							WhiteBoardModelControllerFactory.getModelController(c).addWhiteBoardModelListner(new PublishClient(c));
							container.setFileName(c.getName());
							container.setDisplayName(c.getName());
							FileHolder.getFileHolder().addFile(container);
							// Set last, after the container is registered, so a freshly fetched
							// map starts out unmodified.
							container.setModified(false);
						}
					};
					QueuedRequestExecutionController.getInstance().queue(qre);
				}
			});
		}
	}

	/**
	 * The window is maximized, and DO_NOTHING_ON_CLOSE makes windowClosing the only close path.
	 * The top row holds the toolbar on the left and the file holder on the right. The center shows
	 * the canvas holder alone, or a horizontal split with the palette on the left when one was
	 * built.
	 */
	public void initialize(JPanel left) {
		setExtendedState(JFrame.MAXIMIZED_BOTH);
		setSize(600, 400);

		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		toolBarPanel.add(top);

		top.add(toolBar, BorderLayout.WEST);
		top.add(FileHolder.getFileHolder(), BorderLayout.EAST);

		

		getContentPane().add(toolBarPanel, BorderLayout.NORTH);
		initializeOptionBar();
		// Added after initializeOptionBar has filled the toolbar, so the zoom control ends up
		// after all the command buttons.
		toolBar.add(ZoomController.getZoomController());
		// left is null when there is no extension data or it has no groups.
		if(left ==null){
			getContentPane().add(WhiteBoardCanvasContainerHolder.getInstance(),
				BorderLayout.CENTER);
		}else{
			getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left,WhiteBoardCanvasContainerHolder.getInstance()),
					BorderLayout.CENTER);
		}
		addWindowListener(this);

		setVisible(true);
		runWatcherThread();
	}

	public void windowOpened(WindowEvent e) {

	}

	/**
	 * Because default closing is disabled, this is the only effect of the close box; the exit
	 * action receives a null event.
	 */
	public void windowClosing(WindowEvent e) {
		new MindMapExitAction("Exit").actionPerformed(null);
	}

	public void windowClosed(WindowEvent e) {

	}

	public void windowIconified(WindowEvent e) {

	}

	public void windowDeiconified(WindowEvent e) {

	}

	public void windowActivated(WindowEvent e) {

	}

	public void windowDeactivated(WindowEvent e) {

	}

	/**
	 * The enable and disable helpers below switch a button and its menu item together. Close has
	 * only a menu item, and the save pair also covers Save As.
	 */
	public void enableNewTab() {
		newTab.setEnabled(true);
		newTabM.setEnabled(true);
	}

	public void disableNewTab() {
		newTab.setEnabled(false);
		newTabM.setEnabled(false);
	}


	public void enableClose() {			
		closeM.setEnabled(true);
	}

	public void disableClose() {		
		closeM.setEnabled(false);
	}
	public void enableExport() {
		exportAsImg.setEnabled(true);
		exportAsXml.setEnabled(true);
		exportAsImgM.setEnabled(true);
		exportAsXmlM.setEnabled(true);
	}

	public void disableExport() {
		exportAsImg.setEnabled(false);
		exportAsXml.setEnabled(false);
		exportAsImgM.setEnabled(false);
		exportAsXmlM.setEnabled(false);
	}

	public void disableSave() {
		save.setEnabled(false);
		saveM.setEnabled(false);
		saveAsM.setEnabled(false);
	}

	public void enableSave() {
		save.setEnabled(true);
		saveM.setEnabled(true);
		saveAsM.setEnabled(true);
	}

	public void enableLink() {
		link.setEnabled(true);
		linkM.setEnabled(true);
	}

	public void disableLink() {
		link.setEnabled(false);
		linkM.setEnabled(false);
	}

	public void disableUndo() {
		undo.setEnabled(false);
		undoM.setEnabled(false);
	}

	public void enableUndo() {
		undo.setEnabled(true);
		undoM.setEnabled(true);
	}

	public void disableRedo() {
		redo.setEnabled(false);
		redoM.setEnabled(false);
	}

	public void enableRedo() {
		redo.setEnabled(true);
		redoM.setEnabled(true);
	}

	// Once a second, enables or disables the actions to match the current state.
	private void runWatcherThread() {
		Thread t = new Thread(new Runnable() {

			public void run() {
				// The loop never ends; marking the thread as a daemon keeps it from holding the
				// JVM open at exit.
				while (true) {
					List<WhiteBoardCanvasContainer> files = FileHolder
							.getFileHolder().getOpenFiles();
					// With no open files (null counts as none), new tab, close, export and save
					// are disabled; with one or more files all four are enabled.
					if (files == null || files.size() < 1) {
						MainFrame.this.disableNewTab();
						MainFrame.this.disableClose();
						MainFrame.this.disableExport();
						MainFrame.this.disableSave();
					} else {
						MainFrame.this.enableNewTab();
						MainFrame.this.enableClose();
						MainFrame.this.enableExport();
						MainFrame.this.enableSave();
					}
					// Undo and redo follow whether the undo manager's stacks are empty, and a null
					// stack counts as empty.
					Stack<UndoableCommand> undo = UndoManager.getInstance()
							.getUndo();
					if (undo == null || undo.size() < 1) {
						MainFrame.this.disableUndo();
					} else {
						MainFrame.this.enableUndo();
					}
					Stack<UndoableCommand> redo = UndoManager.getInstance()
							.getRedo();
					if (redo == null || redo.size() < 1) {
						MainFrame.this.disableRedo();
					} else {
						MainFrame.this.enableRedo();
					}
					// Link is enabled only when all of these hold: a node has focus and is
					// linkable, a file is selected, that file has a selected canvas, and that
					// canvas holds a draw node with the focused node's data identifier. Any
					// missing link in that chain disables it.
					Node n = FocusManager.getInstance().getLastFocused();
					if (n == null  || !n.isLinkable()) {
						MainFrame.this.disableLink();
					} else {
						WhiteBoardCanvasContainer c=FileHolder.getFileHolder().getSelectedFile();
						if (c == null) {
							MainFrame.this.disableLink();
						}else{
							if(c.getSelectedWhiteBoardCanvas()==null){
								MainFrame.this.disableLink();
							}else{
							if (c.getSelectedWhiteBoardCanvas()
									.getDrawNode(n.getDataNode().getIdentifier()) == null || !n.isLinkable()) {
								MainFrame.this.disableLink();
							} else {
								MainFrame.this.enableLink();
							}
							}
						}
					}
					// An interrupt is ignored and the loop simply continues.
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {

					}
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}
	
	/**
	 * Returns null when ext is null or has no groups. Otherwise it returns a 37-pixel-wide column:
	 * a 10x30 spacer, then a scroll pane holding one etched panel per group, each panel containing
	 * a non-floating vertical toolbar of icon buttons, one per item.
	 */
	public JPanel initializeExtToolBars(NodeExtData ext){
		if(ext==null){
			return null;
		}
		List<Group> groups=ext.getGroup();
		if(groups!=null && groups.size() >= 1){
			JPanel topWest=new JPanel();
			topWest.setLayout(new BoxLayout(topWest, BoxLayout.Y_AXIS));
			topWest.add(Box.createRigidArea(new Dimension(10,30)));
			JPanel west=new JPanel();
			west.setLayout(new BoxLayout(west, BoxLayout.Y_AXIS));
			topWest.add(new JScrollPane(west));
		 for (Group g:groups) {
			JToolBar tb=new JToolBar(JToolBar.VERTICAL);
			JPanel groupPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
			groupPanel.setBorder(new EtchedBorder());
			groupPanel.setToolTipText(g.getId());
			tb.setFloatable(false);
			String gId=g.getId();
			List<Item> items=g.getItem();
			if(items!=null && items.size()>0){
				for (Item item : items) {
					JButton b=new JButton(IconHolder.getExtIcon(gId, item.getId()));
					// The group and item ids are joined with a comma and split apart again on
					// click. For example, group g1 and item i2 give "g1,i2", which is read back as
					// g1 and i2. The round trip holds only while ids contain no comma.
					b.setActionCommand(gId+","+item.getId());
					b.setToolTipText(item.getId());
					
					b.setContentAreaFilled(false);
					b.setBorder(new EmptyBorder(0, 0, 5, 5));
					b.setBorderPainted(false);
					
					tb.add(b);
					
					b.addActionListener(new ActionListener() {
						
						@Override
						public void actionPerformed(ActionEvent e) {
							// A click does nothing unless some node has focus. Otherwise it builds
							// the extension data from the button's ids, adds one property per
							// variable defined for that item, and runs a NewIconCommand on the
							// focused node's canvas through the command agent.
							Node focused = FocusManager.getInstance().getLastFocused();
							if (focused != null) {
								ExtData ex=new ExtData();
								String command[]=e.getActionCommand().split(",");
								ex.setGroupId(command[0]);
								ex.setItemName(command[1]);
								Item item=ExtDataContainer.getInstance().getItem(ex.getGroupId(), ex.getItemName());
								// When the item definition is not found, the icon is still added,
								// just without properties.
								if(item!=null){
									List<Var> vars=item.getVar();
									for(Var var:vars){
										String varName=var.getName();
										ExtDataProperty exProp=new ExtDataProperty();
										exProp.setName(varName);
										ex.addProp(exProp);
									}
								}
								CommandAgent.getInstance().executeCommand(
										new NewIconCommand(focused.getCanvas(),
												focused, ex));
							}
						}
					});
				}
			}
			
			
			
			groupPanel.add(tb);
			west.add(groupPanel);
			// Each group panel is 35 pixels wide and 32 pixels high per item; three items give
			// 35x96, and null items give height 0. Minimum and maximum are pinned to that size so
			// the vertical BoxLayout cannot stretch it.
			groupPanel.setPreferredSize(new Dimension(35,(items == null ? 0 : items.size())*32));
			groupPanel.setMinimumSize(groupPanel.getPreferredSize());
			groupPanel.setMaximumSize(groupPanel.getPreferredSize());
			
		}
		// The column is fixed at 37 pixels wide, 2 more than the group panels, and takes its
		// height from the frame's size at the moment of this call.
		topWest.setPreferredSize(new Dimension(37, getSize().height));
		topWest.setMinimumSize(new Dimension(37, getSize().height));
		topWest.setMaximumSize(new Dimension(37, getSize().height));
		return topWest;
		}
		return null;
	
	}
}
