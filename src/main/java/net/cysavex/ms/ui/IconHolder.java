/*
 * Loads the fixed toolbar and node icons from the classpath "images/" folder once, when the class
 * loads, and builds a two-level lookup of extension icons (group id, then item id) from a
 * NodeExtData description. getExtIcon finds nothing until initialize has filled that lookup, and
 * it returns null for any group or item not registered there.
 */
package net.cysavex.ms.ui;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

import net.cysavex.ms.ui.beans.Group;
import net.cysavex.ms.ui.beans.Item;
import net.cysavex.ms.ui.beans.NodeExtData;

public class IconHolder {

	private static final String EXT_ICON_DIR = "ext_icons/";

	public static final ImageIcon expand = new ImageIcon(IconHolder.class
			.getClassLoader().getResource("images/expand.png"));
	public static final ImageIcon collapse = new ImageIcon(IconHolder.class
			.getClassLoader().getResource("images/collapse.png"));
	public static final ImageIcon link = new ImageIcon(IconHolder.class
			.getClassLoader().getResource("images/link.png"));
	public static final ImageIcon delete = new ImageIcon(IconHolder.class
			.getClassLoader().getResource("images/Delete.png"));

	public static final ImageIcon newTab = new ImageIcon(IconHolder.class
			.getClassLoader().getResource("images/new.png"));
	public static final ImageIcon open = new ImageIcon(IconHolder.class
			.getClassLoader().getResource("images/open.png"));
	public static final ImageIcon save = new ImageIcon(IconHolder.class
			.getClassLoader().getResource("images/save.png"));
	public static final ImageIcon undo = new ImageIcon(IconHolder.class
			.getClassLoader().getResource("images/undo.png"));
	public static final ImageIcon redo = new ImageIcon(IconHolder.class
			.getClassLoader().getResource("images/redo.png"));
	public static final ImageIcon exportAsImg = new ImageIcon(
			IconHolder.class.getClassLoader().getResource(
					"images/export-img.png"));
	public static final ImageIcon export = new ImageIcon(IconHolder.class
			.getClassLoader().getResource("images/export.png"));

	/**
	 * Outer key is a group id and inner key an item id; only initialize writes here, and a second
	 * initialize with the same group id replaces that group's whole inner map.
	 */
	private static Map<String, Map<String, ImageIcon>> iconMap = new HashMap<String, Map<String, ImageIcon>>();

	public static void initialize(NodeExtData ext) {
		List<Group> groups = ext.getGroup();
		for (Group g : groups) {
			String gId = g.getId();
			Map<String, ImageIcon> icons = new HashMap<String, ImageIcon>();
			List<Item> items = g.getItem();
			// Groups with a null or empty item list get no entry at all, so getExtIcon returns
			// null for every id in them.
			if (items != null && items.size() > 0) {
				// The empty inner map is registered before it is filled; it is the same object the
				// loop below adds to.
				iconMap.put(gId, icons);
				for (Item item : items) {
					String iconPath = item.getIcon();
					String itemId = item.getId();
					// The item's icon path is taken relative to ext_icons/, so an item icon of
					// "star.png" is looked up as "ext_icons/star.png".
					ImageIcon i = new ImageIcon(IconHolder.class
							.getClassLoader().getResource(
									EXT_ICON_DIR + iconPath));
					// If two items in a group share an id, the later one's icon overwrites the
					// earlier.
					icons.put(itemId, i);
				}
			}
		}

	}

	public static ImageIcon getExportIcon() {
		return export;
	}

	public static ImageIcon getExpandIcon() {
		return expand;
	}

	public static ImageIcon getCollapseIcon() {
		return collapse;
	}

	public static ImageIcon getLinkIcon() {
		return link;
	}

	/**
	 * Returns null both when the group is unknown and when the group exists but has no such item
	 * id.
	 */
	public static ImageIcon getExtIcon(String groupId, String id) {
		Map<String, ImageIcon> iconsForGroup = iconMap.get(groupId);
		if (iconsForGroup != null)
			return iconsForGroup.get(id);
		return null;
	}

	public static ImageIcon getDeleteIcon() {
		return delete;
	}
}
