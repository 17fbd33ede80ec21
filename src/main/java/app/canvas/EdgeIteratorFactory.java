package app.canvas;

import java.util.Iterator;

import app.canvas.hierarchy.Hierarchy;
import app.util.FilterIterator;

/**
 * Edge iterator source that filters the iterators of a delegate source,
 * keeping elements that are related to selected nodes, edges or labels.
 */
class EdgeIteratorFactory implements EdgeIteratorSource{

	private EdgeIteratorSource delegate;
	private boolean useParent;

	/**
	 * Returns a new factory with a specific delegate.
	 * @param delegate
	 *           the source whose iterators are filtered
	 * @param useParent
	 *           whether to also check the parent node of a node in the
	 *           hierarchy.
	 */
	public EdgeIteratorFactory(EdgeIteratorSource delegate, boolean useParent){
		this.delegate = delegate;
		this.useParent = useParent;
	}

	public Iterator iterateInEdges(DefaultGraph graph, int element){
		return iterate(graph, element, true);
	}

	public Iterator iterateOutEdges(DefaultGraph graph, int element){
		return iterate(graph, element, false);
	}

	/**
	 * Each filter gets its own delegate iterator, so consuming one does not advance the other.
	 */
	private Iterator iterate(DefaultGraph graph, int element, boolean isIn){
		FilterIterator sourceMatches = new FilterIterator(getDelegateIterator(graph,
				isIn), new SourceMatcher(this, graph));
		FilterIterator targetMatches = new FilterIterator(getDelegateIterator(graph,
				isIn), new TargetMatcher(this, graph));
		return new FilteredEdgeIterator(graph, new EdgeChain(targetMatches,
				sourceMatches, isIn), element, isIn);
	}

	private Iterator getDelegateIterator(DefaultGraph graph, boolean isIn){
		return isIn ? delegate.iterateInEdges(graph, 3)
				: delegate.iterateOutEdges(graph, 3);
	}

	/**
	 * Objects that are neither a Node2 nor an Edge never match.
	 */
	private boolean matchesElement(Object instance, DefaultGraph graph){
		return ((instance instanceof app.graph.Node2) && checkNode(graph,
				(app.graph.Node2) instance)) || ((instance instanceof app.graph.Edge) && checkEdge(graph,
				(app.graph.Edge) instance));
	}

	/**
	 * Returns whether the specified node is selected, has a selected related
	 * element or, if parent checking is enabled, whether its parent node in the
	 * hierarchy matches (recursively).
	 */
	private boolean checkNode(DefaultGraph graph, app.graph.Node2 node){
		// A node matches if it is selected, if any port of its realizer is selected, or if any element
		// of its realizer, cast to BaseLabel, is selected.
		if(graph.isNodeSelected(node) || anyPortSelected(graph, node)
				|| anyNodeLabelSelected(graph, node)){
			return true;
		}
		if(useParent){
			// Without a hierarchy, parent checking ends with false.
			Hierarchy hierarchy = graph.getHierarchy();
			if(hierarchy != null){
				app.graph.Node2 proxy = hierarchy.getParentNode(node);
				// The recursion climbs the parent chain and stops when getParentNode returns null.
				return proxy != null && checkNode(graph, proxy);
			}
		}
		return false;
	}

	private boolean checkEdge(DefaultGraph graph, app.graph.Edge edge){
		if(graph.isEdgeSelected(edge) || anyEdgeLabelSelected(graph, edge)
				|| checkNode(graph, edge.getSource()) || checkNode(graph, edge.getTarget())){
			return true;
		}
		return false;
	}

	private boolean anyNodeLabelSelected(DefaultGraph graph, app.graph.Node2 node){
		BasicNodeRealizer realizer = graph.nodeRealizerOf(node);
		if(realizer.labelCount() > 0){
			for(Iterator ei = realizer.iterator(); ei.hasNext();){
				if(((BaseLabel) ei.next()).isSelected()){
					return true;
				}
			}
		}
		return false;
	}

	private boolean anyPortSelected(DefaultGraph graph, app.graph.Node2 node){
		BasicNodeRealizer realizer = graph.nodeRealizerOf(node);
		for(int i = 0; i < realizer.portCount(); i++){
			if(realizer.getPort(i).isSelected()){
				return true;
			}
		}
		return false;
	}

	private boolean anyEdgeLabelSelected(DefaultGraph graph, app.graph.Edge edge){
		Polyline realizer = graph.polylineOf(edge);
		for(int i = 0; i < realizer.labelCount(); i++){
			if(realizer.getLabel(i).isSelected()){
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns whether the specified instance matches one of the selection
	 * criteria.
	 * @see #matchesElement(Object, DefaultGraph)
	 */
	static boolean delegateMatches(EdgeIteratorFactory source, Object node,
			DefaultGraph graph){
		// Lets SourceMatcher and TargetMatcher, which receive this factory in iterate, reach the
		// private check.
		return source.matchesElement(node, graph);
	}
}
