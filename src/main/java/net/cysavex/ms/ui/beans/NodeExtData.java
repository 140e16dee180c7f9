/*
 * Root of the extension data XML. JAXB reads the Group children of NodeExtData into the group
 * list, which starts empty rather than null.
 */
package net.cysavex.ms.ui.beans;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The extension icons that nodes can carry, in groups.
 */
@XmlRootElement(name = "NodeExtData")
public class NodeExtData {

	private List<Group> group = new ArrayList<Group>();

	@XmlElement(name = "Group")
	public List<Group> getGroup() {
		return group;
	}

	public void setGroup(List<Group> group) {
		this.group = group;
	}
}
