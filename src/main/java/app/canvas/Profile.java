package app.canvas;

/**
 * One named set of edge services; null where a service is absent.
 */
class Profile {
    final String name;
    SelectionModel selection;
    ViewportModel viewport;
    GridRenderer grid;
    SnapHandler snap;
    NodeFactory nodes;
    PathCalculator pathCalculator;
    PathHitTester pathHitTester;
    MoveHandler move;
    ResizeHandler resize;
    RotateHandler rotate;
    BendPolicy bend;
    LabelEditor label;
    EdgeRouter router;
    DetachHandler detach;
    ConnectHandler connect;
    PathFactory pathFactory;

    Profile(String name) {
        this.name = name;
    }
}
