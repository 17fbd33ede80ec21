package app.layout.bends;

import java.util.Collection;
import java.util.Comparator;
import app.layout.LayoutGraph;
import app.geom.Point;
import app.graph.ListCell;
import app.graph.Edge;
import app.graph.EdgeIterator;
import app.graph.EdgeList;
import app.graph.Node2;

//--------------------------------------------------------------------------
/**
 * Data about a node used during bend routing: the node itself, an id,
 * a grid tag and several edge lists.
 */
class GraphNodeEntry
{
    /**
     * The node to which this data is attached
     */
	private final Node2 node;

    /**
     * A point tag of this entry.
     */
    private Point tag;

    
    private final Object id; 
        
	
    // EDGE CONTAINMENTS 
   
	/**
	 * An additional edge list of this node.
	 */
	private final EdgeList outgoing; 
	
	/** A collection of entries attached to this node.
	 */
	private Collection entries; 

	/**
	 * List of edges added to this entry.
	 */
	private final EdgeList inEdges;

	
	/**
	 * List of edges added to this entry; its cells are returned by
	 * addEdge and can be removed again by removeEdge.
	 */
	private final EdgeList outEdges;
    
 


    //--- CONSTRUCTION --------------------------------------------------------
    /**
     * Constructs a new NodeEntry with empty edge lists and no tag.
    */
	GraphNodeEntry(Node2 node, Object id)
    {
		this.node = node;	
		this.id = id;
	
		// Edge lists are created eagerly and are never null; entries stays null until
		// assignEntries sets it.
		this.outgoing = new EdgeList();

		this.entries = null;
	
        this.tag = null;

		this.inEdges = new EdgeList();
		this.outEdges = new EdgeList();
	}




    
    //--- GETTERS ----------------------------------------------------           
    
    /** @return The id */
    Object getId()
    {
        return id;
    }

    /** @return The node to which this NodeEntry object is attached */
	Node2 getNode()
    {
		return node;
	}
    
    
    /** @return The additional edge list of this node
 	 */
	EdgeList getOutgoing()
    {
		return outgoing; 
	}

    Collection getEntries()
    {
        return entries; 
    }
	
    
    /** @return The tag at this data element */
    Point getTag()
    {
        return tag;
    }
    
    /** Sets the tag at this data element */
    void setTag(Point tag)
    {
        this.tag = tag;
    }
    

    
    //--- EDGES ---
    
    
    /** @return An EDGE_LIST_ITERATOR over inEdges
     */
    EdgeIterator getInEdgeIterator()
    {
        return inEdges.iterator();
    }
    
    
    /**
     * @return An EDGE_LIST_ITERATOR over outEdges
     */    
    EdgeIterator getOutEdgeIterator()
    {
        return outEdges.iterator();
    }
    
    /**
     * @return The EDGE_LIST outEdges.
     */
    EdgeList getOutEdgeList()
    {
        return outEdges;
    } 
    
    Edge getFirstOutEdge()
    {
        return outEdges.first();
    }
    
    
    /**
     * Sorts in/out edges using comp 
     */ 
    void sortEdges(Comparator comp)
    {
        // Both lists are sorted with the same comparator.
        inEdges.sort(comp);
		outEdges.sort(comp);
    }
    
    /**
     * The edge goes into both lists, but the returned cell belongs to outEdges only. removeEdge
     * therefore leaves inEdges untouched.
     */
    ListCell addEdge(Edge f)
    {       
        inEdges.add(f);
        return outEdges.append(f);
    }
    
    void removeEdge(ListCell anchor)
    {
        outEdges.remove(anchor);
    }
        
    
    /**
     * Returns <code>true</code> when the endpoints of all edges in inEdges
     * map to the same point, otherwise <code>false</code>
     */
    boolean hasSameNeighbors()
    {
        LayoutGraph g = (LayoutGraph) node.getGraph();
        
        // All keys are compared with equals against the key of the first edge in inEdges, so
        // equal-valued keys that are distinct objects count as the same.
        Point firstKey = 
            RouterOptions.toPoint(g.getTargetPoint(inEdges.first()));

        for (EdgeIterator iter = inEdges.iterator(); iter.hasNext(); iter.next())
        {
            boolean isSame = firstKey.equals(RouterOptions.toPoint(g
                    .getTargetPoint(iter.current())));
            if (!isSame)
            {
                return false;
            }
        }
        
        return true;
        
    }    

    public String toString()
    {
        return "[node=" + node + " id=" + id + "]";
    }
    
    /** Handle for self <code>.tag</code>property access */
    static Point assignTag(GraphNodeEntry em, Point tag)
    {
        // Returns the assigned value so the call can be used inside an expression.
        return em.tag = tag;
    }

    /** Handle for self <code>.outgoing</code> property access */
    static EdgeList outgoingOf(GraphNodeEntry em)
    {
        return em.outgoing;
    }
    
    /** Handle for self <code>.entries</code> property access */
    static Collection assignEntries(GraphNodeEntry em, Collection entries)
    {
        return em.entries = entries;
    }
}
