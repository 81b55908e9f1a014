package in.veltafen.popUps;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.constants.CloudSyncConstats;
import in.veltafen.inapp.VirtualStore;
import in.veltafen.logger.SpiceLoggerAgent;
import in.veltafen.logging.MISLogger;
import in.veltafen.screens.ScreenManager;
import in.veltafen.transcation.history.AddTranscationHistory;
import in.veltafen.utils.SpiceStringUtils;
import in.veltafen.utils.SpiceTimeUtils;

/**
 * A factory for creating PopUpButtonListeners objects.
 */
public class PopUpButtonListenersFactory {

	/**
	 * Creates a new PopUpButtonListeners object.
	 *
	 * @param popUp the pop up
	 * @return the actor gesture listener
	 */
	public static ActorGestureListener createLevelsButtonListener(final PopUp popUp) {
		ActorGestureListener listener = new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// Returning true ends the action after one act call, so the screen loads only
				// once.
				Action loadLevelsScreenAction = new Action() {
					@Override
					public boolean act(float delta) {
						ScreenManager.loadLevelsScreen();
						return true;
					}
				};
				// The screen change is handed to close, so it happens as part of closing rather
				// than before it.
				popUp.close(loadLevelsScreenAction);
			}
		};

		return listener;
	}
	
	/**
	 * Shows the skip level confirmation on the highest reached level, or the
	 * free coins offer when there are not enough coins to skip.
	 */
	    public static void showSkipLevelPopUp() {
	    	int maxLevelsOpen = CloudSynchronizer.getInstance().getLevelReached();
	    	final SkipLevelPopUp popUp = new SkipLevelPopUp();
	    	final int currentLevelNumber = ScreenManager.getCurrentGameScreen().getLevel();
			final int skipLevelCost = VirtualStore.getInstance().appItems.get(CloudSyncConstats.In_App_Skip_Level).getCost();
			final SkipLevelConfirmationPopUp confirmationPopUp = new SkipLevelConfirmationPopUp(skipLevelCost);
			
			// Skipping only applies on the furthest level reached; replaying an earlier level
			// shows nothing.
			if(currentLevelNumber == maxLevelsOpen) {
				// An equal balance is enough; for example, 50 coins against a cost of 50 leaves 0
				// after the skip.
				if(CloudSynchronizer.getInstance().getInAppCoins() >= skipLevelCost) {
					Action confirmAction = new Action(){
						@Override
						public boolean act(float delta) {
							PopUpButtonListenersFactory.confirmedSkipLevel(currentLevelNumber, skipLevelCost);
							return true;
						}
					};
					
					Action cancelAction = new Action(){
						@Override
						public boolean act(float delta) {
							System.out.println("SkipPops CloseAction");
						confirmationPopUp.setVisible(false);
						confirmationPopUp.remove();
						return false;
						}
						
					};
					
				confirmationPopUp.setPosition(0, 0);
				
				confirmationPopUp.setButtonTouchAction(confirmAction);
				confirmationPopUp.setCancelButtonTouchAction(cancelAction);
				ScreenManager.getCurrentGameScreen().getStage().addActor(confirmationPopUp);
					
				} else {
						Action action = new Action() { // Free Pop Up
			                @Override
			                public boolean act(float delta) {
			                	ScreenManager.getSpiceGame().showFreePopUp(ScreenManager.getCurrentGameScreen().getStage().getRoot());
			                    return true;
			                }
			            };
						Action cancelButtonAction = new Action(){
							@Override
							public boolean act(float delta) {
								System.out.println("SkipPops CloseAction");
								popUp.setVisible(false);
								popUp.remove();
								return false;
							}
							
						};
			            popUp.setPosition(0, 0);
			            popUp.setButtonTouchAction(action);
			            popUp.setCancelButtonTouchAction(cancelButtonAction);
			            ScreenManager.getCurrentGameScreen().getStage().addActor(popUp);
			            
				    }
			}
	        
	    }
	
		/**
		 * Runs only from the confirm action, after the balance check in showSkipLevelPopUp.
		 */
		private static void confirmedSkipLevel(int currentLevelNumber, int skipLevelCost) {
			SpiceLoggerAgent.logCustomEvent("Skipped Level",""+currentLevelNumber);
			
			// The cost is taken by adding its negative, so the balance drops by exactly
			// skipLevelCost.
			CloudSynchronizer.getInstance().addInappCoins(-skipLevelCost);
		    // The last argument is 0 here; the review and share rewards pass 1.
		    AddTranscationHistory.addItem(SpiceTimeUtils.getDateYYYYMMDD(), ""+skipLevelCost, "Level Skipped "+currentLevelNumber, 0);
		    
		    // The unlock is stored before the levels screen loads, so that screen is built with
		    // the new reached level.
		    CloudSynchronizer.getInstance().setLevelReached(currentLevelNumber+1);
		    ScreenManager.loadLevelsScreen();
	    	
		}

	/**
	 * Creates a new PopUpButtonListeners object.
	 *
	 * @param popUp the pop up
	 * @param level the level
	 * @return the actor gesture listener
	 */
	public static ActorGestureListener createReplayButtonListener(final PopUp popUp,
			final int level) {
		ActorGestureListener listener = new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				Action loadGameScreenAction = new Action() {
					@Override
					public boolean act(float delta) {
						ScreenManager.loadGameScreen(level);
						return true;
					}
				};
				popUp.close(loadGameScreenAction);
			}
		};

		return listener;
	}

	/**
	 * Creates a new PopUpButtonListeners object.
	 *
	 * @param popUp the pop up
	 * @param level the level
	 * @return the actor gesture listener
	 */
	public static ActorGestureListener createNextButtonListeners(final PopUp popUp,
			final int level) {
		ActorGestureListener listener = new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				Action loadGameScreenAction = new Action() {
					@Override
					public boolean act(float delta) {
						// Loads the level after the one shown; a popup for level 5 loads level 6.
						ScreenManager.loadGameScreen(level + 1);
						return true;
					}
				};
				popUp.close(loadGameScreenAction);
			}
		};

		return listener;
	}
	
	/**
	 * Creates a new PopUpButtonListeners object.
	 *
	 * @param popUp the pop up
	 * @return the actor gesture listener
	 */
	public static ActorGestureListener createLeaveButtonListener(final PopUp popUp) {
		ActorGestureListener listener = new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// Stats are read here, before close, while the current game screen is still the
				// one being left.
				final int currentLevel = ScreenManager.getCurrentGameScreen().getLevel();
				int moves = ScreenManager.getCurrentGameScreen().getMoves();
				int duration = (int) ScreenManager.getCurrentGameScreen().getSecondsTime();
				int score = ScreenManager.getCurrentGameScreen().getScore();
				String puzzleIdentifier = ScreenManager.getCurrentGameScreen().getPuzzleIdentifier();
				String levelString = SpiceStringUtils.getNStringForInt(currentLevel, 4);
				
				// Only level, duration, score, puzzle identifier and moves are known here; the
				// other fields are passed as null.
				MISLogger.logGameQuit(null,null,null,null,levelString,null,duration,score,null,null,null,puzzleIdentifier,moves);
				
				Action loadLevelsScreenAction = new Action() {
					@Override
					public boolean act(float delta) {
						ScreenManager.loadLevelsScreen();
						return true;
					}
				};
				popUp.close(loadLevelsScreenAction);
			}
		};
		return listener;
	}
	
	/**
	 * Creates a new PopUpButtonListeners object.
	 *
	 * @param popUp the pop up
	 * @return the actor gesture listener
	 */
	public static ActorGestureListener createPlayOnButtonListener(final PopUp popUp) {
		ActorGestureListener listener = new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				
				// delay(0) gives close a non-null action that finishes at once, so nothing else
				// happens after closing.
				popUp.close(Actions.delay(0));
			}
		};

		return listener;
	}
	
	/**
	 * Closes the main popup and, if one is given, a second popup behind it; a null secondaryPopUp
	 * closes only the first.
	 */
	public static ActorGestureListener createPlayOnButtonListener(final PopUp popUp, final PopUp secondaryPopUp) {
		ActorGestureListener listener = new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				popUp.close(Actions.delay(0));
				if (secondaryPopUp != null) {
					secondaryPopUp.close(null);
				}
			}
		};

		return listener;
	}
	
	/**
	 * Creates the exit play on button listener.
	 *
	 * @param popUp the pop up
	 * @return the event listener
	 */
	public static EventListener createExitPlayOnButtonListener(
			final PopUp popUp) {
		ActorGestureListener listener = new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);

				Action resumeAction = new Action() {
					@Override
					public boolean act(float delta) {
						// The screen may have changed by the time the action runs, so resume is
						// skipped when none is current.
						if (ScreenManager.getCurrentGameScreen() != null) {
							ScreenManager.getCurrentGameScreen().resume();
						}
						return true;
					}
				};
				popUp.close(resumeAction);
			}
		};

		return listener;
	}
}
