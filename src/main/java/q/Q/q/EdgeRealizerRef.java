package q.Q.q;

/**
 * An edge end as found by NodeCreator.findEdgeRealizer; passed on to createEdge.
 */
public class EdgeRealizerRef
{
}
