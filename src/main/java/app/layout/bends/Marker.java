/*
 * Empty class with no fields, methods or declared constructor.
 */
package app.layout.bends;

class Marker
{
}
