/*
 * Both hooks only call the base step, so this subclass behaves exactly like AbstractLayoutStep.
 */
package app.layout.bends;

import app.layout.AbstractLayoutStep;
import app.layout.LayoutGraph;

class LayoutStep
    extends AbstractLayoutStep {
    protected void preProcess(LayoutGraph lg) {
        super.preProcess(lg);
    }

    protected void postProcess(LayoutGraph lg) {
        super.postProcess(lg);
    }
}
