/*
 * Paints a board's node trees by creating a Swing component for each data node the first time
 * drawNode reaches it, and keeps it in nodeShapes with the data node in nodeMap, both keyed by
 * identifier. Curves between each node and its children and siblings are drawn on graphics scaled
 * by the zoom. Layout helpers compute slots for new children and siblings, measure subtree areas,
 * and shift whole subtrees down or up to make or reclaim space, while manageNode resizes the
 * canvas so every node of the first tree can be scrolled to. Drops become moves run as one
 * composite command, and link conversion moves a node's children onto a new board's root and back
 * again.
 */
package net.cysavex.ms.ui;

import com.rits.cloning.Cloner;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.geom.CubicCurve2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.cysavex.ms.command.Command;
import net.cysavex.ms.command.CommandAgent;
import net.cysavex.ms.command.CompositeCommand;
import net.cysavex.ms.command.NodeMovedCommand;
import net.cysavex.ms.common.beans.NodeType;
import net.cysavex.ms.common.beans.ShapeProperties;
import net.cysavex.ms.common.beans.WhiteBoard;
import net.cysavex.ms.common.beans.WhiteBoardContainer;
import net.cysavex.ms.controller.NodeEventController;
import net.cysavex.ms.event.NodeEvent;
import net.cysavex.ms.model.controller.WhiteBoardModelControllerFactory;
import net.cysavex.ms.ui.controller.NodeFinder;
import net.cysavex.ms.ui.controller.NodeSelectionController;

/**
 * Registers itself as its own drop listener. Only drop does any work; the other four drag
 * callbacks are empty.
 */
public class WhiteBoardCanvas extends JPanel implements DropTargetListener {

	/**
	 * Maps each data node identifier to its Swing component. drawNode fills it the first time it
	 * draws a node, and the remove and clear methods empty it, so a node has no shape until this
	 * board has been painted with it.
	 */
	private Map<String, Node> nodeShapes = new HashMap<String, Node>();
	private static final long serialVersionUID = -6263694290329467207L;
	private WhiteBoard board;
	/**
	 * Limit in pixels on the absolute gap between an owner's right edge and a node's left x; past
	 * it, ensureSpaceForNode stops climbing to the owner.
	 */
	private int MAX_SPACE_DIF_X = 200;
	/**
	 * Holds the data node for each identifier that has a shape and is kept in step with
	 * nodeShapes, so getDrawNode and getNodeFromCache can look up by identifier.
	 */
	private Map<String, net.cysavex.ms.common.beans.Node> nodeMap = new HashMap<String, net.cysavex.ms.common.beans.Node>();
	/**
	 * Starts the identifiers of nodes and boards created here; the current time in milliseconds
	 * follows it.
	 */
	private String uniqueIDPrefix = "mm";
	private WhiteBoardCanvasContainer container;
	/**
	 * removeNode checks this flag to cut its recursion short, and onExport resets it to false
	 * before each removal.
	 */
	private boolean removed = false;
	private boolean containsLinkRoot = false;
	/**
	 * Zoom factors last applied to the canvas size. paintComponent compares them with the current
	 * zoom to decide whether to resize.
	 */
	private double oldScaleX;
	private double oldScaleY;
	/**
	 * Unzoomed size set by manageNode. While it is null, paintComponent does not resize for zoom.
	 */
	private Dimension actualSize = null;
	/**
	 * Extra margin added on top of the overshoot when manageNode pushes the first tree right out
	 * of negative x.
	 */
	private int borderWidth = 30;
	/**
	 * Floor that manageNode shrinks the preferred width back to: the initial preferred width, or
	 * the screen width when that is zero.
	 */
	private int minWidth;
	private int minHeight;

