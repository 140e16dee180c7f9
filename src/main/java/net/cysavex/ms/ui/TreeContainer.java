/*
 * A transparent Swing panel that leaves the placement of its child components to TreeLayout.
 */
package net.cysavex.ms.ui;

import javax.swing.JPanel;

import net.cysavex.ms.ui.layout.TreeLayout;

public class TreeContainer extends JPanel{
	private static final long serialVersionUID = -2810798946960980861L;

	public TreeContainer(net.cysavex.ms.common.beans.Node root){
		super();
		setOpaque(false);
		setLayout(new TreeLayout());
	}
}
