/*
 * Holds a string and hands it back unchanged from toString, null included.
 */
package app.canvas;

final class Label
{
    Label( String lbl )
    {
        text = lbl;
    }


    @Override
	public String toString()
    {
        return text;
    }


    private final String text;
}

//==================================================
// EOF
//==================================================
