/*
 * Marker type with no members; MergingTargetObject implements it so that GameEvents can carry it.
 */
package in.veltafen.twozerofoureight.model;

public interface GameData {
}
