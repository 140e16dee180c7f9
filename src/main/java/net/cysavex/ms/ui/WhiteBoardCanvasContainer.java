/*
 * Shows each white board of a WhiteBoardContainer as a tab that holds a scrollable
 * WhiteBoardCanvas. addNewTab and removeTabForBoard change the canvases list and the tabs
 * together, so a tab index also indexes the list, and getSelectedWhiteBoardCanvas and
 * setCanvasText rely on that. Construction builds a tab for every board and then walks each
 * board's trees twice. The first pass sets owners and board on every node; the second replaces
 * each link with the matching root node of the board it refers to. The class also keeps the file
 * name, display name, modified flag and remote flag of the open document.
 */
package net.cysavex.ms.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import net.cysavex.ms.common.beans.Node;
import net.cysavex.ms.common.beans.WhiteBoard;
import net.cysavex.ms.common.beans.WhiteBoardContainer;
import net.cysavex.ms.ui.controller.WhiteBoardMouseEventHandler;

public class WhiteBoardCanvasContainer extends JPanel {
	
	private static final long serialVersionUID = 1689298740044136696L;
	private WhiteBoardContainer container = null;
	/**
	 * Next number for a default tab title "White Board N"; initialize resets it to the tab count
	 * plus one, so with two boards the next unnamed tab becomes "White Board 3".
	 */
	private int count = 1;
	private List<WhiteBoardCanvas> canvases = new ArrayList<WhiteBoardCanvas>();
	private String displayName;
	private JTabbedPane tabs = new JTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
	private String fileName = null;
	private boolean modified = false;
	private boolean remote = false;
	
	public WhiteBoardCanvasContainer(WhiteBoardContainer container){
		super(new BorderLayout());
		add(tabs,BorderLayout.CENTER);
		this.container = container;
		initialize();
	}
	
	public void initialize(){
		initializeWhiteBoards();
		count = tabs.getTabCount()+1;
		
		List<WhiteBoard> boards = container.getWhiteBoards();
		for(WhiteBoard b : boards){
			List<Node> trees = b.getTrees();
			for(Node root : trees){
				// Marks every child and sibling below this root with the node it hangs from as
				// owner, and with this board.
				initializeOwnersAndBoard(root, b);
			}
		}
		
		// link nodes are resolved only after every board has its owners set
		boards = container.getWhiteBoards();
		for(WhiteBoard b : boards){
			List<Node> trees = b.getTrees();
			for(Node root : trees){
				initializeLinkNodeBoard(root);
			}
		}
	}//initialize
	
	
	
	public void initializeWhiteBoards(){
		List<WhiteBoard> boards = container.getWhiteBoards();
		for(WhiteBoard board : boards){
				addNewTab(board, board.getName());
		}
		
		// addNewTab selects each tab it adds, so without this the last board would stay in front.
		if(boards != null && boards.size() > 0 ){
			tabs.setSelectedIndex(0);
		}
	}
	
