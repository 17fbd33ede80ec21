package app.layout;

/**
 * Marker of labels whose position is given by a LabelModel.
 */
public interface LocatableLabel
{
}
