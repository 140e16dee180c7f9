/*
 * A context menu for one node on a WhiteBoardCanvas, rebuilt on each show from what the node
 * allows: unlink, link, add child, add sibling and delete. show stores the point and node that
 * actionPerformed later acts on. actionPerformed picks an action from the item text, runs a node
 * action or a command through CommandAgent, and then repaints the canvas.
 */
package net.cysavex.ms.ui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import net.cysavex.ms.command.CommandAgent;
import net.cysavex.ms.command.ConvertFromLinkNodeCommand;
import net.cysavex.ms.command.ConvertToLinkNodeCommand;
import net.cysavex.ms.command.NewRootNodeCommand;
import net.cysavex.ms.command.NodeDeleteCommand;
import net.cysavex.ms.ui.action.NewChildNodeAction;
import net.cysavex.ms.ui.action.NewSiblingNodeAction;

public class WhiteBoardPopupMenu extends JPopupMenu implements ActionListener {
	private static final long serialVersionUID = 3887845316697238654L;
	private WhiteBoardCanvas canvas;
	private Point p;
	private Node n;
	public WhiteBoardPopupMenu(WhiteBoardCanvas canvas){
		super();
		this.canvas = canvas;
	}
	
	@Override
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		// Paints a cyclic gradient from a pale tint to white over the whole menu; the items are
		// made non-opaque so that it shows through.
		GradientPaint gradient = new GradientPaint(new Point(getSize().width/2, getSize().height/3), new Color(248,240,243), 
				new Point(getSize().width/3+getSize().width/2,getSize().height/2), Color.WHITE.brighter(),true);
		Graphics2D g2 = (Graphics2D)g;
		g2.setPaint(gradient);
		g2.fillRect(0, 0, getBounds().width, getBounds().height);
	}
	
	public void show(Point p, Node n){
		this.p = p;
		// Items are cleared on every call; a null node leaves the menu empty and not shown.
		this.removeAll();
		this.n = n;
		if(n == null){
			return;
		}else{
			if(n instanceof LinkNode){
				JMenuItem i = new JMenuItem("Unlink");
				i.addActionListener(this);
				i.setOpaque(false);
				add(i);
			}
			if(n.isLinkable()){
				JMenuItem i = new JMenuItem("Link");
				i.addActionListener(this);
				i.setOpaque(false);
				add(i);
				addSeparator();
			}
			if(n.canHaveChild()){
				JMenuItem b = new JMenuItem("Add Child Node");
				b.addActionListener(this);
				b.setOpaque(false);
				add(b);
			}
			if(n.canHaveSibling()){
				addSeparator();
				JMenuItem b = new JMenuItem("Add Sibling Node");
				b.addActionListener(this);
				b.setOpaque(false);
				add(b);
			}
			if(n.canDelete()){
				addSeparator();
				JMenuItem delete = new JMenuItem("Delete Node");
				delete.addActionListener(this);
				delete.setOpaque(false);
				add(delete);
			}
		}
		// The menu opens at p in the canvas's coordinates.
		super.show(canvas, p.x, p.y);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		setVisible(false);	
		// The tests run in order: "Add Child Node" and "Add Sibling Node" match by substring,
		// while "Link" and "Unlink" need exact equality because "Unlink" contains "Link". Any text
		// that is not matched falls through to canvas.onExport().
		if(e.getActionCommand().contains("Child")){
			// The actions are invoked directly, with a null event.
			new NewChildNodeAction("New Child", canvas, n).actionPerformed(null);
		}else if(e.getActionCommand().contains("Sibling")){
			new NewSiblingNodeAction("New Sibling", canvas, n).actionPerformed(null);
		}else if(e.getActionCommand().contains("Add Node")){
			CommandAgent.getInstance().executeCommand(new NewRootNodeCommand(canvas.getBoard().getContainer(), canvas.getBoard(), this.p,null));
		}else if(e.getActionCommand().equals("Link")){
			CommandAgent.getInstance().executeCommand(new ConvertToLinkNodeCommand(canvas,n.getDataNode()));
		}else if(e.getActionCommand().equals("Unlink")){
			CommandAgent.getInstance().executeCommand(new ConvertFromLinkNodeCommand(canvas,n.getDataNode()));
		}else if(e.getActionCommand().contains("Delete Node")){
			net.cysavex.ms.common.beans.Node owner = null;
			// The delete command gets the data node's first owner, or null when it has none.
			if(n.getDataNode().getOwners() != null && n.getDataNode().getOwners().size()>0){
				owner = n.getDataNode().getOwners().get(0);
			}
			CommandAgent.getInstance().executeCommand(new NodeDeleteCommand(canvas.getBoard().getContainer(), canvas.getBoard(), n.getDataNode(), owner));
		}else{
			canvas.onExport();
		}
		canvas.repaint();
	}
}
