package app.canvas;

import java.util.EventObject;

public class SelectionEvent extends EventObject
  { 
    private Object payload;
     /**
      * source must be a DefaultGraph; getLabelSource casts it.
      */
     public SelectionEvent(final DefaultGraph source, final Object payload) 
     {
         super(source);
         this.payload = payload;
     }
     /**
      * The payload's type decides the kind; a null payload gives false for all three checks.
      */
     public boolean isModelSource()
     {
       return payload instanceof app.graph.Node2;
     }
     public boolean isFieldSource()
     {
       return payload instanceof app.graph.Edge;
     }
     public boolean isLinkSource()
     {
       return payload instanceof Handle;
     }
     public Object getPayload()
     {
       return payload;
     }
     public DefaultGraph getLabelSource()
     {
       return (DefaultGraph) getSource();
     }
     
}
