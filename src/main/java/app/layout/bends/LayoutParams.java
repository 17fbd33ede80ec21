/*
 * Holds tuning values and an origin as plain public fields. The constructor runs resetDefaults
 * before storing the origin, so later resetDefaults calls restore the tolerances, weights and
 * offsets without touching originX, originY or anchor.
 */
package app.layout.bends;

import app.graph.ListCell;

class LayoutParams {
        public double gapA;
        public double minStep;
        public double originX;
        public double originY;
        public double cursorX;
        public double weightQ;
        public double weightS;
        public double tolerance;
        public double epsilon;
        public double damping;
        public double weightV;
        public double stepTol;
        public double offsetA;
        public ListCell anchor;

        public LayoutParams(double x, double y) {
            resetDefaults();
            originX = x;
            originY = y;
        }

        public void resetDefaults() {
            epsilon = 1e-06;
            damping = .1;
            tolerance = 1e-06;
            gapA = offsetA = 0.0;

            weightS = weightQ = weightV = 0.0;
            minStep = cursorX = 0.0;
            // Overrides the zero from the chained assignment above, so minStep ends at 1e-06 while
            // cursorX stays 0.
            minStep = 1e-06;
            stepTol = 1e-06;
        }
    }
