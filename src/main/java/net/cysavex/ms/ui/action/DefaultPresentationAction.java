/*
 * Runs a full-screen slide show of the selected map. It starts with a deep copy of the first tree
 * on the current canvas's board. A five-second Swing timer advances the presentation on its own. A
 * mouse click or the space bar moves one step by hand and stops the timer. Escape, a failed start,
 * or the last manual step call stopPresentation, which clears the window, drops the presentation
 * and hides the window.
 */
package net.cysavex.ms.ui.action;

import com.rits.cloning.Cloner;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import net.cysavex.ms.common.beans.Node;
import net.cysavex.ms.ui.FileHolder;
import net.cysavex.ms.ui.presentation.MMPresentation;
import net.cysavex.ms.ui.presentation.PresentationFactory;

public class DefaultPresentationAction extends AbstractAction implements KeyListener, MouseListener
{
    private static final long serialVersionUID = 2207826294505552970L;

    /**
     * One borderless window sized to the screen, reused for every presentation.
     */
    private JFrame window = new JFrame();

    /**
     * The running presentation; it is null when none is showing, which the timer callback checks
     * before advancing.
     */
    private MMPresentation p;

    private Timer t = null;

    public DefaultPresentationAction(String text)
    {
        super(text);
        window.setSize(Toolkit.getDefaultToolkit().getScreenSize());
        window.setUndecorated(true);

        window.addKeyListener(this);
        window.addMouseListener(this);

        // Fires every 5000 ms until stopPresentation stops it.
        t = new Timer(5000, new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                if(p != null)
                {
                    p.next();
                }
            }
        });
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        Cloner c = new Cloner();
        // Deep-cloned so the presentation works on a copy and cannot change the tree being edited;
        // only the tree at index 0 is shown.
        Node root = c.deepClone(FileHolder.getFileHolder().getSelectedFile().getSelectedWhiteBoardCanvas().getBoard().getTrees().get(0));

        p = PresentationFactory.getDefaultPresentation(root);
        p.setSize(window.getSize());
        // The window is shown before start is called, so a failed start still has to be undone
        // through stopPresentation.
        window.getContentPane().add(p);
        window.setVisible(true);
        if(!p.start())
        {
            stopPresentation();
            JOptionPane.showMessageDialog(null, "Error Starting Presentation ");
            return;
        }
        // The automatic timer starts only after a successful start.
        t.start();
    }

    @Override
    public void keyTyped(KeyEvent e)
    {

    }

    @Override
    public void keyPressed(KeyEvent e)
    {
        if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
        {
            stopPresentation();
        }
        else
            if(e.getKeyCode() == KeyEvent.VK_SPACE)
            {
                switchToManual();
            }
    }

    private void switchToManual()
    {
        // When next returns false the presentation ends; stopPresentation has already stopped the
        // timer, so the isRunning check below then skips.
        if(!p.next())
        {
            stopPresentation();
        }

        // After any manual step the timer stays off, so the show no longer advances by itself.
        if(t.isRunning())
        {
            t.stop();
        }
    }

    private void stopPresentation()
    {
        // Removing the content makes the next run add a fresh presentation to an empty window.
        window.getContentPane().removeAll();
        window.repaint();
        p = null;
        t.stop();
        window.setVisible(false);
    }

    @Override
    public void keyReleased(KeyEvent e)
    {

    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
        switchToManual();
    }

    @Override
    public void mousePressed(MouseEvent e)
    {

    }

    @Override
    public void mouseReleased(MouseEvent e)
    {

    }

    @Override
    public void mouseEntered(MouseEvent e)
    {

    }

    @Override
    public void mouseExited(MouseEvent e)
    {

    }
}
