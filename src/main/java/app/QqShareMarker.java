/*
 * Empty class with no fields or methods; QqShareCallback's public constructor takes one.
 */
package app;

public class QqShareMarker
{
}
