/*
 * Saves a container's boards under its file name and clears the modified flag only if the save
 * succeeds; the save result is returned.
 */
package net.cysavex.ms.command;

import net.cysavex.ms.fs.FileSystemService;
import net.cysavex.ms.ui.WhiteBoardCanvasContainer;

public class FileSaveCommand implements Command {

	private WhiteBoardCanvasContainer container;

	public FileSaveCommand(WhiteBoardCanvasContainer container) {
		this.container = container;
	}

	@Override
	public boolean execute() {
		boolean result = FileSystemService.saveWhiteBoards(container.getFileName(), container.getBoardContainer());
		if (result) {
			container.setModified(false);
		}
		return result;
	}

}
