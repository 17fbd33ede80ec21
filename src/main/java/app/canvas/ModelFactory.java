package app.canvas;

/**
 * The <code>ModelFactory</code> returns the {@link EdgeCalculator} objects
 * for polylines and nodes.
 */
class ModelFactory extends EdgeCalculatorFactory
{  
  /**
   * create() with no argument always returns this one instance; the other create methods build a
   * new calculator on each call.
   */
  private final DefaultEdgeCalculator defaultCalculator = new DefaultEdgeCalculator();

  /**
   * Constructs a new model factory.
   */
  ModelFactory()
  {
    super(null);
  }
  
  EdgeCalculator create(final Polyline line)
  {
    return new PolylineCalculator(line, false);
  }

  EdgeCalculator create(final Polyline editable, final Polyline physical)
  {
    return new SplitPolylineCalculator(editable,physical);
  }
  
  EdgeCalculator create(final BasicNodeRealizer parent)
  {
    return new NodeCalculator(parent, false);
  }
  
  EdgeCalculator create()
  {
    return defaultCalculator;
  }  
}
