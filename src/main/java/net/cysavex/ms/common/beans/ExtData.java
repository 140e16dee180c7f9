package net.cysavex.ms.common.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An extension icon set on a node: its group, its item and the item's properties.
 */
@XmlType(propOrder={"groupId","itemName","props"})
public class ExtData implements Serializable {

	private static final long serialVersionUID = -2157446187394416720L;
	private String groupId;
	private String itemName;
	private List<ExtDataProperty> props = new ArrayList<ExtDataProperty>();

	@XmlElement(name="GroupId")
	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	@XmlElement(name="ItemName")
	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	@XmlElement(name="Property")
	public List<ExtDataProperty> getProps() {
		return props;
	}

	public void setProps(List<ExtDataProperty> props) {
		this.props = props;
	}

	public void addProp(ExtDataProperty prop) {
		this.props.add(prop);
	}
}
