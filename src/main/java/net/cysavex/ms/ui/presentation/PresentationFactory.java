/*
 * Builds the default presentation, an MMPresentation of the tree under root.
 */
package net.cysavex.ms.ui.presentation;

import net.cysavex.ms.common.beans.Node;

public class PresentationFactory {

	public static MMPresentation getDefaultPresentation(Node root) {
		return new MMPresentation(root);
	}
}
