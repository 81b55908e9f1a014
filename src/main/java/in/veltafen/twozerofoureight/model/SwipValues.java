/*
 * An empty class with no fields or methods, holding no state.
 */
package in.veltafen.twozerofoureight.model;

public class SwipValues {

}
