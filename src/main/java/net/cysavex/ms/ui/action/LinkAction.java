/*
 * Toggles the last focused node between link and plain form. It runs a convert-from command when
 * the node is a LinkNode and a convert-to command otherwise. Both commands get the current canvas
 * of the selected file and the node's data node, and run through the CommandAgent.
 */
package net.cysavex.ms.ui.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import net.cysavex.ms.command.CommandAgent;
import net.cysavex.ms.command.ConvertFromLinkNodeCommand;
import net.cysavex.ms.command.ConvertToLinkNodeCommand;
import net.cysavex.ms.ui.FileHolder;
import net.cysavex.ms.ui.FocusManager;
import net.cysavex.ms.ui.LinkNode;
import net.cysavex.ms.ui.Node;

public class LinkAction extends AbstractAction
{
    private static final long serialVersionUID = 2680957339217453724L;

    public LinkAction(String text)
    {
        super(text);
    }

    public LinkAction(String text, Icon icon)
    {
        super(text, icon);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Uses the last focused node rather than the current focus owner, so the action still
        // finds a node after a menu or button has taken focus.
        Node n = FocusManager.getInstance().getLastFocused();

        if(n != null)
        {
            // The node's UI class decides which way to convert; the command itself receives only
            // the data node.
            if(n instanceof LinkNode)
            {
                CommandAgent.getInstance().executeCommand(
                        new ConvertFromLinkNodeCommand(FileHolder.getFileHolder().getSelectedFile().getSelectedWhiteBoardCanvas(), n.getDataNode()));
            }
            else
            {
                CommandAgent.getInstance().executeCommand(
                        new ConvertToLinkNodeCommand(FileHolder.getFileHolder().getSelectedFile().getSelectedWhiteBoardCanvas(), n.getDataNode()));
            }

        }
    }
}
