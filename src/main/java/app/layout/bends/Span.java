/*
 * Plain holder that pairs a coordinate with an index and a size in package-visible mutable fields.
 */
package app.layout.bends;

class Span
{
	double coordinate;
	
	int index;
	
	int size;

	Span( double coordinate, int index, int size )
	{
		this.coordinate = coordinate;
		this.index = index;
		this.size = size;
	}
}
