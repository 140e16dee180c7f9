/*
 * Sizes and places components by their preferred sizes alone, with a 5-pixel gap after each one;
 * the parent's actual size is never consulted.
 */
package net.cysavex.ms.ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays a tree's components out one under the other, in the order they were added, each at its
 * preferred size.
 */
public class TreeLayout implements LayoutManager {

	private static final int GAP = 5;

	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	@Override
	public void removeLayoutComponent(Component comp) {
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		Insets in = parent.getInsets();
		Dimension d = new Dimension(0, 0);
		for (Component c : parent.getComponents()) {
			d.width = Math.max(d.width, c.getPreferredSize().width);
			// The gap follows every component, the last one included. Three components 20 high
			// give 3*(20+5)=75 before the insets are added.
			d.height += c.getPreferredSize().height + GAP;
		}
		d.width += in.left + in.right;
		d.height += in.top + in.bottom;
		return d;
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		// Minimum equals preferred, because layoutContainer never shrinks a component below its
		// preferred size.
		return preferredLayoutSize(parent);
	}

	@Override
	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int y = in.top;
		for (Component c : parent.getComponents()) {
			Dimension d = c.getPreferredSize();
			c.setBounds(in.left, y, d.width, d.height);
			y += d.height + GAP;
		}
	}
}
