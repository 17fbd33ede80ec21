package app.canvas;

/**
 * One named port configuration: a rule per role, null when absent.
 */
public class PortConfig {
    public final String name;
    PositionRule position;
    ShapeRule shape;
    SpacingRule spacing;
    SideRule side;
    DirectionRule direction;
    LimitRule limit;
    BoundsUpdater anchor;

    PortConfig(String name) {
        this.name = name;
    }
}
