/*
 * Sends the selected map to the server under the logged-in user's name and the map's file name,
 * then shows the server's answer. A null response means the server was not reached. Only a SUCCESS
 * answer clears the map's modified flag and reloads the Remote Maps list.
 */
package net.cysavex.ms.ui.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import net.cysavex.ms.common.beans.Response;
import net.cysavex.ms.common.beans.Status;
import net.cysavex.ms.config.UserConfiguration;
import net.cysavex.ms.controller.WBCAdminClient;
import net.cysavex.ms.ui.FileHolder;
import net.cysavex.ms.ui.MainFrame;
import net.cysavex.ms.ui.WhiteBoardCanvasContainer;

public class RemoteCommitAction extends AbstractAction
{
    private static final long serialVersionUID = 8010591418620167395L;

    public RemoteCommitAction(String text)
    {
        super(text);
    }

    /**
     * Commits the selected map and reports the server's answer; Remote Maps is then read again.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        WhiteBoardCanvasContainer container = FileHolder.getFileHolder().getSelectedFile();

        // With no map open there is nothing to commit, and no dialog is shown.
        if(container == null)
        {
            return;
        }

        Response res = WBCAdminClient.commit(UserConfiguration.getInstance().getUserName(), container.getFileName(), container.getBoardContainer());

        if(res == null)
        {
            JOptionPane.showMessageDialog(null, "Commit failed, the server is not reachable");
            return;
        }

        if(res.getResponse() == Status.SUCCESS)
        {
            container.setModified(false);
            MainFrame.getMainFrame().addRemoteMaps(WBCAdminClient.listRemoteBoards());
        }
        // This runs for every answer, successful or not, showing the status and the server's data
        // text.
        JOptionPane.showMessageDialog(null, "Commit " + res.getResponse() + ": " + res.getData());
    }
}
