package net.cysavex.ms.ui.controller;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import net.cysavex.ms.ui.WhiteBoardCanvas;
import net.cysavex.ms.ui.WhiteBoardPopupMenu;

/**
 * Right click on a canvas opens the popup of the node there; a left click takes the focus from
 * the node being edited.
 */
public class WhiteBoardMouseEventHandler extends MouseAdapter {

	private WhiteBoardCanvas canvas;
	private WhiteBoardPopupMenu popup;

	public WhiteBoardMouseEventHandler(WhiteBoardCanvas canvas) {
		this.canvas = canvas;
		this.popup = new WhiteBoardPopupMenu(canvas);
		canvas.addMouseListener(this);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (SwingUtilities.isLeftMouseButton(e)) {
			canvas.requestFocusInWindow();
		} else {
			popup.show(e.getPoint(), canvas.getDrawNodeAt(e.getPoint()));
		}
	}
}
