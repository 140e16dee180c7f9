/*
 * Adds an empty child under a given node on a given canvas, both fixed when the action is built.
 * It does nothing when either is null or when the node cannot have a child. Otherwise it runs a
 * NewChildNodeCommand with the canvas, its board and board container, empty text and the parent's
 * data node.
 */
package net.cysavex.ms.ui.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.cysavex.ms.command.CommandAgent;
import net.cysavex.ms.command.NewChildNodeCommand;
import net.cysavex.ms.ui.Node;
import net.cysavex.ms.ui.WhiteBoardCanvas;

public class NewChildNodeAction extends AbstractAction
{
    private static final long serialVersionUID = -4722475825071352616L;

    private Node source;

    private WhiteBoardCanvas canvas;

    public NewChildNodeAction(String text, WhiteBoardCanvas canvas, Node source)
    {
        super(text);
        this.source = source;
        this.canvas = canvas;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // The node and canvas are stored at construction, so each action instance is tied to one
        // node and canvas.
        if(canvas != null && source != null)
        {
            if(!source.canHaveChild())
            {
                return;
            }
            CommandAgent.getInstance().executeCommand(
                    new NewChildNodeCommand(canvas, canvas.getBoard().getContainer(), canvas.getBoard(), "", source.getDataNode()));
        }
    }
}
