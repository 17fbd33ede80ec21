/*
 * Carries a selection change from a DefaultGraph together with the affected object. The three
 * is...Event methods classify that object by runtime type, and a null payload answers false to all
 * of them.
 */
package app.canvas;

import java.util.EventObject;

public class SelectionEvent extends EventObject
  { 
    private Object payload;
     /**
      * source must be a DefaultGraph; getGraph casts it.
      */
     public SelectionEvent(final DefaultGraph source, final Object payload) 
     {
         super(source);
         this.payload = payload;
     }
     public boolean isNodeEvent()
     {
       return payload instanceof app.graph.Node2;
     }
     public boolean isEdgeEvent()
     {
       return payload instanceof app.graph.Edge;
     }
     public boolean isHandleEvent()
     {
       return payload instanceof Handle;
     }
     public Object getPayload()
     {
       return payload;
     }
     public DefaultGraph getGraph()
     {
       return (DefaultGraph) getSource();
     }
     
}
