/*
 * Adds a new whiteboard to the selected file and does nothing when no file is selected. The board
 * is created in the file's WhiteBoardContainer with a "wb-" string made unique by the current time
 * in milliseconds and the text "Start". It is registered through the model controller for that
 * container.
 */
package net.cysavex.ms.ui.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import net.cysavex.ms.common.beans.WhiteBoard;
import net.cysavex.ms.common.beans.WhiteBoardContainer;
import net.cysavex.ms.model.controller.WhiteBoardModelControllerFactory;
import net.cysavex.ms.ui.FileHolder;
import net.cysavex.ms.ui.WhiteBoardCanvasContainer;

public class NewTabAction extends AbstractAction
{

    private static final long serialVersionUID = -792285463754486375L;

    public NewTabAction(String text)
    {
        super(text);
    }

    public NewTabAction(String text, Icon icon)
    {
        super(text, icon);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        WhiteBoardCanvasContainer container = FileHolder.getFileHolder().getSelectedFile();

        if(container == null)
        {
            return;
        }

        WhiteBoardContainer wbc = container.getBoardContainer();

        // The first argument gets a new value on each call because it includes the current time in
        // milliseconds.
        WhiteBoard board = new WhiteBoard("wb-" + System.currentTimeMillis(), "Start", wbc);

        // The board goes to the model controller rather than the UI directly, so any change to the
        // tabs comes from that controller.
        WhiteBoardModelControllerFactory.getModelController(wbc).addWhiteBoard(board);
    }
}
