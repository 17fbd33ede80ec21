package app.layout.bends;

import app.graph.Cursor2;
import app.layout.Layouter;
import app.layout.LayoutChain;
import app.layout.LayoutGraph;
import app.layout.NodeBox;

/**
 * Wrapper to achieve custom node spacing
 */
final class SpacingLayouter
  implements LayoutChain
{
  
  /**
   * Stays null until setCore is called; with no delegate, doLayout changes nothing.
   */
  private Layouter delegate;
  private final NodeSpacing owner;
  
  
  SpacingLayouter( NodeSpacing owner )
  {
    this.owner = owner;
  }
  
  
  /**
   * Enlarges the node boxes, runs the delegate and restores the original node sizes.
   */
  public void doLayout ( LayoutGraph graph )
  {
    // Each box is grown into a square centered on its old center so the delegate keeps extra room
    // around every node. After the delegate runs, the original size is restored around whatever
    // center the delegate chose.
    Layouter delegate = this.getCore();
    if ( delegate != null )
    {
      // Width at 2 * index and height at 2 * index + 1, so node indices must lie below nodeCount.
      double[] nodesize = new double[2 * graph.nodeCount()];
      for (Cursor2 c = graph.getNodeCursor(); c.hasNext(); c.next())
      {
        int idx = 2 * c.current().getIndex();
        NodeBox box = graph.getNodeBox(c.current());
        
        nodesize[idx++] = box.getWidth();
        nodesize[idx] = box.getHeight();
        
        // increase node size to allow for bends around
        double newSize = Math.sqrt(box.getWidth() * box.getWidth() + box.getHeight() * box.getHeight()) + NodeSpacing.getSpacing(owner) * 2.5;
        
        // Center of the original box, kept fixed while the box grows.
        double oldX = box.getX() + 0.5 * box.getWidth();
        double oldY = box.getY() + 0.5 * box.getHeight();
        
        box.setSize(newSize, newSize);
        box.setLocation(oldX - 0.5 * newSize, oldY - 0.5 * newSize);
      }
      
      // Runs on the enlarged boxes; the first loop must finish before this call and the restore
      // loop must follow it.
      delegate.doLayout(graph);
      
      // restore node sizes
      for (Cursor2 c = graph.getNodeCursor(); c.hasNext(); c.next())
      {
        int idx = 2 * c.current().getIndex();
        NodeBox box = graph.getNodeBox(c.current());
        
        // The center the delegate chose is kept; only the size goes back.
        double newX = box.getX() + 0.5 * box.getWidth();
        double newY = box.getY() + 0.5 * box.getHeight();
        
        box.setSize(nodesize[idx], nodesize[idx + 1]);
        box.setLocation(newX - 0.5 * nodesize[idx], newY - 0.5 * nodesize[idx + 1]);
      }
    }
  }
  
  
  public Layouter getCore()
  {
    return delegate;
  }
  
  public void setCore ( Layouter delegate )
  {
    this.delegate = delegate;
  }
  
  
  /**
   * Any graph is accepted unless the delegate rejects it.
   */
  public boolean canLayout ( LayoutGraph graph )
  {
    // With no delegate set, every graph is accepted.
    return ( delegate == null || delegate.canLayout(graph) );
  }
  
}
