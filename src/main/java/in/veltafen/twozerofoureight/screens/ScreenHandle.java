/*
 * Callbacks a screen provides for the board: win, jelly and bomb sounds, board action results,
 * move refresh, power-up completion and undo button touch state.
 */
package in.veltafen.twozerofoureight.screens;

public interface ScreenHandle {
	
	public void playWinSound();  

	public void action(boolean isBoardShifted, boolean isBoardMerged);
	
	public void playJellyBreakSound(boolean isDoubleJelly);
	
	public void playBombBreakSound();
	
	public void RefreshMoves();

	public void powerUpsDone(boolean isDone);
	
	public void changeUndoButtonTouch(boolean enabled);

}
