/*
 * Command that hands XML export to the canvas's onExport and always reports success.
 */
package net.cysavex.ms.command;

import net.cysavex.ms.ui.WhiteBoardCanvas;

public class ExportAsXmlCommand implements Command {

	private WhiteBoardCanvas canvas;
	
	public ExportAsXmlCommand(WhiteBoardCanvas canvas){
		this.canvas = canvas;
	}
	
	@Override
	public boolean execute() {
		canvas.onExport();
		return true;
	}

}
