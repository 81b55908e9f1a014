/*
 * Builds a level map as a scene2d Group. It parses a grid of level numbers from a text asset,
 * sizes a ChallengeMapGrid to it, computes each level's pixel position, creates a cell per level
 * and places leaderboard icons near the cells. Later steps share challengeMapGrid, positionarr and
 * gridCell, so the constructor's order matters: parse, then size, then positions, then cells, then
 * icons. The last level played is kept in PersistenceData under "Level_Played" and in the static
 * positionOfUser. animateUserFromPreviousLevelToNextLevel walks the player icon from that level to
 * the newest opened level and then loads it.
 */
package in.veltafen.leaderboard.map;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.LeadearMapAssests;
import in.veltafen.game.SpiceGame;
import in.veltafen.games.LeaderBoardRow;
import in.veltafen.logging.SystemLogger;
import in.veltafen.screens.ScreenManager;
import in.veltafen.store.PersistenceData;
import in.veltafen.ui.SpiceUIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** 
 * Class to show Challenges on GameMap
 *
 */
public class ChallengeMap extends Group {

	/**
	 * Side length of one map cell, converted from a target size of 58 to device units.
	 */
	public static float cellSize = SpiceUIUtils.convertFromTargetToActualDevice(58);
	private  ChallengeUserIcon userIcon;
	private ChallengeUserIcon []friendsIcon;
	private int totalOpenedLevels;
	/**
	 * Static, so it is shared by every map instance; each constructor overwrites it from
	 * persistence.
	 */
	private static int positionOfUser=1; 
	float UserPosX,UserPosY;
	private ChallengeMapGrid mapGrid;
	/**
	 * Rows of level numbers read from the map asset; entries of zero or less, or above the game's
	 * total levels, are not treated as levels.
	 */
	public int[][] challengeMapGrid;
	private Group[][] gridCell;
	/**
	 * Indexed by level number minus one, holding that level's x and y; levels that never appear in
	 * the grid stay at 0,0.
	 */
	public int[][] positionarr;
	protected SpiceGame game;
	private Group responseCharacterContainer;

	public ChallengeMap(int unlockedLevels,Game game) {
		positionOfUser=PersistenceData.getInstance().getInteger("Level_Played", 1);
		this.game= (SpiceGame)game;
		totalOpenedLevels = unlockedLevels;
		 readMapFromFile();
		 int row=challengeMapGrid.length;
		 // Three extra columns are added to the width. For example, 20 rows by 8 columns with a
		 // cell size of 58 give a height of 1160 and a width of 11 × 58 = 638.
		 int column=challengeMapGrid[0].length+3;
		 float height=row*cellSize;
		 float width=column*cellSize;
		 System.out.println("ChallengeMap  Row "+challengeMapGrid.length+" column "+challengeMapGrid[0].length+" "+cellSize*AppSettings.getWorldSizeRatio()+" "+AppSettings.SCREEN_H+" "+AppSettings.SCREEN_W);
		 mapGrid = new ChallengeMapGrid(width, height,challengeMapGrid,totalOpenedLevels);
        setSize(mapGrid.getWidth(), mapGrid.getHeight());
        addActor(mapGrid);  
       
        // setGridPositions reads getHeight, so it has to follow setSize above, and generateLevels
        // reads the positions it fills.
        setGridPositions();
        generateLevels(mapGrid.getWidth(), mapGrid.getHeight());
        
        
         showFriendsOnMap();
	}
	
	/**
	 * Walks the grid row by row from the top: x restarts at 0 on each row and y starts at the map
	 * height and drops one cell per row. Each valid level gets that corner shifted by an eighth of
	 * a cell on both axes, truncated to int. With a cell size of 58, the cell in row 1, column 2
	 * gets x = 116 - 7.25, truncated to 108. If a level number repeats, its last occurrence wins.
	 */
	void setGridPositions(){
		float posX=0;
		float posY=getHeight();
		positionarr=new int[game.getTotalLevels()][2];
		float leftSpace = cellSize * 0.125f; // small offset applied to both axes of each cell position
		for(int i=0;i<challengeMapGrid.length;i++){
			for(int j=0;j<challengeMapGrid[i].length;j++){
				if(challengeMapGrid[i][j] <= game.getTotalLevels()&&
					challengeMapGrid[i][j] > 0){
				positionarr[challengeMapGrid[i][j]-1][0]=(int)(getX()+posX-leftSpace);
				positionarr[challengeMapGrid[i][j]-1][1]=(int)(getY()+posY-leftSpace);
				}
				posX+=cellSize;
			}
			posX=0;
			posY-=cellSize;
		}
	}

