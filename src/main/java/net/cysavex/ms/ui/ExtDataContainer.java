package net.cysavex.ms.ui;

import javax.xml.bind.JAXB;

import net.cysavex.ms.ui.beans.Group;
import net.cysavex.ms.ui.beans.Item;
import net.cysavex.ms.ui.beans.NodeExtData;

/**
 * The extension icons, read once from config/ext-data.xml on the class path.
 */
public class ExtDataContainer {

	private static final ExtDataContainer instance = new ExtDataContainer();
	private NodeExtData extData;

	private ExtDataContainer() {
		extData = JAXB.unmarshal(ExtDataContainer.class.getClassLoader().getResource("config/ext-data.xml"),
				NodeExtData.class);
	}

	public static ExtDataContainer getInstance() {
		return instance;
	}

	public NodeExtData getExtData() {
		return extData;
	}

	/**
	 * Null when the group or the item is unknown.
	 */
	public Item getItem(String groupId, String itemId) {
		for (Group g : extData.getGroup()) {
			if (g.getId().equals(groupId)) {
				for (Item i : g.getItem()) {
					if (i.getId().equals(itemId)) {
						return i;
					}
				}
			}
		}
		return null;
	}
}
