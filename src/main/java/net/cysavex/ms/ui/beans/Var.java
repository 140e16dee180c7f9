/*
 * JAXB bean for a Var element; only its name attribute is read.
 */
package net.cysavex.ms.ui.beans;

import javax.xml.bind.annotation.XmlAttribute;

public class Var {

	private String name;

	@XmlAttribute(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
