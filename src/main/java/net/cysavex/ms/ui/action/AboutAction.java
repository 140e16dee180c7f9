package net.cysavex.ms.ui.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class AboutAction extends AbstractAction
{
    private static final long serialVersionUID = -5013516378442469821L;
    
    /**
     * Reads the app.version system property and is null when it is not set.
     */
    private String version = System.getProperty("app.version");
    
    public AboutAction(String text)
    {
        super(text);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        JOptionPane.showMessageDialog(null, ABOUT_TEXT, "About", JOptionPane.INFORMATION_MESSAGE);
    }
    
    /**
     * Built from version when the instance is created, so this field must stay declared after
     * version; otherwise version would still be null here. When the property is missing, a fixed
     * version string is shown instead.
     */
    private String ABOUT_TEXT = "<html><b>Mind Sri </b><br> <small>Version " + (version == null ? "0.001" : version) + "</small>"
            + "<br><center>(c) Copyright Sample Works Inc.</center>" + "Visit <a href='www.sample-works.example'> www.sample-works.example" + "<html>";

}
