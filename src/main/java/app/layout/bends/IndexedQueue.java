package app.layout.bends;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.graph.ListCell;
import app.graph.CellList;

/**
 * Set of objects kept in insertion order, with a map from each object to its cell for
 * constant-time lookup and removal.
 */
class IndexedQueue
{
  // map from objects to their cells in the queue for fast lookup
  final Map index;
  // objects in insertion order
  final CellList queue;
  
  
  /**
   * Create a queue which queues according to the order given on insertion.
   */
  IndexedQueue()
  {
    index = new HashMap();
    queue = new CellList();
  }
  
  
  void reset()
  {
    index.clear();
    queue.clear();
  }
  
  
  void register ( Object obj )
  {
    // Registering an object twice keeps its first position.
    if ( !index.containsKey(obj) )
    {
      ListCell pos = queue.append(obj);
      index.put(obj, pos);
    }
  }
  
  
  void unregister ( Object obj )
  {
    // Unregistering an unknown object does nothing.
    if ( index.containsKey(obj) )
    {
      ListCell pos = (ListCell) index.remove(obj);
      queue.remove(pos);
    }
  }
  
  
  Iterator iterator()
  {
    return queue.iterator();
  }
  
  
  int size()
  {
    // Matches the queue's length because register and unregister always update both structures
    // together.
    return index.size();
  }
  
}
