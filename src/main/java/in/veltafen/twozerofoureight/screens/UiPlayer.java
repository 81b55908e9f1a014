/*
 * Declares what a board player UI exposes: board shifted and merged flags, delivery of an Array of
 * GameEvents, and undo start and end signals.
 */
package in.veltafen.twozerofoureight.screens;

import com.badlogic.gdx.utils.Array;

import in.veltafen.twozerofoureight.model.GameEvents;

public interface UiPlayer {

  public boolean isBoardShifted();
  public void    setBoardShifted(boolean b);
  public void    setBoardMerged(boolean b);
  public void    onEventOccured(Array<GameEvents> events);
  public void undoOperationStarted();
  public void undoOperationDone();
}
