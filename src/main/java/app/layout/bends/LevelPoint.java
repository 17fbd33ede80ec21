package app.layout.bends;

import app.graph.Node2;

/**
 * Coordinate with an associated level.
 */
class LevelPoint
{
  
  // coordinate
  public double coordinate;
  // level
  public double level;
  
  // associated node
  public Node2 node;
  
  // reversed flag
  public boolean reversed;
  
  
  /**
   * node and reversed are not set here, so they stay null and false until assigned.
   */
  LevelPoint ( double coordinate, double level )
  {
    this.coordinate = coordinate;
    this.level = level;
  }
  
  public String toString()
  {
    return "c=" + coordinate + "/l=" + level;
  }
  
}
