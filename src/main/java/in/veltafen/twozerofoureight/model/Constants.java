/*
 * Shared constants for the game model: integer block-type and event-type codes, in-app item names,
 * preference and cloud-sync keys, analytics event names, win and lose messages shown to the
 * player, and feature switches. It also holds the enums for shift direction, game state, power-ups
 * and lose conditions. Fields declared in an interface are implicitly public, static and final, so
 * every value here is a compile-time constant even where the modifiers are written out.
 */
package in.veltafen.twozerofoureight.model;

public interface Constants {
    String tag = "GameLogs:"+"\t\t";


    String DateFormatter = "dd MM yyyy hh:mm:ss";
    String configFilesPath = "/configFilesPath";


    /**
     * Block-type codes, read from the first comma-separated field of a Level cell and turned into
     * flags by NumberFieldObject.setBlockType. Because they are constant expressions, they can
     * serve as switch case labels there. A code not listed here, such as 1, matches no case.
     */
    public static  int BLOCK_TYPE_GRID = 0;
    public static  int BLOCK_TYPE_STONE = 2;
    public static  int BLOCK_TYPE_HOLE = 3;
    public static  int BLOCK_TYPE_CAGE = 4;
    public static  int BLOCK_TYPE_JELLY = 5;
    public static  int BLOCK_TYPE_MINUS = 6;
    public static  int BLOCK_TYPE_PLUS = 7;
    public static  int BLOCK_TYPE_GEMS = 8;
    public static  int BLOCK_TYPE_SPECIAL_STONE = 9;
    public static  int BLOCK_TYPE_DOUBLE_JELLY = 10;
    public static  int BLOCK_TYPE_TRIPPLE_JELLY = 11;
    public static  int BLOCK_TYPE_STARS = 12;

    /**
     * Plain int codes, in the same form as the eventType that GameEvents holds.
     */
    int EVENT_TYPE_SHIFT = 0;
    int EVENT_TYPE_MERGE = 1;

    public static  String addMovesInAppItemName = "addMoves";
    public static  String undoInAppItemName = "undoMove";
    public static  String blockRemoveInAppItemName = "blockRemove";
    public static  String bombTimerInAppItemName = "bombTimer";
    public static  String CageAppItemName = "cageRemove";
    public static  String skipLevelInAppItemName = "skipLevel";
    public static  String PowerUps = "powerUps";
    public static  String PreferencesKey = "prefKey";
    public static  String initialCoinsText = "InitialCoinsToUsers";


    public enum FeedBackPriority
    {
        HIGH, LOW
    }

    public enum BoardShiftDirection {
        LEFT, RIGHT, DOWN, UP
    }

    public enum GameState
    {
        state_transition, state_normal, state_win, state_loose, state_popUpMode
    }

    public enum PowerUpType {
        NONE, UNDO, Remove_Block, Increase_Bomb_Timer,Cage_Break
    }

    public enum PowerUpMode
    {
        Activated,Deactivated
    }


    /**
     * NONE is listed first, so its ordinal is 0 and the three causes follow as 1 to 3.
     */
    public enum LooseCondition {
        NONE, GRID_FILLED, BOMB_BLASTS, MOVES_OVER
    }

    /**
     * In these messages, \n starts a new line in the text.
     */
    public static  String LoseCondition1 = "Aww…you loose";
    public static  String LoseCondition2 = "Try Again,\n it ain't that Difficult";
    public static  String LoseCondition3 = "Try Again,\n Third time is a CHARM!";
    public static  String LoseCondition4 = "Try till you succeed";

    public static  String WinCondition1 = "Hurray!\n Level clear";
    public static  String WinCondition2 = "Good Job!\n Move to next level.";
    public static  String WinCondition3 = "Applause!";
    public static  String WinCondition4 = "You are a \n ROCKSTAR!";

    public static  String Game_Loose_Counts = "gameLooseCounts";
    public static  String Game_Win_Counts = "gameWinCounts";
    public static  String CloudSynch_String_PowerUp_Undo = "powerupUndo";
    public static  String CloudSynch_String_PowerUp_RemoveBlock = "powerupRemoveBlock";
    public static  String CloudSynch_String_PowerUp_BombReset = "powerupBombReset";
    public static  String CloudSynch_String_PowerUp_CageBreak = "powerupCageBreak";

    public static  int Coupons_Loose_Counts = 5;

    public static  String OnlyOnePowerUpAllowedText = "You can use only one Power Up in a Game";
    public static  String NotABombLevel = "There is No Bomb\nin this Level";
    public static  String NotACageLevel = "There is No Cage\nin this Level";


    /**
     * These switches are final as interface fields, so changing one means editing this line and
     * recompiling; they cannot be set at run time.
     */
    public static  boolean ENABLE_POWER_UPS = false;

    public static  boolean ENABLE_TEST_LEVELS = false;
    public static  boolean ENABLE_MOVES_COUNT_CHECK = true;
    public static  boolean ENABLE_ONE_TIME_USE_POWER_UPS = false;
    public static  boolean ENABLE_RESET_POWER_UP_COUNT = true;


    public static  int Loose_Counts_For_Tip = 2;

    public static  String sessionMEvents_VISIT = "visit";
    public static  String sessionMEvents_GAME_PLAY_COMPLETE = "gameplay_complete";
    public static  String sessionMEvents_WIN = "win";
    public static  String sessionMEvents_MOVES_USED_25 = "moves_used_25";
    public static  String sessionMEvents_MOVES_USED_35 = "moves_used_35";
    public static  String sessionMEvents_MOVES_USED_45 = "moves_used_45";
    public static  String sessionMEvents_MOVES_USED_55 = "moves_used_55";
    public static  String sessionMEvents_MOVES_USED_65 = "moves_used_65";
    public static  String sessionMEvents_MOVES_USED_75 = "moves_used_75";


}
