package app.layout.keys;

/**
 * Data keys read by the edge router.
 */
public final class RouterKeys
{
  /** Node to its bus node. */
  public static final Object BUS_NODE_KEY = "app.layout.keys.RouterKeys.BUS_NODE_KEY";
  /** Edge map: edge to the id of its original source end. */
  public static final Object SOURCE_KEY = "app.layout.keys.RouterKeys.SOURCE_KEY";
  /** Edge map: edge to the id of its original target end. */
  public static final Object TARGET_KEY = "app.layout.keys.RouterKeys.TARGET_KEY";

  private RouterKeys()
  {
  }
}
