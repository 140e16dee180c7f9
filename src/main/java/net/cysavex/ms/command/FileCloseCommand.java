/*
 * Closes an open map, asking to save it first if it is modified. If the user says yes, a local map
 * is saved to its file, asking for a file name when it has none, and a remote map is committed if
 * the user is logged in. The method returns true only when the map was removed from the open
 * files. It returns false on cancel, when saving or committing fails, or when the user is not
 * logged in.
 */
package net.cysavex.ms.command;

import javax.swing.JOptionPane;

import net.cysavex.ms.config.UserConfiguration;
import net.cysavex.ms.ui.FileHolder;
import net.cysavex.ms.ui.WhiteBoardCanvasContainer;
import net.cysavex.ms.ui.action.RemoteCommitAction;
import net.cysavex.ms.ui.util.MindMapUtil;

public class FileCloseCommand implements Command {

	private WhiteBoardCanvasContainer canvasContainer;
	
	public FileCloseCommand(WhiteBoardCanvasContainer canvasContainer){
		this.canvasContainer = canvasContainer;
	}
	@Override
	public boolean execute() {
		//check if modified
		if(canvasContainer.isModified()){
    		int result = JOptionPane.showConfirmDialog(null, "File " + canvasContainer.getBoardContainer().getName() + " not saved. Save before exiting? ", "Save?", JOptionPane.YES_NO_CANCEL_OPTION);
    		
    		// Cancel, or closing the prompt, keeps the file open; false tells the caller the close
    		// did not happen.
    		if(result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION){
    			return false;
    		}else if(result == JOptionPane.YES_OPTION){
    			
    			if(canvasContainer.isRemote()){
    				if(UserConfiguration.getInstance().isLoggedIn()){
    					// the commit takes the selected map, and clears modified only when it succeeds
    					FileHolder.getFileHolder().selectFile(canvasContainer);
    					(new RemoteCommitAction(null)).actionPerformed(null);
    					if(canvasContainer.isModified()){
    						return false;
    					}
    					FileHolder.getFileHolder().removeFile(canvasContainer);
    					return true;
    				}else{
    					// A remote map cannot be committed while the user is logged out, so the
    					// map stays open.
    					JOptionPane.showMessageDialog(null, "Not logged in, Log in first");
    					return false;
    				}
    				
    			}else{
    				if (canvasContainer.getFileName() == null) {
    					// A result of -1 from the save dialog stops the close before any save is
    					// tried.
    					if (MindMapUtil.showFileSaveOption(canvasContainer, canvasContainer.getDisplayName()) == -1){
    						return false;
    					}
    				}
    				if(new FileSaveCommand(canvasContainer).execute()){
    					FileHolder.getFileHolder().removeFile(canvasContainer);

        				return true;
    				}else{
    					return false;
    				}
    				
    			}
    			
    		}
    	}
    	// Reached when the map is unmodified or the user chose No; the map is closed without
    	// saving.
    	FileHolder.getFileHolder().removeFile(canvasContainer);
		return true;
	}

}
