/*
 * Shows the controller's grid as a scene2d group and animates each move, merge, spawn, undo,
 * power-up, loss and win. Each shiftGameBoard* call records a direction and asks the controller to
 * move; the controller answers through onEventOccured with a queue of shift and merge events.
 * executeEvents takes events off the front and starts one slide per tile, counting them in
 * totalAnimsScheduled. Each finished slide calls onAnimComplete, which runs executeEvents again
 * once the whole batch is done. An empty queue snaps every view back onto its grid slot, rebinds
 * it to the model and reports the shift and merge flags to screenHandle. Shift slides swap entries
 * in cellViews, so index [row][col] always names the actor headed for that slot.
 */
package in.veltafen.twozerofoureight.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Array;
import com.moribitotech.mtx.effects.ParticleEffectActor;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.twozerofoureight.Assets.GameScreenAssets;
import in.veltafen.twozerofoureight.model.ConcentricNumberFields;
import in.veltafen.twozerofoureight.model.Constants;
import in.veltafen.twozerofoureight.model.GameController;
import in.veltafen.twozerofoureight.model.GameData;
import in.veltafen.twozerofoureight.model.GameEvents;
import in.veltafen.twozerofoureight.model.MergingTargetObject;
import in.veltafen.twozerofoureight.model.NumberFieldObject;
import in.veltafen.twozerofoureight.model.SourceTargetObject;
import in.veltafen.twozerofoureight.utils.PrintLOG;

import java.util.ArrayList;
import java.util.Random;

/**
 * Works as the UiPlayer for the controller. All sizes come from the static CELL_SIZE and GAP that
 * the constructor sets, and every tile position is computed from a row and column index with one
 * formula, used in several places.
 */
public class GameBoard extends Group implements UiPlayer{


	/**
	 * Seconds that each shift or merge slide lasts.
	 */
	private float moveDuration =0.10f;

	private ScreenHandle screenHandle;

	/**
	 * Static, and overwritten by every constructor, so any static reader sees the sizes of the
	 * board built last.
	 */
	public static float CELL_SIZE;
	/**
	 * Set here from 98% of the screen width when the class loads, then replaced with 95% in the
	 * constructor.
	 */
	public static float BOARD_WIDTH = Gdx.graphics.getWidth()*.98f;
	/**
	 * Spacing between cells, always 4% of CELL_SIZE.
	 */
	public static float GAP;
	/**
	 * Count of finished slide animations in the current batch. onAnimComplete compares it with
	 * totalAnimsScheduled.
	 */
	private int animComplete ;
	
	private GameController controller;
	/**
	 * Holds the number tiles, the top overlays and the blast sprites. It is added after the
	 * background group, so everything in it draws over the background tiles.
	 */
	Group cellViewsGroup;
	/**
	 * Indexed [row][column]. playShiftAnimationOnTiles swaps entries, so an index holds whichever
	 * actor is moving to that slot and not the actor that started there.
	 */
	private NumberField[][] cellViews;
	/**
	 * Has a background tile only for cells whose model object reports isBlock(). Other entries
	 * stay null.
	 */
	private NumberFieldBG[][] bgTiles;
	/**
	 * Has an overlay only for minus cells and is null elsewhere. updateNumberFieldForIndex checks
	 * for null before touching it.
	 */
	private NumberFieldTopBG[][] topTiles;
	/**
	 * Number of slides started for the current batch. Each slide ends in exactly one
	 * onAnimComplete call.
	 */
	private int totalAnimsScheduled;
	/**
	 * The event queue handed over by the controller. It is used from the front, and executeEvents
	 * removes entries as it goes.
	 */
	private Array<GameEvents> eventArray;
	/**
	 * Reported to screenHandle.action when the queue runs dry. executeEvents sets it when a merge
	 * is followed by another event, and setBoardMerged sets it from outside.
	 */
	private boolean isBoardMerged;
	private boolean isBoardShifted;
	public FeedbackToast feedbackToast;

	/**
	 * These pick which loss or win image is shown: 2 gives the second image, 3 the third, and any
	 * other value the first.
	 */
	public int GameLostTime,GameWinTime;

	private BitmapFont bigFont,smallFont;
	/**
	 * Row in x and column in y of the tile last spawned. playInitialUndoAnimation reads it, so a
	 * spawn has to happen before any undo.
	 */
	Vector2 currentSpawnTileVector;
	/**
	 * Makes sure the three-step bomb countdown toast appears only once until the countdown reaches
	 * two.
	 */
	private boolean isBombCountDownFeedbackShown;
	ParticleEffectActor jellyParticleEffetct;
	/**
	 * Set by the shiftGameBoard* methods. performBoardShiftAnimation reads it when a move produces
	 * no events.
	 */
	private Constants.BoardShiftDirection shiftDirection;
	
	
	/**
	 * Works out the cell size from the screen, then builds three layers: background tiles for
	 * blocked cells, one NumberField per cell, and overlays for minus cells. Each layer is placed
	 * with the same row and column formula. The size expression reduces to H*H/(W+H)*0.9/n. On a
	 * 720x1280 screen W is 684 and H is 1216, so H*H/(W+H) is 778.24; times 0.9 that is 700.4, and
	 * divided by 4 cells that is about 175.1, with GAP about 7.0.
	 */
	public GameBoard(GameController controller,ScreenHandle screenHandle){
		this.screenHandle = screenHandle;
		this.controller = controller; 
		FeedbackToast.setParentGroup(this);
		int maxRowOrCol = getMaxRowOrCol();
		// Grids smaller than four use four-cell sizing, so a 3x3 board gets the same cell size as
		// a 4x4 board.
		if(maxRowOrCol<4){
			maxRowOrCol=4;
		}
				BOARD_WIDTH = Gdx.graphics.getWidth()*.95f;
		float BOARD_HEIGHT = Gdx.graphics.getHeight()*.95f;
		
		CELL_SIZE = ((BOARD_WIDTH*BOARD_HEIGHT)/(BOARD_WIDTH+BOARD_HEIGHT))*(BOARD_HEIGHT/BOARD_WIDTH)*0.9f/maxRowOrCol;
      GAP=CELL_SIZE*0.040f;
		setColor(Color.RED);

				
		cellViewsGroup = new Group();
		cellViews = new NumberField[controller.getRowCount()][controller.getColCount()];
		bgTiles = new NumberFieldBG[controller.getRowCount()][controller.getColCount()];
		topTiles = new NumberFieldTopBG[controller.getRowCount()][controller.getColCount()];
		// libGDX's addActorAt appends the actor when the index is past the current child count, so
		// these indexes in practice add tiles in loop order.
		int bgIndex =20;
		int TopIndex =50;
		Group bgGroup = new Group();
		for(int row = 0; row < controller.getRowCount(); row++){
			for(int column = 0; column < controller.getColCount() ;column++){
				if(controller.getObjectAt(row,column).isBlock()){
					bgTiles[row][column] = new NumberFieldBG();
					
					// x moves right by one cell plus one gap per column. y puts row 0 at the top:
					// with 4 rows, row 0 sits at startY+4*GAP+3*CELL_SIZE and row 3 at startY+GAP.
					bgTiles[row][column].setBounds (getStartingX()+(column*GAP+column*CELL_SIZE),getStartingY()+((controller.getRowCount() - row - 1 + 1)*GAP + (controller.getRowCount() - row - 1)*CELL_SIZE),CELL_SIZE, CELL_SIZE);
					bgGroup.addActorAt(bgIndex, bgTiles[row][column]);
					bgTiles[row][column].setMinus(controller.getObjectAt(row,column).isMinus());
				}
			}
		}
		// Must run before the NumberFields are built, because their constructor takes the chosen
		// fonts.
		setGridFonts();
		
		for(int row = 0; row < controller.getRowCount(); row++){
			for(int column = 0; column < controller.getColCount() ;column++){
				cellViews[row][column] = new NumberField(row,column,bigFont,smallFont);
				
				cellViews[row][column].setBounds (getStartingX()+(column*GAP+column*CELL_SIZE),getStartingY()+((controller.getRowCount() - row - 1 + 1)*GAP + (controller.getRowCount() - row - 1)*CELL_SIZE),CELL_SIZE, CELL_SIZE);
				cellViewsGroup.addActorAt(TopIndex, cellViews[row][column]);
			}
		}
		
		for(int row = 0; row < controller.getRowCount(); row++){
			for(int column = 0; column < controller.getColCount() ;column++){
				if(controller.getObjectAt(row,column).isMinus()){
					topTiles[row][column] = new NumberFieldTopBG();
					topTiles[row][column].setMinus(true);
					topTiles[row][column].setBounds(getStartingX()+(column*GAP+column*CELL_SIZE),getStartingY()+((controller.getRowCount() - row - 1 + 1)*GAP + (controller.getRowCount() - row - 1)*CELL_SIZE),CELL_SIZE, CELL_SIZE);
					// Index 150 is past the child count, so the overlays are appended after every
					// number tile and draw over them.
					cellViewsGroup.addActorAt(150, topTiles[row][column]);
				}else{
					topTiles[row][column] = null;
				}
			}
		}
		
		// Binds every fresh view to its model object, so the first frame shows the controller's
		// starting grid.
		for(int row = 0; row < controller.getRowCount(); row++){
			for(int column = 0; column < controller.getColCount() ;column++){
				updateNumberFieldForIndex(row, column);
			}
		}
		// The background group is added first so that it draws underneath cellViewsGroup.
		addActor(bgGroup);
		addActor(cellViewsGroup);
	}

