package app.layout;

/**
 * Data keys for edge groups.
 */
public final class GroupKeys
{
  /** Edge to the group it is forced into. */
  public static final Object FORCED_GROUP = "app.layout.GroupKeys.FORCED_GROUP";
  /** Edge to its group id. */
  public static final Object GROUP_ID = "app.layout.GroupKeys.GROUP_ID";

  private GroupKeys()
  {
  }
}
