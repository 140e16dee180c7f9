package net.cysavex.ms.ui.beans;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * One icon of a group; icon is its file under ext_icons/ on the class path.
 */
public class Item {

	private String id;
	private String icon;
	private List<Var> var = new ArrayList<Var>();

	@XmlAttribute(name = "id")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@XmlAttribute(name = "icon")
	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	@XmlElement(name = "Var")
	public List<Var> getVar() {
		return var;
	}

	public void setVar(List<Var> var) {
		this.var = var;
	}
}
