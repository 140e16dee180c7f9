/*
 * Adds an empty sibling next to a node on a canvas, both given at construction. It returns quietly
 * when either is null or when the node cannot have a sibling. Otherwise it runs a
 * NewSiblingNodeCommand with the canvas, its board and board container, empty text and the node's
 * data node.
 */
package net.cysavex.ms.ui.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.cysavex.ms.command.CommandAgent;
import net.cysavex.ms.command.NewSiblingNodeCommand;
import net.cysavex.ms.ui.Node;
import net.cysavex.ms.ui.WhiteBoardCanvas;

public class NewSiblingNodeAction extends AbstractAction
{
    private static final long serialVersionUID = -7484936744228210179L;

    private WhiteBoardCanvas canvas;

    private Node source;

    public NewSiblingNodeAction(String text, WhiteBoardCanvas canvas, Node source)
    {
        super(text);
        this.canvas = canvas;
        this.source = source;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if(canvas != null && source != null)
        {
            // Lets the node refuse a sibling, for example a node with no parent to add it under,
            // before any command is created.
            if(!source.canHaveSibling())
            {
                return;
            }
            CommandAgent.getInstance()
                    .executeCommand(new NewSiblingNodeCommand(canvas, canvas.getBoard().getContainer(), canvas.getBoard(), "", source.getDataNode()));

        }
    }
}
