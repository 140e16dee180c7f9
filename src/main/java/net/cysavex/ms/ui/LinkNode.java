/*
 * A Node drawn as a raised, non-focusable label with a link icon just right of its text. A left
 * double-click runs a ShowLinkCommand for the linked board through CommandAgent, while clicks with
 * other buttons are re-sent to the parent container. Its size follows the text's font metrics, and
 * it refuses siblings, children and being linked.
 */
package net.cysavex.ms.ui;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

import net.cysavex.ms.command.CommandAgent;
import net.cysavex.ms.command.ShowLinkCommand;
import net.cysavex.ms.common.beans.FontProperties;

public class LinkNode extends  Node {
	private static final long serialVersionUID = -6098774752875102969L;

	
	public LinkNode(String text, WhiteBoardCanvas canvas,
			net.cysavex.ms.common.beans.Node n) {
		super(text, canvas, n);
		setBorder(new BevelBorder(BevelBorder.RAISED));
		hideInput();
		canvas.requestFocus();
		// paintComponent reads the font with no null check, so a default of Arial, plain, size
		// 12 is set here.
		if(node.getShapeProperty().getFontProperties() == null) {
			FontProperties fontProp = new FontProperties("Arial",Font.PLAIN,12);
			node.getShapeProperty().setFontProperties(fontProp);
		}
	}

	@Override
	public boolean isFocusable() {
		// Keeping this false leaves keyboard focus on the canvas, which the constructor requests.
		return false;
	}
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setFont(node.getShapeProperty().getFontProperties().getFont());
		input.setFont(node.getShapeProperty().getFontProperties().getFont());
		// x is the text's preferred width and y the input's top, so the icon sits immediately
		// after the text, inside the extra width updateSize adds.
		g.drawImage(IconHolder.getLinkIcon().getImage(),
				preferredWidth(g.getFontMetrics()), input.getY(), null);
	}

	
	public void mouseClicked(MouseEvent e) {
		if(SwingUtilities.isLeftMouseButton(e)){
			if(e.getClickCount()>1){
				// Nothing happens on a double-click when the node has no link.
				if(node.getLink()!=null){
					CommandAgent.getInstance().executeCommand(new ShowLinkCommand(canvas.getCanvasContainer(), node.getLink().getBoard()));
				}
			}
		}else{
			// forward other clicks to the parent in its coordinate space
			int x=(int) getBounds().getX() + e.getX();
			int y=(int) getBounds().getY()+e.getY();
			// The source component is kept while only x and y are shifted by this node's bounds;
			// for example, a click at (5, 3) on a node placed at (100, 40) reaches the parent as
			// (105, 43).
			MouseEvent e1=new MouseEvent(e.getComponent(), e.getID(), e.getWhen(),e.getModifiers(), x, y, e.getXOnScreen(), e.getYOnScreen(), e.getClickCount(), e.isPopupTrigger(), e.getButton());
			getParent().dispatchEvent(e1);
		}
		 
	}

	public Rectangle updateSize() {
		FontMetrics m = input.getFontMetrics(input.getFont());
		// Text width plus 4 plus 20: for a text width of 80 the node is 104 wide, and the input
		// gets 102 of it starting 2 pixels in.
		int width = preferredWidth(m) + 4 + 20;
		int height = preferredHeight(m) + 2;
		input.setBounds(2, 2, width - 2, height - 2);
		// The location comes from the model's shape property and only the size is computed, so
		// moving the node means changing the shape property first.
		setBounds(node.getShapeProperty().getX(), node.getShapeProperty().getY(), width,
				height);

		repaint();
		return getBounds();
	}

	
	public boolean canHaveSibling() {
		return false;
	}

	public boolean canHaveChild() {
		return false;
	}

	public boolean isLinkable() {
		return false;
	}

	public void setText(String text) {
		super.setText(text);
		
	}
}
