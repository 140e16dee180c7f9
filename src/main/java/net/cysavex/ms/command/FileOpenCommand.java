/*
 * Opens a map file. It refuses a file name that is already open, loads the boards through the file
 * system service, wraps them in a canvas container, adds that container to the open files and
 * marks it unmodified. It returns false when the file is already open or cannot be loaded.
 */
package net.cysavex.ms.command;

import javax.swing.JOptionPane;

import net.cysavex.ms.common.beans.WhiteBoardContainer;
import net.cysavex.ms.fs.FileSystemService;
import net.cysavex.ms.ui.FileHolder;
import net.cysavex.ms.ui.WhiteBoardCanvasContainer;
import net.cysavex.ms.ui.util.MindMapUtil;

public class FileOpenCommand implements Command {

	private String fileName;
	
	
	public FileOpenCommand(String fileName){
		this.fileName = fileName;
	}
	
	@Override
	public boolean execute() {
		if(alreadyOpen()){
			return false;
        }
		
		WhiteBoardContainer boardContainer = null;
		try {
			boardContainer = FileSystemService.loadWhiteBoards(fileName);
		} catch (Exception e) {
		}
		if (boardContainer == null) {
            JOptionPane.showMessageDialog(null, "Unable to load map from file, make sure file is valid against schema config/mm.xsd");
            return false;
        }
		WhiteBoardCanvasContainer container = MindMapUtil.initializeContainer(boardContainer);
		container.setFileName(fileName);
        FileHolder.getFileHolder().addFile(container);
        container.setModified(false);
        return true;
	}

	private boolean alreadyOpen() {
        for(WhiteBoardCanvasContainer container: FileHolder.getFileHolder().getOpenFiles()){
            if(container.getFileName() != null){
                // Names are compared as exact strings, so the same file reached through a
                // differently spelled path counts as not open.
                if(container.getFileName().equals(this.fileName)){
                    return true;
                }
            }
        }
        return false;
    }
}
