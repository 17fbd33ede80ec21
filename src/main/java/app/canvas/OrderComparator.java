package app.canvas;

import java.util.Comparator;
import app.util.Ordering;

/**
 * Orders IndexedNode objects by getIndex through Ordering.compare. The sorter is not consulted.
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
        // Any argument that is not an IndexedNode throws ClassCastException.
        IndexedNode a = (IndexedNode) objA;
        IndexedNode b = (IndexedNode) objB;

        return Ordering.compare( a.getIndex(), b.getIndex() );
    }

    private final Sorter sorter;
}

//==================================================
// EOF
//==================================================