	public WhiteBoardCanvas addNewTab(WhiteBoard board, String tabText){
		// A null or empty title takes the next numbered default and advances count.
		if(tabText == null || tabText.length() < 1){
			tabText = "White Board " + (count++);
		}	
		
		// A missing board is built from the title and this container; a given board is pointed
		// back at this container.
		if(board == null){
			board = new WhiteBoard(tabText , tabText, container);
		}else{
			board.setContainer(container);
		}
		// Only boards not yet in the container are added, so boards read from the container are
		// not added a second time.
		if(!container.contains(board)){
			container.addWhiteBoard(board);
		}
		
		WhiteBoardCanvas canvas = new WhiteBoardCanvas(board, this);
		// The handler is built with the canvas, and no reference to it is kept here.
		new WhiteBoardMouseEventHandler(canvas);
		canvases.add(canvas);
		
		JScrollPane p = new JScrollPane();
		// The canvas becomes the viewport's view, so canvas.getParent().getParent() is this scroll
		// pane, the tab component that indexOfComponent and remove use elsewhere.
		p.getViewport().setView(canvas);
		
		p.setAutoscrolls(true);
        // Both scroll bars step 16 pixels per unit and are 15 pixels thick.
        p.getVerticalScrollBar().setUnitIncrement(16);
        p.getVerticalScrollBar().setPreferredSize(new Dimension(15,0));
        p.getHorizontalScrollBar().setPreferredSize(new Dimension(0,15));
        p.getHorizontalScrollBar().setUnitIncrement(16);		
		tabs.addTab(tabText, p);
		tabs.setTabComponentAt(tabs.getTabCount()-1, new BoardTabComponent(this, canvas));
		tabs.setSelectedIndex(tabs.getTabCount()-1);
		
		return canvas; 
	}
	
	
	/**
	 * Looks up the board's canvas by identity, selects its tab and returns it. When there is no
	 * canvas, createNew adds a tab named after the board, or a numbered default when board is
	 * null; otherwise null is returned. Exceptions are printed and give null.
	 */
	public WhiteBoardCanvas ensureCanvasShownForBoard(WhiteBoard board,boolean createNew){
		try{
		WhiteBoardCanvas selected = null;
		int indexOfBoard = -1;
		if(board != null){
			for(WhiteBoardCanvas canvas : canvases){
				if(canvas.getBoard() == board){
					indexOfBoard = tabs.indexOfComponent(canvas.getParent().getParent());
					selected = canvas;
					break;
				}
			}
		}//if
		if(indexOfBoard == -1){
			if(createNew){
				if(board != null){
					return addNewTab(board, board.getName());
				}
				return addNewTab(board, null);
			}else{
				return null;
			}
		}else{
			tabs.setSelectedIndex(indexOfBoard);
			return selected;
		}
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	public int getSelectedCanvasIndex(){
		return tabs.getSelectedIndex();
	}
	
	public void setSelectedCanvasIndex(int index){
		tabs.setSelectedIndex(index);
	}
	
	
	/**
	 * Each remaining board is expected to have at least one tree, since get(0) is read from each.
	 */
	public void removeTabForBoard(WhiteBoardCanvas canvas){
		container.removeBoard(canvas.getBoard());
		tabs.remove(canvas.getParent().getParent());
		this.canvases.remove(canvas);
		
		// unlink the first node on each remaining board that pointed to the removed board's root
		Node rootDeleted = canvas.getBoard().getTrees().get(0);
		main : for(WhiteBoardCanvas c : canvases){
			WhiteBoard b = c.getBoard();
			Node root = b.getTrees().get(0);
			List<Node> tree = c.getSubTreeIncludeSibling(root);
			for(Node n : tree){
				if(n.getLink() != null && n.getLink().getIdentifier().equals(rootDeleted.getIdentifier())){
					c.convertFromLinkNode(n);
					continue main;
				}
			}
		}
		
		// Flags the document after both the tab and the links are gone.
		modified = true;
	}
	
	/**
	 * The canvas is found by identity; a board without a canvas passes null on.
	 */
	public void removeTabForBoard(WhiteBoard b) {
		WhiteBoardCanvas canvas = findCanvasForBoard(b);
		removeTabForBoard(canvas);
	}
		

	public WhiteBoardCanvas findCanvasForBoard(WhiteBoard board){
		for(WhiteBoardCanvas canvas : canvases){
			if(canvas.getBoard() == board){
				return canvas;
			}
		}
		return null;
	}

	public void setCanvasText(WhiteBoardCanvas canvas, String text){
		// The position in the list is used as the tab index; a canvas that is not in the list
		// changes nothing.
		int index = canvases.indexOf(canvas);
		if(index != -1 && index < tabs.getTabCount()){
			tabs.setTitleAt(index, text);
		}
	}
	
	public boolean contains(WhiteBoardCanvas canvas){
		return canvases.contains(canvas);
	}
	
	public WhiteBoardContainer getBoardContainer() {
		return container;
	}
	public void setContainer(WhiteBoardContainer container) {
		this.container = container;
	}
	
	public WhiteBoardCanvas getSelectedWhiteBoardCanvas() {
		// With no tab selected there is no canvas, so null is returned.
		if(tabs.getSelectedIndex() == -1)
			return null;
		return canvases.get(tabs.getSelectedIndex());
	}
	

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
		this.displayName = getDisplayableName();
	}

	
	private String getDisplayableName(){
		// Keeps the text after the last separator: with "/" as separator, "a/b/map.xml" gives
		// "map.xml", and a name with no separator stays whole because index -1 gives substring(0).
		int index = fileName.lastIndexOf(System.getProperty("file.separator","\\"));
		return fileName.substring(index+1);
	}
	
	

	/**
	 * Registers the owner on each call, so each run of initialize adds owners again.
	 */
	private void initializeOwnersAndBoard(Node root, WhiteBoard board) {
		for(Node child : root.getChilds()){
			child.addOwner(root);
			child.setBoard(board);
			initializeOwnersAndBoard(child,board);
		}
		for(Node sib : root.getSiblings()){
			sib.addOwner(root);
			sib.setBoard(board);
			initializeOwnersAndBoard(sib,board);
		}
	}
	
	/**
	 * A node that carries a link is not descended into. Its link is swapped for the root node with
	 * the same identifier on the board found, and that root gets its board set. With no board
	 * found, the link stays as it is.
	 */
	private void initializeLinkNodeBoard(Node root){
		if(root.getLink() == null){
			for(Node child : root.getChilds()){
				initializeLinkNodeBoard(child);
			}
			for(Node sib : root.getSiblings()){
				initializeLinkNodeBoard(sib);
			}
			return;
		}else{
			WhiteBoard b = findLinkNodeReferenceBoard(root.getLink());
			if(b == null){
				return;
			}
			for(Node node : b.getTrees()){
				if(root.getLink().getIdentifier().equals(node.getIdentifier())){
					root.setLink(node);
					node.setBoard(b);
				}
			}
		}
	}
	
	/**
	 * Returns the first board that has a root with the link's identifier, or null if no board has
	 * one.
	 */
	private WhiteBoard findLinkNodeReferenceBoard(Node link) {
		for(WhiteBoard b :  container.getWhiteBoards()){
			for(Node root : b.getTrees()){
				if(root.getIdentifier().equals(link.getIdentifier())){
					return b;
				}
			}
		}
		return null;
	}

	/**
	 * Finds the tab whose tab component is this exact object.
	 */
	public void setSelectedTab(BoardTabComponent component) {
			for(int i = 0; i < tabs.getComponentCount();i++){
				if(tabs.getTabComponentAt(i) == component){
					tabs.setSelectedIndex(i);
					break;
				}
			}
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public String getDisplayName() {
		// Without a file name the container's name is used; a remote document gets HTML
		// superscript "(r)", e.g. "map.xml<sup>(r)</sup>".
		if(displayName == null){
			return container.getName()+(remote?"<sup>(r)</sup>":"");
		}
		return displayName+(remote?"<sup>(r)</sup>":"");
	}//getDisplayName
	
	public void setDisplayName(String displayFileName){
		displayName = displayFileName;
	}

	public boolean isRemote() {
		return remote;
	}

	public void setRemote(boolean remote) {
		this.remote = remote;
	}

}
