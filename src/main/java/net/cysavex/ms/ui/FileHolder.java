package net.cysavex.ms.ui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * The strip of open maps at the top right, one button a map. The selected map is the one shown
 * through WhiteBoardCanvasContainerHolder.
 */
public class FileHolder extends JPanel {

	private static final long serialVersionUID = 7640187355326311876L;
	private static final FileHolder holder = new FileHolder();
	private List<WhiteBoardCanvasContainer> files = new ArrayList<WhiteBoardCanvasContainer>();
	private Map<WhiteBoardCanvasContainer, JToggleButton> buttons = new HashMap<WhiteBoardCanvasContainer, JToggleButton>();
	private ButtonGroup group = new ButtonGroup();
	private WhiteBoardCanvasContainer selected;

	private FileHolder() {
		super(new FlowLayout(FlowLayout.RIGHT, 2, 0));
	}

	public static FileHolder getFileHolder() {
		return holder;
	}

	/**
	 * Adds a button for the map and selects it.
	 */
	public synchronized void addFile(final WhiteBoardCanvasContainer container) {
		files.add(container);
		// The display name may hold HTML, such as the remote mark.
		JToggleButton b = new JToggleButton("<html>" + container.getDisplayName() + "</html>");
		b.setActionCommand(container.getDisplayName());
		b.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				selectFile(container);
			}
		});
		buttons.put(container, b);
		group.add(b);
		add(b);
		WhiteBoardCanvasContainerHolder.getInstance().addCanvasContainer(container);
		selectFile(container);
		revalidate();
		repaint();
	}

	/**
	 * Takes the map out; when it was the selected one, the last open map is selected instead.
	 */
	public synchronized void removeFile(WhiteBoardCanvasContainer container) {
		if (!files.remove(container)) {
			return;
		}
		JToggleButton b = buttons.remove(container);
		group.remove(b);
		remove(b);
		WhiteBoardCanvasContainerHolder.getInstance().removeContainer(container);
		if (selected == container) {
			selected = null;
			if (files.size() > 0) {
				selectFile(files.get(files.size() - 1));
			}
		}
		revalidate();
		repaint();
	}

	public synchronized void selectFile(WhiteBoardCanvasContainer container) {
		JToggleButton b = buttons.get(container);
		if (b == null) {
			return;
		}
		selected = container;
		b.setSelected(true);
		WhiteBoardCanvasContainerHolder.getInstance().selectContainer(container);
	}

	public WhiteBoardCanvasContainer getSelectedFile() {
		return selected;
	}

	/**
	 * A copy, so the caller may close maps while it walks the list.
	 */
	public synchronized List<WhiteBoardCanvasContainer> getOpenFiles() {
		return new ArrayList<WhiteBoardCanvasContainer>(files);
	}

	public synchronized void replaceFileName(String oldName, String newName) {
		for (JToggleButton b : buttons.values()) {
			if (b.getActionCommand().equals(oldName)) {
				b.setText("<html>" + newName + "</html>");
				b.setActionCommand(newName);
			}
		}
	}
}
