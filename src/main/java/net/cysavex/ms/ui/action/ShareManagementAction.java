/*
 * Asks UserController for all permissions and shows the answer in an information dialog titled
 * Share. The status goes in brackets before the data, so a refusal is shown the same way as a
 * list.
 */
package net.cysavex.ms.ui.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import net.cysavex.ms.common.beans.Response;
import net.cysavex.ms.controller.UserController;

/**
 * Shows the sharing permissions that the server holds, or its refusal.
 */
public class ShareManagementAction extends AbstractAction
{
    private static final long serialVersionUID = -7704123581539931036L;

    public ShareManagementAction(String text)
    {
        super(text);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        Response res = UserController.getAllPermissions();

        // Only a null response gets its own message; every other answer, whatever its status,
        // falls through to the dialog below.
        if(res == null)
        {
            JOptionPane.showMessageDialog(null, "Unable to read permissions, the server is not reachable");
            return;
        }
        // one line a permission
        JOptionPane.showMessageDialog(null, "Permissions [" + res.getResponse() + "]\n" + res.getData(), "Share",
                JOptionPane.INFORMATION_MESSAGE);
    }
}