	private int getMaxRowOrCol() {
		int maxRowOrCol = Math.max(controller.getRowCount(), controller.getColCount());
		return maxRowOrCol ;
	}
	
	/**
	 * Centres the board across GameScreenAssets.Width. The board width is cols cells plus cols-1
	 * gaps, and half of the leftover space goes on the left.
	 */
	private float getStartingX(){
		float totalBoardWidth = (CELL_SIZE*controller.getColCount())+(GAP*(controller.getColCount()-1));
		return (GameScreenAssets.Width-totalBoardWidth)/2;
	}
	
	/**
	 * Centres the board vertically within the lowest 80% of GameScreenAssets.Height, not within
	 * the full height.
	 */
	private float getStartingY(){
		float totalBoardHeight = (CELL_SIZE*controller.getRowCount())+(GAP*(controller.getRowCount()-1));
		return (GameScreenAssets.Height*0.8f-totalBoardHeight)/2;
	}
	
	/**
	 * Picks fonts by the larger side of the grid. Sides 3 and 4 share the four-by-four fonts, and
	 * any side outside 3 to 8 falls back to the eight-by-eight fonts.
	 */
	private void setGridFonts(){
		switch( Math.max(controller.getColCount(), controller.getRowCount())){
		
		case 3:
			bigFont = GameScreenAssets.fourByFourBigFont;
			smallFont = GameScreenAssets.fourByFourSmallFont;
			 break;
		case 4:
			bigFont =GameScreenAssets.fourByFourBigFont;
			smallFont = GameScreenAssets.fourByFourSmallFont;
			break;
		case 5:
			bigFont =GameScreenAssets.fiveByFiveBigFont;
			smallFont = GameScreenAssets.fiveByFiveSmallFont;
			break;
		case 6:
			bigFont =GameScreenAssets.sixBySixBigFont;
			smallFont =GameScreenAssets.sixBySixSmallFont;
			break;
		case 7:
			bigFont = GameScreenAssets.sevenBySevenBigFont;
			smallFont =GameScreenAssets.sevenBySecenSmallFont;
			break;
		case 8:
			bigFont = GameScreenAssets.eightByEightBigFont;
			smallFont = GameScreenAssets.eightByEightSmallFont;
			break;
			default:
				bigFont = GameScreenAssets.eightByEightBigFont;
				smallFont = GameScreenAssets.eightByEightSmallFont;
		}
	}
	
