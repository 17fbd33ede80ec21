package app.canvas;

/**
 * Factory for creating EdgeCalculator instances.
 */
public abstract class EdgeCalculatorFactory {

    /**
     * Constructor for subclasses; the argument is not used.
     */
    protected EdgeCalculatorFactory(final Object unused) {
    	// Subclasses must implement all four create variants.
    	super();
    }
    
	/**
	 * Returns a new EdgeCalculator object for the specified Polyline.
	 * @param line the Polyline.
	 * @return a new EdgeCalculator instance
	 */
	abstract EdgeCalculator create(final Polyline line);
	
	/**
	 * Returns a new EdgeCalculator object for the specified Polylines.
	 * @param editable the edited Polyline.
	 * @param physical the Polyline it is shown over.
	 * @return a new EdgeCalculator instance
	 */
	abstract EdgeCalculator create(final Polyline editable, final Polyline physical);

	/**
	 * Returns a new EdgeCalculator object for the specified node realizer.
	 * @param node the node realizer
	 * @return a new EdgeCalculator instance
	 */
	abstract EdgeCalculator create(final BasicNodeRealizer node);

	/**
	 * Returns a new EdgeCalculator without arguments.
	 * @return a new EdgeCalculator instance
	 */
	abstract EdgeCalculator create();
}