	/**
	 * Splits the asset on "}," into rows and takes the column count from the first row; every row
	 * needs at most that many entries, and each must parse as an integer after trimming. For
	 * "{1,2},{3,4}" the pieces are "{1,2" and "{3,4}". Dropping everything through the first '{'
	 * gives "1,2" and "3,4}", and the last row is also cut at its '}'.
	 */
	private void readMapFromFile() {
int arr[][]=null;
		String[] stringFromTxtFile=LeadearMapAssests.mapString.split("\\},");
		
		
		String[] firstRow= stringFromTxtFile[0].substring(stringFromTxtFile[0].indexOf('{')+1).split(",");
	
			arr=new int[stringFromTxtFile.length][firstRow.length];
		
			
		for(int i=0; i<stringFromTxtFile.length;i++) {
			stringFromTxtFile[i]=stringFromTxtFile[i].substring(stringFromTxtFile[i].indexOf('{')+1); //only consider whatever comes after {
			if(i==stringFromTxtFile.length-1)
			stringFromTxtFile[i]=stringFromTxtFile[i].substring(0,stringFromTxtFile[i].indexOf('}')); 
		
			String[] oneRowof2Array= stringFromTxtFile[i].split(",");
		
				for(int j=0; j<oneRowof2Array.length; j++) {
				arr[i][j]=Integer.parseInt(oneRowof2Array[j].trim());
				
			}
		}

		challengeMapGrid = arr;
	}
	