	/**
	 * Points the view stored at this index at the controller's object for the same cell and resets
	 * its row and column. After a shift has swapped views, this is what ties the moved actor to
	 * its new model cell. A minus overlay, if the cell has one, copies the number and minus flag.
	 */
	void updateNumberFieldForIndex(int row,int col){
				cellViews[row][col].setObject(controller.getObjectAt(row,col));
				cellViews[row][col].setRow(row);
        cellViews[row][col].setCol(col);
			if(topTiles[row][col]!=null){
				topTiles[row][col].setNumner(controller.getObjectAt(row,col).getNumber());
				topTiles[row][col].setMinus(controller.getObjectAt(row,col).isMinus());
			}
	}
	
	 
	void updateAllNumberField(){
		for(int row = 0; row < controller.getRowCount(); row++){
			for(int column = 0; column < controller.getColCount() ;column++){
				updateNumberFieldForIndex(row,column);
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		
		super.draw(batch, parentAlpha);
	}
	
	/**
	 * An empty queue means the move changed nothing. In that case it nudges the tiles in the
	 * attempted direction and sets the game state back to normal. A non-empty queue turns on the
	 * undo button. executeEvents then starts the first batch, or with an empty queue goes straight
	 * to the final reset and the report to screenHandle.
	 */
	@Override
	public void onEventOccured(Array<GameEvents> arr){
		this.eventArray = arr;
		if(arr.size==0){
			performBoardShiftAnimation();
			controller.setGameState(Constants.GameState.state_normal);
		}else{
			screenHandle.changeUndoButtonTouch(true);
		}
		executeEvents();

	}

	/**
	 * Turns the direction into a unit offset in stage coordinates, where y grows upward: UP is
	 * (0,1), DOWN (0,-1), RIGHT (1,0), LEFT (-1,0). shiftDirection must already be set, which the
	 * shiftGameBoard* methods do.
	 */
	private void performBoardShiftAnimation() {
		if(shiftDirection.ordinal()==Constants.BoardShiftDirection.UP.ordinal()){
			perFormNoMoveAnimation(0,1);
		}else if(shiftDirection.ordinal()==Constants.BoardShiftDirection.DOWN.ordinal()){
			perFormNoMoveAnimation(0,-1);
		}else if(shiftDirection.ordinal()==Constants.BoardShiftDirection.RIGHT.ordinal()){
			perFormNoMoveAnimation(1,0);
		}else if(shiftDirection.ordinal()==Constants.BoardShiftDirection.LEFT.ordinal()){
			perFormNoMoveAnimation(-1,0);
		}
	}

	/**
	 * Starts exactly one batch per call. A shift event schedules its slides. A merge event shows a
	 * toast by merge count and schedules its slides; if anything is left in the queue, the next
	 * event is also removed at once and scheduled only when it is a shift. Those shift slides then
	 * share the batch counter with the merges. The next call comes from onAnimComplete once the
	 * batch ends.
	 */
	private void executeEvents() {
		if(eventArray!=null && eventArray.size!=0){
			GameEvents event = eventArray.removeIndex(0);

			if (event.getEventType()==Constants.EVENT_TYPE_SHIFT){
				scheduleShifts(event.getEventData());
			}
			if (event.getEventType()==Constants.EVENT_TYPE_MERGE){
				selectFeedBackToast(event.getEventData().size);
				scheduleMerges(event.getEventData());
				if(eventArray.size>0){
					isBoardMerged = true;
					GameEvents nextEvent = eventArray.removeIndex(0);

					if (nextEvent.getEventType()==Constants.EVENT_TYPE_SHIFT){
						scheduleShifts(nextEvent.getEventData());
					}

				}
			}
		}else{
			// Once the queue is empty, every view is snapped onto its slot and rebound to the
			// model, so any drift from the slides is cleared before screenHandle is told what
			// happened.
			resetNumberFieldsPositions();
			screenHandle.action(isBoardShifted,isBoardMerged);
			
		}
}


	/**
	 * Each MergingTargetObject carries the source and target cells, with the row in x and the
	 * column in y. One merge slide starts per entry with no delay, and each adds one to the batch
	 * count.
	 */
	private void scheduleMerges(Array<GameData> eventData) {
		PrintLOG.log("GameLogs:\t\tmerge events found-------------------");
		for(GameData event:eventData){
			MergingTargetObject s = (MergingTargetObject) event ;
			int oldX= (int) s.getSource().x ;
			int oldY= (int) s.getSource().y ;
			int newX= (int) s.getTarget().x ;
			int newY= (int) s.getTarget().y ;
			MergingTargetObject sTemp = new MergingTargetObject(s);
			playMergeAnimationOnTiles((int)s.getSource().x, (int)s.getSource().y, (int)s.getTarget().x, (int)s.getTarget().y, 0.0f);
			totalAnimsScheduled++;
		}

	}

	private void scheduleShifts(Array<GameData> eventData) {
		PrintLOG.log("GameLogs:\t\tshift events found-------------------");
		for(GameData event:eventData){
			// each event moves a tile from its source cell to its target cell
			SourceTargetObject s = (SourceTargetObject) event ;
			int oldX= (int) s.getSource().x ;
			int oldY= (int) s.getSource().y ;
			int newX= (int) s.getTarget().x ;
			int newY= (int) s.getTarget().y ;
			SourceTargetObject sTemp = new SourceTargetObject(s);
			// The source and target pixel positions are read before playShiftAnimationOnTiles
			// swaps the array entries, so they still refer to the original actors.
			sTemp.setSourcePosition(new Vector2(cellViews[oldX][oldY].getX(), cellViews[oldX][oldY].getY()));
			sTemp.setTargetPosition(new Vector2(cellViews[newX][newY].getX(), cellViews[newX][newY].getY()));
			playShiftAnimationOnTiles((int)s.getSource().x, (int)s.getSource().y, (int)s.getTarget().x, (int)s.getTarget().y, 0.0f);
			totalAnimsScheduled++;
		}
	}
  protected void increamentNumberFieldLabelForIndex(int row, int col) {
		cellViews[row][col].incrementLabel();;
	}
	/**
	 * Slides the source view onto the target view. The afterMerge step then shows a special-piece
	 * toast, plays a jelly blast if either tile is jelly, bounces the target and counts the slide
	 * as done. After a further 0.3 s both indices are rebound to the model. The count happens
	 * before that rebinding, so the next batch can begin while this delay is still running. Unlike
	 * a shift, a merge does not swap the cellViews entries.
	 */
	private void playMergeAnimationOnTiles(final int sourceTileRow,final int sourceTileCol,final int endTileRow,final int endTileCol,float mergingDelay){

		final NumberField startTile = this.cellViews[sourceTileRow][sourceTileCol];
		final NumberField endTile = this.cellViews[endTileRow][endTileCol];
		
		Action afterAnimation = new Action(){
			@Override
			public boolean act(float delta) {
				updateNumberFieldForIndex(sourceTileRow,sourceTileCol);
				updateNumberFieldForIndex(endTileRow,endTileCol);
				printBoard();
				return true;
			}
		};
		
		Action afterMerge = new Action(){
			@Override
			public boolean act(float delta) {
				selectFeedBackToastForSpecialPiece(startTile,endTile);
				if(endTile.isJelly()||startTile.isJelly()){
				if(endTile.isJelly()){
					playSpriteAnimationForJelly(endTile);
				}else{
					playSpriteAnimationForJelly(startTile);
				}
				}
				createBouncyAction2(endTile);
				onAnimComplete();
				return true;
			}
		};
		
		startTile.addAction(Actions.sequence(
				Actions.moveTo(endTile.getX(),endTile.getY(), this.moveDuration)
				,afterMerge,Actions.delay(0.30f), afterAnimation));	
		
	}
	
	/**
	 * The destination comes from the grid formula for the target index, not from the target actor,
	 * because that actor may itself be in motion. The two cellViews entries are swapped right
	 * away, before the slide runs. That way later events in the same batch, and the final reset,
	 * find the moving actor at its target index.
	 */
	void playShiftAnimationOnTiles(int sourceTileRow,int sourceTileCol,int endTileRow,int endTileCol,float delay){

		final NumberField startTile = this.cellViews[sourceTileRow][sourceTileCol];
		final NumberField endTile = this.cellViews[endTileRow][endTileCol];
		
		float destX = endTile.getX();
		float destY = endTile.getY();
		
		destX=getStartingX()+(endTileCol*GAP+endTileCol*CELL_SIZE);
		destY=getStartingY()+((controller.getRowCount() - endTileRow - 1 + 1)*GAP + (controller.getRowCount() - endTileRow - 1)*CELL_SIZE);
		
		PrintLOG.log("GameLogs:\t\tmoving to:"+endTile.getX()+","+endTile.getY());
		
		NumberField temp = cellViews[sourceTileRow][sourceTileCol];
		cellViews[sourceTileRow][sourceTileCol] = cellViews[endTileRow][endTileCol];
		cellViews[endTileRow][endTileCol]=temp;

		Action shiftFinished = new Action(){
			@Override
			public boolean act(float delta) {
				onAnimComplete();
				return true;
			}
		};
		// Actions.delay(delay, action) waits the given seconds and then runs the wrapped sequence.
		// The sequence ends with shiftFinished, which counts this slide.
		startTile.addAction(Actions.delay(delay,
				Actions.sequence(
						Actions.moveTo(destX,destY, this.moveDuration),shiftFinished)));
		printBoard();
	}

	/**
	 * Called once by every slide when it finishes. When the count reaches the number scheduled,
	 * both counters are set back to zero before executeEvents runs, so the next batch starts
	 * counting from zero. For example, three shifts scheduled give three calls, and only the third
	 * one continues the chain.
	 */
	protected synchronized void onAnimComplete() {
		animComplete++;
		
		if(animComplete >= totalAnimsScheduled){
			animComplete = 0;
			totalAnimsScheduled=0;

					executeEvents();

		}
		
	}

	private void resetNumberFieldsPositions() {
		for(int row = 0; row < controller.getRowCount(); row++){
			for(int column = 0; column < controller.getColCount() ;column++){
				resetNumberFieldPositionFor(row,column);
				updateNumberFieldForIndex(row,column);
			}
		}
	}

	private void resetNumberFieldPositionFor(int row,int column) {
		cellViews[row][column].setBounds (getStartingX()+(column*GAP+column*CELL_SIZE),getStartingY()+((controller.getRowCount() - row - 1 + 1)*GAP + (controller.getRowCount() - row - 1)*CELL_SIZE),CELL_SIZE, CELL_SIZE);

		
	}
	
	/**
	 * Takes the scale down by 1, from 1 to 0, then grows it by +0.8 almost instantly, +0.3 over
	 * 0.1 s and -0.1 over 0.05 s. That adds up to 1.0, a pop-in with overshoot. Because the steps
	 * are relative, the actor must start at scale 1 to end at 1. The origin is set to the centre
	 * so the tile grows from its middle.
	 */
	public void createBouncyAction2(final Actor numberField){
		
		numberField.scaleBy(-1);
		numberField.setOrigin(numberField.getWidth()/2, numberField.getHeight()/2);
		SequenceAction bounce = Actions.sequence(Actions.scaleBy(0.8f,0.8f, 0.005f),
			Actions.scaleBy(0.3f,0.3f, 0.1f),
			Actions.scaleBy(-0.1f,-0.1f, 0.05f));

			numberField.addAction( bounce);
	}

	/**
	 * Cancels every pending action on each tile, including forever pulses and any pending rebind
	 * from a merge, and sets the scale back to 1. createBouncyAction2 needs that starting scale.
	 */
	private void clearActionsOnAllTiles() {
		for (NumberField[] row : cellViews)
			for (NumberField tile : row) {
				tile.clearActions();
				tile.setScale(1);
			}
	}
	
	/**
	 * Clears all tile actions before the pop-in, then records the spawned cell in
	 * currentSpawnTileVector for the undo animation.
	 */
	public void showSpawnAnimation(int row,int column){

		clearActionsOnAllTiles();
		NumberField tile = this.cellViews[row][column];
		tile.scaleBy(0);
		createBouncyAction2(tile);
		if(currentSpawnTileVector==null){
			currentSpawnTileVector = new Vector2();
		}
		currentSpawnTileVector.x = row;
		currentSpawnTileVector.y = column;
	}

	
	/**
	 * Moves every tile by 10% of a cell in the given direction and back, twice, at 0.05 s per
	 * step, which is 0.2 s in all. With CELL_SIZE 100 and x=1 the steps are +10, -10, +10, -10, so
	 * each tile ends where it started.
	 */
	public void perFormNoMoveAnimation(int x,int y){
		float percentageWidthShift =CELL_SIZE*.10f*x;
		float percentageHeightShift = CELL_SIZE*.10f*y;
		float animationTime=0.05f;
		for(int row = 0; row < controller.getRowCount(); row++){
			for(int column = 0; column < controller.getColCount() ;column++){
				cellViews[row][column].addAction(Actions.sequence(
						Actions.moveBy(percentageWidthShift, percentageHeightShift, animationTime), 
						Actions.moveBy(-percentageWidthShift, -percentageHeightShift, animationTime),
						Actions.moveBy(percentageWidthShift, percentageHeightShift, animationTime), 
						Actions.moveBy(-percentageWidthShift, -percentageHeightShift, animationTime)));
			}
		}
	}

	/**
	 * A loss caused by a bomb hands over to the ring animation centred on the bomb tile. Otherwise
	 * every tile waits a random time in [0.01, 1.5) s, pulses, tilts by plus or minus 45 degrees
	 * and falls one stage height in 1.5 s. Only the bottom-right cell starts the loss text and
	 * ends with callBack, so callBack follows that tile's own delay and other tiles may still be
	 * falling. getStage() must not be null.
	 */
	public void showLooseAnimation(Action callBack) {
		if(controller.looseCondtion.ordinal()==Constants.LooseCondition.BOMB_BLASTS.ordinal()){
			NumberField bombTile = cellViews[(int)controller.getBombBlastVector().x][(int)controller.getBombBlastVector().y];
			orderCellViewsForLooseAnimation( bombTile.getX(), bombTile.getY(),callBack);
		}else{
		Random rand = new Random();
		for(int row = 0; row < controller.getRowCount(); row++){
			for(int column = 0; column < controller.getColCount() ;column++){
				
				float randomDelay = rand.nextFloat()*1.49f + 0.01f;
				// nextInt(2)+1 gives 1 or 2, which picks between the two tilt directions with
				// equal chance.
				int i = rand.nextInt(2)+1;
				float rotationAngle;
				if(i==1){
					rotationAngle = 45f;
				}else{
					rotationAngle = -45f;
				}
				float tileY= cellViews[row][column].getY();
				float tileX =cellViews[row][column].getX();
				Action animateText = new Action(){
					@Override
					public boolean act(float delta) {
						showLooseTextAnimation();
						return true;
						}
				};
				if(row==controller.getRowCount() - 1 && column==controller.getColCount() - 1 ){
				cellViews[row][column].addAction(Actions.sequence(
						animateText,
						Actions.delay(randomDelay),Actions.scaleBy(0.2f, 0.2f, 0.1f),Actions.scaleBy(-0.2f, -0.2f, 0.1f),
					Actions.parallel(Actions.rotateBy(rotationAngle,0.02f),Actions.moveTo(tileX, tileY- getStage().getHeight(),1.5f)),Actions.delay(1.0f),
					callBack
				));
				}else{
					cellViews[row][column].addAction(Actions.sequence(
							Actions.delay(randomDelay),Actions.scaleBy(0.2f, 0.2f, 0.1f),Actions.scaleBy(-0.2f, -0.2f, 0.1f),
						Actions.parallel(Actions.rotateBy(rotationAngle,0.02f),Actions.moveTo(tileX, tileY- getStage().getHeight(),1.5f)),Actions.delay(1.0f)
					));	
				}
			}
		}
	}
	}

	/**
	 * Groups tiles into rings around the bomb, for ring counts from 1 up to the larger grid side
	 * plus 1. A tile joins the first ring whose rectangle fully contains its cell, and
	 * orderedViews prevents duplicates, so the list is sorted by ring. For ring 1 with CELL_SIZE
	 * 100 and the bomb at (0,0), the rectangle spans -120 to 220 on each axis. That holds the bomb
	 * tile and, if GAP is 7, its eight neighbours.
	 */
	private void orderCellViewsForLooseAnimation(float bombLocationX, float bombLocationY,Action callback) {
		ArrayList<ConcentricNumberFields> orderedTileNUmberField = new ArrayList<ConcentricNumberFields>();
		ArrayList<NumberField> orderedViews = new ArrayList<NumberField>();
		float padding = CELL_SIZE*1.4f;
		for(int count=1;count<=getMaxRowOrCol()+1;count++){

			Rectangle enclosingRect = new Rectangle(bombLocationX-CELL_SIZE*1.2f*count, bombLocationY-CELL_SIZE*1.2f*count, CELL_SIZE*2*count+padding, CELL_SIZE*2*count+padding);
			for(NumberField[] rowViews:cellViews){
				for(NumberField view:rowViews){
					Rectangle numberFieldRect = new Rectangle(view.getX(),view.getY(),CELL_SIZE, CELL_SIZE);
					if(enclosingRect.contains(numberFieldRect)&&!orderedViews.contains(view)){
						orderedViews.add(view);
						ConcentricNumberFields ringTile =  new ConcentricNumberFields(false);
						ringTile.setCircle(count);
						ringTile.setNumberField(view);
						ringTile.setTilePosition(bombLocationX, bombLocationY);
						orderedTileNUmberField.add(ringTile);
					}
				}
			}

		}
		showLooseAnimationDueToBomb(orderedTileNUmberField,callback);
		
	}

	/**
	 * Tiles in ring 1 first jump to their ConcentricNumberFields final position in 0.2 s and then
	 * fall, and callBack is added to each of their sequences. Other tiles start one after another,
	 * 0.01 s apart in list order, then pulse and fall. The last entry, when it is outside ring 1,
	 * also starts the loss text and ends with callBack. Falls go from each tile's starting
	 * coordinates, not from its ring position.
	 */
	private void showLooseAnimationDueToBomb(
			ArrayList<ConcentricNumberFields> looseAnimationArray,Action callBack) {
		Random rand = new Random();
		float sequenceDelay=0.0f;
		Action animateText = new Action(){
			@Override
			public boolean act(float delta) {
				showLooseTextAnimation();
				return true;
				}
		};
		for(int count=0;count<looseAnimationArray.size();count++){
			
			
			int i = rand.nextInt(2)+1;
			float rotationAngle;
			if(i==1){
				rotationAngle = 45f;
			}else{
				rotationAngle = -45f;
			}
			float tileY= looseAnimationArray.get(count).getNumberField().getY();
			float tileX =looseAnimationArray.get(count).getNumberField().getX();
			sequenceDelay+=0.01f;
			
			if(looseAnimationArray.get(count).getCircle()==1){
				looseAnimationArray.get(count).getNumberField().addAction(Actions.sequence(
						
						Actions.parallel(Actions.rotateBy(rotationAngle,0.01f),Actions.moveTo(looseAnimationArray.get(count).getFinalX(), looseAnimationArray.get(count).getFinalY(),0.2f)),
						Actions.parallel(Actions.rotateBy(rotationAngle,0.01f),Actions.moveTo(tileX, tileY- getStage().getHeight(),1.5f)),Actions.delay(0.0f),
						callBack
					));
			}else if(count==looseAnimationArray.size()-1){
				looseAnimationArray.get(count).getNumberField().addAction(Actions.sequence(
						animateText,Actions.delay(sequenceDelay),Actions.scaleBy(0.2f, 0.2f, 0.01f),Actions.scaleBy(-0.2f, -0.2f, 0.01f),
					Actions.parallel(Actions.rotateBy(rotationAngle,0.01f),Actions.moveTo(tileX, tileY- getStage().getHeight(),1.5f)),Actions.delay(0.0f),
					callBack
				));
			}else{
				looseAnimationArray.get(count).getNumberField().addAction(Actions.sequence(
						Actions.delay(sequenceDelay),Actions.scaleBy(0.2f, 0.2f, 0.01f),Actions.scaleBy(-0.2f, -0.2f, 0.01f),
					Actions.parallel(Actions.rotateBy(rotationAngle,0.01f),Actions.moveTo(tileX, tileY- getStage().getHeight(),1.5f)),Actions.delay(0.0f)
				));
			}
			
				
		}

		
	}

	/**
	 * Tilts the actor by plus or minus 45 degrees and drops it one stage height over 2 s.
	 * afterAnimation is the first step of the sequence, so it runs as the fall begins, not after
	 * it ends. The actor must already be on a stage.
	 */
	public void createFallingTilesAnimation(final Actor numberField,Action afterAnimation){
		Random rand = new Random();
		
			
			
			int i = rand.nextInt(2)+1;
			float rotationAngle;
			if(i==1){
				rotationAngle = 45f;
			}else{
				rotationAngle = -45f;
			}
			float tileY= numberField.getY();
			float tileX =numberField.getX();
			SequenceAction fall;
			if(afterAnimation!=null){
				fall = Actions.sequence(
						afterAnimation,
						
						Actions.parallel(Actions.rotateBy(rotationAngle,0.01f),Actions.moveTo(tileX, tileY- getStage().getHeight(),2.0f))
				);	
			}else{
			fall = Actions.sequence(
					
					Actions.parallel(Actions.rotateBy(rotationAngle,0.01f),Actions.moveTo(tileX, tileY- getStage().getHeight(),2.0f))
			);
			}

			numberField.addAction(fall);
	}
	
	/**
	 * Shows at most one toast per merge, checking in order: start jelly, end jelly, start bomb,
	 * end bomb. Jelly toasts are LOW priority and play the break sound, with true for a double
	 * jelly. Bomb toasts are HIGH priority and play no sound. Each toast is placed at the top
	 * centre of the matching tile.
	 */
	private void selectFeedBackToastForSpecialPiece(NumberField startNumberField,
			NumberField endNumberField){

		if(startNumberField.isJelly()){
			FeedbackToast.showFeedbackToast(GameScreenAssets.feedbackToast_Jelly_Merge,startNumberField.getX()+CELL_SIZE/2,startNumberField.getY()+CELL_SIZE, true,Constants.FeedBackPriority.LOW);
			if(startNumberField.IsDoubleJelly()){
				screenHandle.playJellyBreakSound(true);
			}else{
				screenHandle.playJellyBreakSound(false);
			}
		}else if (endNumberField.isJelly()){
			FeedbackToast.showFeedbackToast(GameScreenAssets.feedbackToast_Jelly_Merge,endNumberField.getX()+CELL_SIZE/2,endNumberField.getY()+CELL_SIZE, true,Constants.FeedBackPriority.LOW);
			if(endNumberField.IsDoubleJelly()){
				screenHandle.playJellyBreakSound(true);
			}else{
				screenHandle.playJellyBreakSound(false);
			}
		}else if(startNumberField.isBomb()){
			FeedbackToast.showFeedbackToast(GameScreenAssets.feedbackToast_Bomb_Merge,startNumberField.getX()+CELL_SIZE/2,startNumberField.getY()+CELL_SIZE, true,Constants.FeedBackPriority.HIGH);

		}else if(endNumberField.isBomb()){
			FeedbackToast.showFeedbackToast(GameScreenAssets.feedbackToast_Bomb_Merge,endNumberField.getX()+CELL_SIZE/2,endNumberField.getY()+CELL_SIZE, true,Constants.FeedBackPriority.HIGH);

		}

	}

	/**
	 * counts is the number of merges in a single event. 0 or 1 shows nothing, 2 and 3 show their
	 * own toasts, and 4 or more share the largest toast.
	 */
	private void selectFeedBackToast(int counts) {
		if(counts == 2){
			FeedbackToast.showFeedbackToast(GameScreenAssets.feedbackToast_2_Merges,0,0, false,Constants.FeedBackPriority.LOW);
		}else if(counts == 3){
			FeedbackToast.showFeedbackToast(GameScreenAssets.feedbackToast_3_Merges,0,0, false,Constants.FeedBackPriority.LOW);
		}else if(counts > 3){
			FeedbackToast.showFeedbackToast(GameScreenAssets.feedbackToast_4_Merges,0,0, false,Constants.FeedBackPriority.LOW);
		}
	}



	/**
	 * Picks the image by loss condition and by GameLostTime. Any condition other than bomb or
	 * moves uses the grid-filled images, and a third loss uses the same image for every condition.
	 * The image is drawn at its region's pixel size, with no screen scaling. It drops in from 1.5
	 * screen heights, swings to the centre in 1 s, holds for 1 s, then swings out below the
	 * screen.
	 */
	public void showLooseTextAnimation() {
		final TextureRegion looseTextureRegion;
		
		if(controller.looseCondtion.ordinal()==Constants.LooseCondition.BOMB_BLASTS.ordinal()){
			
			if(GameLostTime==2){
				looseTextureRegion = new TextureRegion(GameScreenAssets.feedbackToast_2nd_Game_Lost_Bomb_Blast);
			}else if(GameLostTime==3){
				looseTextureRegion = new TextureRegion(GameScreenAssets.feedbackToast_3rd_Game_Lost);
			}else{
				looseTextureRegion = new TextureRegion(GameScreenAssets.feedbackToast_1st_Game_Lost_Bomb_Blast);
			}
		}else if(controller.looseCondtion.ordinal()==Constants.LooseCondition.MOVES_OVER.ordinal()){
			
			if(GameLostTime==2){
				looseTextureRegion = new TextureRegion(GameScreenAssets.feedbackToast_2nd_Game_Lost_Moves_Over);
			}else if(GameLostTime==3){
				looseTextureRegion = new TextureRegion(GameScreenAssets.feedbackToast_3rd_Game_Lost);
			}else{
				looseTextureRegion = new TextureRegion(GameScreenAssets.feedbackToast_1st_Game_Lost_Moves_Over);
			}
		}else{
			if(GameLostTime==2){
				looseTextureRegion = new TextureRegion(GameScreenAssets.feedbackToast_2nd_Game_Lost_Grid_Filled);
			}else if(GameLostTime==3){
				looseTextureRegion = new TextureRegion(GameScreenAssets.feedbackToast_3rd_Game_Lost);
			}else{
				looseTextureRegion = new TextureRegion(GameScreenAssets.feedbackToast_1st_Game_Lost_Grid_Filled);
			}
		}
		
		final EmptyAbstractActorLight looseTextImage  = new EmptyAbstractActorLight(looseTextureRegion.getRegionWidth(), looseTextureRegion.getRegionHeight(),true);
		
		looseTextImage.setTextureRegion(looseTextureRegion,true);
		
		looseTextImage.setPosition(Gdx.graphics.getWidth()/2-looseTextImage.getWidth()/2, Gdx.graphics.getHeight()*1.5f);
		addActor(looseTextImage);
		
			looseTextImage.addAction(Actions.sequence(
				Actions.moveTo(looseTextImage.getX(), Gdx.graphics.getHeight()*0.5f-looseTextImage.getHeight()/2, 1f,Interpolation.swingOut),
				Actions.delay(1f),
				Actions.moveTo(looseTextImage.getX(), Gdx.graphics.getHeight()*-1f, 1f,Interpolation.swingIn),
				Actions.delay(1f)
				));
				
	}
	
		/**
		 * Loads the win effect and scales each emitter by the world-size ratio. X scale, emission
		 * and spawn width are multiplied by 1.5 times the ratio, velocity ranges by 5 times the
		 * ratio, and the low duration values by 0.02. setHigh sets both the high min and the high
		 * max to the scaled high max, so with a high max of 10 and a ratio of 1, both become 15.
		 */
		public void startParticleEffect(){
			ParticleEffect effect = new ParticleEffect();
			effect.load(Gdx.files.internal("newParticles/winParticleEffect.p"), Gdx.files.internal("newParticles"));

			float durationScale = 0.02f;
			float pScale = AppSettings.getWorldSizeRatio()*1.5f;
			float velocityScale = AppSettings.getWorldSizeRatio()*5.0f;
			for (int i=0;i<effect.getEmitters().size; i++){
				float scaling = effect.getEmitters().get(i).getXScale().getHighMax();
				effect.getEmitters().get(i).getXScale().setHigh(scaling*pScale);
				scaling = effect.getEmitters().get(i).getVelocity().getLowMax();
				effect.getEmitters().get(i).getVelocity().setLowMax(scaling*velocityScale);
				scaling = effect.getEmitters().get(i).getVelocity().getHighMax();
				effect.getEmitters().get(i).getVelocity().setHighMax(scaling*velocityScale);
				scaling = effect.getEmitters().get(i).getVelocity().getHighMin();
				effect.getEmitters().get(i).getVelocity().setHighMin(scaling*velocityScale);
				scaling = effect.getEmitters().get(i).getVelocity().getLowMin();
				effect.getEmitters().get(i).getVelocity().setLowMin(scaling*velocityScale);
				scaling = effect.getEmitters().get(i).getEmission().getHighMax();
				effect.getEmitters().get(i).getEmission().setHigh(scaling*pScale);
				scaling = effect.getEmitters().get(i).getSpawnWidth().getHighMax();
				effect.getEmitters().get(i).getSpawnWidth().setHighMax(scaling*pScale);
				scaling = effect.getEmitters().get(i).getSpawnWidth().getLowMax();
				effect.getEmitters().get(i).getSpawnWidth().setLowMax(scaling*pScale);
				ParticleEmitter.RangedNumericValue durationForMax = effect.getEmitters().get(i).getDuration();
				effect.getEmitters().get(i).getDuration().setLowMax(durationForMax.getLowMax()*durationScale);
				ParticleEmitter.RangedNumericValue durationForMin = effect.getEmitters().get(i).getDuration();
				effect.getEmitters().get(i).getDuration().setLowMin(durationForMin.getLowMin()*durationScale);
			}

			// The particle actor is added to the stage, not to this group, so it stays where it is
			// even if the board moves or is removed.
			ParticleEffectActor pfa = new ParticleEffectActor(effect, Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight(), 10);
			getStage().addActor(pfa);
			
		}
	
		/**
		 * Plays the win sound, picks the image by GameWinTime and scales it by
		 * GameScreenAssets.Width/720 and Height/1280. A region 500 wide on a width of 1080 becomes
		 * 750 wide. The first step of the sequence starts the particles. The image then drops to
		 * the centre, holds for 2 s, leaves upward and waits 1 s before callBack. The tile pulse
		 * starts at the same time.
		 */
		public void showWinTextAnimation(Action callBack) {

            screenHandle.playWinSound();

		final TextureRegion winTextureRegion;
		
			
			if(GameWinTime==2){
				winTextureRegion = new TextureRegion(GameScreenAssets.feedbackToast_2nd_Game_Win);
			}else if(GameWinTime==3){
				winTextureRegion = new TextureRegion(GameScreenAssets.feedbackToast_3rd_Game_Win);
			}else{
				winTextureRegion = new TextureRegion(GameScreenAssets.feedbackToast_1st_Game_Win);
			}
		
		
		final EmptyAbstractActorLight winTextImage  = new EmptyAbstractActorLight(((winTextureRegion.getRegionWidth()/720f)*GameScreenAssets.Width), ((winTextureRegion.getRegionHeight()/1280f)*GameScreenAssets.Height),true);
		
		winTextImage.setTextureRegion(winTextureRegion,true);
		
		winTextImage.setSize( ((winTextureRegion.getRegionWidth()/720f)*GameScreenAssets.Width), ((winTextureRegion.getRegionHeight()/1280f)*GameScreenAssets.Height));
		
		winTextImage.setPosition(Gdx.graphics.getWidth()/2-winTextImage.getWidth()/2, Gdx.graphics.getHeight()*1.5f);
		addActor(winTextImage);
		Action afterAction = new Action(){
			@Override
			public boolean act(float delta) {
			startParticleEffect();
			return true;
			}
	};
		showWinTileAnimation();
		winTextImage.addAction(Actions.sequence(
				afterAction,
				Actions.moveTo(winTextImage.getX(), Gdx.graphics.getHeight()*0.5f-winTextImage.getHeight()/2, 1f,Interpolation.swingOut),
				Actions.delay(2f),
				Actions.moveTo(winTextImage.getX(), Gdx.graphics.getHeight()*1.5f, 1f,Interpolation.swingIn),
				Actions.delay(1f),
				callBack
				));
	
	}
		/**
		 * Uses the same screen scaling and drop-in motion as the win image but with a 1 s hold.
		 * true picks the 25% warning and false the 10% warning.
		 */
		public void showMovesAlertAnimation(boolean is25Percent) {
			TextureRegion movesWarningRegion;
			if(is25Percent){
				movesWarningRegion = GameScreenAssets.feedbackToast_Moves_Warning_25;
			}else{
				movesWarningRegion = GameScreenAssets.feedbackToast_Moves_Warning_10;
			}
			final EmptyAbstractActorLight movesWarningText  = new EmptyAbstractActorLight(
										((movesWarningRegion.getRegionWidth()/720f)*GameScreenAssets.Width), 
										((movesWarningRegion.getRegionHeight()/1280f)*GameScreenAssets.Height),
										true);
			movesWarningText.setTextureRegion(movesWarningRegion,true);
			movesWarningText.setSize( ((movesWarningRegion.getRegionWidth()/720f)*GameScreenAssets.Width), ((movesWarningRegion.getRegionHeight()/1280f)*GameScreenAssets.Height));
			 movesWarningText.setPosition(Gdx.graphics.getWidth()/2-movesWarningText.getWidth()/2, Gdx.graphics.getHeight()*1.5f);
			addActor(movesWarningText);
					movesWarningText.addAction(Actions.sequence(
								Actions.moveTo(movesWarningText.getX(), Gdx.graphics.getHeight()*0.5f-movesWarningText.getHeight()/2, 1f,Interpolation.swingOut),
								Actions.delay(1f),
								Actions.moveTo(movesWarningText.getX(), Gdx.graphics.getHeight()*1.5f, 1f,Interpolation.swingIn),
								Actions.delay(1f)
						));					
			
		}
		
		
		/**
		 * Makes every tile pulse forever, shrinking by 0.1 over 1 s and growing back over 1 s.
		 * Only clearing the tile's actions, for example with clearActionsOnAllTiles, stops it.
		 */
		public void showWinTileAnimation(){
			for(int row = 0; row < controller.getRowCount(); row++){
				for(int column = 0; column < controller.getColCount() ;column++){
					cellViews[row][column].addAction(Actions.forever(Actions.sequence(Actions.scaleBy(-0.1f, -0.1f, 1.0f),Actions.scaleBy(0.1f, 0.1f, 1.0f))));
				}
			}
			
		}
		
		
		
		/**
		 * The direction is recorded before the controller is asked to move, so it is ready when
		 * onEventOccured gets an empty queue and plays the nudge.
		 */
		public void shiftGameBoardUp(){
			shiftDirection = Constants.BoardShiftDirection.UP;
			controller.shiftGameBoardUp();
			
		}
		public void shiftGameBoardRight(){
			shiftDirection = Constants.BoardShiftDirection.RIGHT;
			controller.shiftGameBoardRight();
			
		}
		
		public void shiftGameBoardLeft(){
			shiftDirection = Constants.BoardShiftDirection.LEFT;
			controller.shiftGameBoardLeft();
			
		}
		
		public void shiftGameBoardDown(){
			shiftDirection = Constants.BoardShiftDirection.DOWN;
			controller.shiftGameBoardDown();
			
		}

		/**
		 * These flags are the values executeEvents passes to screenHandle.action once a move's
		 * animations have all finished.
		 */
		@Override
		public void setBoardMerged(boolean isBoardMerged) {
			this.isBoardMerged = isBoardMerged;
			
		}

		@Override
		public void setBoardShifted(boolean isBoardShifted) {
			this.isBoardShifted = isBoardShifted;
		}
		
		@Override
		public boolean isBoardShifted() {
			return this.isBoardShifted;
		}
		
		/**
		 * Logs each view's objNumber and minus flag row by row through PrintLOG. It shows what the
		 * views hold, which after swaps can differ from the controller's grid until the next
		 * rebind.
		 */
		private void printBoard(){
			PrintLOG.log("GAMEBOARDPRINT\n\n\n");
			StringBuffer buffer = new StringBuffer("GameLogs:\t\t---------------------------------------------\nGameLogs:\t\t");
			String minusText;
			for(int i=0;i<controller.getRowCount();i++){
				for(int j=0;j<controller.getColCount();j++){
					if(cellViews[i][j].isMinus())
						minusText = "true";
					else minusText = "false";
					buffer.append( cellViews[i][j].objNumber+","+minusText+"     ");
					
				}
				buffer.append("\nGameLogs:\t\t");
			}
			 buffer.append("---------------------------------------------\nGameLogs:\t\t");
			 PrintLOG.log(buffer);
		}
		
		/**
		 * The controller returns the bomb's cell, with the row in x, or null if there is no bomb.
		 * timer is the number of steps left: if BombBlastCount were 5 and bombTimer 2, timer would
		 * be 3 and the countdown toast would show once. At 2 the flag is cleared for the next
		 * countdown. At 0 the blast sprite plays and the bomb's actor is removed from its group,
		 * while cellViews still holds the reference.
		 */
		public void checkForBombTimer() {
			Vector2 vector = controller.checkForBombTimer();
			if(vector!=null){
				NumberField bombTile = cellViews[(int)vector.x][(int)vector.y];
				int timer = NumberFieldObject.BombBlastCount-bombTile.bombTimer;
				if(timer==3&&!isBombCountDownFeedbackShown){
					FeedbackToast.showFeedbackToast(GameScreenAssets.feedbackToast_Bomb_CountDown_3,bombTile.getX()+CELL_SIZE/2,bombTile.getY()+CELL_SIZE, true,Constants.FeedBackPriority.HIGH);
					isBombCountDownFeedbackShown=true;
				}else if(timer==0){
					playSpriteAnimationForBomb(bombTile.getX(),bombTile.getY());
					bombTile.remove();
				}else if(timer==2){
					isBombCountDownFeedbackShown=false;
				}
			}
			
		}

        /**
         * Makes a blast sprite three cells wide, centred on the tile. x is posX - 1.5C + 0.5C =
         * posX - C, so with C at 100 and posX at 200 the sprite spans 100 to 400, centred on the
         * tile's centre at 250.
         */
        private void playSpriteAnimationForBomb(float posX,float posY){
        	final SmartModel bombAnimationSprite = new SmartModel(CELL_SIZE, CELL_SIZE, new Random(),true);
        	bombAnimationSprite.setSize(CELL_SIZE*3,CELL_SIZE*3);

         bombAnimationSprite.setPosition(posX-bombAnimationSprite.getWidth()/2+CELL_SIZE/2,posY-bombAnimationSprite.getHeight()/2+CELL_SIZE/2);

         bombAnimationSprite.setTextureRegion(GameScreenAssets.transparentAnimationImage,true);
         bombAnimationSprite.setAnimationMomentary(GameScreenAssets.bombBlastAnimation,true,GameScreenAssets.bombBlastAnimation,true,true);

		cellViewsGroup.addActor(bombAnimationSprite);
        }
        
        /**
         * Makes a jelly blast sprite four cells square, centred on the jelly tile by placing it at
         * 1.5 cells left of and below the tile's corner. It is added to cellViewsGroup so it draws
         * over the tiles.
         */
        private void playSpriteAnimationForJelly(NumberField jelly){
        	float posX = jelly.getX();
        	float posY = jelly.getY();
        	
        	final SmartModel jellyAnimationSprite = new SmartModel(CELL_SIZE*4, CELL_SIZE*4, new Random(),true);
        	jellyAnimationSprite.setSize(CELL_SIZE*4,CELL_SIZE*4);

         jellyAnimationSprite.setPosition(posX-jellyAnimationSprite.getWidth()/2+CELL_SIZE/2,posY-jellyAnimationSprite.getHeight()/2+CELL_SIZE/2);

         jellyAnimationSprite.setTextureRegion(GameScreenAssets.transparentAnimationImage,true);
         jellyAnimationSprite.setAnimationMomentary(GameScreenAssets.jellyBlastAnimation,true,GameScreenAssets.jellyBlastAnimation,true,true);

         cellViewsGroup.addActor(jellyAnimationSprite);
        }
        
        /**
         * Collects the tiles whose cells fit inside the same ring-1 rectangle as the bomb rings,
         * leaving out the jelly itself. After 0.1 s each one jumps to its ConcentricNumberFields
         * position in 0.05 s and returns to where it was in 0.1 s.
         */
        private void playShiftAnimationForJellyBlast(NumberField jelly) {
    		float jellyLocationX = jelly.getX();
    		float jellyLocationY = jelly.getY();
    		ArrayList<NumberField> jellyNeighbours = new ArrayList<NumberField>();
    		
    			float padding = CELL_SIZE*1.4f;
    	
    			Rectangle enclosingRect = new Rectangle(jellyLocationX-CELL_SIZE*1.2f, jellyLocationY-CELL_SIZE*1.2f, CELL_SIZE*2+padding, CELL_SIZE*2+padding);
    			for(NumberField[] rowViews:cellViews){
    				for(NumberField view:rowViews){
    					Rectangle numberFieldRect = new Rectangle(view.getX(),view.getY(),CELL_SIZE, CELL_SIZE);
    					if(enclosingRect.contains(numberFieldRect)  && (view != jelly)){
    						jellyNeighbours.add(view);
    					}
    				}
    			}
    			
    	for(int i=0;i<jellyNeighbours.size();i++){
    	NumberField neighbour = jellyNeighbours.get(i);
    	final float initialX = neighbour.getX();
    	final float initialY = neighbour.getY();
    	
    	
    	ConcentricNumberFields ringTile =  new ConcentricNumberFields(true);
    	ringTile.setCircle(1);
    	ringTile.setNumberField(neighbour);
    	ringTile.setTilePosition(jellyLocationX, jellyLocationY);
    	neighbour.addAction(Actions.sequence(
							
							Actions.delay(0.10f),
							Actions.moveTo(ringTile.getFinalX(), ringTile.getFinalY(),0.05f),							
							
							Actions.moveTo(initialX, initialY,0.1f)
						));
    }
    	
    	}
        
        /**
         * Places a looping cage-break sprite 1.3 cells square with its lower-left corner at the
         * given point. It also starts the falling tilt, which runs animationOver as the fall
         * begins. A separate action removes the sprite from its parent after 3 s.
         */
        public void playSpriteAnimationForCage(float posX,float posY,Action animationOver,Group parentGroup){
        	final SmartModel cageAnimationSprite = new SmartModel(CELL_SIZE*1.3f, CELL_SIZE*1.3f, new Random(),true);
        	cageAnimationSprite.setBounds(posX,posY, CELL_SIZE*1.3f, CELL_SIZE*1.3f);
        	cageAnimationSprite.setOrigin(cageAnimationSprite.getWidth()/2,cageAnimationSprite.getHeight()/2);
         cageAnimationSprite.setAnimationMomentary(GameScreenAssets.cageBlastAnimation,true,GameScreenAssets.cageBlastAnimation,true,false);
         cageAnimationSprite.getAnimationMomentary().setPlayMode(Animation.PlayMode.LOOP);
         Action removeSmartModel = new Action(){
			@Override
			public boolean act(float delta) {
				cageAnimationSprite.remove();
				return false;
			}
         };
         cageAnimationSprite.addAction(Actions.sequence(Actions.delay(3f),removeSmartModel));
          createFallingTilesAnimation(cageAnimationSprite,animationOver);
         parentGroup.addActor(cageAnimationSprite);
        }

		/**
		 * The controller calls this once an undo is done, and the views then animate toward the
		 * new model state.
		 */
		@Override
		public void undoOperationDone() {
			
			playInitialUndoAnimation();
		}

		@Override
		public void undoOperationStarted() {
				
		}

		/**
		 * Pulls every view onto the last spawn slot in 0.1 s. The bottom-right view's sequence
		 * then rebinds all views to the model and starts the spread back out.
		 * currentSpawnTileVector must be set, or this throws.
		 */
		private void playInitialUndoAnimation() {
			Action initialAnimationOverAction = new Action() {
				@Override
				public boolean act(float delta) {
					updateAllNumberField();
					playFinalUndoAnimation();
					return true;
				}
			};

			Vector2 spawnPosition = getVectorPositionFromTileIndex((int) currentSpawnTileVector.x, (int) currentSpawnTileVector.y);
			for(int row = 0; row < cellViews.length; row++){
				for(int column = 0; column < cellViews[row].length; column++){
					float finalX = spawnPosition.x;
					float finalY = spawnPosition.y;
					if (row == cellViews.length - 1 && column == cellViews[row].length-1) {
						cellViews[row][column].addAction(Actions.sequence(
						Actions.moveTo(finalX, finalY ,0.1f),
						initialAnimationOverAction));
					}else {
						cellViews[row][column].addAction(Actions.moveTo(finalX, finalY ,0.1f));
					}
				}

			}

		}

		/**
		 * Sends every view back to its own slot in 0.1 s. After the bottom-right view arrives,
		 * everything is snapped and rebound, the power-up is reported as done, and the undo button
		 * is turned off.
		 */
		private void playFinalUndoAnimation() {
			Action finalAnimationOverAction = new Action() {
				@Override
				public boolean act(float delta) {
					resetNumberFieldsPositions();
					screenHandle.powerUpsDone(true);
					screenHandle.changeUndoButtonTouch(false);
					return true;
				}
			};

			for(int row = 0; row < cellViews.length; row++){
				for(int column = 0; column < cellViews[row].length; column++){
					float finalX = getVectorPositionFromTileIndex(row,column).x;
					float finalY = getVectorPositionFromTileIndex(row, column).y;
					if (row == cellViews.length - 1 && column == cellViews[row].length-1) {
						cellViews[row][column].addAction(Actions.sequence(
						Actions.moveTo(finalX, finalY ,0.1f),
						finalAnimationOverAction));
					}else {
						cellViews[row][column].addAction(Actions.moveTo(finalX, finalY ,0.1f));
					}
				}

			}

		}

		/**
		 * Uses the same slot formula as the constructor. With 4 rows, CELL_SIZE 100, GAP 4 and a
		 * start of (10,20), row 0 column 1 gives (114, 336) and row 3 column 0 gives (10, 24).
		 */
		private Vector2 getVectorPositionFromTileIndex(int row, int column) {
			float x=getStartingX()+(column*GAP+column*CELL_SIZE);
			float y = getStartingY()+((controller.getRowCount() - row - 1 + 1)*GAP + (controller.getRowCount() - row - 1)*CELL_SIZE);
			Vector2 vector = new Vector2(x, y);
			return vector;
		}

		/**
		 * The touch point must be in the same coordinates as the tile actors. A touch outside
		 * every cell does nothing. A power-up that succeeds plays its animation before the cell is
		 * rebound, and in both outcomes power-up mode is turned off; only a failure reports false
		 * to screenHandle.
		 */
		public void getTouchPoints(float posX, float posY) {
			Vector2 vector = getNumberFieldFromPosition(posX, posY);
			if(vector!=null){
				int row = (int)vector.x;
				int col = (int)vector.y;
  			boolean powerUpDone = controller.powerUp.performPowerUps(row, col);
  			if(powerUpDone){
  				playAnimationWhenUsingPowerUps(row,col);
				updateNumberFieldForIndex(row,col);
				controller.powerUpMode = Constants.PowerUpMode.Deactivated;
  				}else{
					controller.powerUpMode = Constants.PowerUpMode.Deactivated;
  					screenHandle.powerUpsDone(false);
  			}
			}

		}

		/**
		 * Only Cage_Break, Increase_Bomb_Timer and Remove_Block have an animation, and each ends
		 * by reporting powerUpsDone(true). Any other type plays nothing and reports nothing here.
		 * The bomb-timer case reuses the block-remove fall.
		 */
		private void playAnimationWhenUsingPowerUps(int row, int col) {
			Action AnimationOver = new Action(){
				@Override
				public boolean act(float delta) {
					screenHandle.powerUpsDone(true);
					return true;
				}
			};
			Constants.PowerUpType powerUpType = controller.powerUpType;
			switch(powerUpType){
			case Cage_Break:
				playCageBreakingAnimation(row,col,AnimationOver);
				break;
			case Increase_Bomb_Timer:
				playBombTimerResetAnimation(row,col,AnimationOver);
				break;
			case Remove_Block:
				playBlockRemoveAnimation(row,col,AnimationOver);
				break;
			default:
					break;
			}
			
		}

		private void playCageBreakingAnimation(int row, int col, Action animationOver) {
			NumberField originalNumberField = cellViews[row][col];
			playSpriteAnimationForCage(originalNumberField.getX(), originalNumberField.getY(), animationOver,cellViewsGroup);
		}

		/**
		 * Drops a copy of the tile from its slot so the original can stay in place. The copy is
		 * made before getTouchPoints rebinds the original, and it is added to cellViewsGroup so it
		 * draws over the grid.
		 */
		private void playBlockRemoveAnimation(int row,int column,Action animationOver){
			NumberField originalNumberField = cellViews[row][column];
			NumberField copyNumberField = new NumberField(originalNumberField);
			copyNumberField.setPosition(originalNumberField.getX(),originalNumberField.getY());
			copyNumberField.setSize(originalNumberField.getWidth(), originalNumberField.getHeight());
			copyNumberField.setBounds (getStartingX()+(column*GAP+column*CELL_SIZE),getStartingY()+((controller.getRowCount() - row - 1 + 1)*GAP + (controller.getRowCount() - row - 1)*CELL_SIZE),CELL_SIZE, CELL_SIZE);
			cellViewsGroup.addActor(copyNumberField);
			createFallingTilesAnimation(copyNumberField, animationOver);
		}
		
		private void playBombTimerResetAnimation(int row,int col,Action animationOver){
			playBlockRemoveAnimation(row,col,animationOver);
		}

		/**
		 * Resets the controller's current move count and turns off any power-up mode and type.
		 */
		public void changeMovesCount() {
			controller.resetTotalCurrentMoves();
			controller.powerUpMode = Constants.PowerUpMode.Deactivated;
			controller.powerUpType = Constants.PowerUpType.NONE;
		}

		/**
		 * Goes through the cells in row order and returns the first whose CELL_SIZE square at the
		 * view's current position contains the point, with the row in x and the column in y, or
		 * null if none does. Because it uses current actor positions, a touch during an animation
		 * is tested against where tiles are at that moment.
		 */
		private Vector2 getNumberFieldFromPosition(float x,float y){
			for(int row=0;row<controller.getRowCount();row++){
				for(int column=0;column<controller.getColCount();column++){
				NumberField numberField = cellViews[row][column];
				Rectangle rect = new Rectangle(numberField.getX(),numberField.getY(),CELL_SIZE,CELL_SIZE);
				if(rect.contains(x, y)){
					return new Vector2(row, column);
				}
                        
		}
			}
			return null;
	}

	/**
	 * The first two conditions, at most 100 and more than 100, cover every value between them, so
	 * the result is 10 whatever getMaxCountMoves returns.
	 */
	public int getCountOfAddMovesToIncrease(){
		int moveCount = 0;
		if(controller.getMaxCountMoves() <= 100){
			moveCount = moveCount+10;
		}else if(controller.getMaxCountMoves() > 100){
			moveCount = moveCount+10;
		}else if(controller.getMaxCountMoves() > 200){
			moveCount = moveCount+10;
		}else if(controller.getMaxCountMoves() > 300){
			moveCount = moveCount+10;
		}else if(controller.getMaxCountMoves() > 400){
			moveCount = moveCount+10;
		}
		return moveCount;

	}

}
