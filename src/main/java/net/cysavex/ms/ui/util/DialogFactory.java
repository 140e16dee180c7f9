/*
 * Keeps one file-open chooser, made on first use, so that it reopens in the last folder.
 * getSelectedFile reads that chooser and needs showFileOpenDialog to have run first.
 */
package net.cysavex.ms.ui.util;

import java.io.File;

import javax.swing.JFileChooser;

import net.cysavex.ms.ui.MainFrame;

public class DialogFactory {

	private static final DialogFactory instance = new DialogFactory();
	private JFileChooser chooser;

	public static DialogFactory getInstance() {
		return instance;
	}

	/**
	 * Returns false when cancelled.
	 */
	public boolean showFileOpenDialog() {
		if (chooser == null) {
			chooser = new JFileChooser();
		}
		return chooser.showOpenDialog(MainFrame.getMainFrame()) == JFileChooser.APPROVE_OPTION;
	}

	public File getSelectedFile() {
		return chooser.getSelectedFile();
	}
}
