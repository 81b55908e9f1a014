package in.veltafen.twozerofoureight.screens;

/**
 * Callbacks from the board for sounds, board effects, moves, power-ups and the undo button.
 */
public interface ScreenHandle {
	
	public void playWinSound();  

	public void action(boolean rotate, boolean shake);
	
	public void playJellyBreakSound(boolean ismusic);
	
	public void playBombBreakSound();
	
	public void RefreshMoves();

	public void powerUpsDone(boolean bombbolsterClick);
	
	public void changeUndoButtonTouch(boolean enabled);

}
