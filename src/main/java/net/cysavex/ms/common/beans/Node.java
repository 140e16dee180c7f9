/*
 * Models one node of a whiteboard tree: its text, shape properties, type tags, versions and dates,
 * plus lists of child and sibling nodes that make up the tree below it. Owners and the owning
 * WhiteBoard are kept as back references that are not written to XML, while everything else is
 * marshalled by JAXB as nested elements. Dates are held as yyyyMMdd integers built by getDate. The
 * node also acts as its own Transferable, so a drag or clipboard transfer hands over this very
 * object.
 */
package net.cysavex.ms.common.beans;

import com.sun.xml.txw2.annotation.XmlCDATA;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Child and Sibling elements are whole nested Node elements, so marshalling a root writes its
 * entire subtree.
 */
@XmlRootElement(name="Node")
@XmlType(propOrder={"identifier","version","text","createDate","modifiedDate","nodeType","link","visible","expanded","shapeProperty","childs","siblings","extData"})
public class Node implements Serializable, Transferable{

	private static final long serialVersionUID = -8581643431005189101L;
	private List<NodeType> nodeType;
	private ShapeProperties shapeProperty;
	private String identifier;
	private String text;
	// Both dates are yyyyMMdd integers, and -1 when they were set from a null Date.
	private int createDate;
	private int modifiedDate;
	private long version;
	private List<Node> childs;	
	private List<Node> siblings;	
	// Not written to XML, so an unmarshalled node keeps the empty list made by the constructor
	// until owners are added again.
	private List<Node> owners;	
	private Node link;
	private boolean expanded=true;
	private boolean visible=true;
	// Excluded from Java serialization, and its getter is XmlTransient, so a copied or
	// unmarshalled node has no board until setBoard is called.
	private transient WhiteBoard board;
	private List<ExtData> extData;
	
	// Every list starts empty so the add, remove and clear methods can be used at once; a setter
	// that later passes null would make them throw.
	public Node(){
		nodeType=new ArrayList<NodeType>();
		childs=new ArrayList<Node>();
		siblings=new ArrayList<Node>();
		owners=new ArrayList<Node>();
		this.extData=new ArrayList<ExtData>();
	}
	
	@XmlElement(name="NodeType")
	@XmlCDATA
	public List<NodeType> getNodeType() {
		return nodeType;
	}

	public void setNodeType(List<NodeType> nodeType) {
		this.nodeType = nodeType;
	}
	
	public void addNodeType(NodeType t){
		this.nodeType.add(t);
	}
	
	@XmlCDATA
	@XmlElement(name="Identifier")
	public String getIdentifier() {
		return identifier;
	}
	
	public void setIdentifier(String identifier) {
		this.identifier=identifier;		
	}
	
	
	
	@XmlElement(name="Text")
	@XmlCDATA
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	
	@XmlElement(name="CreateDate")
	public int getCreateDate() {
		return createDate;
	}
	// Converts through getDate, so only the calendar day is kept and the time of day is lost.
	public void setCreateDate(Date createDate ) {
		this.createDate = getDate(createDate);
	}
	public void setCreateDate(int createDate) {
		this.createDate = createDate;
	}
	@XmlElement(name="ModifiedDate")
	public int getModifiedDate() {
		return modifiedDate;
	}
	public void setModifiedDate(Date modifiedDate) {
		this.modifiedDate=getDate(modifiedDate);
	}
	public void setModifiedDate(int modifiedDate) {
		this.modifiedDate=modifiedDate;
	}
	
	
	@XmlElement(name="Version")
	public long getVersion() {
		return version;
	}
	public void setVersion(long version) {
		this.version = version;
	}
	
	// Returns the value after the increment, so a new node gets 1 on its first call.
	public long incrementVersion(){
		version++;
		return version;
	}
	
	@XmlElement(name="Child")
	public List<Node> getChilds() {
		return childs;
	}
	public void setChilds(List<Node> childs) {
		this.childs = childs;
	}
	
	public void addChild(Node child){
		this.childs.add(child);
	}
	
	// List.add throws IndexOutOfBoundsException unless 0 <= index <= current child count.
	public void addChild(Node child,int index){
		this.childs.add(index,child);
	}
	
