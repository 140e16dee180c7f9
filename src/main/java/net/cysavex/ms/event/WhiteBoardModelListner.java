/*
 * Callbacks for model changes: boards added or deleted, and nodes added under a parent, replaced
 * old by new, or deleted.
 */
package net.cysavex.ms.event;

import net.cysavex.ms.common.beans.Node;
import net.cysavex.ms.common.beans.WhiteBoard;

public interface WhiteBoardModelListner {

	void whiteBoardAdded(WhiteBoard board);

	void nodeAdded(WhiteBoard board, Node parent, Node node);

	void nodeModified(WhiteBoard board, Node oldNode, Node newNode);

	void nodeDeleted(WhiteBoard board, Node node);

	void whiteBoardDeleted(WhiteBoard board);

}
