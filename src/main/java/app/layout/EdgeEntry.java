package app.layout;

/**
 * A port candidate with a weight, as held by an EdgeList.
 */
public class EdgeEntry
{
  private final EdgeInfo info;
  private final int weight;

  EdgeEntry(EdgeInfo info, int weight)
  {
    this.info = info;
    this.weight = weight;
  }

  public EdgeInfo getInfo()
  {
    return info;
  }

  public int getWeight()
  {
    return weight;
  }
}
