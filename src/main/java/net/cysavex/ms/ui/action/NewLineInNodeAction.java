/*
 * Runs a NewLineInNodeCommand on the node this action was built with.
 */
package net.cysavex.ms.ui.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.cysavex.ms.command.CommandAgent;
import net.cysavex.ms.command.NewLineInNodeCommand;
import net.cysavex.ms.ui.Node;

public class NewLineInNodeAction extends AbstractAction
{
    private static final long serialVersionUID = 7138728740996020852L;

    private Node source;

    public NewLineInNodeAction(String text, Node source)
    {
        super(text);
        this.source = source;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // There is no null check here, unlike the sibling and child actions, so source is passed
        // on as given.
        CommandAgent.getInstance().executeCommand(new NewLineInNodeCommand(source));
    }

}
