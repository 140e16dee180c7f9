/*
 * Exit action that closes every open file and then ends the JVM. Exit happens only if each close
 * succeeds.
 */
package net.cysavex.ms.ui.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.cysavex.ms.command.FileCloseCommand;
import net.cysavex.ms.ui.FileHolder;
import net.cysavex.ms.ui.WhiteBoardCanvasContainer;

public class MindMapExitAction extends AbstractAction
{
    private static final long serialVersionUID = -3142112879455597762L;

    public MindMapExitAction(String text)
    {
        super(text);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if(closeFiles())
            System.exit(0);
    }

    public boolean closeFiles()
    {
        // Always takes the first open file; removing it after a successful close shrinks the list,
        // so the loop ends once the list is empty.
        while(FileHolder.getFileHolder().getOpenFiles().size() > 0)
        {
            WhiteBoardCanvasContainer container = FileHolder.getFileHolder().getOpenFiles().get(0);
            FileCloseCommand command = new FileCloseCommand(container);
            // The command is run directly rather than through CommandAgent so its boolean result
            // can stop the loop. On false, files closed so far stay closed and the rest stay open.
            if(!command.execute())
            {
                return false;
            }

            FileHolder.getFileHolder().removeFile(container);
        }
        return true;
    }
}
