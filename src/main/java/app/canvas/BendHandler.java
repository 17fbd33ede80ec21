package app.canvas;

import app.geom.Vec2;

class BendHandler extends BendAnchor {

    private final BendHost owner;

    BendHandler(BendHost host, double radius, Drawable drawable, boolean flag, double offset, Object data) {
        super(radius, drawable, flag, offset, data);
        this.owner = host;
    }

    /**
     * The painter gets the offset from the state's point. For example, point (12,5) with state at
     * (10,2) gives (2,3).
     */
    public Drawable createPainter(PathState state, Vec2 point) {
        double dx = point.x - state.getPoint().x;
        double dy = point.y - state.getPoint().y;
        return new ConnectorLine(this, dx, dy);
    }

    static BendHost getOwner(BendHandler handler) {
        return handler.owner;
    }
}
