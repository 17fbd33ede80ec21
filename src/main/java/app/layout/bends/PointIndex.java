/*
 * Insertion-ordered set of points. add appends a point to the cell list only when it is absent,
 * and the map keeps that point's cell so remove can unlink it directly. Iteration follows the cell
 * list.
 */
package app.layout.bends;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.graph.ListCell;
import app.graph.CellList;

class PointIndex
{
  final Map map = new HashMap();
  final CellList delegate = new CellList();
  
  void clear()
  {
    this.map.clear();
    this.delegate.clear();
  }
  
  void add(Object point)
  {
    if (!this.map.containsKey(point))
    {
      ListCell entry = this.delegate.append(point);
      
      this.map.put(point, entry);
    }
  }
  
  void remove(Object point)
  {
    if (this.map.containsKey(point))
    {
      ListCell entry = (ListCell) this.map.remove(point);
      
      this.delegate.remove(entry);
    }
  }
  
  Iterator iterator()
  {
    return this.delegate.iterator();
  }
}
