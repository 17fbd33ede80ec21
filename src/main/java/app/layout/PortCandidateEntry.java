package app.layout;

/**
 * A port candidate with a weight, as held by a PortCandidateSet.
 */
public class PortCandidateEntry
{
  private final PortCandidate info;
  private final int weight;

  PortCandidateEntry(PortCandidate info, int weight)
  {
    this.info = info;
    this.weight = weight;
  }

  public PortCandidate getInfo()
  {
    return info;
  }

  public int getWeight()
  {
    return weight;
  }
}
