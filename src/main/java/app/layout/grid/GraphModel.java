package app.layout.grid;

import java.util.Map;
import java.util.WeakHashMap;

import app.graph.CellList;
import app.layout.LayoutGraph;

/**
 * A row/column model attached to a graph: columns (GridColumn) and rows (GridRow).
 */
public class GraphModel
{
  /** Data key: node to its OrderedNode. */
  public static final Object NODE_KEY = "app.layout.grid.GraphModel.BOX_KEY";

  private static final Map MODELS = new WeakHashMap();

  private final CellList columns = new CellList();
  private final CellList rows = new CellList();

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

  /** The columns, a live list of GridColumn. */
  public CellList getColumns()
  {
    return columns;
  }

  /** The rows, a live list of GridRow. */
  public CellList getRows()
  {
    return rows;
  }
}
