package net.cysavex.ms.common.beans;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One map: the root element of a .pms file, holding its boards in tab order.
 */
@XmlRootElement(name = "WhiteBoardContainer")
@XmlType(propOrder={"id","name","whiteBoards"})
public class WhiteBoardContainer {

	private String id, name;
	private List<WhiteBoard> whiteBoards;

	public WhiteBoardContainer() {
		this.whiteBoards = new ArrayList<WhiteBoard>();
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

	@XmlElement(name="WhiteBoard")
	public List<WhiteBoard> getWhiteBoards() {
		return whiteBoards;
	}

	public void setWhiteBoards(List<WhiteBoard> whiteBoards) {
		this.whiteBoards = whiteBoards;
	}

	public void addWhiteBoard(WhiteBoard board) {
		this.whiteBoards.add(board);
	}

	public void removeBoard(WhiteBoard board) {
		this.whiteBoards.remove(board);
	}

	public boolean contains(WhiteBoard board) {
		return this.whiteBoards.contains(board);
	}

	@Override
	public String toString() {
		return id + "-" + name;
	}
}
