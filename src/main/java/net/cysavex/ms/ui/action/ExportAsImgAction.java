/*
 * Menu action that passes the current canvas of the selected file to an ExportAsImageCommand and
 * runs it through the CommandAgent singleton.
 */
package net.cysavex.ms.ui.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import net.cysavex.ms.command.CommandAgent;
import net.cysavex.ms.command.ExportAsImageCommand;
import net.cysavex.ms.ui.FileHolder;

public class ExportAsImgAction extends AbstractAction
{
    private static final long serialVersionUID = 5114929521073735186L;

    public ExportAsImgAction(String text)
    {
        super(text);
    }

    public ExportAsImgAction(String text, Icon icon)
    {
        super(text, icon);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Reads the selected file and its canvas when the action fires, so the export uses
        // whichever tab is current at that moment.
        CommandAgent.getInstance().executeCommand(
                new ExportAsImageCommand(FileHolder.getFileHolder().getSelectedFile().getSelectedWhiteBoardCanvas()));
    }

}
