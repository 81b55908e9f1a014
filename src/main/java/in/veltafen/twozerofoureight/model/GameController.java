/*
 * Runs one level of a sliding-tile merge game on a grid of NumberFieldObject cells, from the
 * level's data through each swipe to the verdict of win or loss. The constructor reads the level
 * through LevelReader, fills per-kind spawn weights and caps, builds a weighted spawn pool and
 * copies the layout into the grid. Each swipe method shifts, merges and shifts again, gathers the
 * moves as GameEvents, counts the move and hands the events to the UiPlayer; setUiPlayer must
 * supply that player before any swipe, undo or move reset. setNumberInEmptyField places new pieces
 * from the pool within the caps, isGameOver and isGameWon judge the board, and undo restores the
 * grid from snapshots kept by PowerUps.
 */
package in.veltafen.twozerofoureight.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import in.veltafen.twozerofoureight.Assets.GameScreenAssets;
import in.veltafen.twozerofoureight.Assets.GameScreenAssets.Target_Type;
import in.veltafen.twozerofoureight.model.Constants.GameState;
import in.veltafen.twozerofoureight.model.Constants.LooseCondition;
import in.veltafen.twozerofoureight.model.Constants.PowerUpMode;
import in.veltafen.twozerofoureight.model.Constants.PowerUpType;
import in.veltafen.twozerofoureight.powerUps.PowerUpReader;
import in.veltafen.twozerofoureight.powerUps.PowerUps;
import in.veltafen.twozerofoureight.screens.UiPlayer;
import in.veltafen.twozerofoureight.utils.PrintLOG;

import ins.veltafen.twozerofoureight.fileOperations.LevelReader;

import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

public class GameController {
	

	/**
	 * The board, indexed [row][column]; every rule in this class reads and mutates these cells,
	 * and an undo replaces the whole array with a rebuilt one.
	 */
	private NumberFieldObject[][] arr;
	/**
	 * Grows by the value a tile holds just before it merges, since it is read before
	 * incrementNumber; two 8s merging add 8.
	 */
	private int score =0;
	public PowerUps powerUp;
	public PowerUpType powerUpType;
	public PowerUpMode powerUpMode;
	/**
	 * Grid height and width from the level; the layout arrays and the board are sized from these.
	 */
	int row;
	int col;
	private boolean containsTip;
	private String tip;
	private GameState gameState;
	private UiPlayer player;
	private int totalStarsInLevel;
	/**
	 * The move budget; isGameOver reports MOVES_OVER once totalCurrentMoves is at or above it.
	 */
	int max_move;
	/**
	 * Raised by one for each swipe that produced at least one shift or merge event; a swipe that
	 * changes nothing is not counted.
	 */
	int totalCurrentMoves;
	/**
	 * Stays NONE until isGameOver picks the reason the game ended.
	 */
	public LooseCondition looseCondtion; 
	GameScreenAssets.Target_Type target_type=Target_Type.NORMAL;
	/**
	 * When true, isGameOver returns true before any other check and leaves looseCondtion
	 * unchanged.
	 */
	boolean isGemsOut;
	boolean isGravityOn;
	/**
	 * Spawn cap per piece kind, keyed by names such as TWO, GEMS8 or BOMB64; a cap of 0 means that
	 * kind is spawned without limit. The aggregate keys GEMS and BOMB hold totals set in the
	 * constructor.
	 */
	HashMap<String , Integer>max_count = new HashMap<String, Integer>();
	/**
	 * How many of each kind setNumberInEmptyField has placed so far, counted even when the cap is
	 * 0; the GEMS and BOMB keys count every gem or bomb placed.
	 */
	HashMap<String , Integer>current_count = new HashMap<String, Integer>();
	/**
	 * Weight of each kind, that is how many slots it gets in the frequency pool.
	 */
	HashMap<String , Integer>frequency_count = new HashMap<String, Integer>();
	/**
	 * Recomputed from zero on every isGameWonNormal call.
	 */
	int target_achieved_count;
	/**
	 * Sum of all weights read from the level, and so the length of the frequency pool.
	 */
	int total_frequency;

