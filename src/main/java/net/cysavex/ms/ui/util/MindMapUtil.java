package net.cysavex.ms.ui.util;

import java.io.File;

import javax.swing.JFileChooser;

import net.cysavex.ms.common.beans.WhiteBoard;
import net.cysavex.ms.common.beans.WhiteBoardContainer;
import net.cysavex.ms.model.controller.WhiteBoardModelControllerFactory;
import net.cysavex.ms.ui.MainFrame;
import net.cysavex.ms.ui.WhiteBoardCanvasContainer;
import net.cysavex.ms.ui.WhiteBoardModelEventHandler;

public class MindMapUtil {

	private static final String EXTENSION = ".pms";

	/**
	 * Builds the tabs of a map and registers, with the map's model controller, the handler that
	 * shows each change on the board's canvas.
	 */
	public static WhiteBoardCanvasContainer initializeContainer(WhiteBoardContainer boardContainer) {
		WhiteBoardCanvasContainer container = new WhiteBoardCanvasContainer(boardContainer);
		WhiteBoardModelEventHandler handler = new WhiteBoardModelEventHandler(container);
		for (WhiteBoard b : boardContainer.getWhiteBoards()) {
			handler.setCanvasForBoard(b, container.findCanvasForBoard(b));
		}
		WhiteBoardModelControllerFactory.getModelController(boardContainer).addWhiteBoardModelListner(handler);
		return container;
	}

	/**
	 * Asks where to save the map, offering name; the chosen file, with the .pms suffix, becomes
	 * the map's file name. Returns -1 when cancelled.
	 */
	public static int showFileSaveOption(WhiteBoardCanvasContainer container, String name) {
		JFileChooser chooser = new JFileChooser();
		if (name != null) {
			chooser.setSelectedFile(new File(name + EXTENSION));
		}
		if (chooser.showSaveDialog(MainFrame.getMainFrame()) != JFileChooser.APPROVE_OPTION) {
			return -1;
		}
		String fileName = chooser.getSelectedFile().getAbsolutePath();
		if (!fileName.endsWith(EXTENSION)) {
			fileName += EXTENSION;
		}
		container.setFileName(fileName);
		return 0;
	}
}
