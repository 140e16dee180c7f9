package net.cysavex.ms.command;

import net.cysavex.ms.ui.WhiteBoardCanvas;

/**
 * The Class ExportAsImageCommand.
 */
public class ExportAsImageCommand implements Command {

	/** The canvas. */
	private WhiteBoardCanvas canvas;
	
	/**
	 * Instantiates a new export as image command.
	 *
	 * @param canvas the canvas
	 */
	public ExportAsImageCommand(WhiteBoardCanvas canvas){
		this.canvas = canvas;
	}
	
	/* (non-Javadoc)
	 * @see net.cysavex.ms.command.Command#execute()
	 */
	@Override
	public boolean execute() {
		// Always returns true, whatever exportAsImage does.
		canvas.exportAsImage();
		return true;
	}

}
