package app.layout.bends;

import app.layout.Layouter;
import app.layout.LayoutChain;
import app.layout.LayoutGraph;
import app.layout.LayoutStage;

class LayoutConstraint
    extends LayoutStage {
    boolean satisfied = true;
    Layouter previousCore;
    LayoutChain host;

    LayoutConstraint(LayoutChain iHost) {
        host = iHost;
        previousCore = iHost.getCore();
        // Installs this stage as the host's core and keeps the previous core in previousCore.
        iHost.setCore(this);
    }

    public void doLayout(LayoutGraph graph) {
        if (!previousCore.canLayout(graph)) {
            // Once this becomes false, nothing in this class sets it back to true.
            satisfied = false;
        }
    }

    public boolean canLayout(LayoutGraph graph) {
        host.setCore(previousCore);
        return satisfied;
    }
}
