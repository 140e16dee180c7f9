/*
 * JAXB bean for one Group element of the extension data: its id attribute and the Item elements it
 * holds, in document order.
 */
package net.cysavex.ms.ui.beans;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

public class Group {

	private String id;
	private List<Item> item = new ArrayList<Item>();

	@XmlAttribute(name = "id")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@XmlElement(name = "Item")
	public List<Item> getItem() {
		return item;
	}

	public void setItem(List<Item> item) {
		this.item = item;
	}
}
