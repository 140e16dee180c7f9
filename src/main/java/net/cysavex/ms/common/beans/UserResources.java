package net.cysavex.ms.common.beans;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The maps a user keeps on the server.
 */
@XmlRootElement(name = "UserResources")
public class UserResources {

	private List<UserResource> userResource = new ArrayList<UserResource>();

	@XmlElement(name="UserResource")
	public List<UserResource> getUserResource() {
		return userResource;
	}

	public void setUserResource(List<UserResource> userResource) {
		this.userResource = userResource;
	}
}
