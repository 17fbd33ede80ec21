package app.canvas;

import javax.swing.JComponent;

/**
 * The <code>NodeCellRenderer</code> interface is used to
 * allow users to create custom cell renderers for various kinds of nodes.
 */
public interface NodeCellRenderer
{
  /**
   * A factory method for node pane content component.
   * @param view the parent view
   * @param node the node
   * @param tag the node's tag
   * @param selected whether the node is selected
   */    
  public JComponent getNodeCellRendererComponent(CanvasView view, BasicNodeRealizer node, Object tag, boolean selected);
}
