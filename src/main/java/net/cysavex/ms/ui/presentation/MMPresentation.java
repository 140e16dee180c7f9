package net.cysavex.ms.ui.presentation;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import net.cysavex.ms.common.beans.Node;

/**
 * Shows a tree one node at a time, root first, then depth first through children and siblings.
 * Joint nodes without text are passed over.
 */
public class MMPresentation extends JPanel {

	private static final long serialVersionUID = -4683325950003577442L;
	private List<Node> nodes = new ArrayList<Node>();
	private int current = -1;

	public MMPresentation(Node root) {
		setBackground(Color.WHITE);
		collect(root);
	}

	private void collect(Node n) {
		if (n.getText() != null && n.getText().trim().length() > 0) {
			nodes.add(n);
		}
		for (Node child : n.getChilds()) {
			collect(child);
		}
		for (Node sibling : n.getSiblings()) {
			collect(sibling);
		}
	}

	/**
	 * Shows the root; false when the tree has nothing to show.
	 */
	public boolean start() {
		if (nodes.isEmpty()) {
			return false;
		}
		current = 0;
		repaint();
		return true;
	}

	/**
	 * Shows the next node; false after the last.
	 */
	public boolean next() {
		if (current + 1 >= nodes.size()) {
			return false;
		}
		current++;
		repaint();
		return true;
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (current < 0) {
			return;
		}
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setFont(new Font("Arial", Font.BOLD, current == 0 ? 72 : 48));
		g2.setColor(Color.BLUE.darker());
		FontMetrics m = g2.getFontMetrics();
		String[] lines = nodes.get(current).getText().split("\n");
		int y = (getHeight() - lines.length * m.getHeight()) / 2 + m.getAscent();
		for (String line : lines) {
			g2.drawString(line, (getWidth() - m.stringWidth(line)) / 2, y);
			y += m.getHeight();
		}
	}
}
