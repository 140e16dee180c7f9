package net.cysavex.ms.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import net.cysavex.ms.command.CollapseCommand;
import net.cysavex.ms.command.CommandAgent;
import net.cysavex.ms.command.ExpandCommand;

/**
 * The shape of a CHILD node: the small joint below its owner that the new child's siblings hang
 * on, 20 px to its side. A click on it collapses or expands what hangs on it.
 */
public class ChildNode extends SiblingNode {

	private static final long serialVersionUID = 2790813957162035417L;
	private static final int JOINT_SIZE = 12;

	public ChildNode(String text, WhiteBoardCanvas canvas, net.cysavex.ms.common.beans.Node node) {
		super(text, canvas, node);
		input.setVisible(false);
	}

	@Override
	public Rectangle updateSize() {
		setBounds(node.getShapeProperty().getX(), node.getShapeProperty().getY(), JOINT_SIZE, JOINT_SIZE);
		repaint();
		return getBounds();
	}

	// Filled while what hangs on it is hidden.
	@Override
	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(Color.WHITE);
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.setColor(isMultiSelected() ? Color.RED : Color.GREEN.darker());
		if (node.isExpanded()) {
			g2.drawOval(1, 1, JOINT_SIZE - 3, JOINT_SIZE - 3);
		} else {
			g2.fillOval(1, 1, JOINT_SIZE - 3, JOINT_SIZE - 3);
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (SwingUtilities.isLeftMouseButton(e) && !e.isControlDown()) {
			CommandAgent.getInstance().executeCommand(node.isExpanded() ? new CollapseCommand(this) : new ExpandCommand(this));
		} else {
			super.mouseClicked(e);
		}
	}
}
