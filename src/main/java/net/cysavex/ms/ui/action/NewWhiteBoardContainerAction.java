package net.cysavex.ms.ui.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.cysavex.ms.common.beans.WhiteBoardContainer;
import net.cysavex.ms.ui.FileHolder;
import net.cysavex.ms.ui.util.MindMapUtil;

public class NewWhiteBoardContainerAction extends AbstractAction
{
    private static final long serialVersionUID = 3379434911357735297L;

    private int count = 1;

    public NewWhiteBoardContainerAction(String text)
    {
        super(text);
    }

    /**
     * Opens a new map; its first board gets its root node when it is added.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        WhiteBoardContainer wbc = new WhiteBoardContainer();
        wbc.setId("wbc-" + System.currentTimeMillis());
        wbc.setName("Mind Map " + (count++));

        FileHolder.getFileHolder().addFile(MindMapUtil.initializeContainer(wbc));

        // the new map is the selected one, so New Tab gives it its first board
        new NewTabAction(null).actionPerformed(e);
    }
}
