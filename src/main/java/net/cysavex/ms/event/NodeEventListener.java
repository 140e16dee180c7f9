/*
 * Callbacks for node add, delete, modify and export events.
 */
package net.cysavex.ms.event;

public interface NodeEventListener {

	public void onNodeAdd(NodeEvent e);

	public void onNodeDelete(NodeEvent e);

	public void onNodeModify(NodeEvent e);

	void onNodeExport(NodeEvent e);

}