	public void addSibling(Node sib,int index){
		this.siblings.add(index,sib);
	}
	
	
	
	public void setOwners(List<Node> owners) {
		this.owners = owners;
	}

	public void addOwner(Node owner){
		this.owners.add(owner);
	}
	
	@XmlTransient
	public List<Node> getOwners() {
		return owners;
	}
	
	public void removeOwner(Node owner){
		this.owners.remove(owner);
	}

	@XmlElement(name="Sibling")
	public List<Node> getSiblings() {
		return siblings;
	}
	public void setSiblings(List<Node> siblings) {
		this.siblings = siblings;
	}
	
	public void addSibling(Node sibling) {
		this.siblings.add(sibling);
	}
	
	public void clearAllSiblings() {
		this.siblings.clear();
	}
	
	public void deleteSibling(Node sibling) {
		this.siblings.remove(sibling);
	}
	
	public void clearAllChilds() {
		this.childs.clear();
	}
	
	public void clearExtData() {
		this.extData.clear();
	}
	
	
	// Node does not override equals, so removal matches by identity and takes only the first
	// occurrence.
	public void deleteChild(Node child) {
		this.childs.remove(child);
	}
	
	@XmlElement(name="ShapeProperty")
	public ShapeProperties getShapeProperty() {
		return shapeProperty;
	}
	public void setShapeProperty(ShapeProperties props) {
		this.shapeProperty = props;
	}
	
	public void clearOwners(){
		this.owners.clear();
	}
	
	/**
	 * Encodes the date as an int of the form yyyyMMdd, or -1 for null.
	 */
	private int getDate(Date d) {
		if (d == null) return -1;
		// Calendar.getInstance uses the default time zone and locale, so the day recorded depends
		// on them.
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		// appendLeadingZero returns a String, so each + here concatenates text instead of adding
		// numbers; the month is padded after Calendar's zero-based value is raised by one, so
		// month index 2 becomes "03", and a four-digit year gives eight digits, which fits in an
		// int.
		String date = 
			c.get(Calendar.YEAR) +
			appendLeadingZero(c.get(Calendar.MONTH) + 1) +
			appendLeadingZero(c.get(Calendar.DAY_OF_MONTH));
		return Integer.parseInt(date);
	}
	
	private String appendLeadingZero(int val) {
		if (val < 10) return "0" + val;
		return "" + val;
	}
	
	
	@Override
	public DataFlavor[] getTransferDataFlavors() {
		// The single offered flavor has Node as its representation class.
		return new DataFlavor[]{new DataFlavor(Node.class, "Node")};
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		// Every flavor is reported as supported, and getTransferData returns this node whichever
		// flavor is asked for.
		return true;
	}

	@Override
	public Object getTransferData(DataFlavor flavor)
			throws UnsupportedFlavorException, IOException {
		return this;
	}
	
	@XmlElement(name="Link")
	public Node getLink() {
		return link;
	}

	// False both when the list is null, after setChilds(null), and when it is empty.
	public boolean hasChilds(){
		if(childs!=null && childs.size()>0){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean hasSiblings(){
		if(siblings!=null && siblings.size()>0){
			return true;
		}else{
			return false;
		}
	}
	
	public void setLink(Node link) {
		this.link = link;
	}
	
	@XmlElement(name="Expanded")
	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	@XmlElement(name="Visible")
	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@XmlTransient
	public WhiteBoard getBoard() {
		return board;
	}

	public void setBoard(WhiteBoard board) {
		this.board = board;
	}

	@XmlElement(name="ExtData")
	public List<ExtData> getExtData() {
		return extData;
	}

	public void setExtData(List<ExtData> extData) {
		this.extData = extData;
	}
	
	public void addExtData(ExtData ex){
		this.extData.add(ex);
	}
	
	public void removeExtData(ExtData ex){
		this.extData.remove(ex);
	}
	
	// Scans extData in order and returns the first entry whose group id and item name equal the
	// arguments, or null when none matches.
	public ExtData getExtData(String groupId, String id){
		for (ExtData e : this.extData) {
			if(e.getGroupId().equals(groupId) && e.getItemName().equals(id)){
				return e;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		// Shown as identifier and text joined by a hyphen; a missing value prints as "null".
		return identifier+"-"+getText();
	}
	
	
}
