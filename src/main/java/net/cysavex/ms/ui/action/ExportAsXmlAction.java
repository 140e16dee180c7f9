/*
 * Menu action that passes the current canvas of the selected file to an ExportAsXmlCommand and
 * runs it through the CommandAgent singleton.
 */
package net.cysavex.ms.ui.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import net.cysavex.ms.command.CommandAgent;
import net.cysavex.ms.command.ExportAsXmlCommand;
import net.cysavex.ms.ui.FileHolder;

public class ExportAsXmlAction extends AbstractAction
{
    private static final long serialVersionUID = -303753631208242568L;

    public ExportAsXmlAction(String text)
    {
        super(text);
    }

    public ExportAsXmlAction(String text, Icon icon)
    {
        super(text, icon);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Reads the selected file and canvas each time the action fires rather than keeping them,
        // so the export follows the current selection.
        CommandAgent.getInstance().executeCommand(
                new ExportAsXmlCommand(FileHolder.getFileHolder().getSelectedFile().getSelectedWhiteBoardCanvas()));
    }
}
