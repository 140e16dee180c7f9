/*
 * Menu action for undo: each click calls undo on the same shared UndoManager that RedoAction uses,
 * so the two step through one history.
 */
package net.cysavex.ms.ui.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import net.cysavex.ms.command.listener.UndoManager;

public class UndoAction extends AbstractAction
{
    private static final long serialVersionUID = 4622917343356425718L;

    public UndoAction(String text, Icon icon)
    {
        super(text, icon);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        UndoManager.getInstance().undo();
    }
}
