/*
 * Menu action for redo: each click calls redo on the one shared UndoManager instance, so every
 * item built from it acts on one history.
 */
package net.cysavex.ms.ui.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import net.cysavex.ms.command.listener.UndoManager;

public class RedoAction extends AbstractAction
{
    private static final long serialVersionUID = -1967392451839326437L;

    public RedoAction(String text, Icon icon)
    {
        super(text, icon);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        UndoManager.getInstance().redo();
    }
}
