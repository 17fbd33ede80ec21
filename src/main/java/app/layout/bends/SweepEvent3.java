/*
 * A sweep event tied to an edge segment, ordered by coordinate and then by type.
 */
package app.layout.bends;

import app.util.Ordering;

class SweepEvent3 extends SweepElement {
    private final SegmentEdge segment;

    SweepEvent3(byte iType, double iX, SegmentEdge iSegment) {
        super(iType, iX);
        segment = iSegment;
    }

    SegmentEdge getSegment() {
        return segment;
    }

    /**
     * other may be any sweep element, since only its coordinate and type are read.
     */
    public int compareTo(Object object) {
        SweepElement other = (SweepElement) object;
        int result = Ordering.compare(getCoordinate(), other.getCoordinate());
        if (result != 0) {
            return result;
        }

        // At equal coordinates, type 4 (printed as End) sorts before type 3 (printed as Start), so
        // at x = 7 an end event comes first. Events of the same type, or of any other type,
        // compare as 0.
        switch (getType()) {
        case 3:{
                switch (other.getType()) {
                case 3:
                    return 0;

                case 4:
                    return 1;
                }

                return 0;
            }

        case 4:{
                switch (other.getType()) {
                case 3:
                    return -1;

                case 4:
                    return 0;
                }

                return 0;
            }
        }

        return 0;
    }

    public String toString() {
        StringBuffer sb;
        sb = new StringBuffer();
        sb.append("x = ")
          .append(getCoordinate())
          .append(", type = ")
          .append(getType() == 3 ? "Start" : "End")
            ;
        return sb.toString();
    }
}
