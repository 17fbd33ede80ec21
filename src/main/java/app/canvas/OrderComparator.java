package app.canvas;

import java.util.Comparator;
import app.util.Ordering;

/**
 * Orders Axis objects by getIndex through Ordering.compare. The sorter is not consulted.
 */
class OrderComparator implements Comparator
{
    OrderComparator( Sorter sorter )
    {
        this.sorter = sorter;
    }


    /**
     * Returns a negative integer, zero, or a positive integer
     * as the first argument is less than, equal to, or greater
     * than the second.
     */
    @Override
	public int compare( Object objA, Object objB )
    {
        // Any argument that is not an Axis throws ClassCastException.
        Axis a = (Axis) objA;
        Axis b = (Axis) objB;

        return Ordering.compare( a.getIndex(), b.getIndex() );
    }

    private final Sorter sorter;
}

//==================================================
// EOF
//==================================================
