package net.cysavex.ms.common.beans;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder={"id","name"})
public class UserResource {

	private String id, name;

	public UserResource() {
	}

	public UserResource(String id, String name) {
		this.id = id;
		this.name = name;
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
}
