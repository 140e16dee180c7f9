/*
 * Save-as for the selected file: it always asks for a target through MindMapUtil and then saves,
 * whether or not the file has changed.
 */
package net.cysavex.ms.ui.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.cysavex.ms.command.CommandAgent;
import net.cysavex.ms.command.FileSaveCommand;
import net.cysavex.ms.ui.FileHolder;
import net.cysavex.ms.ui.WhiteBoardCanvasContainer;
import net.cysavex.ms.ui.util.MindMapUtil;

public class FileSaveAsAction extends AbstractAction
{
    private static final long serialVersionUID = 486013710180150486L;

    public FileSaveAsAction(String text)
    {
        super(text);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        WhiteBoardCanvasContainer container = FileHolder.getFileHolder().getSelectedFile();

        if(container == null)
        {
            return;
        }

        // -1 means the user cancelled the choice, so no save command is issued.
        if(MindMapUtil.showFileSaveOption(container, null) == -1)
        {
            return;
        }

        // Unlike FileSaveAction, this runs without checking isModified, so the file is written to
        // the chosen target even when unchanged.
        CommandAgent.getInstance().executeCommand(new FileSaveCommand(container));

    }
}
