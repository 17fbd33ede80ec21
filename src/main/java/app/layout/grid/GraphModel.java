package app.layout.grid;

import java.util.Map;
import java.util.WeakHashMap;

import app.graph.CellList;
import app.layout.LayoutGraph;

/**
 * A row/column model attached to a graph: columns (BoxNode) and rows (BandNode).
 */
public class GraphModel
{
  /** Data key: node to its OrderedNode. */
  public static final Object BOX_KEY = "app.layout.grid.GraphModel.BOX_KEY";

  private static final Map MODELS = new WeakHashMap();

  private final CellList boxes = new CellList();
  private final CellList bands = new CellList();

  public GraphModel()
  {
  }

  /** The model registered for the graph, or null. */
  public static GraphModel of(LayoutGraph graph)
  {
    synchronized (MODELS)
    {
      return (GraphModel) MODELS.get(graph);
    }
  }

  /** Registers the model for the graph; null removes the graph's model. */
  public static void register(LayoutGraph graph, GraphModel model)
  {
    synchronized (MODELS)
    {
      if (model == null)
        MODELS.remove(graph);
      else
        MODELS.put(graph, model);
    }
  }

  /** The columns, a live list of BoxNode. */
  public CellList getBoxes()
  {
    return boxes;
  }

  /** The rows, a live list of BandNode. */
  public CellList getBands()
  {
    return bands;
  }
}
