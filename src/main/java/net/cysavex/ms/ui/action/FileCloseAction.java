/*
 * Menu action that closes the selected file by passing its container to a FileCloseCommand run
 * through the CommandAgent.
 */
package net.cysavex.ms.ui.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.cysavex.ms.command.CommandAgent;
import net.cysavex.ms.command.FileCloseCommand;
import net.cysavex.ms.ui.FileHolder;
import net.cysavex.ms.ui.WhiteBoardCanvasContainer;

public class FileCloseAction extends AbstractAction
{
    private static final long serialVersionUID = -6204788209897247837L;

    public FileCloseAction(String text)
    {
        super(text);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {

        // Passed on as is, with no null check, so FileCloseCommand receives whatever FileHolder
        // reports as selected.
        WhiteBoardCanvasContainer container = FileHolder.getFileHolder().getSelectedFile();

        CommandAgent.getInstance().executeCommand(new FileCloseCommand(container));

    }

}