	public WhiteBoardCanvas(WhiteBoard board,
			WhiteBoardCanvasContainer container) {
		this.container = container;
		// A null layout means node components keep whatever bounds they set themselves and are
		// never repositioned by a layout manager.
		this.setLayout(null);
		this.board = board;
		setBackground(Color.WHITE);
		setSize(board.getWidth(), board.getHeight());
		// The drop target accepts copy or move actions, uses this canvas as listener, and is
		// active at once.
		new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, this, true, null);
		setDoubleBuffered(true);
		// When the preferred width or height reports zero, the screen's width or height replaces
		// it, so the canvas starts at least screen sized.
		minWidth = getPreferredSize().width == 0 ? Toolkit.getDefaultToolkit()
				.getScreenSize().width : getPreferredSize().width;
		minHeight = getPreferredSize().height == 0 ? Toolkit
				.getDefaultToolkit().getScreenSize().height : getPreferredSize().height;
		setPreferredSize(new Dimension(minWidth, minHeight));
	}

	/**
	 * Resizes only when the zoom changed since the last resize and manageNode has recorded an
	 * unzoomed size. Example: actualSize 1000x800 at scale 1.5 gives a new size of 1500x1200.
	 */
	public void paintComponent(Graphics g) {
		if ((oldScaleX != ZoomController.getZoomController().getScaleX() || oldScaleY != ZoomController
				.getZoomController().getScaleY()) && actualSize != null) {
			oldScaleX = ZoomController.getZoomController().getScaleX();
			oldScaleY = ZoomController.getZoomController().getScaleY();
			Dimension d = new Dimension(actualSize);
			d.width = (int) (d.width * ZoomController.getZoomController()
					.getScaleX());
			d.height = (int) (d.height * ZoomController.getZoomController()
					.getScaleY());
			setPreferredSize(d);
			setSize(d);
		}
		super.paintComponent(g);
		// a copy, so that the scale stays off the node shapes, which paintNode already places
		drawWhiteBoard(board, g.create());
	}

	/**
	 * Scales the given graphics by the current zoom and then draws each tree from its root, with
	 * drawNode recursing into children and siblings. The scale is applied to the object passed in,
	 * which is why paintComponent hands over a copy.
	 */
	public void drawWhiteBoard(WhiteBoard board, Graphics graphics) {
		List<net.cysavex.ms.common.beans.Node> nodes = board.getTrees();
		Graphics2D g2 = ((Graphics2D) graphics);
		g2.scale(ZoomController.getZoomController().getScaleX(),
				ZoomController.getZoomController().getScaleY());
		if (nodes != null) {
			for (net.cysavex.ms.common.beans.Node node : nodes) {
				drawNode(this, g2, node);
			}
		}
	}
	
	/**
	 * Renders the canvas at its current size into an image and writes it as a PNG named after the
	 * board. The relative path puts the file in the working directory. super.paint draws the panel
	 * and its node components, then drawWhiteBoard adds the zoom-scaled curves. Write failures are
	 * printed, not thrown.
	 */
	public void exportAsImage() {
		Dimension size = getSize();
	    BufferedImage image = 
            (BufferedImage)createImage(size.width, size.height);
	    Graphics2D graphics = image.createGraphics();
	    
	    graphics.setRenderingHint(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		graphics.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
				RenderingHints.VALUE_STROKE_PURE);
		graphics.setRenderingHint(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_QUALITY);
	    super.paint(graphics);
	    drawWhiteBoard(board, graphics);
	    try{
	        File f = new File(board.getName() + ".png");
	        ImageIO.write(image, "png", f);
	    }catch(Exception err){
	    	err.printStackTrace();
	    }
	}

	/**
	 * Resizes the canvas around the first tree. The preferred size grows to that tree's bounding
	 * area or shrinks back to the minimum. Then each node of the tree is checked: negative
	 * coordinates shift the whole tree right or down, and a node past the right or bottom edge
	 * grows the size.
	 */
	public void manageNode(net.cysavex.ms.common.beans.Node n) {
		Rectangle r = getTotalArea(board.getTrees().get(0));
		Dimension d = getPreferredSize();
		// Example: preferred width 800 and tree area width 1200 give 1200. Preferred width 1300,
		// tree width 600 and minWidth 1024 shrink it to 1024.
		if (d.width < r.width) {
			d.width = r.width;
		} else {
			if (d.width > minWidth) {
				d.width = minWidth;
			}
		}
		if (d.height < r.height) {
			d.height = r.height;
		} else {
			if (d.height > minHeight) {
				d.height = minHeight;
			}
		}
		setPreferredSize(d);
		setSize(d);
		// actualSize is the same object as d, so the growth made in the loop below shows up in it
		// too. The next paintComponent scales this size by the zoom again.
		actualSize = d;
		// Zeroing both stored factors guarantees the next paint sees a zoom difference.
		oldScaleX = oldScaleY = 0;
		List<net.cysavex.ms.common.beans.Node> nodes = getSubTreeIncludeSibling(board
				.getTrees().get(0));
		for (net.cysavex.ms.common.beans.Node node : nodes) {
			// A node at x -40 shifts the first tree right by 40 + 30 = 70, leaving a border. For
			// y, the tree shifts by exactly the overshoot with no border.
			if (node.getShapeProperty().getX() < 0) {
				updateTreeAreaByX(board.getTrees().get(0), node
						.getShapeProperty().getX()
						* -1 + borderWidth);
			}
			if (node.getShapeProperty().getY() < 0) {
				updateTreeAreaByY(board.getTrees().get(0), node
						.getShapeProperty().getY()
						* -1);
			}
			// Example: a node at x 900 and width 150 on a 1000-wide canvas makes d.width 1000 +
			// (1050 - 1000 + 50) = 1100.
			if (node.getShapeProperty().getX()
					+ node.getShapeProperty().getWidth() > d.width) {
				d.width += (node.getShapeProperty().getX()
						+ node.getShapeProperty().getWidth() - d.width + 50);
			}
			if (node.getShapeProperty().getY()
					+ node.getShapeProperty().getHeight() > d.height) {
				d.height += (node.getShapeProperty().getY()
						+ node.getShapeProperty().getHeight() - d.height + 50);
			}
			setPreferredSize(d);
			setSize(d);
		}
		invalidate();
		repaint();
	}
	/**
	 * Expects the canvas to sit in a viewport whose parent is a JScrollPane. It builds the visible
	 * rectangle from the scroll bar positions. When the node's bounds are not wholly inside it,
	 * the viewport is asked to scroll to the node plus 50 pixels to the right and below.
	 */
	public void makeSureNodeVisible(net.cysavex.ms.common.beans.Node n){
		int y = ((JScrollPane)this.getParent().getParent()).getVerticalScrollBar().getValue();
		int x = ((JScrollPane)this.getParent().getParent()).getHorizontalScrollBar().getValue();
		Rectangle r = new Rectangle(x, y, getVisibleRect().width, getVisibleRect().height);
		if(!r.contains(
				new Rectangle(n.getShapeProperty().getX(), n.getShapeProperty().getY(), 
						n.getShapeProperty().getWidth(), n.getShapeProperty().getHeight()))){
			Rectangle re = new Rectangle(n.getShapeProperty().getX(), n.getShapeProperty().getY(), n.getShapeProperty().getWidth()+50, 
					n.getShapeProperty().getHeight()+50);
			JComponent jc =  ((JComponent)getParent());
			jc.scrollRectToVisible(re);
			jc.repaint();
		}
	}

	/**
	 * root must already have a shape in nodeShapes, which means it has been drawn. The shape
	 * records the new node and is marked as not left.
	 */
	public void addRightChild(net.cysavex.ms.common.beans.Node root,
			net.cysavex.ms.common.beans.Node right) {
		Node n = nodeShapes.get(root.getIdentifier());
		n.addRightNode(right);
		n.setLeft(false);
	}

	/**
	 * Same as addRightChild, but the shape records the node on its left and is marked left.
	 */
	public void addLeftChild(net.cysavex.ms.common.beans.Node root,
			net.cysavex.ms.common.beans.Node left) {
		Node n = nodeShapes.get(root.getIdentifier());
		n.addLeftNode(left);
		n.setLeft(true);
	}

	/**
	 * Starts from findLocationForChild's x and the root's own y. For a root the sides are
	 * balanced: with more right than left nodes the slot is 20 pixels left of the shape's updated
	 * area, otherwise 20 pixels right of it. Example: area x 400 and width 120 give x 540.
	 */
	public Point findLocationForRootSubNode(net.cysavex.ms.common.beans.Node root) {
		Point p = findLocationForChild(root);
		int x = p.x;
		int y = root.getShapeProperty().getY();
		if (root.getNodeType().contains(NodeType.ROOT)) {
			RootNode n = (RootNode) nodeShapes.get(root.getIdentifier());
			Rectangle updatedSize = n.updateSize();
			List<net.cysavex.ms.common.beans.Node> nodes = null;
			if (n.rightNodeSize() > n.leftNodeSize()) {
				nodes = n.getLeftNodes();
				x = updatedSize.x - 20 - Node.DEFAULT_NODE_WIDTH;
			} else {
				nodes = n.getRightNodes();
				x = updatedSize.x + 20 + updatedSize.width;
			}
			// Only the chosen side is scanned. The slot goes 10 below the lowest subtree there, or
			// 10 below the root's top when that side is empty.
			for (net.cysavex.ms.common.beans.Node node : nodes) {
				Rectangle r = getTotalArea(node);
				if ((r.y + r.height) >= y) {
					y = r.y + r.height;
				}
			}
			y += 10;
		}
		return new Point(x, y);
	}

	/**
	 * Pushes overlapping neighbours down until this node's area is clear, then repeats for the
	 * first owner. A sibling's neighbours are the owner's siblings, plus its children when the
	 * owner is a root. A child's neighbours are the owner's children, plus its siblings when the
	 * owner is a root. Only the first overlapping neighbour is moved per pass, and the recursion
	 * on it carries the push further down.
	 */
	public void ensureSpaceForNode(net.cysavex.ms.common.beans.Node n) {
			Rectangle r = getTotalArea(n);
			if (n.getNodeType().contains(NodeType.SIBLING)) {
				net.cysavex.ms.common.beans.Node owner = n.getOwners().get(0);
				List<net.cysavex.ms.common.beans.Node> nodes = new ArrayList<net.cysavex.ms.common.beans.Node>();
				List<net.cysavex.ms.common.beans.Node> sibs = owner.getSiblings();
					nodes.addAll(sibs);
					if(owner.getNodeType().contains(NodeType.ROOT)){
						nodes.addAll(owner.getChilds());
					}
					for (net.cysavex.ms.common.beans.Node sib : nodes) {
						if (sib == n) {
							continue;
						}
						Rectangle sibArea = getTotalArea(sib);
						if (r.intersects(sibArea)) {
							// The area is re-read on each pass, and each step moves 30 pixels.
							// Example: 45 pixels of overlap takes two steps and moves the
							// neighbour 60.
							while (r.intersects(getTotalArea(sib))) {
								updateTreeAreaByY(sib, 30);
							}
							manageNode(sib);
							ensureSpaceForNode(sib);
							break;
						}
					}
			}
			if (n.getNodeType().contains(NodeType.CHILD)) {
				net.cysavex.ms.common.beans.Node owner = n.getOwners().get(0);
				List<net.cysavex.ms.common.beans.Node> nodes = new ArrayList<net.cysavex.ms.common.beans.Node>();
				List<net.cysavex.ms.common.beans.Node> childs = owner.getChilds();
					nodes.addAll(childs);
					if(owner.getNodeType().contains(NodeType.ROOT)){
						nodes.addAll(owner.getSiblings());
					}
					for (net.cysavex.ms.common.beans.Node child : nodes) {
						if (child == n) {
							continue;
						}
						if(r.intersects(getTotalArea(child))){
							while (r.intersects(getTotalArea(child))) {
								updateTreeAreaByY(child, 30);
							}
							manageNode(child);
							ensureSpaceForNode(child);
							break;
						}
					}
			}
		// Example: owner at x 100 with width 100 and the node at x 350 gives a gap of 150, so the
		// owner is handled too. A node at x 450 gives 250, which exceeds 200 and stops here.
		if (n.getOwners() != null && n.getOwners().size() >= 1) {
			net.cysavex.ms.common.beans.Node owner = n.getOwners().get(0);
			int difX = (owner.getShapeProperty().getX()
					+ owner.getShapeProperty().getWidth() - n
					.getShapeProperty().getX());
			difX = Math.abs(difX);
			int difY = (owner.getShapeProperty().getY()
					+ owner.getShapeProperty().getHeight() - n
					.getShapeProperty().getY());
			difY = Math.abs(difY);
			if(difX > MAX_SPACE_DIF_X){
				System.out.println("Ignored parent as it was far, should had been dragged");
				return;
			}
			ensureSpaceForNode(owner);
			return;
		}
	}

	/**
	 * Pulls up the neighbours lying below a node's area by the area height plus 8. The area is
	 * taken before any move. Example: a height of 52 moves each later sibling or child up 60
	 * together with its subtree, and the canvas is then resized.
	 */
	public void reduceSpaceForNode(net.cysavex.ms.common.beans.Node n) {
		Rectangle r = getTotalArea(n);
		net.cysavex.ms.common.beans.Node originalN = n;
		if (n.getNodeType().contains(NodeType.SIBLING)) {
			List<net.cysavex.ms.common.beans.Node> sibs = n.getOwners().get(0).getSiblings();
			for (net.cysavex.ms.common.beans.Node sib : sibs) {
				if (sib == n) {
					continue;
				}
				if (r.y < sib.getShapeProperty().getY()) {
						updateTreeAreaByY(sib,
								-(r.height + 8));
						manageNode(sib);
						// n becomes the last shifted neighbour, so the following type and owner
						// checks use that node, while the climb still goes to the original node's
						// first owner.
						n = sib;
				}
			}
		}
		if(n.getNodeType().contains(NodeType.CHILD)){
			List<net.cysavex.ms.common.beans.Node> childs = n.getOwners().get(0).getChilds();
			for (net.cysavex.ms.common.beans.Node child : childs) {
				if (child == n) {
					continue;
				}
				if (r.y < child.getShapeProperty().getY()) {
					updateTreeAreaByY(child,
							-(r.height + 8));
					manageNode(child);
					n = child;
				}
			}
		}
		if (n.getOwners() != null && n.getOwners().size() >= 1) {
			reduceSpaceForNode(originalN.getOwners().get(0));
		}
	}

	/**
	 * Bounding rectangle of the node together with every child and sibling below it; -1 marks a
	 * bound not yet set. Example: a node at (100,50,120,40) and a child at (240,100,120,40) give
	 * (100,50,260,90).
	 */
	public Rectangle getTotalArea(net.cysavex.ms.common.beans.Node n) {
		List<net.cysavex.ms.common.beans.Node> nodes = getSubTreeIncludeSibling(n);
		// The node itself is added too, so the area covers it even when it has no descendants.
		nodes.add(n);
		int minX = -1;
		int minY = -1;
		int maxX = -1;
		int maxY = -1;
		for (net.cysavex.ms.common.beans.Node node : nodes) {
			if (minX == -1 || minX > node.getShapeProperty().getX()) {
				minX = node.getShapeProperty().getX();
			}
			if (minY == -1 || minY > node.getShapeProperty().getY()) {
				minY = node.getShapeProperty().getY();
			}
			if (maxX == -1
					|| maxX < (node.getShapeProperty().getX() + node
							.getShapeProperty().getWidth())) {
				maxX = node.getShapeProperty().getX()
						+ node.getShapeProperty().getWidth();
			}
			if (maxY == -1
					|| maxY < (node.getShapeProperty().getY() + node
							.getShapeProperty().getHeight())) {
				maxY = node.getShapeProperty().getY()
						+ node.getShapeProperty().getHeight();
			}
		}
		return new Rectangle(minX, minY, (maxX - minX), (maxY - minY));
	}

	/**
	 * Places a sibling 10 pixels below the node, or below its whole area when it has children. On
	 * the left side, x is chosen so that a default-width node's right edge meets the right edge of
	 * the shape's updated area. On the right side, x stays the node's own x.
	 */
	public Point findLocationForSibling(net.cysavex.ms.common.beans.Node current) {
		int y = current.getShapeProperty().getY()
				+ current.getShapeProperty().getHeight() + 10;
		if (current.hasChilds()) {
			Rectangle r = getTotalArea(current);
			y = r.y + r.height + 10;
		}
		int x = current.getShapeProperty().getX();
		if (isLeftSide(current)) {
			Node nn = nodeShapes.get(current.getIdentifier());
			Rectangle r = nn.updateSize();
			x = r.x + r.width - Node.DEFAULT_NODE_WIDTH;
		}
		return new Point(x, y);
	}

	/**
	 * A node is on the left only when its x is strictly less than the first tree's root x. The
	 * root itself and nodes at equal x count as right.
	 */
	public boolean isLeftSide(net.cysavex.ms.common.beans.Node current) {
		if (board.getTrees().get(0).getShapeProperty().getX() > current
				.getShapeProperty().getX()) {
			return true;
		}
		return false;
	}

	/**
	 * On the right side, x is 20 pixels past the parent's right edge. On the left side, it is a
	 * default-width slot ending 20 pixels before the parent's left edge. y is 10 below the lowest
	 * child area, or the parent's y + 10 when no child area reaches below the parent's top.
	 * Example: parent x 100 and width 120 give x 240.
	 */
	public Point findLocationForChild(net.cysavex.ms.common.beans.Node current) {
		List<net.cysavex.ms.common.beans.Node> childs = current.getChilds();
		int y = current.getShapeProperty().getY();
		int x = current.getShapeProperty().getX()
				+ current.getShapeProperty().getWidth() + 20;
		if (isLeftSide(current)) {
			x = current.getShapeProperty().getX() - Node.DEFAULT_NODE_WIDTH
					- 20;
		}
		for (net.cysavex.ms.common.beans.Node child : childs) {
			Rectangle r = getTotalArea(child);
			if ((r.y + r.height) > y) {
				y = r.y + r.height;
			}
		}
		y += 10;
		return new Point(x, y);
	}

	/**
	 * Moves the node and every child and sibling below it by the same offset; a negative value
	 * moves them up. Only shape properties are changed.
	 */
	public void updateTreeAreaByY(net.cysavex.ms.common.beans.Node node, int y) {
		node.getShapeProperty().setY(node.getShapeProperty().getY() + y);
		List<net.cysavex.ms.common.beans.Node> sub = getSubTreeIncludeSibling(node);
		for (net.cysavex.ms.common.beans.Node n : sub) {
			n.getShapeProperty().setY(n.getShapeProperty().getY() + y);
		}
	}

	public void updateTreeAreaByX(net.cysavex.ms.common.beans.Node node, int x) {
		node.getShapeProperty().setX(node.getShapeProperty().getX() + x);
		List<net.cysavex.ms.common.beans.Node> sub = getSubTreeIncludeSibling(node);
		for (net.cysavex.ms.common.beans.Node n : sub) {
			n.getShapeProperty().setX(n.getShapeProperty().getX() + x);
		}
	}

	/**
	 * Collects descendants depth first: each child, then its subtree, then that child's siblings
	 * with their subtrees. Siblings of root itself are left out.
	 */
	public void getSubTree(net.cysavex.ms.common.beans.Node root,
			List<net.cysavex.ms.common.beans.Node> list) {
		for (net.cysavex.ms.common.beans.Node child : root.getChilds()) {
			list.add(child);
			getSubTree(child, list);
			for (net.cysavex.ms.common.beans.Node sib : child.getSiblings()) {
				list.add(sib);
				getSubTree(sib, list);
			}
		}
	}

	/**
	 * Unlike getSubTree, this includes the siblings of root itself: all children with their
	 * subtrees come first, then each sibling with its subtree. The recursion re-enters this
	 * canvas's monitor on the same thread.
	 */
	public synchronized void getSubTreeIncludingSibling(
			net.cysavex.ms.common.beans.Node root,
			List<net.cysavex.ms.common.beans.Node> list) {
		for (net.cysavex.ms.common.beans.Node child : root.getChilds()) {
			list.add(child);
			getSubTreeIncludingSibling(child, list);
		}
		for (net.cysavex.ms.common.beans.Node sib : root.getSiblings()) {
			list.add(sib);
			getSubTreeIncludingSibling(sib, list);

		}
	}

	public List<net.cysavex.ms.common.beans.Node> getSubTree(
			net.cysavex.ms.common.beans.Node n) {
		List<net.cysavex.ms.common.beans.Node> l = new ArrayList<net.cysavex.ms.common.beans.Node>();
		getSubTree(n, l);
		return l;
	}

	/**
	 * Returns a new list on each call, so callers such as getTotalArea may append to it.
	 */
	public List<net.cysavex.ms.common.beans.Node> getSubTreeIncludeSibling(
			net.cysavex.ms.common.beans.Node n) {
		List<net.cysavex.ms.common.beans.Node> l = new ArrayList<net.cysavex.ms.common.beans.Node>();
		getSubTreeIncludingSibling(n, l);
		return l;
	}
	
	/**
	 * Returns false and changes nothing when the container no longer holds this canvas. Otherwise
	 * it clears the selection if the node has a shape, removes the components of the node and its
	 * subtree, and repaints. The data tree is left as it is.
	 */
	public boolean deleteNode(net.cysavex.ms.common.beans.Node n){
		if(!container.contains(this)){
			return false;
		}
		if(nodeShapes.get(n.getIdentifier()) != null)
			NodeSelectionController.getInstance().deselectAll(this, n);//lets deselect all if node found
		remove(n);
		repaint();
		return true;
	}
	

	/**
	 * Removes components and map entries below root but keeps root's own shape; data nodes are not
	 * touched. A child without a shape is not descended into, but its siblings are still visited.
	 */
	public void clearChildsFromCanvas(net.cysavex.ms.common.beans.Node root) {
		for (net.cysavex.ms.common.beans.Node n : root.getChilds()) {
			if (nodeShapes.get(n.getIdentifier()) != null) {
				super.remove(nodeShapes.get(n.getIdentifier()));
				nodeShapes.remove(n.getIdentifier());
				nodeMap.remove(n.getIdentifier());
				clearChildsFromCanvas(n);

			}
			for (net.cysavex.ms.common.beans.Node sib : n.getSiblings()) {
				if (nodeShapes.get(sib.getIdentifier()) != null) {
					super.remove(nodeShapes.get(sib.getIdentifier()));
					nodeShapes.remove(sib.getIdentifier());
					nodeMap.remove(sib.getIdentifier());
				}
				clearChildsFromCanvas(sib);
			}
		}
	}

	/**
	 * Moves n's children to a new root on a new board and turns n into a link to that root. It
	 * refuses when n is null, is already a link, has no shape, or its shape reports it cannot be
	 * linked.
	 */
	public boolean convertToLinkNode(net.cysavex.ms.common.beans.Node n) {
		if (n == null || n.getNodeType().contains(NodeType.LINK)) {
			return false;
		}
		Node toLink = nodeShapes.get(n.getIdentifier());
		if (toLink != null) {
			if (!toLink.isLinkable()) {
				return false;
			}
			List<net.cysavex.ms.common.beans.Node> childs = n.getChilds();
			// The new root takes n's position and text and gets a time-based identifier.
			net.cysavex.ms.common.beans.Node root = initializeNodeData(new Point(n
					.getShapeProperty().getX(), n.getShapeProperty().getY()),
					n.getText(), new NodeType[] { NodeType.ROOT });
			for (net.cysavex.ms.common.beans.Node child : childs) {
				root.addChild(child);
			}
			clearChildsFromCanvas(n);
			n.clearAllChilds();
			n.setLink(root);
			n.addNodeType(NodeType.LINK);
			// Dropping n's shape lets the next paint build a LinkNode for it, because drawNode
			// picks the class by type and only a node without ROOT reaches the LINK check.
			super.remove(nodeShapes.get(n.getIdentifier()));
			nodeShapes.remove(n.getIdentifier());
			nodeMap.remove(n.getIdentifier());
			for (net.cysavex.ms.common.beans.Node child : childs) {
				child.addOwner(root);
			}
			// The new board shares this board's container and is registered through the model
			// controller for the canvas container's board container.
			WhiteBoardContainer wbc = container.getBoardContainer();
			WhiteBoard b = new WhiteBoard(uniqueIDPrefix + "-wb-"
					+ System.currentTimeMillis(), root.getText(), board.getContainer());
			root.setBoard(b);
			b.addTree(root);
			WhiteBoardModelControllerFactory.getModelController(wbc)
					.addWhiteBoard(b);
			return true;
		}

		return false;
	}

	/**
	 * Brings the linked root's children back under n, makes n their only owner, and shifts them
	 * horizontally. It then removes the linked root from the canvas showing its board. It returns
	 * false when n has no link or no canvas shows that board; in the second case the children have
	 * already moved.
	 */
	public boolean convertFromLinkNode(net.cysavex.ms.common.beans.Node n) {
		if (n.getLink() == null) {
			return false;
		}

		n.clearAllChilds();
		for (net.cysavex.ms.common.beans.Node child : n.getLink().getChilds()) {
			n.addChild(child);
		}

		// With LINK and the shape gone, the next drawNode rebuilds n from its remaining types.
		n.getNodeType().remove(NodeType.LINK);

		// no shape when this board has not been painted since the node was linked
		if (nodeShapes.get(n.getIdentifier()) != null) {
			super.remove(nodeShapes.get(n.getIdentifier()));
		}
		nodeShapes.remove(n.getIdentifier());
		nodeMap.remove(n.getIdentifier());
		for (net.cysavex.ms.common.beans.Node ch : n.getLink().getChilds()) {
			ch.clearOwners();
			ch.addOwner(n);
		}
		// Example: n at x 300 and the linked root at x 100 move each child subtree 200 to the
		// right.
		int difX = n.getShapeProperty().getX()
				- n.getLink().getShapeProperty().getX();
		for (net.cysavex.ms.common.beans.Node ch : n.getLink().getChilds()) {
			updateTreeAreaByX(ch, difX);
		}
		WhiteBoardCanvas canvas = container.findCanvasForBoard(n.getLink()
				.getBoard());
		if (canvas == null) {
			return false;
		}
		canvas.deleteNode(n.getLink());
		// the linked root leaves its board; a board with no other tree closes its tab
		if (canvas.getBoard().getTrees() != null
				&& canvas.getBoard().getTrees().size() > 1) {
			canvas.getBoard().remove(n.getLink());
			n.getLink().setBoard(null);
			n.setLink(null);
			repaint();
		} else {
			n.getLink().setBoard(null);
			n.setLink(null);
			container.removeTabForBoard(canvas);
			repaint();
		}
		return true;
	}

	/**
	 * Recentres nodes vertically in pre-order: first the node against its own children and
	 * siblings, then each child and each sibling recursively. Each step calls ensureSpaceForNode.
	 */
	public void manageContainerNodes(net.cysavex.ms.common.beans.Node root) {
		List<net.cysavex.ms.common.beans.Node> nodes = new ArrayList<net.cysavex.ms.common.beans.Node>();
		nodes.addAll(root.getChilds());
		nodes.addAll(root.getSiblings());
		manageContainerNode(root, nodes);
			for (net.cysavex.ms.common.beans.Node child : root.getChilds()) {
				manageContainerNodes(child);
			}
		for (net.cysavex.ms.common.beans.Node sibling : root.getSiblings()) {
			manageContainerNodes(sibling);
		}
	}

	public void manageContainerNodesForRoots() {
		for (net.cysavex.ms.common.beans.Node root : board.getTrees()) {
			manageContainerNodes(root);
		}
	}

	/**
	 * Centres n vertically on the span of the given nodes. With one node it uses that node's
	 * middle; otherwise it uses the midpoint between the first node's top and the lowest bottom. A
	 * null or empty list leaves n unchanged. Example: one node at y 100 with height 40 and n's
	 * height 60 give y 90.
	 */
	public void manageContainerNode(net.cysavex.ms.common.beans.Node n,
			List<net.cysavex.ms.common.beans.Node> nodes) {
		if (nodes == null || nodes.size() < 1) {
			return;
		}
		int maxY = 0;
		int initialY = -1;
		if (nodes.size() == 1) {
			int newY = ((nodes.get(0).getShapeProperty().getY() + (nodes.get(0)
					.getShapeProperty().getHeight()) / 2) - n
					.getShapeProperty().getHeight() / 2);
			n.getShapeProperty().setY(newY);
			ensureSpaceForNode(n);
			return;
		}
		for (net.cysavex.ms.common.beans.Node child : nodes) {
			// initialY is the first node's top, not the smallest one, so list order matters.
			// Example: first top 100, lowest bottom 300 and n's height 40 give y 180.
			if (initialY == -1) {
				initialY = child.getShapeProperty().getY();
			}
			if (child.getShapeProperty().getY()
					+ child.getShapeProperty().getHeight() > maxY) {
				maxY = child.getShapeProperty().getY()
						+ child.getShapeProperty().getHeight();
			}
		}
		int newY = (((maxY - initialY) / 2) + initialY)
				- (n.getShapeProperty().getHeight() / 2);
		n.getShapeProperty().setY(newY);
		ensureSpaceForNode(n);
	}

	/**
	 * Removes n's component and map entries, then recurses into its children and siblings. A node
	 * without a shape ends that branch, so the second pass over a root's siblings finds them
	 * already gone and returns at once.
	 */
	private void remove(net.cysavex.ms.common.beans.Node n) {
		if (n == null) {
			return;
		}
		if (nodeShapes.get(n.getIdentifier()) != null) {
			super.remove(nodeShapes.get(n.getIdentifier()));
			nodeShapes.remove(n.getIdentifier());
			nodeMap.remove(n.getIdentifier());
		} else {
			return;
		}
		if (n.getNodeType().contains(NodeType.ROOT)) {
			for (net.cysavex.ms.common.beans.Node sib : n.getSiblings()) {
				remove(sib);
			}
		}
		for (net.cysavex.ms.common.beans.Node node : n.getChilds()) {
			// remove child from cavas
			remove(node);
		}
		for (net.cysavex.ms.common.beans.Node sib : n.getSiblings()) {
			// remove sib node from cavas
			remove(sib);
		}
	}

	/**
	 * Detaches the node with the matching identifier from the copied tree, searching children and
	 * then siblings depth first. The loop breaks right after removing from a list, so that list is
	 * never iterated again after the change.
	 */
	private void removeNode(net.cysavex.ms.common.beans.Node root,
			net.cysavex.ms.common.beans.Node nodeToRemove) {
		if(removed){
			return;
		}
		for (net.cysavex.ms.common.beans.Node child : root.getChilds()) {
			if(removed){
				return;
			}
			if (child.getIdentifier().equals(nodeToRemove.getIdentifier())) {
				root.getChilds().remove(child);
				break;
			} else {
				removeNode(child, nodeToRemove);
			}
		}
		for (net.cysavex.ms.common.beans.Node sibling : root.getSiblings()) {
			if(removed){
				return;
			}
			if (sibling.getIdentifier().equals(nodeToRemove.getIdentifier())) {
				root.getSiblings().remove(sibling);
				break;
			} else {
				removeNode(sibling, nodeToRemove);
			}
		}
	}

	/**
	 * For each tree, deep-copies the first selected node (or the whole tree when nothing is
	 * selected). From the copy it prunes every node that NodeFinder returns for that node's shape
	 * and that is not multi-selected. It then clears the selection and sends an EXPORT event
	 * carrying the copy.
	 */
	public void onExport() {
		for (net.cysavex.ms.common.beans.Node root : board.getTrees()) {
			net.cysavex.ms.common.beans.Node actualRoot = NodeFinder.getInstance()
					.getFirstSelectedNode(this,
							root);
			List<Node> nodes = null;
			if (actualRoot == null) {
				actualRoot = root;
				// nothing selected: nothing is pruned
				nodes = new ArrayList<Node>();
			} else {
				// The shape is found by the selected node's top-left point.
				nodes = NodeFinder
						.getInstance()
						.getNodes(
								this,
								getDrawNodeAt(
										new Point(actualRoot.getShapeProperty()
												.getX(), actualRoot
												.getShapeProperty().getY()))
										.getDataNode(), true, true);
			}
			// Pruning works on the deep copy so the live tree stays intact. removeNode matches by
			// identifier because the copy holds distinct objects.
			net.cysavex.ms.common.beans.Node newCopy = new Cloner().deepClone(actualRoot);
			List<net.cysavex.ms.common.beans.Node> unselectedNodes = new ArrayList<net.cysavex.ms.common.beans.Node>();
			for (Node n : nodes) {
				if (!n.isMultiSelected()) {
					unselectedNodes.add(n.getDataNode());
				}
			}
			for (net.cysavex.ms.common.beans.Node n : unselectedNodes) {
				removed = false;
				removeNode(newCopy, n);
			}
			NodeSelectionController.getInstance().deselectAll(this, root);
			NodeEvent e = new NodeEvent();
			e.setEventCode(NodeEvent.EventCode.EXPORT);
			e.setNode(newCopy);
			NodeEventController.getInstance().onNodeExport(e);
		}
	}

	/**
	 * getComponentAt returns a direct child or the canvas itself. Walking up the parents returns
	 * the first Node found, or null once the parents run out.
	 */
	public Node getDrawNodeAt(Point p) {
		Component c = getComponentAt(p);
		while (c != null) {
			if (c instanceof Node) {
				return (Node) c;
			}
			c = c.getParent();
		}
		return null;
	}

	/**
	 * Lookup goes through nodeMap, so only identifiers that currently have a shape resolve.
	 */
	public Node getDrawNode(String id) {
		net.cysavex.ms.common.beans.Node n = nodeMap.get(id);
		if (n != null) {
			return nodeShapes.get(n.getIdentifier());
		}

		return null;
	}

	/**
	 * Returns the first data node, other than the ignored identifier, whose rectangle intersects
	 * r. HashMap iteration order decides which one wins when several overlap.
	 */
	public net.cysavex.ms.common.beans.Node getNodeFromCache(Rectangle r, String nodeToIgnore) {
		Set<String> keys = nodeMap.keySet();
		for (String key : keys) {
			if (key.equals(nodeToIgnore)) {
				continue;
			}
			net.cysavex.ms.common.beans.Node n = nodeMap.get(key);
			if (n.getShapeProperty().getRect().intersects(r)) {
				return n;
			}
		}
		return null;
	}

	/**
	 * Same search over component bounds. A component whose data node or identifier is null is
	 * skipped only when an identifier to ignore is given.
	 */
	public Node getNodeAt(Rectangle r, String nodeToIgnore) {
		Component[] components = getComponents();
		for (Component c : components) {
			if (c instanceof Node) {
				Node n = (Node) c;
				if (nodeToIgnore != null) {
					if (n.getDataNode() == null
							|| n.getDataNode().getIdentifier() == null
							|| n.getDataNode().getIdentifier()
									.equals(nodeToIgnore)) {
						continue;
					}
				}
			}
			if (c.getBounds().intersects(r)) {
				return (Node) c;
			}
		}
		return null;
	}

	@Override
	public void dragEnter(DropTargetDragEvent dtde) {
	}

	@Override
	public void dragOver(DropTargetDragEvent dtde) {
	}

	@Override
	public void dropActionChanged(DropTargetDragEvent dtde) {
	}

	@Override
	public void dragExit(DropTargetEvent dte) {
	}

	/**
	 * Accepts the drop as a move and reads the transferred data in the string flavor, casting it
	 * to a data node. Any failure, including that cast, is printed and reported as an unsuccessful
	 * drop.
	 */
	@Override
	public void drop(DropTargetDropEvent dtde) {
		try {
			Transferable t = dtde.getTransferable();
			dtde.acceptDrop(DnDConstants.ACTION_MOVE);
			net.cysavex.ms.common.beans.Node n = (net.cysavex.ms.common.beans.Node) t
					.getTransferData(DataFlavor.stringFlavor);
			completeDrop(dtde, n, dtde.getLocation());
		} catch (Exception e) {
			e.printStackTrace();
			dtde.dropComplete(false);
		}
	}

	/**
	 * Only nodes known to this canvas by identifier can move, and drops that cross the first
	 * root's x are refused. Example: a node at (200,100) dropped at (260,80) gives offsets 60 and
	 * -20. Every selected node in its subtree, or every subtree node when a child is dropped,
	 * moves by those offsets in one composite command.
	 */
	public void completeDrop(DropTargetDropEvent dtde,
			net.cysavex.ms.common.beans.Node n, Point location) {
		net.cysavex.ms.common.beans.Node node = nodeMap.get(n.getIdentifier());
		if (node != null) {
			boolean leftSide = isLeftSide(n);
			if(leftSide){
				if(board.getTrees().get(0).getShapeProperty().getX() < location.x){
					dtde.dropComplete(false);
					return;
				}
			}else if(!leftSide){
				if(board.getTrees().get(0).getShapeProperty().getX() > location.x){
					dtde.dropComplete(false);
					return;
				}
			}
			List<Command> compositeCommand = new ArrayList<Command>();
			int difX = location.x - node.getShapeProperty().getX();
			int difY = location.y - node.getShapeProperty().getY();
			compositeCommand.add(new NodeMovedCommand(getBoard()
					.getContainer(), getBoard(), node, location));
			// a single unselected non-child node moves alone
			if(!node.getNodeType().contains(NodeType.CHILD) && 
					nodeShapes.get(node.getIdentifier()) != null && !nodeShapes.get(node.getIdentifier()).isMultiSelected()){
				dtde.dropComplete(true);
				CommandAgent.getInstance().executeCommand(
						new CompositeCommand(compositeCommand));
				repaint();
				return;
			}
			List<net.cysavex.ms.common.beans.Node> subTree = getSubTreeIncludeSibling(n);
			for (net.cysavex.ms.common.beans.Node sub : subTree) {
				// Relies on every subtree node having been drawn, so that a shape exists for it.
				Node nn = nodeShapes.get(sub.getIdentifier());
				if (nn.isMultiSelected() || node.getNodeType().contains(NodeType.CHILD)) {
					int newX = nn.getDataNode().getShapeProperty().getX()
							+ difX;
					int newY = nn.getDataNode().getShapeProperty().getY()
							+ difY;
					// Refusal happens before any command has run, so one position below zero
					// leaves every node where it was.
					if (newX < 0) {
						newX = 0;
						dtde.dropComplete(false);
						return;
					}
					if (newY < 0) {
						newY = 0;
						dtde.dropComplete(false);
						return;
					}
						compositeCommand
								.add(new NodeMovedCommand(getBoard()
										.getContainer(), getBoard(), nn
										.getDataNode(), new Point(newX, newY)));
				}
			}
			dtde.dropComplete(true);
			CommandAgent.getInstance().executeCommand(
					new CompositeCommand(compositeCommand));
		} else {
			dtde.dropComplete(false);
		}
		repaint();
	}

	/**
	 * Draws a one-pixel cubic curve from the right edge of the leftmost node to the left edge of
	 * the other, middle to middle. The curve is green for a sibling end and red otherwise, judged
	 * before any swap. Example: start at x 100 with width 120 gives firstX 220 and a first control
	 * x of 200, or 240 when swapped.
	 */
	private void drawLine(Graphics canvas, net.cysavex.ms.common.beans.Node start,
			net.cysavex.ms.common.beans.Node end) {
		Graphics2D g2d = (Graphics2D) canvas;
		Color old = g2d.getColor();

		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
				RenderingHints.VALUE_STROKE_PURE);
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_QUALITY);
		boolean swapped = false;
		boolean sibling = end.getNodeType().contains(NodeType.SIBLING);
		if (start.getShapeProperty().getX() > end.getShapeProperty().getX()) {
			net.cysavex.ms.common.beans.Node swap = start;
			start = end;
			end = swap;
			swapped = true;
		}
		int firstX = start.getShapeProperty().getX()
				+ start.getShapeProperty().getWidth();
		int secondX = end.getShapeProperty().getX();
		int firstY = start.getShapeProperty().getY()
				+ start.getShapeProperty().getHeight() / 2;
		int secondY = end.getShapeProperty().getY()
				+ end.getShapeProperty().getHeight() / 2;
		int controlX1 = swapped ? (firstX + 20) : (firstX - 20);
		int controlY1 = start.getShapeProperty().getY();
		int controlX2 = swapped ? (secondX + 20) : (secondX - 20);
		int controlY2 = swapped ? end.getShapeProperty().getY()
				+ end.getShapeProperty().getHeight() - 5 : end
				.getShapeProperty().getY()
				+ end.getShapeProperty().getHeight() + 5;
		g2d.setStroke(new BasicStroke(1));
		if (sibling) {
			g2d.setColor(Color.GREEN.darker());
		} else {
			g2d.setColor(Color.RED.darker());
		}
		CubicCurve2D line = new CubicCurve2D.Double(firstX, firstY, controlX1,
				controlY1, controlX2, controlY2, secondX, secondY);
		g2d.draw(line);
		g2d.setColor(old);
	}

	/**
	 * Syncs the visibility of the node's sibling branch with its expanded flag, then reuses its
	 * shape or creates one. A new shape's class follows the type checks in the order ROOT, LINK,
	 * CHILD, else sibling; the shape is registered in both maps and, when visible, resizes the
	 * canvas. Children and siblings are drawn next, each joined by a curve when both ends are
	 * visible.
	 */
	public void drawNode(WhiteBoardCanvas canvas, Graphics graphics, net.cysavex.ms.common.beans.Node node) {
		if (node.isExpanded() && node.isVisible()) {
			showChilds(node);
		} else {
			hideChilds(node);
		}

		Node s = null;
		if ((s = nodeShapes.get(node.getIdentifier())) == null) {
			if (node.getNodeType().contains(NodeType.ROOT)) {
				s = new RootNode(node.getText(), canvas, node);
			} else if (node.getNodeType().contains(NodeType.LINK)) {
				s = new LinkNode(node.getText(), canvas, node);
			} else if (node.getNodeType().contains(NodeType.CHILD)) {
				s = new ChildNode(node.getText(), canvas, node);
			} else {
				s = new SiblingNode(node.getText(), canvas, node);
			}
			canvas.add(s);

			nodeShapes.put(node.getIdentifier(), s);
			nodeMap.put(node.getIdentifier(), node);
			if (node.isVisible()) {
				manageNode(node);
				s.setVisible(true);
			} else {
				s.setVisible(false);
			}
		} else {
			if (node.isVisible()) {
				s.setVisible(true);
			} else {
				s.setVisible(false);
			}
			s.paintNode();
		}

		for (net.cysavex.ms.common.beans.Node n : node.getChilds()) {
			drawNode(canvas, graphics, n);
			if (n.isVisible() && node.isVisible()) {
				drawLine(graphics, node, n);
			}
		}
		for (net.cysavex.ms.common.beans.Node n : node.getSiblings()) {
			drawNode(canvas, graphics, n);
			if (n.isVisible() && node.isVisible()) {
				drawLine(graphics, node, n);
			}
		}
	}

	/**
	 * Makes each sibling of node visible, along with that sibling's children, and recurses through
	 * their siblings and children. The node's own direct children are not touched.
	 */
	public void showChilds(net.cysavex.ms.common.beans.Node node) {
		for (net.cysavex.ms.common.beans.Node n : node.getSiblings()) {
			n.setVisible(true);
			for (net.cysavex.ms.common.beans.Node ch : n.getChilds()) {
				ch.setVisible(true);
				showChilds(ch);
			}
			showChilds(n);
		}
	}

	/**
	 * Mirrors showChilds by setting visibility false; a null node is ignored.
	 */
	public void hideChilds(net.cysavex.ms.common.beans.Node node) {
		if (node == null) {
			return;
		}
		for (net.cysavex.ms.common.beans.Node n : node.getSiblings()) {
			n.setVisible(false);
			for (net.cysavex.ms.common.beans.Node ch : n.getChilds()) {
				ch.setVisible(false);
				hideChilds(ch);
			}
			hideChilds(n);
		}
	}

	public WhiteBoard getBoard() {
		return board;
	}

	public void setBoard(WhiteBoard board) {
		this.board = board;
	}

	/**
	 * Returns false when the container no longer holds this canvas. Otherwise it sets the shape's
	 * text if a shape exists and returns true even when none does.
	 */
	public boolean setNodeText(net.cysavex.ms.common.beans.Node n, String text) {
		if(!container.contains(this)){
			return false;
		}
		Node nn = nodeShapes.get(n.getIdentifier());
		if (nn != null) {
			nn.setText(text);
		}
		return true;
	}

	public boolean containsLinkRoot() {
		return containsLinkRoot;
	}

	public void setContainsLinkRoot(boolean containsLinkRoot) {
		this.containsLinkRoot = containsLinkRoot;
	}
	
	/**
	 * Does nothing when n has no shape on this canvas.
	 */
	public void requestFocus(net.cysavex.ms.common.beans.Node n){
		Node node = nodeShapes.get(n.getIdentifier());
		if(node != null){
			node.requestFocus();
		}
	}

	/**
	 * Builds a data node at p with the default width and height, creation and modification dates
	 * of now, and the given types. The text falls back to "Start" when null, and the identifier is
	 * the prefix, a dash and the current millisecond time.
	 */
	private net.cysavex.ms.common.beans.Node initializeNodeData(Point p, String text,
			NodeType[] nodeType) {
		net.cysavex.ms.common.beans.Node node = new net.cysavex.ms.common.beans.Node();
		node.setIdentifier(uniqueIDPrefix + "-"
				+ System.currentTimeMillis());
		if (text != null) {
			node.setText(text);
		} else {
			node.setText("Start");
		}
		ShapeProperties prop = new ShapeProperties();
		node.setShapeProperty(prop);

		node.setCreateDate(new Date());
		node.setModifiedDate(new Date());
		prop.setRect(new Rectangle((int) p.getX(), (int) p.getY(),
				Node.DEFAULT_NODE_WIDTH, Node.DEFAULT_NODE_HEIGHT));
		List<NodeType> t = new ArrayList<NodeType>();
		t.addAll(Arrays.asList(nodeType));
		node.setNodeType(t);
		return node;
	}
	
	public WhiteBoardCanvasContainer getCanvasContainer(){
		return container;
	}

}
