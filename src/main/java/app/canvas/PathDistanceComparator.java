package app.canvas;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.Comparator;

import app.geom.Point;

/**
 * Orders GeneralPaths by comparing, segment by segment, the distance of each segment's point to
 * the origin.
 */
class PathDistanceComparator implements Comparator {
	
	// transform, segment buffers and origin supplied by the calculator
	//-------------------------------
	private final AffineTransform transform;
	/**
	 * The buffers are shared and overwritten on every compare, so one instance must not be used by
	 * several threads at once.
	 */
	private final double[] firstPoint;
	private final double[] secondPoint;
	private final Point origin;
	private final PathCalculator calculator;

	
	PathDistanceComparator(PathCalculator calculator,
			AffineTransform transform,
			double[] firstPoint, 
			double[] secondPoint, 
			Point origin) {
		this.calculator = calculator;
		this.transform = transform;
		this.firstPoint = firstPoint;
		this.secondPoint = secondPoint;
		this.origin = origin;
	}
	
	/**
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(final Object o1, final Object o2) {
		
		final GeneralPath firstPath = (GeneralPath) o1;
		final GeneralPath secondPath = (GeneralPath) o2;
		
		// With flatness 1.0, curves become line segments, so each segment writes at most two
		// coordinates.
		final PathIterator firstIt = firstPath.getPathIterator(transform, 1.0);
		final PathIterator secondIt = secondPath.getPathIterator(transform, 1.0);
		
		// compare the paths segment by segment by the distance of each segment
		// point to the origin; a path that still has segments when the other
		// one ends is ordered first
		while (!firstIt.isDone()) {
			if (secondIt.isDone()) {
				return -1;
			}
			
			// A close segment writes no coordinates, so the point left from the previous segment
			// is compared again.
			firstIt.currentSegment(firstPoint);
			secondIt.currentSegment(secondPoint);
			
			// just compare the distance of the new segments
			double firstDistance = calculator.distance(firstPoint[0], firstPoint[1], origin.x, origin.y);
			double secondDistance = calculator.distance(secondPoint[0], secondPoint[1], origin.x, origin.y);
			// A NaN distance is neither less nor greater, so those segments count as equal.
			if (firstDistance < secondDistance) {
				return -1;
			} else if (firstDistance > secondDistance) {
				return 1;
			}
			
			firstIt.next(); secondIt.next();
		}

		if (!secondIt.isDone()) {
			return 1;
		}
		
		return 0;
	}
	

}
