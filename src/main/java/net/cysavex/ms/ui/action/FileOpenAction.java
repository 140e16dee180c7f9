/*
 * Asks the user for a file and opens it with a FileOpenCommand, but only if the path ends in
 * ".pms". Any other choice shows an error and opens the chooser again, until a valid file is
 * picked or the dialog is cancelled.
 */
package net.cysavex.ms.ui.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;

import net.cysavex.ms.command.CommandAgent;
import net.cysavex.ms.command.FileOpenCommand;
import net.cysavex.ms.ui.util.DialogFactory;

public class FileOpenAction extends AbstractAction
{
    private static final long serialVersionUID = 1490039219659977728L;

    private String extension = ".pms";

    public FileOpenAction(String text)
    {
        super(text);
    }

    public FileOpenAction(String text, Icon icon)
    {
        super(text, icon);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if(DialogFactory.getInstance().showFileOpenDialog())
        {
            String fileName = DialogFactory.getInstance().getSelectedFile().getAbsolutePath();

            // A case-sensitive suffix test: "map.PMS" is rejected.
            if(!fileName.endsWith(extension))
            {
                JOptionPane.showMessageDialog(null, "Invalid file, Choose valid " + extension + " file");
                // Calls itself again to reopen the chooser; the return keeps this call from going
                // on to open the rejected path.
                actionPerformed(null);
                return;
            }
            CommandAgent.getInstance().executeCommand(new FileOpenCommand(fileName));

        }

    }
}