	/**
	 * Sum of the bomb kinds' weights, not their caps; isBombLevel treats any positive total as a
	 * bomb level.
	 */
	private int totalBombsInCurrentLevel;
	/**
	 * Cell of the bomb that isAnyBombBlast last found at its blast count, stored as (row, column).
	 */
	private Vector2 bombBlastVector;
	/**
	 * Spawn pool with one slot per unit of weight: positive slots are tile values, -1 is ice, -2
	 * to -12 are gems of 2 to 2048 and -13 to -23 are bombs of 2 to 2048, the value doubling at
	 * each step.
	 */
	int[] frequency;
	private LevelTips leveltip; 
	private LevelStars levelStar;
	/**
	 * Level layout copied cell by cell in the constructor; power also decides which empty cells
	 * setNumberInEmptyField prefers.
	 */
	int values[][];
	int blockType[][];
	boolean power[][];
	/**
	 * Static, so every controller draws from one shared generator.
	 */
	public static Random random = new Random();
	/**
	 * Tile value that a NORMAL or GEMS goal counts, and the value every cage must hold for a CAGE
	 * goal.
	 */
	int target_score;
	/**
	 * How many target tiles, or collected stars for CLEAR_STARS, the goal needs.
	 */
	int target_count;
	String level_identifier;
	private PowerUpReader powerUpReader;
	int level_no;
	/**
	 * Running total of merges over all swipes made through this controller.
	 */
	private int mergeCount;
	String message;
	/**
	 * Builds the whole level state from LevelReader for the given number; the order matters, since
	 * makeFrequencyArray reads the maps filled by the loop and setTotalStarsInCurrentLevel reads
	 * the grid built at the end.
	 */
	public GameController(int level) {
		level_no=level;
		Level l = LevelReader.getLevel(level_no);
		this.leveltip = LevelReader.getLevelTips(level_no);
		this.levelStar = LevelReader.getLevelStars(level_no);
		this.powerUpReader = LevelReader.getLevelPowerUps(level_no);
		gameState = GameState.state_transition;
		target_score = l.getTargetScore();
		target_count = l.getTargetCount();
		looseCondtion = LooseCondition.NONE;
		powerUp = new PowerUps(this);
		powerUpMode = PowerUpMode.Deactivated;
		powerUpType = PowerUpType.NONE;
		int total_gems = 0;
		int total_bombs = 0;
		
		// Each entry is "weight,cap" and its index fixes the kind: 0 to 5 are tiles 2 to 64, 6 is
		// ice, 7 to 17 are gems of 2 to 2048 and 18 to 28 are bombs of 2 to 2048.
		String frequency_array[]=l.getFrequencyArray();
		for(int i =0;i<frequency_array.length;i++)
		{
			// For "3,10" the kind gets weight 3 and cap 10; an entry without a comma throws
			// ArrayIndexOutOfBoundsException and a non-numeric part throws NumberFormatException,
			// aborting construction.
			String s[]=frequency_array[i].split(",");
			// Every entry adds its weight whatever its index, so total_frequency is the pool
			// length that makeFrequencyArray allocates.
			total_frequency = total_frequency +Integer.parseInt(s[0]);
			switch(i)
			{
			case 0:
				frequency_count.put("TWO", Integer.parseInt(s[0]));
				max_count.put("TWO" , Integer.parseInt(s[1]));
				current_count.put("TWO", 0);
				break;
			case 1:
				frequency_count.put("FOUR", Integer.parseInt(s[0]));
				max_count.put("FOUR" , Integer.parseInt(s[1]));
				current_count.put("FOUR", 0);
				break;
			case 2:
				frequency_count.put("EIGHT", Integer.parseInt(s[0]));
				max_count.put("EIGHT" , Integer.parseInt(s[1]));
				current_count.put("EIGHT", 0);
				break;
			case 3:
				frequency_count.put("SIXTEEN", Integer.parseInt(s[0]));
				max_count.put("SIXTEEN" , Integer.parseInt(s[1]));
				current_count.put("SIXTEEN", 0);
				break;
			case 4:
				frequency_count.put("THIRTYTWO", Integer.parseInt(s[0]));
				max_count.put("THIRTYTWO" , Integer.parseInt(s[1]));
				current_count.put("THIRTYTWO", 0);
				break;
			case 5:
				frequency_count.put("SIXTYFOUR", Integer.parseInt(s[0]));
				max_count.put("SIXTYFOUR" , Integer.parseInt(s[1]));
				current_count.put("SIXTYFOUR", 0);
				break;
			case 6:
				frequency_count.put("ICE", Integer.parseInt(s[0]));
				max_count.put("ICE" , Integer.parseInt(s[1]));
				current_count.put("ICE", 0);
				break;
			case 7:
				frequency_count.put("GEMS2", Integer.parseInt(s[0]));
				// Gem kinds also add their caps to total_gems, which becomes the GEMS cap that
				// isAllGemsPut compares against; each gem case below does the same.
				total_gems=total_gems+Integer.parseInt(s[1]);
				max_count.put("GEMS2" , Integer.parseInt(s[1]));
				current_count.put("GEMS2", 0);
				break;
			case 8:
				frequency_count.put("GEMS4", Integer.parseInt(s[0]));
				total_gems=total_gems+Integer.parseInt(s[1]);
				max_count.put("GEMS4" , Integer.parseInt(s[1]));
				current_count.put("GEMS4", 0);
				break;
			case 9:
				frequency_count.put("GEMS8", Integer.parseInt(s[0]));
				total_gems=total_gems+Integer.parseInt(s[1]);
				max_count.put("GEMS8" , Integer.parseInt(s[1]));
				current_count.put("GEMS8", 0);
				break;
				
			case 10:
				frequency_count.put("GEMS16", Integer.parseInt(s[0]));
				total_gems=total_gems+Integer.parseInt(s[1]);
				max_count.put("GEMS16" , Integer.parseInt(s[1]));
				current_count.put("GEMS16", 0);
				break;
			case 11:
				frequency_count.put("GEMS32", Integer.parseInt(s[0]));
				total_gems=total_gems+Integer.parseInt(s[1]);
				max_count.put("GEMS32" , Integer.parseInt(s[1]));
				current_count.put("GEMS32", 0);
				break;
			case 12:
				frequency_count.put("GEMS64", Integer.parseInt(s[0]));
				total_gems=total_gems+Integer.parseInt(s[1]);
				max_count.put("GEMS64" , Integer.parseInt(s[1]));
				current_count.put("GEMS64", 0);
				break;
			case 13:
				frequency_count.put("GEMS128", Integer.parseInt(s[0]));
				total_gems=total_gems+Integer.parseInt(s[1]);
				max_count.put("GEMS128" , Integer.parseInt(s[1]));
				current_count.put("GEMS128", 0);
				break;
			case 14:
				frequency_count.put("GEMS256", Integer.parseInt(s[0]));
				total_gems=total_gems+Integer.parseInt(s[1]);
				max_count.put("GEMS256" , Integer.parseInt(s[1]));
				current_count.put("GEMS256", 0);
				break;
			case 15:
				frequency_count.put("GEMS512", Integer.parseInt(s[0]));
				total_gems=total_gems+Integer.parseInt(s[1]);
				max_count.put("GEMS512" , Integer.parseInt(s[1]));
				current_count.put("GEMS512", 0);
				break;
			case 16:
				frequency_count.put("GEMS1024", Integer.parseInt(s[0]));
				total_gems=total_gems+Integer.parseInt(s[1]);
				max_count.put("GEMS1024" , Integer.parseInt(s[1]));
				current_count.put("GEMS1024", 0);
				break;
			case 17:
				frequency_count.put("GEMS2048", Integer.parseInt(s[0]));
				total_gems=total_gems+Integer.parseInt(s[1]);
				max_count.put("GEMS2048" , Integer.parseInt(s[1]));
				current_count.put("GEMS2048", 0);
				break;
			case 18:
				frequency_count.put("BOMB2", Integer.parseInt(s[0]));
				// Bomb kinds add their weights, not their caps, into total_bombs; each bomb case
				// below does the same.
				total_bombs += Integer.parseInt(s[0]);
				max_count.put("BOMB2" , Integer.parseInt(s[1]));
				current_count.put("BOMB2", 0);
				break;
			case 19:
				frequency_count.put("BOMB4", Integer.parseInt(s[0]));
				total_bombs += Integer.parseInt(s[0]);
				max_count.put("BOMB4" , Integer.parseInt(s[1]));
				current_count.put("BOMB4", 0);
				break;
			case 20:
				frequency_count.put("BOMB8", Integer.parseInt(s[0]));
				total_bombs += Integer.parseInt(s[0]);
				max_count.put("BOMB8" , Integer.parseInt(s[1]));
				current_count.put("BOMB8", 0);
				break;
			case 21:
				frequency_count.put("BOMB16", Integer.parseInt(s[0]));
				total_bombs += Integer.parseInt(s[0]);
				max_count.put("BOMB16" , Integer.parseInt(s[1]));
				current_count.put("BOMB16", 0);
				break;
			case 22:
				frequency_count.put("BOMB32", Integer.parseInt(s[0]));
				total_bombs += Integer.parseInt(s[0]);
				max_count.put("BOMB32" , Integer.parseInt(s[1]));
				current_count.put("BOMB32", 0);
				break;
			case 23:
				frequency_count.put("BOMB64", Integer.parseInt(s[0]));
				total_bombs += Integer.parseInt(s[0]);
				max_count.put("BOMB64" , Integer.parseInt(s[1]));
				current_count.put("BOMB64", 0);
				break;
			case 24:
				frequency_count.put("BOMB128", Integer.parseInt(s[0]));
				total_bombs += Integer.parseInt(s[0]);
				max_count.put("BOMB128" , Integer.parseInt(s[1]));
				current_count.put("BOMB128", 0);
				break;
			case 25:
				frequency_count.put("BOMB256", Integer.parseInt(s[0]));
				total_bombs += Integer.parseInt(s[0]);
				max_count.put("BOMB256" , Integer.parseInt(s[1]));
				current_count.put("BOMB256", 0);
				break;
			case 26:
				frequency_count.put("BOMB512", Integer.parseInt(s[0]));
				total_bombs += Integer.parseInt(s[0]);
				max_count.put("BOMB512" , Integer.parseInt(s[1]));
				current_count.put("BOMB512", 0);
				break;
			case 27:
				frequency_count.put("BOMB1024", Integer.parseInt(s[0]));
				total_bombs += Integer.parseInt(s[0]);
				max_count.put("BOMB1024" , Integer.parseInt(s[1]));
				current_count.put("BOMB1024", 0);
				break;
			case 28:
				frequency_count.put("BOMB2048", Integer.parseInt(s[0]));
				total_bombs += Integer.parseInt(s[0]);
				max_count.put("BOMB2048" , Integer.parseInt(s[1]));
				current_count.put("BOMB2048", 0);
				break;
			}
		}
		// The aggregate GEMS and BOMB entries start at zero placed; setNumberInEmptyField bumps
		// them alongside the per-value keys.
		this.totalBombsInCurrentLevel = total_bombs;
		max_count.put("GEMS", total_gems);
		current_count.put("GEMS",0);
		max_count.put("BOMB", totalBombsInCurrentLevel);
		current_count.put("BOMB",0);
		// Must follow the loop, since it reads frequency_count for every stored kind.
		makeFrequencyArray(total_frequency);
		message = l.getMessage();
		String target_type_string = l.getGoalType();
		// A goal string that matches no known text leaves target_type at its NORMAL default.
		initTarget(target_type_string);
		isGravityOn = l.isGravityOn();
		this.row = l.getRowCount();
		this.col = l.getColumnCount();
		this.max_move=l.getMaxMoves();
		this.level_identifier=l.getIdentifier();
		
		this.tip=l.getTip();
		containsTip=l.containsTip;
		// The three layout arrays are filled from the level first, then each cell object is built
		// from them, so every cell starts with its number, power flag and block type.
		blockType = new int[row][col];
		values = new int[row][col];
		power = new boolean[row][col];
		arr = new NumberFieldObject[row][col];
		
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < col; j++) {
				blockType[i][j] = l.getBlockType(i, j);
				values[i][j] = l.getValue(i, j);
				power[i][j] = l.isPowerEnable(i, j);
			}
		}
		for (int i = 0; i < arr.length; i++) {
			for (int j = 0; j < arr[i].length; j++) {

				arr[i][j] = new NumberFieldObject();
				arr[i][j].setNumber(values[i][j]);

				arr[i][j].setPowerMode(power[i][j]);

				arr[i][j].setBlockType(blockType[i][j]);
			}
		}
		// Counted once here, on the fresh grid, so isTargetStarsCollected can compare later counts
		// with the starting one.
		setTotalStarsInCurrentLevel();
		
		
	}
	public String getMessage() { return message; }
	public boolean isGravityOn() { return isGravityOn; }
	public int getTotalCurrentMoves() { return totalCurrentMoves; }
	public int getMaxCountMoves() { return max_move; }
	/**
	 * Sets the counter back to 0 and tells the player an undo finished; player must already be set
	 * or this throws NullPointerException.
	 */
	public void resetTotalCurrentMoves() { 
		totalCurrentMoves = 0; 
		player.undoOperationDone();}
	
	
	/**
	 * Subtracts with no lower bound, so a large dec leaves the count negative.
	 */
	public void decreaseCurrentMoves(int dec) { totalCurrentMoves = totalCurrentMoves-dec; }
	public PowerUpReader getPowerUpReader() {
		return this.powerUpReader;
	}
	/**
	 * Fills the pool in kind order by walking indexes 0 up to the number of stored kinds, each
	 * case writing its kind's weight as repeated slots while c tracks the next free slot. With TWO
	 * weight 3 and FOUR weight 1 the pool is [2,2,2,4], so a draw yields 4 one time in four.
	 */
	public void makeFrequencyArray(int total_frequency) {
		
        // With no weight at all the pool holds a single 2, so every spawn draw still yields a 2.
        if(total_frequency==0) { frequency = new int[1]; frequency[0]=2; }
		else {
			frequency = new int[total_frequency];
			int c=0;
			for (int i =0;i<frequency_count.size();i++)
			{	
				switch(i)
				{
				case 0:
					for(int j =0; j< frequency_count.get("TWO") ; j++)
					{
						frequency[c]=2;
						c = c+1;
					}
					break;
				case 1:
					for(int j =0; j< frequency_count.get("FOUR");j++)
					{
						frequency[c]=4;
						c = c+1;
					}
					break;
				case 2:
					
					for(int j =0; j< frequency_count.get("EIGHT");j++)
					{
						frequency[c]=8;
						c = c+1;
					}
					break;
				case 3:
					for(int j =0; j< frequency_count.get("SIXTEEN");j++)
					{
						frequency[c]=16;
						c = c+1;
					}
					break;
				case 4:
					for(int j =0; j< frequency_count.get("THIRTYTWO");j++)
					{
						frequency[c]=32;
						c = c+1;
					}
					break;
				case 5:
					for(int j =0; j< frequency_count.get("SIXTYFOUR");j++)
					{
						frequency[c]=64;
						c = c+1;
					}
					break;
				case 6:
					for(int j =0; j< frequency_count.get("ICE");j++)
					{
						// Ice slots use -1, which setNumberInEmptyField turns into an ice cell.
						frequency[c]=-1;
						c = c+1;
					}
					break;
				case 7:
					for(int j =0; j< frequency_count.get("GEMS2");j++)
					{
						// Gem slots run from -2 for a gem of 2 down to -12 for a gem of 2048.
						frequency[c]=-2;
						c = c+1;
					}
					break;
				case 8:
					for(int j =0; j< frequency_count.get("GEMS4");j++)
					{
						frequency[c]=-3;
						c = c+1;
					}
					break;
				case 9:
					for(int j =0; j< frequency_count.get("GEMS8");j++)
					{
						frequency[c]=-4;
						c = c+1;
					}
					break;
				case 10:
					for(int j =0; j< frequency_count.get("GEMS16");j++)
					{
						frequency[c]=-5;
						c = c+1;
					}
					break;
				case 11:
					for(int j =0; j< frequency_count.get("GEMS32");j++)
					{
						frequency[c]=-6;
						c = c+1;
					}
					break;
				case 12:
					for(int j =0; j< frequency_count.get("GEMS64");j++)
					{
						frequency[c]=-7;
						c = c+1;
					}
					break;
				case 13:
					for(int j =0; j< frequency_count.get("GEMS128");j++)
					{
						frequency[c]=-8;
						c = c+1;
					}
					break;
				case 14:
					for(int j =0; j< frequency_count.get("GEMS256");j++)
					{
						frequency[c]=-9;
						c = c+1;
					}
					break;
				case 15:
					for(int j =0; j< frequency_count.get("GEMS512");j++)
					{
						frequency[c]=-10;
						c = c+1;
					}
					break;
				case 16:
					for(int j =0; j< frequency_count.get("GEMS1024");j++)
					{
						frequency[c]=-11;
						c = c+1;
					}
					break;
				case 17:
					for(int j =0; j< frequency_count.get("GEMS2048");j++)
					{
						frequency[c]=-12;
						c = c+1;
					}
					break;
				case 18:
					for(int j =0; j< frequency_count.get("BOMB2");j++)
					{
						// Bomb slots run from -13 for a bomb of 2 down to -23 for a bomb of 2048.
						frequency[c]=-13;
						c = c+1;
					}
					break;
				case 19:
					for(int j =0; j< frequency_count.get("BOMB4");j++)
					{
						frequency[c]=-14;
						c = c+1;
					}
					break;
				case 20:
					for(int j =0; j< frequency_count.get("BOMB8");j++)
					{
						frequency[c]=-15;
						c = c+1;
					}
					break;
				case 21:
					for(int j =0; j< frequency_count.get("BOMB16");j++)
					{
						frequency[c]=-16;
						c = c+1;
					}
					break;
				case 22:
					for(int j =0; j< frequency_count.get("BOMB32");j++)
					{
						frequency[c]=-17;
						c = c+1;
					}
					break;
				case 23:
					for(int j =0; j< frequency_count.get("BOMB64");j++)
					{
						frequency[c]=-18;
						c = c+1;
					}
					break;
				case 24:
					for(int j =0; j< frequency_count.get("BOMB128");j++)
					{
						frequency[c]=-19;
						c = c+1;
					}
					break;
				case 25:
					for(int j =0; j< frequency_count.get("BOMB256");j++)
					{
						frequency[c]=-20;
						c = c+1;
					}
					break;
				case 26:
					for(int j =0; j< frequency_count.get("BOMB512");j++)
					{
						frequency[c]=-21;
						c = c+1;
					}
					break;
				case 27:
					for(int j =0; j< frequency_count.get("BOMB1024");j++)
					{
						frequency[c]=-22;
						c = c+1;
					}
					break;
				case 28:
					for(int j =0; j< frequency_count.get("BOMB2048");j++)
					{
						frequency[c]=-23;
						c = c+1;
					}
					break;
				}
			}
		}
	}
	
	/**
	 * Hands the current grid to PowerUps as the newest undo point.
	 */
	public void saveCurrentMove() {
		powerUp.saveUndoMove(arr);
	}
		
	public void performUndoOperation() {

		updateBackenedUndoArray();
	}

	/**
	 * Takes the last snapshot from PowerUps and, when there is one, rebuilds the grid from new
	 * NumberFieldObject instances made with the copy constructor, so the live cells are distinct
	 * objects from the snapshot's cells. A null snapshot changes nothing and the player is not
	 * told. The snapshot needs at least one row, since its first row sets the width.
	 */
	public void updateBackenedUndoArray() {

		NumberFieldObject undoArr[][] = powerUp.getLastSavedData();
		
		if(undoArr != null ) {
			
		NumberFieldObject tempArray[][] = new NumberFieldObject[undoArr.length][undoArr[0].length];
        
		for(int i = 0; i < undoArr.length; i++) {
        	for(int j = 0; j <undoArr[i].length; j++) {
        		
        		tempArray[i][j] = new NumberFieldObject(undoArr[i][j]);
        	}
        }

        // Swapping in the fresh array drops every cell object the board held before the undo.
        arr = tempArray;

        // The restored grid is saved again through saveCurrentMove so it becomes the newest undo
        // point, and only then is the player notified.
        saveCurrentMove();
        
		player.undoOperationDone();
		}
	}

	/**
	 * Maps the level's goal text to a Target_Type by exact, case-sensitive match; "CLEAR GEMS"
	 * maps to the CLRAR_GEMS constant as spelled. A null string throws NullPointerException on the
	 * first equals.
	 */
	public void initTarget(String string) {
		if(string.equals("NORMAL"))
			this.setTarget_type(Target_Type.NORMAL);
		if(string.equals("CLEAR ICE"))
			this.setTarget_type(Target_Type.CLEAR_ICE);
		if(string.equals("GEMS"))
			this.setTarget_type(Target_Type.GEMS);
		if(string.equals("CLEAR GEMS"))
			this.setTarget_type(Target_Type.CLRAR_GEMS);
		if(string.equals("CAGE"))
			this.setTarget_type(Target_Type.CAGE);
		if(string.equals("JELLY"))
			this.setTarget_type(Target_Type.JELLY);
		if(string.equals("CLEAR STARS"))
			this.setTarget_type(Target_Type.CLEAR_STARS);
	}
	public String getLevelIdentifier() {
		return this.level_identifier;
	}

	/**
	 * Returns the next tip from the LevelTips object, not the tip string read from the level.
	 */
	public String getTip() {return leveltip.getNextTip();}
	public int getTargetScore() {return target_score;}
	public int getTargetCount() {return target_count;}
	public Target_Type getTarget_type() {return target_type;}
	public void setTarget_type(Target_Type target_type) {this.target_type = target_type;}
	public int getRowCount() { return row; }
	public int getColCount() { return col; }
	
	/**
	 * No bounds check: indexes outside the grid throw ArrayIndexOutOfBoundsException.
	 */
	public NumberFieldObject getObjectAt(int row,int column) { return arr[row][column];  }
	

	/**
	 * Swaps the two cell objects, then swaps their minus flags back so the flag stays with the
	 * grid position instead of travelling with the tile. Example: a tile sliding from (0,0) onto
	 * an empty minus cell at (0,3) would carry that flag to (0,0); the second exchange puts it
	 * back at (0,3). When neither cell is minus the flags need no exchange.
	 */
	public void swapValues(int sourceRow, int sourceCol, int targetRow, int targetCol) {

		NumberFieldObject temp = arr[sourceRow][sourceCol];
		arr[sourceRow][sourceCol] = arr[targetRow][targetCol];
		arr[targetRow][targetCol] = temp;
		if(arr[targetRow][targetCol].isMinus() || arr[sourceRow][sourceCol].isMinus() ){
			boolean temps = arr[sourceRow][sourceCol].isMinus();
			arr[sourceRow][sourceCol].setMinus(arr[targetRow][targetCol].isMinus());
			arr[targetRow][targetCol].setMinus(temps);
		}
	}
	
	/**
	 * Exchanges only the two numbers; every other flag stays on its cell.
	 */
	public void swapTwoNumbers(int sourceRow ,int sourceCol , int targetRow , int targetCol) {
		int tempsNumber = arr[sourceRow][sourceCol].getNumber();
		arr[sourceRow][sourceCol].setNumber(arr[targetRow][targetCol].getNumber());
		arr[targetRow][targetCol].setNumber(tempsNumber);
	}

	/**
	 * One swipe toward higher row indexes: shift, merge, shift again, the second shift closing
	 * gaps that merges opened. A column holding [2,2,0,4] from row 0 shifts to [0,2,2,4]; the
	 * merge pass then lets row 2 absorb row 1 and empties row 1; the last shift finds nothing to
	 * move.
	 */
	public void shiftGameBoardDown() {
		Array<GameEvents> eventList=new Array<GameEvents>();
		printBoard();
		// Both flags are cleared first so the player sees true only for what this swipe does.
		player.setBoardShifted(false);
		player.setBoardMerged(false);
		Array<GameData> swipeValues=new Array<GameData>();
		shiftAllColumnsDown(swipeValues);
		// An event is added only for a non-empty list, so the event list ends up with up to three
		// entries, or none.
		if(swipeValues.size>0) {
			eventList.add(new GameEvents(Constants.EVENT_TYPE_SHIFT, swipeValues));
			
		}
		
		Array<GameData> mergeData=new Array<GameData>();
		addAllColumnsFromBottomToTop(mergeData);
		if(mergeData.size>0) {
			eventList.add(new GameEvents(Constants.EVENT_TYPE_MERGE, mergeData));
		}
		
		Array<GameData> swipeValues1=new Array<GameData>();
		shiftAllColumnsDown(swipeValues1);
		if(swipeValues1.size>0) {
			eventList.add(new GameEvents(Constants.EVENT_TYPE_SHIFT, swipeValues1));
		}
		
		// Cleared only after both shifts, so a cell flagged jelly-just-removed stays frozen for
		// the whole swipe.
		removeJellysJustRemovedFlag();
		// The move counts only when something shifted or merged; onEventOccured is still called,
		// with an empty list, otherwise.
		if(eventList.size>0){
			totalCurrentMoves++;
			player.setBoardShifted(true);
	       	}
		
		printBoard();
		player.onEventOccured(eventList);
	}
	/**
	 * Delegates to LevelStars with the current move count.
	 */
	public int getStarsForCurrentMoves() {
		
		return levelStar.getStarsForCurentMoves(totalCurrentMoves);
	}

	/**
	 * Clears the flag on every cell; the shift methods skip any cell carrying it.
	 */
	private void removeJellysJustRemovedFlag() {
		for(int row=0;row<getRowCount();row++) {
			
			for(int col=0;col<getColCount();col++) {
				getObjectAt(row, col).setJellyJustRemoved(false);
			}
			
		}
		
	}

	/**
	 * Swipe toward higher column indexes, with the same three phases as shiftGameBoardDown,
	 * merging from the right end of each row.
	 */
	public void shiftGameBoardRight() {
		Array<GameEvents> eventList=new Array<GameEvents>();
		printBoard();
		player.setBoardShifted(false);
		player.setBoardMerged(false);
		Array<GameData> swipeValues=new Array<GameData>(); 
		shiftAllRowsRight(swipeValues);
		if(swipeValues.size>0) {
			eventList.add(new GameEvents(Constants.EVENT_TYPE_SHIFT, swipeValues));
		}
		
		Array<GameData> mergeData=new Array<GameData>(); 
		addAllRowsFromRightToLeft(mergeData);
		if(mergeData.size>0) {
			eventList.add(new GameEvents(Constants.EVENT_TYPE_MERGE, mergeData));
		}
		
		Array<GameData> swipeValues1=new Array<GameData>();
		shiftAllRowsRight(swipeValues1);
		if(swipeValues1.size>0) {
			eventList.add(new GameEvents(Constants.EVENT_TYPE_SHIFT, swipeValues1));
		}
		
		removeJellysJustRemovedFlag();
		if(eventList.size>0) {
			totalCurrentMoves++;
			player.setBoardShifted(true);
			PrintLOG.log("GameLogs:\t\tshifted---");
	    }
		
		printBoard();
		player.onEventOccured(eventList);
	}
	

	
	/**
	 * Swipe toward row 0, with the same three phases, merging from row 0 downward.
	 */
	public void shiftGameBoardUp() {
		Array<GameEvents> eventList=new Array<GameEvents>();
		PrintLOG.log("GameLogs:\t\tup event");
		player.setBoardShifted(false);
	    player.setBoardMerged(false);
		Array<GameData> swipeValues=new Array<GameData>();
		shiftAllColumnsUp(swipeValues);
		if(swipeValues.size>0) {
			eventList.add(new GameEvents(Constants.EVENT_TYPE_SHIFT, swipeValues));
		}
		
		Array<GameData> mergeData=new Array<GameData>();
		addAllColumnsFromTopToBottom(mergeData);
		if(mergeData.size>0) {
			eventList.add(new GameEvents(Constants.EVENT_TYPE_MERGE, mergeData));
		}
		
		Array<GameData> swipeValues1=new Array<GameData>();
		shiftAllColumnsUp(swipeValues1);
		if(swipeValues1.size>0) {
			eventList.add(new GameEvents(Constants.EVENT_TYPE_SHIFT, swipeValues1));
		}
		
		removeJellysJustRemovedFlag();
		if(eventList.size>0) {
			totalCurrentMoves++;
			player.setBoardShifted(true);
			PrintLOG.log("GameLogs:\t\tshifted---");
		}
		printBoard();
		player.onEventOccured(eventList);
	}
	
	/**
	 * Swipe toward column 0, with the same three phases, merging from column 0 rightward.
	 */
	public void shiftGameBoardLeft() {
		Array<GameEvents> eventList=new Array<GameEvents>();
		PrintLOG.log("GameLogs:\t\tleft event");
		printBoard();
		player.setBoardShifted(false);
		player.setBoardMerged(false);
		Array<GameData> swipeValues=new Array<GameData>();
		shiftAllRowsLeft(swipeValues);
		if(swipeValues.size>0) {
			eventList.add(new GameEvents(Constants.EVENT_TYPE_SHIFT, swipeValues));
		}
		
		Array<GameData> mergeData=new Array<GameData>();
		
		addAllRowsFromLeftToRight(mergeData);
		if(mergeData.size>0) {
			eventList.add(new GameEvents(Constants.EVENT_TYPE_MERGE, mergeData));
		}
		
		Array<GameData> swipeValues1=new Array<GameData>();
		shiftAllRowsLeft(swipeValues1);
		if(swipeValues1.size>0) {
			eventList.add(new GameEvents(Constants.EVENT_TYPE_SHIFT, swipeValues1));
		}
		
		removeJellysJustRemovedFlag();
		if(eventList.size>0) {
			totalCurrentMoves++;
	      	player.setBoardShifted(true);
			PrintLOG.log("GameLogs:\t\tshifted---");
		}
		printBoard();
		player.onEventOccured(eventList);
	}
	



	/**
	 * Runs the merge pass on every column; mergeData is new per swipe, so its size at the end is
	 * this swipe's merge count, which is added to mergeCount. The three merge helpers below do the
	 * same for their direction.
	 */
	private void addAllColumnsFromBottomToTop(Array<GameData> mergeData) {

		for (int column = 0; column < arr[0].length; column++) {
			addColumnFromBottomToTop(column,mergeData);
		}
		mergeCount=mergeCount+ mergeData.size;
	}

	private void addAllRowsFromRightToLeft(Array<GameData> mergeData) {

		for (int row = 0; row < arr.length; row++) {
			addRowFromRightToLeft(row,mergeData);
		}
		mergeCount=mergeCount+ mergeData.size;
	}

	private void addAllColumnsFromTopToBottom(Array<GameData> mergeData) {

		for (int column = 0; column < arr[0].length; column++) {
			addColumnFromTopToBottom(column,mergeData);
		}
		mergeCount=mergeCount+ mergeData.size;
        
	}

	private void addAllRowsFromLeftToRight(Array<GameData> mergeData) {

		for (int row = 0; row < arr.length; row++) {
			addRowFromLeftToRight(row,mergeData);
			
		}
		mergeCount=mergeCount+ mergeData.size;
	}

	/**
	 * Shifts every column and reports whether any tile moved; the swipe methods look at the size
	 * of swipeValues instead of this result.
	 */
	private boolean shiftAllColumnsDown(Array<GameData> swipeValues) {

		boolean isBoardShifted = false;
		for (int column = 0; column < arr[0].length; column++) {
			if (shiftColDown(column,swipeValues)) {
				isBoardShifted = true;
			}
		}
		return isBoardShifted;
	}

	private boolean shiftAllRowsRight(Array<GameData> swipeValues) {

		boolean isBoardShifted = false;
		for (int row = 0; row < arr.length; row++) {
			if (shiftRowRight(row,swipeValues)) {
				isBoardShifted = true;
			}
		}
		return isBoardShifted;
	}

	private boolean shiftAllColumnsUp(Array<GameData> swipeValues) {

		boolean isBoardShifted = false;

		for (int column = 0; column < arr[0].length; column++) {
			if (shiftColUp(column,swipeValues)) {
				isBoardShifted = true;
			}
		}
		return isBoardShifted;
	}

	private boolean shiftAllRowsLeft(Array<GameData> swipeValues) {

		boolean isBoardShifted = false;
		for (int row = 0; row < arr.length; row++) {
			if (shiftRowLeft(row,swipeValues)) {
				isBoardShifted = true;
			}
		}

		return isBoardShifted;
	}

	/**
	 * Walks the column from the last row upward, letting each tile absorb the equal tile just
	 * above it, so tiles nearest the swipe's end merge first. The merge also needs both cells
	 * mergeable, the upper one not jelly, star or cage, at most one of the pair a special piece,
	 * not two bombs, and neither cell marked just-on-minus. The absorbing tile keeps its place and
	 * the upper cell is emptied, so the next step meets an empty cell and no tile merges twice in
	 * one pass.
	 */
	private void addColumnFromBottomToTop(int column,Array<GameData> mergeData) {

		for (int i = (arr.length - 1); i >= 0; i--) {
			NumberFieldObject obj = arr[i][column];
			// Every marked cell the pass visits loses the just-on-minus mark, here or in the
			// trailing else, so a mark set during the first shift lasts only until this merge
			// pass.
			if (obj.isNotMargeAble() || obj.getNumber() == 0 ) {
				if(obj.IsJustOnMinus()) obj.setIsJustOnMinus(false);
			}else{
					if (!obj.IsJustOnMinus() && (i - 1 >= 0)
						&& (arr[i - 1][column].getNumber() == obj.getNumber())
						&& !arr[i - 1][column].isNotMargeAble() &&!arr[i - 1][column].isJelly() &&!arr[i - 1][column].isStar() && !arr[i - 1][column].isCage() && 
						(!(SpecialPiecesCheck(i-1,column)) || !(SpecialPiecesCheck(i,column))  )  ){
								
						if(areNotBothBombs(i-1,column,i,column)&& !(arr[i-1][column].IsJustOnMinus()))
						{
							// Recorded as (emptied cell, absorbing cell), each a Vector2 of (row,
							// column).
							mergeData.add(new MergingTargetObject(new Vector2(i-1, column), new Vector2(i, column)));
							// Score takes the pre-merge value: two 8s add 8.
							score += obj.getNumber();
						
							obj.incrementNumber();
							// A bomb that absorbs a tile stops being a bomb.
							if(obj.isBomb())
								obj.setBomb(false);
							arr[i-1][column].setEmpty();
							obj.clearRemovabls();
									
						}
						
					
				} else if(obj.IsJustOnMinus()) obj.setIsJustOnMinus(false);
			}
		}
	}

	/**
	 * Row counterpart of addColumnFromBottomToTop, walking from the last column leftward so each
	 * tile absorbs the equal tile to its left.
	 */
	private void addRowFromRightToLeft(int row,Array<GameData> mergeData) {

		for (int i = arr[row].length - 1; i >= 0; i--) {
			NumberFieldObject obj = arr[row][i];
			if (obj.isNotMargeAble() || obj.getNumber() == 0) {
				if(obj.IsJustOnMinus()) obj.setIsJustOnMinus(false);
			}else {
				if (!obj.IsJustOnMinus() && (i - 1 >= 0)
						&& (arr[row][i - 1].getNumber() == obj.getNumber())
						&& !arr[row][i - 1].isNotMargeAble() && !arr[row][i - 1].isJelly() && !arr[row][i - 1].isStar() && !arr[row][i - 1].isCage() 
						&& (!(SpecialPiecesCheck(row,i-1)) || !(SpecialPiecesCheck(row,i))  )  ){
						
					if(areNotBothBombs(row,i-1,row,i) && !(arr[row][i-1].IsJustOnMinus())) {
							
									mergeData.add(new MergingTargetObject(new Vector2(row,i-1), new Vector2(row,i)));
									if(obj.isBomb())
										obj.setBomb(false);
									score += obj.getNumber();
									obj.incrementNumber();
									arr[row][i-1].setEmpty();
									obj.clearRemovabls();

					}
				} else if(obj.IsJustOnMinus()) obj.setIsJustOnMinus(false);
			}
		}
	}

	/**
	 * Column counterpart walking from row 0, so each tile absorbs the equal tile below it.
	 */
	private void addColumnFromTopToBottom(int column,Array<GameData> mergeData) {
		for (int i = 0; i < arr.length; i++) {
			NumberFieldObject obj = arr[i][column];

			if (obj.isNotMargeAble() || obj.getNumber() == 0 ) {
				if(obj.IsJustOnMinus()) obj.setIsJustOnMinus(false);
			}else{
					if (!obj.IsJustOnMinus() && (i + 1 < arr.length)
						&& (arr[i + 1][column].getNumber() == obj.getNumber())
						&& !arr[i + 1][column].isNotMargeAble()  &&!arr[i + 1][column].isJelly() &&!arr[i + 1][column].isStar() &&!arr[i + 1][column].isCage() 
						&& (!SpecialPiecesCheck(i+1,column) || !(SpecialPiecesCheck(i,column))  )  ) {
						
					if(areNotBothBombs(i+1,column,i,column) && !(arr[i+1][column].IsJustOnMinus()))
					{
							mergeData.add(new MergingTargetObject(new Vector2(i+1, column), new Vector2(i, column)));
							if(obj.isBomb())
								obj.setBomb(false);
							score += obj.getNumber();
							obj.incrementNumber();
							arr[i+1][column].setEmpty();
							obj.clearRemovabls();

					}
				} else if(obj.IsJustOnMinus()) obj.setIsJustOnMinus(false);
			}
		}
	}

	/**
	 * Row counterpart walking from column 0, so each tile absorbs the equal tile to its right.
	 */
	private void addRowFromLeftToRight(int row,Array<GameData> mergeData) {

		for (int i = 0; i < arr[row].length; i++) {
			NumberFieldObject obj = arr[row][i];
			if ( obj.isNotMargeAble() || obj.getNumber() == 0) {
				if(obj.IsJustOnMinus()) obj.setIsJustOnMinus(false);
			}else {	if (!obj.IsJustOnMinus() && (i + 1 < arr[row].length)
						&& (arr[row][i + 1].getNumber() == obj.getNumber())
						&& !arr[row][i + 1].isNotMargeAble() && !arr[row][i + 1].isJelly() && !arr[row][i + 1].isStar()&& !arr[row][i + 1].isCage() 
						&& (!SpecialPiecesCheck(row,i+1) || !(SpecialPiecesCheck(row,i))  )  ) {

					if(areNotBothBombs(row,i+1,row,i)&& !(arr[row][i+1].IsJustOnMinus()))
					{
							mergeData.add(new MergingTargetObject(new Vector2(row,i+1), new Vector2(row,i)));
							if(obj.isBomb())
								obj.setBomb(false);
							score += obj.getNumber();
							obj.incrementNumber();
							arr[row][i+1].setEmpty();
							obj.clearRemovabls();

					}
				} else if(obj.IsJustOnMinus()) obj.setIsJustOnMinus(false);
		  }
		}
	}

	public void performGravity() {
	}

	

	/** Two bombs never merge with each other. */
	private boolean areNotBothBombs(int i,int column,int i2,int column2) {
		if (
				(arr[i][column].isBomb()) && 
				(arr[i2][column2].isBomb()) ){
		
			return false;
		}
		return true;
	}
	/**
	 * True for gem, bomb, jelly, cage or star cells; used to stop two such pieces merging, to
	 * spare them minus decrements, and to ignore them when looking for a bomb's partner value.
	 */
	public boolean SpecialPiecesCheck(int row,int column) {
		if(arr[row][column].isGems() || arr[row][column].isBomb() || arr[row][column].isJelly() 
			|| arr[row][column].isCage() || arr[row][column].isStar())
		return true;
		else return false;
	}
	

	/**
	 * Moves each free tile as far toward higher row indexes as empty cells allow, scanning from
	 * the last row so lower tiles settle before upper ones slide into the room they leave. Jelly,
	 * star and cage cells, and cells whose jelly was just removed, never move. Column [4,0,0,2]
	 * read from row 0: the 2 stays, the 4 walks through rows 1 and 2, stops above the 2 and is
	 * recorded as moving from row 0 to row 2.
	 */
	private boolean shiftColDown(int column,Array<GameData> swipValues) {

		boolean shifted = false;
		for (int i = arr.length - 1; i >= 0; i--) {
			NumberFieldObject obj = arr[i][column];
			if (!obj.isEmpty() && 
					!obj.isJelly() && 
					!obj.isStar() && 
					!obj.isCage() && 
					!obj.isJellyJustRemoved()
					) {
				int moveToIndex = i;
				for (int j = i + 1; j < arr.length; j++) {
					// The walk stops at the first occupied cell or at an empty cell marked not
					// movable, so a tile never passes a barrier.
					if (arr[j][column].isEmpty() && !arr[j][column].isNotMoveAble()) {
						moveToIndex = j;
					} else {
						break;
					}
				}
				if (moveToIndex != i) {
					// A bomb gains one tick per slide; isAnyBombBlast compares this timer with the
					// blast count.
					if(obj.isBomb()) obj.increaseTimer();
					shifted = true;
					// Applied before the swap, while the tile still sits at (i, column); the path
					// runs from the next cell through the destination, leaving out the start.
					doMinusEffcetsOnBlocks(i+1,moveToIndex,false,column,false,i,column);
					swapValues(i, column, moveToIndex, column);
					
					swipValues.add(new SourceTargetObject(new Vector2(i,column), new Vector2(moveToIndex,column)));
				}
			}
		}
		return shifted;
	}
	
	/**
	 * Row counterpart of shiftColDown toward higher column indexes, scanning from the last column.
	 */
	private boolean shiftRowRight(int row, Array<GameData> swipeValues) {

		boolean shifted = false;
		for (int i = arr[row].length - 1; i >= 0; i--) {
			NumberFieldObject obj = arr[row][i];

			if (!obj.isEmpty() && 
					!obj.isJelly() && 
					!obj.isStar() && 
					!obj.isCage() && 
					!obj.isJellyJustRemoved() ) {

				int moveToIndex = i;
				for (int j = i + 1; j < arr[row].length; j++) {
					if (arr[row][j].isEmpty() && !arr[row][j].isNotMoveAble()) {
						moveToIndex = j;
					} else {
						break;
					}
				}
				if (moveToIndex != i) {
					if(obj.isBomb())	obj.increaseTimer();
					shifted = true;
					doMinusEffcetsOnBlocks(i+1,moveToIndex,true,row,false,row,i);
					swapValues(row, i, row, moveToIndex);
					swipeValues.add(new SourceTargetObject(new Vector2(row,i), new Vector2(row,moveToIndex)));
				}
			}
		}
		return shifted;
	}

	/**
	 * Column counterpart toward row 0, scanning from row 0 so upper tiles settle first; the minus
	 * path runs from the destination to the cell just before the start.
	 */
	private boolean shiftColUp(int column,Array<GameData> swipeValues) {
		boolean shifted = false;

		for (int i = 0; i < arr.length; i++) {
			NumberFieldObject obj = arr[i][column];
			if (!obj.isEmpty() && 
					!obj.isJelly() && 
					!obj.isStar() && 
					!obj.isCage() && 
					!obj.isJellyJustRemoved() ) {
				int moveToIndex = i;
				for (int j = i - 1; j >= 0; j--) {
					if (arr[j][column].isEmpty() && !arr[j][column].isNotMoveAble()) {
						moveToIndex = j;
					} else {
						break;
					}
				}
				if (moveToIndex != i) {
					if(obj.isBomb())	obj.increaseTimer();
					shifted = true;

					doMinusEffcetsOnBlocks(moveToIndex,i-1,false,column,true,i,column);

					swapValues(i, column, moveToIndex, column);
					swipeValues.add(new SourceTargetObject(new Vector2(i,column), new Vector2(moveToIndex,column)));
				}
			}
		}
		return shifted;
	}
	/**
	 * Row counterpart toward column 0, scanning from column 0; the minus path runs from the
	 * destination to the cell just before the start.
	 */
	private boolean shiftRowLeft(int row, Array<GameData> swipeValues) {

		boolean shifted = false;

		for (int i = 0; i < arr[row].length; i++) {
			NumberFieldObject obj = arr[row][i];
			if (!obj.isEmpty() && 
					!obj.isJelly() && 
					!obj.isStar() && 
					!obj.isCage() && 
					!obj.isJellyJustRemoved() ) {
				int moveToIndex = i;
				for (int j = i - 1; j >= 0; j--) {
					if (arr[row][j].isEmpty() && !arr[row][j].isNotMoveAble()) {
						moveToIndex = j;
					} else {
						break;
					}
				}
				if (moveToIndex != i) {
					if(obj.isBomb()) obj.increaseTimer();
					shifted = true;
					doMinusEffcetsOnBlocks(moveToIndex,i-1,true,row,true,row,i);

					swapValues(row, i, row, moveToIndex);
					swipeValues.add(new SourceTargetObject(new Vector2(row,i), new Vector2(row,moveToIndex)));
				}

			}
		}
		return shifted;
	}
	
	/**
	 * Walks the cells from startNumber to endNumber inclusive along the fixed row or column and,
	 * at each minus cell, decrements the moving piece at (pieceRow, pieceCol) unless it is a
	 * special piece or already marked just-on-minus. The mark set with the first decrement caps it
	 * at one per swipe: an 8 sliding from column 3 to 0 over minus cells at columns 1 and 2 is
	 * decremented once. The next merge pass reads the mark to keep that tile from merging, then
	 * clears it.
	 */
	private void doMinusEffcetsOnBlocks(int startNumber , int endNumber , boolean isShiftingHorizontally , int fixedRowOrColumn,boolean isReverse,int pieceRow , int pieceCol) {
		for(int i=startNumber;i<=endNumber;i++) {
			// Vertical moves index rows with the column fixed; horizontal moves index columns with
			// the row fixed.
			if(!isShiftingHorizontally) {
			
				if(arr[i][fixedRowOrColumn].isMinus())
				{
					if(!isReverse && !SpecialPiecesCheck(pieceRow, pieceCol) && !arr[pieceRow][pieceCol].IsJustOnMinus()) {
						arr[pieceRow][pieceCol].decrementNumber();
						arr[pieceRow][pieceCol].setIsJustOnMinus(true);

					}else if(!SpecialPiecesCheck(pieceRow, pieceCol) && !arr[pieceRow][pieceCol].IsJustOnMinus()) { 
						arr[pieceRow][pieceCol].decrementNumber();
						arr[pieceRow][pieceCol].setIsJustOnMinus(true);

					}
				}					
			}else {
				
				if(arr[fixedRowOrColumn][i].isMinus())
				{
					if(!isReverse && !SpecialPiecesCheck(pieceRow, pieceCol) && !arr[pieceRow][pieceCol].IsJustOnMinus()) {
						arr[pieceRow][pieceCol].decrementNumber();
						arr[pieceRow][pieceCol].setIsJustOnMinus(true);

					}else if(!SpecialPiecesCheck(pieceRow, pieceCol) && !arr[pieceRow][pieceCol].IsJustOnMinus()) { 
						arr[pieceRow][pieceCol].decrementNumber();
						arr[pieceRow][pieceCol].setIsJustOnMinus(true);

					}

				}
			}
		}
	}
	

	/**
	 * Spawns one piece: picks a random empty cell, preferring ones not flagged power in the level
	 * layout, then draws a random pool slot and places that kind if its cap allows. Returns the
	 * chosen cell as (row, column), or null when the board has no empty cell. When the drawn kind
	 * has hit its cap, the method calls itself for a fresh cell and draw and returns that call's
	 * cell instead. The returned cell can still be empty, as when a bomb draw fails its checks, so
	 * callers check the cell's number.
	 */
	public Vector2 setNumberInEmptyField() {
		PrintLOG.logThis("CALLED SETNUMBER");
		Vector<Vector2> vec = getEmptyFieldVectorExcludingPower();
		// Falls back to all empty cells only when every empty cell is a power position.
		if(vec.size()==0)
		vec = getEmptyFieldVector();
		Vector2 vector ;
		if (vec.size() > 0) {
			vector = vec.elementAt(random.nextInt(vec.size()));
			NumberFieldObject field = getObjectAt((int) vector.x, (int) vector.y);
			
			// Uniform over slots, so each kind's chance is its weight over the pool size: in
			// [2,2,2,4] a 4 comes one time in four.
			int r = random.nextInt(frequency.length);
			
			if(frequency[r]>0) {
				switch (frequency[r]) {
				// A positive cap limits placements to that many; once it is reached the chosen
				// cell is left as it was and the recursive call spawns elsewhere.
				case 2: if(max_count.get("TWO")>0)
						{
							if(current_count.get("TWO") < max_count.get("TWO")) {
								field.setNumber(2);
								current_count.put("TWO", current_count.get("TWO")+1);	
							}
							else {
								vector = setNumberInEmptyField();
							}
						}
						else
						{
							// A cap of 0 places without limit but still counts the placement.
							field.setNumber(2);
							current_count.put("TWO", current_count.get("TWO")+1);
						}
						break;

				case 4: if(max_count.get("FOUR")>0)
						{
							if(current_count.get("FOUR") < max_count.get("FOUR")) {
								field.setNumber(4);
								current_count.put("FOUR", current_count.get("FOUR")+1);	
							}
							else {
								vector = setNumberInEmptyField();
							}
						}
						else
						{
							current_count.put("FOUR", current_count.get("FOUR")+1);
							field.setNumber(4);
						}
						break;

				case 8: if(max_count.get("EIGHT")>0)
						{
							if(current_count.get("EIGHT") < max_count.get("EIGHT")) {
								field.setNumber(8);
								current_count.put("EIGHT", current_count.get("EIGHT")+1);	
							}
							else {
								vector = setNumberInEmptyField();
							}
						}
						else
						{
							current_count.put("EIGHT", current_count.get("EIGHT")+1);
							field.setNumber(8);
						}
						break;
				case 16: if(max_count.get("SIXTEEN")>0)
						{
							if(current_count.get("SIXTEEN") < max_count.get("SIXTEEN")) {
								field.setNumber(16);
								current_count.put("SIXTEEN", current_count.get("SIXTEEN")+1);	
							}
							else {
								vector = setNumberInEmptyField();
							}
						}
						else
						{
							current_count.put("SIXTEEN", current_count.get("SIXTEEN")+1);
							field.setNumber(16);
						}
						break;
				case 32: if(max_count.get("THIRTYTWO")>0)
						{
							if(current_count.get("THIRTYTWO") < max_count.get("THIRTYTWO")) {
								field.setNumber(32);
								current_count.put("THIRTYTWO", current_count.get("THIRTYTWO")+1);	
							}
							else {
								vector = setNumberInEmptyField();
							}
						}
						else
						{
							current_count.put("THIRTYTWO", current_count.get("THIRTYTWO")+1);
							field.setNumber(32);
						}
						break;
				case 64: if(max_count.get("SIXTYFOUR")>0)
						{
							if(current_count.get("SIXTYFOUR") < max_count.get("SIXTYFOUR")) {
								field.setNumber(64);
								current_count.put("SIXTYFOUR", current_count.get("SIXTYFOUR")+1);	
							}
							else {
								vector = setNumberInEmptyField();
							}
						}
						else
						{
							current_count.put("SIXTYFOUR", current_count.get("SIXTYFOUR")+1);
							field.setNumber(64);
						}
						break;
				}
			}
			else{
				switch (frequency[r]) {
				// Ice slots mark the cell as ice without setting a number, counted against the ICE
				// cap that isAllIcePut reads.
				case -1:	if(max_count.get("ICE")>0)
					{
						if(current_count.get("ICE") < max_count.get("ICE")) {
							field.setIce(true);
							current_count.put("ICE", current_count.get("ICE")+1);		
						}
						else {
							vector = setNumberInEmptyField();
						}
					}
					else
					{
						field.setIce(true);
						current_count.put("ICE", current_count.get("ICE")+1);
					}
						break;
						
				// Each gem kind sets the gem flag and its value, and counts both its own key and
				// the aggregate GEMS key.
				case -2:						
					if(max_count.get("GEMS2")>0)
					{
						if(current_count.get("GEMS2") < max_count.get("GEMS2")) {
							field.setGems(true);
							current_count.put("GEMS2", current_count.get("GEMS2")+1);	
							current_count.put("GEMS", current_count.get("GEMS")+1);
							field.setNumber(2);
						}
						else {
							vector = setNumberInEmptyField();
						}
					}
					else
					{
						field.setGems(true);
						current_count.put("GEMS2", current_count.get("GEMS2")+1);
						current_count.put("GEMS", current_count.get("GEMS")+1);
						field.setNumber(2);
					}
						break;
						
				case -3:					
					if(max_count.get("GEMS4")>0)
					{
						if(current_count.get("GEMS4") < max_count.get("GEMS4")) {
							field.setGems(true);
							current_count.put("GEMS4", current_count.get("GEMS4")+1);
							current_count.put("GEMS", current_count.get("GEMS")+1);			
							field.setNumber(4);
						}
						else {
							vector = setNumberInEmptyField();
						}
					}
					else
					{
						field.setGems(true);
						current_count.put("GEMS4", current_count.get("GEMS4")+1);
						current_count.put("GEMS", current_count.get("GEMS")+1);
						field.setNumber(4);
					}
					break;
					
				case -4:					
					if(max_count.get("GEMS8")>0)
					{
						if(current_count.get("GEMS8") < max_count.get("GEMS8")) {
							field.setGems(true);
							current_count.put("GEMS8", current_count.get("GEMS8")+1);	
							current_count.put("GEMS", current_count.get("GEMS")+1);
							field.setNumber(8);
						}
						else {
							vector = setNumberInEmptyField();
						}
					}
					else
					{
						field.setGems(true);
						current_count.put("GEMS8", current_count.get("GEMS8")+1);
						current_count.put("GEMS", current_count.get("GEMS")+1);
						field.setNumber(8);
					}
					break;
					
				case -5:					
					if(max_count.get("GEMS16")>0)
					{
						if(current_count.get("GEMS16") < max_count.get("GEMS16")) {
							field.setGems(true);
							current_count.put("GEMS16", current_count.get("GEMS16")+1);
							current_count.put("GEMS", current_count.get("GEMS")+1);
							field.setNumber(16);
						}
						else {
							vector = setNumberInEmptyField();
						}
					}
					else
					{
						field.setGems(true);
						current_count.put("GEMS16", current_count.get("GEMS16")+1);
						current_count.put("GEMS", current_count.get("GEMS")+1);
						field.setNumber(16);
					}
					break;
					
				case -6:					
					if(max_count.get("GEMS32")>0)
					{
						if(current_count.get("GEMS32") < max_count.get("GEMS32")) {
							field.setGems(true);
							current_count.put("GEMS32", current_count.get("GEMS32")+1);
							current_count.put("GEMS", current_count.get("GEMS")+1);
							field.setNumber(32);
						}
						else {
							vector = setNumberInEmptyField();
						}
					}
					else
					{
						field.setGems(true);
						current_count.put("GEMS32", current_count.get("GEMS32")+1);
						current_count.put("GEMS", current_count.get("GEMS")+1);
						field.setNumber(32);
					}
					break;
					
				case -7:					
					if(max_count.get("GEMS64")>0)
					{
						if(current_count.get("GEMS64") < max_count.get("GEMS64")) {
							field.setGems(true);
							current_count.put("GEMS64", current_count.get("GEMS64")+1);	
							current_count.put("GEMS", current_count.get("GEMS")+1);
							field.setNumber(64);
						}
						else {
							vector = setNumberInEmptyField();
						}
					}
					else
					{
						field.setGems(true);
						current_count.put("GEMS64", current_count.get("GEMS64")+1);
						current_count.put("GEMS", current_count.get("GEMS")+1);
						field.setNumber(64);
					}
					break;
					
				case -8:					
					if(max_count.get("GEMS128")>0)
					{
						if(current_count.get("GEMS128") < max_count.get("GEMS128")) {
							field.setGems(true);
							current_count.put("GEMS128", current_count.get("GEMS128")+1);
							current_count.put("GEMS", current_count.get("GEMS")+1);			
							field.setNumber(128);
						}
						else {
							vector = setNumberInEmptyField();
						}
					}
					else
					{
						field.setGems(true);
						current_count.put("GEMS128", current_count.get("GEMS128")+1);
						current_count.put("GEMS", current_count.get("GEMS")+1);
						field.setNumber(128);
					}
					
					break;
					
				case -9:					
					if(max_count.get("GEMS256")>0)
					{
						if(current_count.get("GEMS256") < max_count.get("GEMS256")) {
							field.setGems(true);
							current_count.put("GEMS256", current_count.get("GEMS256")+1);
							current_count.put("GEMS", current_count.get("GEMS")+1);			
							field.setNumber(256);
						}
						else {
							vector = setNumberInEmptyField();
						}
					}
					else
					{
						field.setGems(true);
						current_count.put("GEMS256", current_count.get("GEMS256")+1);
						current_count.put("GEMS", current_count.get("GEMS")+1);
						field.setNumber(256);
					}
					break;
					
				case -10:					
					if(max_count.get("GEMS512")>0)
					{
						if(current_count.get("GEMS512") < max_count.get("GEMS512")) {
							field.setGems(true);
							current_count.put("GEMS512", current_count.get("GEMS512")+1);
							current_count.put("GEMS", current_count.get("GEMS")+1);		
							field.setNumber(512);
						}
						else {
							vector = setNumberInEmptyField();
						}
					}
					else
					{
						field.setGems(true);
						current_count.put("GEMS512", current_count.get("GEMS512")+1);
						current_count.put("GEMS", current_count.get("GEMS")+1);
						field.setNumber(512);
					}
					break;
					
				case -11:					
					if(max_count.get("GEMS1024")>0)
					{
						if(current_count.get("GEMS1024") < max_count.get("GEMS1024")) {
							field.setGems(true);
							current_count.put("GEMS1024", current_count.get("GEMS1024")+1);
							current_count.put("GEMS", current_count.get("GEMS")+1);			
							field.setNumber(1024);
						}
						else {
							vector = setNumberInEmptyField();
						}
					}
					else
					{
						field.setGems(true);
						current_count.put("GEMS1024", current_count.get("GEMS1024")+1);
						current_count.put("GEMS", current_count.get("GEMS")+1);
						field.setNumber(1024);
					}
					break;
					
				case -12:					
					if(max_count.get("GEMS2048")>0)
					{
						if(current_count.get("GEMS2048") < max_count.get("GEMS2048")) {
							field.setGems(true);
							current_count.put("GEMS2048", current_count.get("GEMS2048")+1);
							current_count.put("GEMS", current_count.get("GEMS")+1);
							field.setNumber(2048);
						}
						else {
							vector = setNumberInEmptyField();
						}
					}
					else
					{
						field.setGems(true);
						current_count.put("GEMS2048", current_count.get("GEMS2048")+1);
						current_count.put("GEMS", current_count.get("GEMS")+1);
						field.setNumber(2048);
					}
					break;
					
				case -13: /* set Bomb of 2*/	if(max_count.get("BOMB2")>0)
				{
					// A bomb needs, besides room under its cap, no bomb already on the board and
					// some non-special cell holding half its value; a bomb of 16 needs a plain 8.
					if((current_count.get("BOMB2") < max_count.get("BOMB2")) && !checkIfAlreadyBombExists() && checkIfLowerBlockThanBombExists(2)) {
						field.resetBombTimer();
						field.setBomb(true);
						current_count.put("BOMB2", current_count.get("BOMB2")+1);
						current_count.put("BOMB", current_count.get("BOMB")+1);
						field.setNumber(2);
					}
					else {
						vector = setNumberInEmptyField();
					}
				}
				else {
					// With a cap of 0 a failed check places nothing and does not retry, so the
					// returned cell stays empty.
					if(!checkIfAlreadyBombExists() && checkIfLowerBlockThanBombExists(2)) {
						field.resetBombTimer();
						field.setBomb(true);
						current_count.put("BOMB2", current_count.get("BOMB2")+1);
						current_count.put("BOMB", current_count.get("BOMB")+1);
						field.setNumber(2);
					}}break;
					
				case -14: /* set Bomb of 4*/	if(max_count.get("BOMB4")>0)
				{
					if((current_count.get("BOMB4") < max_count.get("BOMB4")) && !checkIfAlreadyBombExists() && checkIfLowerBlockThanBombExists(4)) {
						field.resetBombTimer();
						field.setBomb(true);
						current_count.put("BOMB4", current_count.get("BOMB4")+1);
						current_count.put("BOMB", current_count.get("BOMB")+1);
						field.setNumber(4);
					}
					else {
						vector = setNumberInEmptyField();
					}
				}
				else {
				if(!checkIfAlreadyBombExists() && checkIfLowerBlockThanBombExists(4)) {
					field.resetBombTimer();
					field.setBomb(true);
					current_count.put("BOMB4", current_count.get("BOMB4")+1);
					current_count.put("BOMB", current_count.get("BOMB")+1);
					field.setNumber(4);
				}
				}
				break;
				
				case -15: /* set Bomb of 8*/	if(max_count.get("BOMB8")>0)
				{
					if((current_count.get("BOMB8") < max_count.get("BOMB8")) && !checkIfAlreadyBombExists() && checkIfLowerBlockThanBombExists(8)) {
						field.resetBombTimer();
						field.setBomb(true);
						current_count.put("BOMB8", current_count.get("BOMB8")+1);
						current_count.put("BOMB", current_count.get("BOMB")+1);
						field.setNumber(8);
					}
					else {
						vector = setNumberInEmptyField();
					}
				}
				else {
				if(!checkIfAlreadyBombExists() && checkIfLowerBlockThanBombExists(8)) {
					field.resetBombTimer();
					field.setBomb(true);
					current_count.put("BOMB8", current_count.get("BOMB8")+1);
					current_count.put("BOMB", current_count.get("BOMB")+1);
					field.setNumber(8);
				} }
				break;
				
				case -16: /* set Bomb of 16*/	if(max_count.get("BOMB16")>0)
				{
					if((current_count.get("BOMB16") < max_count.get("BOMB16")) && !checkIfAlreadyBombExists() && checkIfLowerBlockThanBombExists(16)) {
						field.resetBombTimer();
						field.setBomb(true);
						current_count.put("BOMB16", current_count.get("BOMB16")+1);
						current_count.put("BOMB", current_count.get("BOMB")+1);
						field.setNumber(16);
					}
					else {
						vector = setNumberInEmptyField();
					}
				}
				else {
				if(!checkIfAlreadyBombExists()  && checkIfLowerBlockThanBombExists(16)) {
					field.resetBombTimer();
					field.setBomb(true);
					current_count.put("BOMB16", current_count.get("BOMB16")+1);
					current_count.put("BOMB", current_count.get("BOMB")+1);
					field.setNumber(16);
				}}
				break;
				
				case -17: /* set Bomb of 32*/	if(max_count.get("BOMB32")>0)
				{
					if((current_count.get("BOMB32") < max_count.get("BOMB32")) && !checkIfAlreadyBombExists() && checkIfLowerBlockThanBombExists(32)) {
						field.resetBombTimer();
						field.setBomb(true);
						current_count.put("BOMB32", current_count.get("BOMB32")+1);
						current_count.put("BOMB", current_count.get("BOMB")+1);
						field.setNumber(32);
					}
					else {
						vector = setNumberInEmptyField();
					}
				}
				else {
				if(!checkIfAlreadyBombExists() && checkIfLowerBlockThanBombExists(32)) {
					field.resetBombTimer();
					field.setBomb(true);
					current_count.put("BOMB32", current_count.get("BOMB32")+1);
					current_count.put("BOMB", current_count.get("BOMB")+1);
					field.setNumber(32);
				}}
				break;
				
				case -18: /* set Bomb of 64*/	if(max_count.get("BOMB64")>0)
				{
					if((current_count.get("BOMB64") < max_count.get("BOMB64")) && !checkIfAlreadyBombExists() && checkIfLowerBlockThanBombExists(64)) {
						field.resetBombTimer();	
						field.setBomb(true);
						current_count.put("BOMB64", current_count.get("BOMB64")+1);
						current_count.put("BOMB", current_count.get("BOMB")+1);
						field.setNumber(64);
					}
					else {
						vector = setNumberInEmptyField();
					}
				}
				else {
				if(!checkIfAlreadyBombExists()  && checkIfLowerBlockThanBombExists(64)) {
					field.resetBombTimer();
					field.setBomb(true);
					current_count.put("BOMB64", current_count.get("BOMB64")+1);
					current_count.put("BOMB", current_count.get("BOMB")+1);
					field.setNumber(64);
				}}
				break;
				
				case -19: /* set Bomb of 128*/	if(max_count.get("BOMB128")>0)
				{
					if((current_count.get("BOMB128") < max_count.get("BOMB128")) && !checkIfAlreadyBombExists() && checkIfLowerBlockThanBombExists(128)) {
						field.resetBombTimer();
						field.setBomb(true);
						current_count.put("BOMB128", current_count.get("BOMB128")+1);
						current_count.put("BOMB", current_count.get("BOMB")+1);
						field.setNumber(128);
					}
					else {
						vector = setNumberInEmptyField();
					}
				}
				else {
				if(!checkIfAlreadyBombExists() && checkIfLowerBlockThanBombExists(128)) {
					field.resetBombTimer();
					field.setBomb(true);
					current_count.put("BOMB128", current_count.get("BOMB128")+1);
					current_count.put("BOMB", current_count.get("BOMB")+1);
					field.setNumber(128);
				}}
				break;
				
				case -20: /* set Bomb of 256*/	if(max_count.get("BOMB256")>0)
				{
					if((current_count.get("BOMB256") < max_count.get("BOMB256")) && !checkIfAlreadyBombExists() && checkIfLowerBlockThanBombExists(256)) {
						field.resetBombTimer();
						field.setBomb(true);
						current_count.put("BOMB256", current_count.get("BOMB256")+1);
						current_count.put("BOMB", current_count.get("BOMB")+1);
						field.setNumber(256);
					}
					else {
						vector = setNumberInEmptyField();
					}
				}
				else {
				if(!checkIfAlreadyBombExists() && checkIfLowerBlockThanBombExists(256)) {
					field.resetBombTimer();
					field.setBomb(true);
					current_count.put("BOMB256", current_count.get("BOMB256")+1);
					current_count.put("BOMB", current_count.get("BOMB")+1);
					field.setNumber(256);
				}}
				break;
				
				case -21: /* set Bomb of 512*/	if(max_count.get("BOMB512")>0)
				{
					if((current_count.get("BOMB512") < max_count.get("BOMB512")) && !checkIfAlreadyBombExists() && checkIfLowerBlockThanBombExists(512)) {
						field.resetBombTimer();
						field.setBomb(true);
						current_count.put("BOMB512", current_count.get("BOMB512")+1);
						current_count.put("BOMB", current_count.get("BOMB")+1);
						field.setNumber(512);
					}
					else {
						vector = setNumberInEmptyField();
					}
				}
				else {
				if(!checkIfAlreadyBombExists() && checkIfLowerBlockThanBombExists(512)) {
					field.resetBombTimer();
					field.setBomb(true);
					current_count.put("BOMB512", current_count.get("BOMB512")+1);
					current_count.put("BOMB", current_count.get("BOMB")+1);
					field.setNumber(512);
				}}
				break;
				
				case -22: /* set Bomb of 1024*/	if(max_count.get("BOMB1024")>0)
				{
					if((current_count.get("BOMB1024") < max_count.get("BOMB1024")) && !checkIfAlreadyBombExists() && checkIfLowerBlockThanBombExists(1024)) {
						field.resetBombTimer();
						field.setBomb(true);
						current_count.put("BOMB1024", current_count.get("BOMB1024")+1);
						current_count.put("BOMB", current_count.get("BOMB")+1);
						field.setNumber(1024);
					}
					else {
						vector = setNumberInEmptyField();
					}
				}
				else {
				if(!checkIfAlreadyBombExists() && checkIfLowerBlockThanBombExists(1024)) {
					field.resetBombTimer();
					field.setBomb(true);
					current_count.put("BOMB1024", current_count.get("BOMB1024")+1);
					current_count.put("BOMB", current_count.get("BOMB")+1);
					field.setNumber(1024);
				}}
				break;
				
				case -23: /* set Bomb of 2048*/	if(max_count.get("BOMB2048")>0)
				{
					if((current_count.get("BOMB2048") < max_count.get("BOMB2048")) && !checkIfAlreadyBombExists() && checkIfLowerBlockThanBombExists(2048)) {
						field.resetBombTimer();
						field.setBomb(true);
						current_count.put("BOMB2048", current_count.get("BOMB2048")+1);
						current_count.put("BOMB", current_count.get("BOMB")+1);
						field.setNumber(2048);
					}
					else {
						vector = setNumberInEmptyField();
					}
				}
				else {
				if(!checkIfAlreadyBombExists() && checkIfLowerBlockThanBombExists(2048)) {
					field.resetBombTimer();
					field.setBomb(true);
					current_count.put("BOMB2048", current_count.get("BOMB2048")+1);
					current_count.put("BOMB", current_count.get("BOMB")+1);
					field.setNumber(2048);
				}}
				break;
				}			
			}
		}
		else
		{
			vector=null;
		}
		return vector;
	}
	/**
	 * True as soon as any cell is a bomb, scanning row by row.
	 */
	private boolean checkIfAlreadyBombExists() {
			for (int i = 0; i < arr.length; i++) {
				for (int j = 0; j < arr[i].length; j++) {
					NumberFieldObject temp = arr[i][j];
					if(temp.isBomb())
					return temp.isBomb();
				}
			}
			return false;
	}
	
	/**
	 * True when some cell that is not a special piece holds exactly i/2, using integer division.
	 */
	private boolean checkIfLowerBlockThanBombExists(int i) {
		for (int k = 0; k < arr.length; k++) {
			for (int j = 0; j < arr[k].length; j++) {
				if(SpecialPiecesCheck(k, j))
					continue;
				NumberFieldObject temp = arr[k][j];
				if((temp.getNumber())==i/2)
					return true;
			}
		}
		
		return false;

	}
	
	/**
	 * Empty cells that are not blocked and not marked in the constructor's power array; the cells'
	 * current power mode is not consulted. Each row is taken to be as wide as row 0.
	 */
	private Vector<Vector2> getEmptyFieldVectorExcludingPower() {

		Vector<Vector2> vec = new Vector<Vector2>();
		for (int i = 0; i < arr.length; i++) {

			for (int j = 0; j < arr[0].length; j++) {
				if (arr[i][j].isEmpty() && !arr[i][j].isNotMoveOrMarge() && !power[i][j]) {
					vec.addElement(new Vector2(i, j));
				}
			}
		}
		return vec;
	}
	/**
	 * Every empty, unblocked cell as (row, column), in row-major order.
	 */
	public Vector<Vector2> getEmptyFieldVector() {

		Vector<Vector2> vec = new Vector<Vector2>();
		for (int i = 0; i < arr.length; i++) {
			for (int j = 0; j < arr[0].length; j++) {
				if (arr[i][j].isEmpty() && !arr[i][j].isNotMoveOrMarge()) {
					vec.addElement(new Vector2(i, j));
				}
			}
		}
		return vec;
	}
	
	

	/**
	 * Places two starting pieces, repeating each spawn until it lands on a cell with a non-zero
	 * number. With no empty cell the spawn receives null and throws NullPointerException, so the
	 * board needs room.
	 */
	public void initializeGame() {

		while (true) {
			if (spawnATile()) {
				break;
			}
		}
		while (true) {
			if (spawnATile()) {
				break;
			}
		}
	}

	/**
	 * True when the returned cell now holds a non-zero number.
	 */
	private boolean spawnATile() {
		Vector2 cellFilled = setNumberInEmptyField();
		int spawnNumber = getObjectAt((int) cellFilled.x, (int) cellFilled.y).getNumber();
		return (spawnNumber != 0);
	}
	/**
	 * True when ICE placements equal the ICE cap; with a cap of 0 this holds only until the first
	 * ice is placed.
	 */
	public boolean isAllIcePut() {
		Gdx.app.log("Game Board", "Max ice count"+max_count.get("ICE"));
		Gdx.app.log("Game Board", "currunt ice count"+current_count.get("ICE"));

		if(max_count.get("ICE") == current_count.get("ICE"))
			return true;
		else return false;
	}
	/**
	 * The same test on the aggregate GEMS count against the sum of the gem caps.
	 */
	public boolean isAllGemsPut() {
		Gdx.app.log("Game Board", "Max Gems count"+max_count.get("GEMS"));
		Gdx.app.log("Game Board", "currunt Gems count"+current_count.get("GEMS"));

		if(max_count.get("GEMS") == current_count.get("GEMS"))
			return true;
		else return false;
	}
	/**
	 * Adds to totalStarsInLevel without resetting it, so it must run only once, from the
	 * constructor.
	 */
	private void setTotalStarsInCurrentLevel() {

		for (int row = 0; row < arr.length; row++) {

			for (int col = 0; col < arr[row].length; col++) {

				if (arr[row][col].isStar()) {
					totalStarsInLevel++;
				}
			}
		}
	}
	private int getCurrentStarsInLevel() {

		int currentStarsInLevel = 0;
		for (int row = 0; row < arr.length; row++) {

			for (int col = 0; col < arr[row].length; col++) {

				if (arr[row][col].isStar()) {
					currentStarsInLevel++;
				}
			}
		}
		return currentStarsInLevel;
	}
	/**
	 * Stars gone since the start must reach target_count: 5 at the start, 2 left and a target of 3
	 * gives 5 - 2 = 3, a win.
	 */
	private boolean isTargetStarsCollected() {

		return ((totalStarsInLevel - getCurrentStarsInLevel()) >= target_count);
	}
	
	/**
	 * Checks in a fixed order: the gems-out flag, a bomb at its blast count, the move budget, free
	 * cells, then possible merges, so a blast on the last move reports BOMB_BLASTS rather than
	 * MOVES_OVER. A board with any empty cell is never over unless one of the first three holds; a
	 * full board is over only when no neighbouring pair holds equal numbers. With max_move 20 the
	 * game ends once totalCurrentMoves reaches 20.
	 */
	public boolean isGameOver() {
		PrintLOG.log("GameLogs:\t\t  checking for game over-------------------------");
		printBoard();
		boolean isEmptyField=checkForEmptyFields();
		if (isGemsOut) return true;
		else {
			if(isAnyBombBlast()) { looseCondtion = LooseCondition.BOMB_BLASTS; return true; }
			if (max_move <= totalCurrentMoves ) { looseCondtion = LooseCondition.MOVES_OVER; return true; }
			
			if (isEmptyField) {
				PrintLOG.log("GameLogs:\t\t    board still empty--");
				return false;
			}else {
				PrintLOG.log("GameLogs:\t\t    checking for combinations----");
				if (checkifCombinationExists()) {
					return false;
				} else { 
					looseCondtion = LooseCondition.GRID_FILLED;
					return true; 
				}
		}
		}
		
	}
	/**
	 * Rows first, then columns; the first match ends the search.
	 */
	private boolean checkifCombinationExists() {

		for (int row = 0; row < arr.length; row++) {
			if (checkCombinationInRow(row)) {
				return true;
			}
		}
		for (int col = 0; col < arr[0].length; col++) {
			if (checkCombinationInColumn(col)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Skips blocked, empty and ice cells, and compares each remaining cell's number with its left
	 * and right neighbours.
	 */
	private boolean checkCombinationInRow(int rowNum) {

		for (int col = 0; col < arr[rowNum].length; col++) {
			if (arr[rowNum][col].isNotMoveOrMarge() || arr[rowNum][col].isEmpty()||arr[rowNum][col].isIce()) {
				continue;
			}
				if (((col<arr[rowNum].length-1) && arr[rowNum][col].getNumber() == arr[rowNum][col + 1].getNumber()) 
					|| ((col>0) && arr[rowNum][col].getNumber() == arr[rowNum][col-1].getNumber())) {
					PrintLOG.log("GameLogs:\t\tcombination found in row for Row "+rowNum+ " col "+col);
				return true;
			}
		}
		return false;
	}

	/**
	 * check for combination in column Merge
	 */
	private boolean checkCombinationInColumn(int column) {

		for (int row = 0; row < arr.length; row++) {

			// Same skip rule as for rows, comparing with the cells above and below.
			if (arr[row][column].isNotMoveOrMarge() || arr[row][column].isEmpty() || arr[row][column].isIce()) {
				continue;
			}
			if (  ((row<arr.length-1) && arr[row][column].getNumber() == arr[row + 1][column].getNumber()) 
				||((row>0) &&arr[row][column].getNumber() == arr[row-1][column].getNumber()) ) {
				PrintLOG.log("GameLogs:\t\tcombination found in row for Row "+row+ " col "+column);

				return true;
			}
		}
		return false;
	}
	/**
	 * Uses the same empty-and-unblocked test as spawning.
	 */
	private boolean checkForEmptyFields() {
		int countOfEmptyFields = getEmptyFieldVector().size();
		return countOfEmptyFields > 0;
	}
	

	public int getScore() { return score; }
	/**
	 * Picks the win rule for the goal type: NORMAL counts target tiles, JELLY needs none left,
	 * CLEAR_ICE needs all ice placed and none left, GEMS needs no gems plus the NORMAL count, CAGE
	 * needs every cage at target_score, CLRAR_GEMS needs all gems placed and none left,
	 * CLEAR_STARS compares collected stars; any other type loses.
	 */
	public boolean isGameWon(Target_Type tt) {
		boolean isGameWon = true;
		switch (tt) {
		case NORMAL:
			isGameWon =isGameWonNormal();
			break;
		case JELLY:
			isGameWon =isAllJellyRemoved();
			break;
		case CLEAR_ICE:
			isGameWon =isAllIcePut() && !(isHavingIce());
			break;
		case GEMS:
			isGameWon = !(isHavingGems()) && isGameWonNormal();
			break;
		case CAGE:
			isGameWon = isGameWonCage();
			break;
		case CLRAR_GEMS:
			isGameWon = isAllGemsPut() && !(isHavingGems());
			break;
		case CLEAR_STARS:
			isGameWon =isTargetStarsCollected();
			break;
		default:
			isGameWon = false;
			break;
		}	
		return isGameWon;
	}
	
	/**
	 * Counts the target tiles on the board afresh on each call. The win fires when the count
	 * reaches target_count.
	 */
	public boolean isGameWonNormal() {
		target_achieved_count = 0;
		for (int row = 0; row < arr.length; row++) {
			for (int col = 0; col < arr[row].length; col++) {
				if (arr[row][col].isNumber2048Achieved(target_score)) {
					target_achieved_count = target_achieved_count + 1;
					Gdx.app.log("targetCount",""+target_count);
					Gdx.app.log("target achieved Count",""+target_achieved_count);
					Gdx.app.log("target score",""+target_score);
					// Returns on the exact count, so with target_count 2 the second qualifying
					// tile wins; a target_count of 0 is never met, since the count is at least 1
					// when tested.
					if(target_achieved_count == target_count) {
						return true;
					}				
				}
			}
		}
		return false;
	}

	/**
	 * A board with no cages is never won this way; otherwise every cage must hold target_score.
	 */
	public boolean isGameWonCage() {

		Vector<NumberFieldObject> v = getCageField();
			if(v.size()>0) {
				for(int i = 0; i< v.size() ;i++) {
					if(v.get(i).getNumber() != target_score)
						{ return false; }	
				}
				return true;
			}
		return false;
	}
	/**
	 * The live cell objects in row-major order.
	 */
	public Vector<NumberFieldObject> getCageField(){
		
		Vector<NumberFieldObject> v = new Vector<NumberFieldObject>();
		
		for (int row = 0; row < arr.length; row++) {
			for (int col = 0; col < arr[row].length; col++) { 
				if(arr[row][col].isCage())
				{
					v.add(arr[row][col]);
			    }
			}
		}
		return v;

	}

	public boolean isAllJellyRemoved() {

		for (int row = 0; row < arr.length; row++) {

			for (int col = 0; col < arr[row].length; col++) {

				if (arr[row][col].isJelly()) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * True at the first cell for which isHaveNumber(number) holds.
	 */
	public boolean isBoardHaveNumber(int number) {

		for (int row = 0; row < arr.length; row++) {

			for (int col = 0; col < arr[row].length; col++) {

				if (arr[row][col].isHaveNumber(number)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Logs only when no ice is found.
	 */
	public boolean isHavingIce() {
		for (int row = 0; row < arr.length; row++) {

			for (int col = 0; col < arr[row].length; col++) {

				if (arr[row][col].isIce()) {
					return true;
				}
			}
		}
		Gdx.app.log("Game Board ", "ice not found");
		return false;
	}
	public boolean isHavingHole() {
		for (int row = 0; row < arr.length; row++) {

			for (int col = 0; col < arr[row].length; col++) {

				if (arr[row][col].isHole()) {
					return true;
				}
			}
		}
		return false;
	}
	public boolean isHavingCage() {
		for (int row = 0; row < arr.length; row++) {

			for (int col = 0; col < arr[row].length; col++) {

				if (arr[row][col].isCage()) {
					return true;
				}
			}
		}
		return false;
	}
	public boolean isHavingGems() {
		for (int row = 0; row < arr.length; row++) {

			for (int col = 0; col < arr[row].length; col++) {

				if (arr[row][col].isGems()) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Empties every cell whose number is at most the given one, sparing jelly, gem, star, blocked
	 * and bomb cells; removeNumber(4) clears every plain 2 and 4.
	 */
	public void removeNumber(int number) {

		for (int row = 0; row < arr.length; row++) {
			for (int col = 0; col < arr[row].length; col++) {
				
					if(arr[row][col].getNumber() <=number)
					{
						if(!arr[row][col].isJelly() && !arr[row][col].isGems() && !arr[row][col].isStar() && !arr[row][col].isNotMoveOrMarge() && !arr[row][col].isBomb())
						{
							arr[row][col].setEmpty();
						}
						
					}
					

			}
		}
	}
	
	
	/**
	 * Highest number among cells that are not jelly, gems or stars; 0 when no such cell holds a
	 * positive number.
	 */
	public int getHighestNumberOnGrid() {

		int high = 0; 
		
		for (int row = 0; row < arr.length; row++) {
			for (int col = 0; col < arr[row].length; col++) {
				
					if(arr[row][col].getNumber() >high)
					{
						if(!arr[row][col].isJelly() && !arr[row][col].isGems() && !arr[row][col].isStar())
							high = arr[row][col].getNumber();

					}
			}
		}
		
		return high;
		
	}
	
	/**
	 * Empties every positive tile below the highest found, sparing jelly, gems and stars; tiles
	 * equal to the highest stay, so with a top of 64 every 64 survives while 2 to 32 go. Bombs are
	 * not spared here, unlike in removeNumber.
	 */
	public void removeAll() {

		int high = getHighestNumberOnGrid();
		
		for (int row = 0; row < arr.length; row++) {
			for (int col = 0; col < arr[row].length; col++) {
				
					if(arr[row][col].getNumber() >0 && arr[row][col].getNumber() < high)
					{
						if(!arr[row][col].isJelly() && !arr[row][col].isGems() && !arr[row][col].isStar()) 
							arr[row][col].setEmpty();

					}
			}
		}
	}
	
	
	/**
	 * Finds the first bomb in row-major order whose timer has reached
	 * NumberFieldObject.BombBlastCount, stores its cell for getBombBlastVector and reports true.
	 */
	public boolean isAnyBombBlast() {
		
		for (int row = 0; row < arr.length; row++) {
			for (int col = 0; col < arr[row].length; col++) {
					if(arr[row][col].isBomb())
					{
						if(arr[row][col].getBombTimer() >= NumberFieldObject.BombBlastCount)
						{
							bombBlastVector = new Vector2(row, col);
							return true;	
						}
					}
			}
		}
			return false;
	
	} 
	/**
	 * Null until isAnyBombBlast first finds a blast; afterwards it keeps the last cell found.
	 */
	public Vector2 getBombBlastVector() {
		return bombBlastVector;
	}
	/**
	 * False at the first cell that is a block, not in power mode, holds 0 and is not blocked; true
	 * when no such cell exists.
	 */
	public boolean isGamePartiallyOver() {

		for (int row = 0; row < arr.length; row++) {

			for (int col = 0; col < arr[row].length; col++) {
				
				if (!arr[row][col].isPowerMode() && !(arr[row][col].getNumber() != 0) && arr[row][col].isBlock() && !arr[row][col].isNotMoveOrMarge()) {
					Gdx.app.log("Game Screen", "Partially over row "+row);
					Gdx.app.log("Game Screen", "Partially over col "+col);
					return false;
				}
			}
		}
		
		return true;
	}
	
	
	/**
	 * First bomb cell in row-major order as (row, column), or null with no bomb on the board.
	 */
	public Vector2 checkForBombTimer() {

		for (int row = 0; row < arr.length; row++) {

			for (int col = 0; col < arr[row].length; col++) {
				
				if (arr[row][col].isBomb()) {
				return new Vector2(row,col);
				}
			}
		}
		
		return null;
	}
	
	
	public int calculateTotalBlocksInGrid() {
		int totalBlocks = 0;
		for (int row = 0; row < arr.length; row++) {
			for (int col = 0; col < arr[row].length; col++) {
				
				if (arr[row][col].isBlock()) {
					totalBlocks++;
			}
			}
		}
		return totalBlocks;
	}
	
	/**
	 * Reads the current board, so it turns false once every cage is gone.
	 */
	public boolean isCageLevel() {
		boolean isCage = false;
		for (int row = 0; row < arr.length; row++) {
			for (int col = 0; col < arr[row].length; col++) {
				
				if (arr[row][col].isCage()) {
					isCage  = true;
					return isCage;
			}
			}
		}
		return isCage;
	}
	
	/**
	 * Based on the weights summed in the constructor, not on bombs now on the board.
	 */
	public boolean isBombLevel() {
		
		int countOfBombs=totalBombsInCurrentLevel;
		PrintLOG.logThis("BOMBS"+countOfBombs);
		if (countOfBombs>0) return true;

		else return false; 
	}
	/**
	 * Counts every empty cell, blocked ones included, unlike getEmptyFieldVector.
	 */
	public int calculateEmptyBlocksInGrid() {
		int totalBlocks = 0;
		for (int row = 0; row < arr.length; row++) {
			for (int col = 0; col < arr[row].length; col++) {
				
				if (arr[row][col].isEmpty()) {
					totalBlocks++;
			}
			}
		}
		return totalBlocks;
	}
	/**
	 * Must be called before any swipe, undo or move reset, since those call into player.
	 */
	public void setUiPlayer(UiPlayer player) {
		this.player=player;
	}
	/**
	 * Logs the grid one row per line, each cell written as "number,minus".
	 */
	public void printBoard() {
		StringBuffer buffer=new StringBuffer("GameLogs:\t\t---------------------------------------------\nGameLogs:\t\t");
		for(int i =0;i<getRowCount();i++  ) {
			for(int j=0;j<getColCount();j++) {
			String s = getObjectAt(i, j).isMinus()?"true":"false";
			buffer.append(getObjectAt(i, j).getNumber()+","+s+"     ");
			}
			buffer.append("\nGameLogs:\t\t");
		}
		buffer.append("---------------------------------------------\nGameLogs:\t\t");
		PrintLOG.log(buffer);

	}
	/**
	 * Only zeroes the number; other cell flags stay as they were.
	 */
	public void changeToBlockType(int i, int j) {
		arr[i][j].setNumber(0);
	}
	public void changeFromCageToBlock(int i, int j) {
		if(arr[i][j].isCage())
		arr[i][j].setCage(false);
	}
	
	public GameState getGameState() {return gameState;}
	public void setGameState(GameState gameState) {this.gameState = gameState;}
	public int getMergeCount() { return mergeCount; }
	/**
	 * Asks LevelTips for its count rather than reading the containsTip field.
	 */
	public boolean containsTip() {
		if(leveltip.getCountOfTips()>0) return true;
		return false;
	}
	
	
}
