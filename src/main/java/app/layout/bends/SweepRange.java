/*
 * A range between a lower and an upper bound on a sweep axis, carrying a payload, a half width, a
 * centre value, a mutable start/end window, a score and an active flag. create sorts the two
 * bounds and encodes in the kind byte which of them are included. Static accessors expose the
 * immutable bounds, kind and centre, and the score, to package code.
 */
package app.layout.bends;

class SweepRange
{
  /**
   * Kinds by included bounds: ENTER_OPEN both, EXIT_OPEN only the lower, ENTER_CLOSED only the
   * upper, EXIT_CLOSED neither.
   */
  static final byte KIND_ENTER_OPEN = 0;
  static final byte KIND_EXIT_OPEN = 2;
  static final byte KIND_ENTER_CLOSED = 1;
  static final byte KIND_EXIT_CLOSED = 3;
  private final Object payload;
  private final double lowerBound;
  private final double upperBound;
  private double score;
  /**
   * Half of the delta given to create; for example, delta 6 gives 3.
   */
  final double halfWidth;
  private final double center;
  private double start;
  private double end;
  private final byte kind;
  private boolean active;
  
  /**
   * @param payload the user object associated with this instance
   * @param lower the minimum coordinate of the interval
   * @param upper the maximum coordinate of the interval
   * @param allowedMin the initial start value
   * @param allowedMax the initial end value
   */
  private SweepRange(Object payload, double delta, double value, double lower, double upper, byte kind, double allowedMin, double allowedMax)
  {
    // start and end begin as the allowed window, and their setters can later change them
    // independently of the bounds.
    setStart(allowedMin);
    setEnd(allowedMax);
    this.halfWidth = delta*0.5d;
    this.center = value;
    this.payload = payload;
    // NaN stands for a score that setScore has not yet assigned.
    setScore(Double.NaN);
    this.kind = kind;
    this.lowerBound = lower;
    this.upperBound = upper;
    
    // With ControlFlags.FLAG zero, a range starts active exactly when one of its two bounds is
    // included.
    switch (kind)
    {
      case KIND_ENTER_OPEN:
      case KIND_EXIT_CLOSED:
        setActive(false);
        
        if (ControlFlags.FLAG != 0)
        {
          setActive(true);
          setActive(true);
        }
        
        break;
      
      case KIND_EXIT_OPEN:
      case KIND_ENTER_CLOSED:
        setActive(true);
        
        if (ControlFlags.FLAG != 0)
        {
          setActive(true);
        }
        
        break;
      
      default:
        setActive(true);
        break;
    }
  }
  
  public byte getKind()
  {
    return this.kind;
  }
  
  static SweepRange create(Object payload, double delta, double value, double first, boolean includeFirst, double second, boolean includeSecond)
  {
    // Without an allowed window, start and end default to the full finite double range, from
    // -Double.MAX_VALUE to Double.MAX_VALUE.
    return create(payload, delta, value, first, includeFirst, second, includeSecond, -Double.MAX_VALUE, Double.MAX_VALUE);
  }
  
  static SweepRange create(Object payload, double delta, double value, double first, boolean includeFirst, double second, boolean includeSecond, double allowedMin, double allowedMax)
  {
    // The bounds are swapped so that lower <= upper, and each include flag stays with its own
    // coordinate. Example: first 8 included and second 3 excluded give lower 3, upper 8 and
    // ENTER_CLOSED.
    if (first > second)
    {
      return new SweepRange(payload, delta, value, second, first, includeSecond ? (includeFirst ? KIND_ENTER_OPEN : KIND_EXIT_OPEN) : (includeFirst ? KIND_ENTER_CLOSED : KIND_EXIT_CLOSED), allowedMin, allowedMax);
    }
    else
    {
      // The bounds are already ordered, so lower is first; equal coordinates also take this
      // branch.
      return new SweepRange(payload, delta, value, first, second, includeFirst ? (includeSecond ? KIND_ENTER_OPEN : KIND_EXIT_OPEN) : (includeSecond ? KIND_ENTER_CLOSED : KIND_EXIT_CLOSED), allowedMin, allowedMax);
    }
  }
  
  public boolean isActive()
  {
    return this.active;
  }
  
  public Object getPayload()
  {
    return this.payload;
  }
  
  public double getScore()
  {
    return this.score;
  }
  
  public void setScore(double newS)
  {
    this.score = newS;
  }
  
  public double getStart()
  {
    return this.start;
  }
  
  public void setStart(double newStart)
  {
    this.start = newStart;
  }
  
  public double getEnd()
  {
    return this.end;
  }
  
  public void setEnd(double newEnd)
  {
    this.end = newEnd;
  }
  
  public void setActive(boolean newActive)
  {
    this.active = newActive;
  }
  
  /**
   * These static accessors read the fields directly; scoreOf returns the same value as getScore.
   */
  static final byte kindOf(SweepRange range)
  {
    return range.kind;
  }
  
  static final double upperOf(SweepRange range)
  {
    return range.upperBound;
  }
  
  static final double lowerOf(SweepRange range)
  {
    return range.lowerBound;
  }
  
  static final double scoreOf(SweepRange range)
  {
    return range.score;
  }
  
  static final double centerOf(SweepRange range)
  {
    return range.center;
  }
}