	/**
	 * Open levels get a tappable cell that loads that level, and locked levels get an inert cell.
	 * Zero or negative grid entries, and levels past the game's total, leave a null cell.
	 */
	private void generateLevels(float width, float height) {
		responseCharacterContainer = new Group();
		gridCell = new Group[challengeMapGrid.length][challengeMapGrid[0].length];
		responseCharacterContainer.setSize(width, height);
		// The whole cell layer is shifted down by one cell from the positions computed in
		// setGridPositions.
		responseCharacterContainer.setPosition(0, -cellSize);
		for (int i = 0; i < gridCell.length; i++) {
			for (int j = 0; j < gridCell[i].length; j++) {
				
				// Only levels from 1 up to the opened count get a cell with a touch listener that
				// loads that level.
				if ((challengeMapGrid[i][j] > 0)&&(challengeMapGrid[i][j]<=totalOpenedLevels)) { //check for not adding the useless black sqaure for challenge map
					gridCell[i][j] = new Group();
					final int levelnum = challengeMapGrid[i][j];
					final int indexi = i;
					final int indexj = j;

					gridCell[i][j].addListener(new ActorGestureListener() {
						@Override
						public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
							super.touchUp(event, x, y, pointer, button);
							callGameScreen(levelnum, indexi, indexj);
						}
					});

					gridCell[i][j].setWidth(cellSize);
					gridCell[i][j].setHeight(cellSize);
					gridCell[i][j].setPosition(positionarr[challengeMapGrid[i][j]-1][0], positionarr[challengeMapGrid[i][j]-1][1]);
					
					//last user position 
					UserPosX=positionarr[totalOpenedLevels - 1][0];
					UserPosY=positionarr[totalOpenedLevels - 1][1];
					
					responseCharacterContainer.addActor(gridCell[i][j]);

				}else if(challengeMapGrid[i][j]>totalOpenedLevels && challengeMapGrid[i][j]<=game.getTotalLevels()){
					gridCell[i][j] = new Group();
					gridCell[i][j].setWidth(cellSize);
					gridCell[i][j].setHeight(cellSize);
					gridCell[i][j].setPosition(positionarr[challengeMapGrid[i][j]-1][0], positionarr[challengeMapGrid[i][j]-1][1]);
					responseCharacterContainer.addActor(gridCell[i][j]);	
				}
				
				
				
			}
		}
		addActor(responseCharacterContainer);
		
		
	}

	/**
	 * Both getters return the stored position of the last opened level, which needs at least one
	 * opened level.
	 */
	public float getUserPositionX() {
		return positionarr[totalOpenedLevels - 1][0];
	}

	public float getUserPositionY() {
		return positionarr[totalOpenedLevels - 1][1];
	}

	private void callGameScreen(int levelnum, int indexi, int indexj) {
		ScreenManager.loadGameScreen(levelnum);
		gridCell[indexi][indexj].clearActions();
	}
	
	/**
	 * Before 1st time adding animation at user position 
	 * @param challengeNumberIndex
	 */
	public void  setUserPosition(int challengeNumberIndex){
		// A new icon is created on every call. It sits half a cell left of and one cell above the
		// level's stored position; if the level is not in the grid, the previous UserPosX and
		// UserPosY are used.
		userIcon = new  ChallengeUserIcon(game);
		userIcon.setTouchable(Touchable.disabled);
		for (int i = 0; i < gridCell.length; i++) {
			for (int j = 0; j < gridCell[i].length; j++) {
				if (challengeMapGrid[i][j] == challengeNumberIndex) {
					UserPosX = (positionarr[challengeNumberIndex-1][0]-ChallengeMap.cellSize/2);
					UserPosY = (positionarr[challengeNumberIndex-1][1]+ChallengeMap.cellSize);
				}
			}
		}
		
		userIcon.setPosition(UserPosX, UserPosY);
		userIcon.setScale(AppSettings.getWorldSizeRatio());
		responseCharacterContainer.addActor(userIcon);
	}
	
	

	public void showFriendsOnMap() {
		int numberOfLevels=game.getTotalLevels();
		
		// Sized to the total level count and indexed by level.
		friendsIcon = new ChallengeUserIcon[numberOfLevels];
		populateLeaderBoard();
		
	}
	
	/**
	 * Walks levels from the last index down to 1 and collects rows for an icon at each one. Within
	 * 30 levels of the unlocked level, a level takes the next unused entry from a fixed list of
	 * ten placeholder rows, but only if it lies more than a random gap from the last level that
	 * got one. The gap is 1 to 4 levels, or 1 to 7 past the unlocked level. Real leaderboard rows
	 * with a positive score are then added. addedUsers spans all levels, so each user id appears
	 * at most once on the whole map.
	 */
	private void populateLeaderBoard() {
		int unlockedLevels = game.getMaxLevelReached();
		int UserAdded =0;
		ArrayList<String> addedUsers=new ArrayList<String>();
		// Starts far above every level so the first level in range always passes the gap check.
		// With 100 levels and 10 unlocked, index 39 is the first in range and |110 - 39| = 71, so
		// it gets a placeholder. Index 38 is then only 1 away, and a gap of at least 1 must be
		// exceeded, so it gets none.
		int lastAddedValue=game.getTotalLevels()+10;
		float postionOfimg;
		Random random = new Random();
		for(int index = friendsIcon.length-1; index>=1; index--){
			int iconsAddedLevel=0;
			postionOfimg=cellSize*1.25f;
			ArrayList<LeaderBoardRow> newUsers = new ArrayList<LeaderBoardRow>();
			// Scores are looked up under "LevelNumber_" plus the index, while the icon is placed
			// below at the cell for level index + 1.
			List<LeaderBoardRow> scores=game.getLeaderBoards().getMap().get("LevelNumber_"+index);
		
		int diff=Math.abs(random.nextInt())%4+1;
		
		if(index>unlockedLevels)
			diff=Math.abs(random.nextInt())%7+1;
		
		if(index<unlockedLevels+30&& index>unlockedLevels-30&&Math.abs(lastAddedValue-index)>diff){
			if(!addedUsers.contains("Dummy_-2")){
			
				newUsers.add(new LeaderBoardRow("Alex", "Dummy_-2",34));
				addedUsers.add("Dummy_-2");	
				UserAdded++;
				lastAddedValue=index;
			}else if(!addedUsers.contains("Dummy_-1")){
				
				newUsers.add(new LeaderBoardRow("Blake", "Dummy_-1",34));
				addedUsers.add("Dummy_-1");	
				UserAdded++;
				lastAddedValue=index;
			}else if(!addedUsers.contains("Dummy_0")){
				
				newUsers.add(new LeaderBoardRow("Casey", "Dummy_0",35));
				addedUsers.add("Dummy_0");	
				UserAdded++;
				lastAddedValue=index;
			}else if(!addedUsers.contains("Dummy_1")){
				
				newUsers.add(new LeaderBoardRow("Dana", "Dummy_1",34));
				addedUsers.add("Dummy_1");	
				UserAdded++;
				lastAddedValue=index;
			}else if(!addedUsers.contains("Dummy_2")){
				
				newUsers.add(new LeaderBoardRow("Eli", "Dummy_2",35));
				addedUsers.add("Dummy_2");	
				UserAdded++;
				lastAddedValue=index;
			}else if(!addedUsers.contains("Dummy_3")){
				
				newUsers.add(new LeaderBoardRow("Fran", "Dummy_3",36));
				addedUsers.add("Dummy_3");	
				UserAdded++;
				lastAddedValue=index;
			}else if(!addedUsers.contains("Dummy_4")){
				
				newUsers.add(new LeaderBoardRow("Gale", "Dummy_4",37));
				addedUsers.add("Dummy_4");	
				UserAdded++;
				lastAddedValue=index;
			}
			else if(!addedUsers.contains("Dummy_5")){
				
				newUsers.add(new LeaderBoardRow("Hale", "Dummy_5",35));
				addedUsers.add("Dummy_5");	
				UserAdded++;
				lastAddedValue=index;
			}
			else if(!addedUsers.contains("Dummy_6")){
				
				newUsers.add(new LeaderBoardRow("R6", "Dummy_6",36));
				addedUsers.add("Dummy_6");	
				UserAdded++;
				lastAddedValue=index;
			}
			else if(!addedUsers.contains("Dummy_7")){
				
				newUsers.add(new LeaderBoardRow("R7", "Dummy_7",37));
				addedUsers.add("Dummy_7");	
				UserAdded++;
				lastAddedValue=index;
			}
		}
		
		
		
		if (scores!=null){
		for (LeaderBoardRow row:scores){
			
			if (row.score > 0&&!addedUsers.contains(row.fbUserId)) {
				System.out.println("newUsers add"+row.userName+" row="+row.score);
				newUsers.add(row);
				addedUsers.add(row.fbUserId);
				iconsAddedLevel++;
				UserAdded++;
			}
					
		}
	}
		
		
		SystemLogger.P3("LeaderBoard user added = "+iconsAddedLevel+" Level ="+index+" useradded ="+UserAdded);
		// An icon is built only when this level collected at least one row; it is offset one and a
		// quarter cells right of the cell and 0.35 of a cell down.
		if (newUsers.size() != 0) {
			SystemLogger.P3("newUser sizes");
			friendsIcon[index] = new ChallengeUserIcon(newUsers, game);
			if (friendsIcon[index].getParent() == null) {
				for (int i = 0; i < gridCell.length; i++) {
					for (int j = 0; j < gridCell[i].length; j++) {
						if (challengeMapGrid[i][j] == index + 1) {
							friendsIcon[index].setPosition(gridCell[i][j].getX()+postionOfimg,gridCell[i][j].getY()-(cellSize*0.35f));
							friendsIcon[index].setScale(AppSettings.getWorldSizeRatio());
							responseCharacterContainer.addActor(friendsIcon[index]);
						}
					}
				}

				postionOfimg +=(cellSize*0.18f);
		}
		}
		}
		SystemLogger.P3("LeaderBoard user added = "+UserAdded);
	}
	
	
	
	/**
	 * Runs the walk only when a last-played level is stored (not -1) and differs from the newest
	 * opened level. The icon starts at the old level, moves to one cell left and one cell above
	 * the newest level's cell, and that level then loads. For example, with Level_Played at 4 and
	 * 5 levels opened, the icon walks from 4 to 5 and level 5 loads. Level_Played is saved as 5,
	 * so the next call with 5 opened only places the icon.
	 */
	public void animateUserFromPreviousLevelToNextLevel() {
		int nextIndex=totalOpenedLevels; // to move user to next scroll 
		if (positionOfUser != -1 && (nextIndex-positionOfUser >= 1||positionOfUser-nextIndex >= 1)) {
		if (positionOfUser>0)
			setUserPosition(positionOfUser);
			
			float nextUserPosX=UserPosX;
			float nextUserPosY=UserPosY;
			for (int i = 0; i < gridCell.length; i++) {
				for (int j = 0; j < gridCell[i].length; j++) {
					if (challengeMapGrid[i][j] == totalOpenedLevels) {
						nextUserPosX = (gridCell[i][j].getX()-ChallengeMap.cellSize);
						nextUserPosY = (gridCell[i][j].getY()+ChallengeMap.cellSize);	
						
					}
				}
			}
			
			UserPosX=nextUserPosX;
			UserPosY=nextUserPosY;
	
			Action callBackAction = new Action() {
				public boolean act(float delta) {
					ScreenManager.loadGameScreen(totalOpenedLevels);
					// Returning true ends the action after it has loaded the level once.
					return true;
				}
			};
			
			// Waits half a second, moves over one second, then runs the level-loading callback, in
			// that order.
			userIcon.addAction(Actions.sequence(Actions.delay(0.5f),Actions.moveTo(nextUserPosX, nextUserPosY, 1),callBackAction));
		
			positionOfUser=nextIndex;
			PersistenceData.getInstance().setInteger("Level_Played",positionOfUser);
		}else{
			setUserPosition(positionOfUser);
		}
		
	}

		
}
