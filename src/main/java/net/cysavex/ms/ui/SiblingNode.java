/*
 * A node that writes default style values into its data node's shape properties where they are
 * missing, starts without a border, and shows a red line border only while multi-selected.
 */
package net.cysavex.ms.ui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import net.cysavex.ms.common.beans.FontProperties;

public class SiblingNode extends Node {

	private static final long serialVersionUID = -6596328960894333414L;
	private Border border;

	public SiblingNode(String text, WhiteBoardCanvas canvas,
			net.cysavex.ms.common.beans.Node node) {
		super(text, canvas,node);
		border = new BevelBorder(BevelBorder.RAISED);
		// Defaults are written into the data node itself, so they remain in the model and not only
		// in this view.
		if (node.getShapeProperty().getBackGround() == null) {
			node.getShapeProperty().setBackGround("FFFFFF");
		}
		if (node.getShapeProperty().getForeGround() == null) {
			node.getShapeProperty().setForeGround("000000");
		}
		// A width or height below 1 is replaced with the default size.
		if (node.getShapeProperty().getWidth() < 1) {
			node.getShapeProperty().setWidth(DEFAULT_NODE_WIDTH);
		}
		if (node.getShapeProperty().getHeight() < 1) {
			node.getShapeProperty().setHeight(DEFAULT_NODE_HEIGHT);
		}
		if (node.getShapeProperty().getFontProperties() == null) {
			FontProperties fontProp = new FontProperties("Arial", Font.PLAIN,
					12);
			node.getShapeProperty().setFontProperties(fontProp);
		}
		setBorder(null);
	}

	@Override
	public void setMultiSelected(boolean select) {
		// The flag is updated before the border is swapped and the node repainted.
		multiSelected = select;
		if (multiSelected) {
			setBorder(new LineBorder(Color.RED));
		} else {
			setBorder(null);
		}
		repaint();
	}
}
