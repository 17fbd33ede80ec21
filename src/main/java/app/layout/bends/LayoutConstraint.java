package app.layout.bends;

import app.layout.Layouter;
import app.layout.LayoutChain;
import app.layout.LayoutGraph;
import app.layout.LayoutStage;

class LayoutConstraint
    extends LayoutStage {
    boolean satisfied = true;
    Layouter layer;
    LayoutChain host;

    LayoutConstraint(LayoutChain iHost) {
        host = iHost;
        layer = iHost.getCore();
        // Installs this stage as the host's core and keeps the previous core in layer.
        iHost.setCore(this);
    }

    public void doLayout(LayoutGraph graph) {
        if (!layer.canLayout(graph)) {
            // Once this becomes false, nothing in this class sets it back to true.
            satisfied = false;
        }
    }

    public boolean canLayout(LayoutGraph graph) {
        host.setCore(layer);
        return satisfied;
    }
}
