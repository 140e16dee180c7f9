/*
 * Saves the selected file. A file with no file name yet first goes through the save-as choice, and
 * its display name is updated in FileHolder. The FileSaveCommand is run only when the container
 * reports changes.
 */
package net.cysavex.ms.ui.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import net.cysavex.ms.command.CommandAgent;
import net.cysavex.ms.command.FileSaveCommand;
import net.cysavex.ms.ui.FileHolder;
import net.cysavex.ms.ui.WhiteBoardCanvasContainer;
import net.cysavex.ms.ui.util.MindMapUtil;

public class FileSaveAction extends AbstractAction
{
    private static final long serialVersionUID = -8493677254696502498L;

    public FileSaveAction(String text)
    {
        super(text);
    }

    public FileSaveAction(String text, Icon icon)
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

        // A null file name means the file has never been saved, so a target must be chosen before
        // saving.
        if(container.getFileName() == null)
        {
            // The old display name is kept because FileHolder looks the entry up by it when
            // replacing it with the new one.
            String oldFileName = container.getDisplayName();

            // A result of -1 means the choice was cancelled, so nothing is renamed or saved.
            if(MindMapUtil.showFileSaveOption(container, null) == -1)
            {
                return;
            }

            FileHolder.getFileHolder().replaceFileName(oldFileName, container.getDisplayName());
        }

        // An unchanged file gets no FileSaveCommand, even right after a name was chosen above.
        if(container.isModified())
        {
            CommandAgent.getInstance().executeCommand(new FileSaveCommand(container));
        }
    }
}
