/*
 * Toggles the session. A click while logged in logs out, drops the stored user, disables the
 * remote options and removes the remote maps. A click while logged out shows the login dialog,
 * logs in, stores the user, enables the remote options and lists the server's boards. NAME is
 * switched only at the end of a branch that succeeded, so after any failure the label still
 * matches the real state.
 */
package net.cysavex.ms.ui.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;

import net.cysavex.ms.config.UserConfiguration;
import net.cysavex.ms.controller.AuthenticationController;
import net.cysavex.ms.controller.WBCAdminClient;
import net.cysavex.ms.ui.LoginDialog;
import net.cysavex.ms.ui.MainFrame;

/**
 * Login while logged out, Logout while logged in; the menu item reads what a click will do.
 */
public class OnlineOfflineAction extends AbstractAction
{
    private static final long serialVersionUID = -1239441862658993474L;

    private String loginText;

    private String logoutText;

    /**
     * Null texts read "Login" and "Logout".
     */
    public OnlineOfflineAction(String loginText, String logoutText, Icon icon, boolean online)
    {
        super(null, icon);
        this.loginText = loginText == null ? "Login" : loginText;
        this.logoutText = logoutText == null ? "Logout" : logoutText;
        // online gives the starting state, so the first label already names what the first click
        // will do.
        putValue(NAME, online ? this.logoutText : this.loginText);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if(UserConfiguration.getInstance().isLoggedIn())
        {
            // A failed logout returns before anything local is cleared, so the user stays logged
            // in.
            if(!AuthenticationController.logout())
            {
                JOptionPane.showMessageDialog(null, "Logout failed");
                return;
            }
            UserConfiguration.getInstance().removeConfig("user");
            MainFrame.getMainFrame().disableRemoteOptions();
            MainFrame.getMainFrame().removeRemoteMaps();
            putValue(NAME, loginText);
            return;
        }

        // A cancelled dialog changes nothing.
        if(!LoginDialog.show())
        {
            return;
        }

        if(!AuthenticationController.login(LoginDialog.getUser(), LoginDialog.getPassword()))
        {
            JOptionPane.showMessageDialog(null, "Login failed: wrong user or password, or the server is not reachable");
            return;
        }
        UserConfiguration.getInstance().addConfig("user", LoginDialog.getUser());
        MainFrame.getMainFrame().enableRemoteOptions();
        MainFrame.getMainFrame().addRemoteMaps(WBCAdminClient.listRemoteBoards());
        putValue(NAME, logoutText);
    }
}
