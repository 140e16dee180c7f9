/*
 * Holds the zoom scale that canvases use, and offers a combo box for changing it. One shared
 * instance is created when the class loads. Picking an entry copies its pair of factors into
 * scaleX and scaleY and repaints the current canvas of the selected file. Other code reads the
 * scale through the getters; the setters change it without touching the combo box.
 */
package net.cysavex.ms.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public class ZoomController extends JPanel implements ItemListener
{
    private static final long serialVersionUID = -8297929314980292321L;

    private JComboBox zoom = new JComboBox();

    /**
     * Created eagerly when the class loads, so every caller of getZoomController shares the same
     * combo box and scale state.
     */
    private static ZoomController instance = new ZoomController();

    private double scaleX = 1.0;
    private double scaleY = 1.0;

    /**
     * Maps each label in zooms to its factors, so a selected label can be turned back into numbers
     * in itemStateChanged.
     */
    private Map<String, ScaleFactor> zoomMap = new HashMap<String, ScaleFactor>();

    private String[] zooms = new String[] { "50%", "75%", "100%", "125%", "150%", "175%", "200%", "300%" };

    /**
     * Kept parallel to zooms: index i of each array belongs together, so both arrays must keep the
     * same length and order.
     */
    private ScaleFactor[] zoomValues = new ScaleFactor[] { new ScaleFactor(0.5, 0.5), new ScaleFactor(0.75, 0.75), new ScaleFactor(1.0, 1.0),
                                                           new ScaleFactor(1.25, 1.25), new ScaleFactor(1.5, 1.5), new ScaleFactor(1.75, 1.75),
                                                           new ScaleFactor(2.0, 2.0), new ScaleFactor(3.0, 3.0) };

    private class ScaleFactor
    {
        double scaleX;
        double scaleY;

        public ScaleFactor(double x, double y)
        {
            scaleX = x;
            scaleY = y;
        }
    }

    private ZoomController()
    {
        add(zoom);
        zoom.addItemListener(this);

        for(int i = 0; i < zooms.length; i++)
        {
            // The entry is put into the map before addItem because adding to an empty combo box
            // selects that item and fires itemStateChanged, which looks the label up at once.
            zoomMap.put(zooms[i], zoomValues[i]);
            zoom.addItem(zooms[i]);
        }

        // Index 2 is "100%", so the starting scale is 1.0 on both axes.
        zoom.setSelectedItem(zooms[2]);

    }

    public static ZoomController getZoomController()
    {
        return instance;
    }

    @Override
    public void itemStateChanged(ItemEvent e)
    {
        // Runs for both the deselect and the select event and reads the current selection each
        // time. For example, choosing "150%" sets both scales to 1.5.
        ScaleFactor s = zoomMap.get(zoom.getSelectedItem());
        scaleX = s.scaleX;
        scaleY = s.scaleY;

        WhiteBoardCanvasContainer container = FileHolder.getFileHolder().getSelectedFile();

        if(container != null)
        {
            WhiteBoardCanvas canvas = container.getSelectedWhiteBoardCanvas();

            if(canvas != null)
            {
                canvas.repaint();
            }
        }

    }

    public double getScaleX()
    {
        return scaleX;
    }

    /**
     * Changes the stored scale without updating the combo box, so the shown label can then differ
     * from the scale in use.
     */
    public void setScaleX(double scaleX)
    {
        this.scaleX = scaleX;
    }

    public double getScaleY()
    {
        return scaleY;
    }

    public void setScaleY(double scaleY)
    {
        this.scaleY = scaleY;
    }

}
