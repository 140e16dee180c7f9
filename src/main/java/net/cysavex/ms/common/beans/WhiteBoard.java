/*
 * Holds one whiteboard: its root nodes, size, version, id and name, marshalled by JAXB as a
 * WhiteBoard element. Each root heads a tree whose children and siblings hang below it. remove()
 * searches the roots and then recurses through every subtree with removeNode, and the two share
 * the removed flag to stop the search. The container reference and that flag are transient and not
 * written out.
 */
package net.cysavex.ms.common.beans;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "WhiteBoard")
@XmlType(propOrder={"id","name","width","height","version","trees"})
public class WhiteBoard {

	private List<Node>  trees;
	private int width,height;
	private long version;
	// Shared by remove and removeNode during a search; remove resets it before and after, so each
	// call starts with it false.
	private transient boolean removed=false;
	private transient WhiteBoardContainer container;
	private String id, name; 

	public WhiteBoard() {
		this.trees= new ArrayList<Node>();
	}
	
	public WhiteBoard(String id, String name, WhiteBoardContainer container) {
		this.trees= new ArrayList<Node>();
		this.container = container;
		this.id = id;
		this.name = name;
	}

	@XmlElement(name="Node")
	public List<Node> getTrees() {
		return trees;
	}
	
	public void setTrees(List<Node> trees){
		this.trees=trees;
	}
	
	public void addTree(Node root){
		this.trees.add(root);
	}
	
	/**
	 * Removes the node from whichever tree holds it, either as a root or
	 * as a child or sibling somewhere below a root.
	 */
	public synchronized void remove(Node node){		
		removed=false;
		for (Node root : trees) {
			if(root == node){
				// The loop breaks straight after removing from the list it is iterating, so the
				// iterator is not used again and no ConcurrentModificationException occurs.
				trees.remove(node);
				break;
			}else{
				// Roots are searched one subtree at a time, and the search ends at the first
				// removal, so a node reachable twice loses only its first occurrence.
				removed=removeNode(root, node);
				if(removed){
					removed=false;
					break;
				}
			}
		}		
	}	
	
	/**
	 * Recursively searches below root; the removed flag stops the search
	 * once the node has been taken out.
	 */
	private boolean removeNode(Node root, Node nodeToRemove){
		// Once the flag is set, every later recursive call returns at once, which ends the rest of
		// the search.
		if(removed){
			return removed;
		}
	
		// Children are searched depth first before siblings; for a root whose children hold the
		// node deep down, the sibling loop that follows returns immediately at each call.
		for (Node n : root.getChilds()) {
			if(n == nodeToRemove){
				root.getChilds().remove(nodeToRemove);
				removed=true;
				break;
			}else{
				// The return value is ignored; the shared flag alone carries success back up, and
				// the removal happens in a deeper list, not the one this loop walks.
				removeNode(n, nodeToRemove);
			}
		}
		
		for (Node n : root.getSiblings()) {
			if(n == nodeToRemove){
				root.getSiblings().remove(nodeToRemove);
				removed= true;
				break;
			}else{
				removeNode(n, nodeToRemove);
			}
		}
		return removed;
	}
	
	
	@XmlElement(name="Width")
	public int getWidth() {
		return width;
	}
	@XmlElement(name="Height")
	public int getHeight() {
		return height;
	}
	
	public void setSize(int width, int height) {
		this.width=width;
		this.height=height;
	}
	
	@XmlTransient
	public Dimension getSize() {
		return new Dimension(width,height);
	}
	
	@XmlElement(name="Version")
	public long getVersion() {
		return version;
	}
	

	public void setVersion(long version) {
		this.version = version;
	}
	
	// Returns the value after the increment, so the first call on a new board returns 1.
	public long incrementVersion(){
		version++;
		return version;
	}

	
	@XmlTransient
	public WhiteBoardContainer getContainer() {
		return container;
	}

	
	public void setContainer(WhiteBoardContainer container) {
		this.container = container;
	}

	
	@XmlElement(name="Id")
	public String getId() {
		return id;
	}

	
	public void setId(String id) {
		this.id = id;
	}

	
	@XmlElement(name="Name")
	public String getName() {
		return name;
	}

	
	public void setName(String name) {
		this.name = name;
	}

	
	public void setWidth(int w) {
		this.width = w;
	}

	
	public void setHeight(int h) {
		this.height = h;
	}

}
