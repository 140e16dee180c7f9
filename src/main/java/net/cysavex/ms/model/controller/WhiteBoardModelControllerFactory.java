package net.cysavex.ms.model.controller;

import java.util.HashMap;
import java.util.Map;

import net.cysavex.ms.common.beans.WhiteBoardContainer;

/**
 * Hands out one model controller per container.
 */
public class WhiteBoardModelControllerFactory {

	private static Map<WhiteBoardContainer, WhiteBoardModelController> controllers = new HashMap<WhiteBoardContainer, WhiteBoardModelController>();

	public static synchronized WhiteBoardModelController getModelController(WhiteBoardContainer container) {
		WhiteBoardModelController c = controllers.get(container);
		if (c == null) {
			c = new WhiteBoardModelController(container);
			controllers.put(container, c);
		}
		return c;
	}
}
