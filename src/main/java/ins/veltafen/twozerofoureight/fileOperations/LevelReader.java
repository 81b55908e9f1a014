/*
 * Loads level definitions, star thresholds and tips from bundled text files, and power-up counts
 * from the cloud synchronizer. Level and star lookups take a 1-based number that picks a file or a
 * line. Malformed or short input surfaces as array index or number format exceptions rather than
 * being handled.
 */
package ins.veltafen.twozerofoureight.fileOperations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.dailyCoins.NetworkFile;
import in.veltafen.logging.SystemLogger;
import in.veltafen.twozerofoureight.model.Level;
import in.veltafen.twozerofoureight.model.LevelStars;
import in.veltafen.twozerofoureight.model.LevelTips;
import in.veltafen.twozerofoureight.powerUps.PowerUpReader;

public class LevelReader {

	public static Level getLevel(int level_no) {
		String path = "levels/tag3/level" + level_no + ".txt";
		FileHandle handle = Gdx.files.internal(path);
		String str = handle.readString().trim();
		// Everything before the first "data" is the newline-separated header; the text after it,
		// up to any later "data", holds the cells split on "||".
		String headerAndData[] = str.split("data");
		String info[] = headerAndData[0].split("\n");
		// Header lines in order: target score, target count, "&"-separated frequencies (such as
		// "2&4" giving ["2","4"]), message, goal type, gravity, rows, columns, max moves,
		// identifier, and an optional tip.
		String f_array[] = info[2].trim().split("&");
		Level level = new Level();
		level.setTargetScore(Integer.parseInt(info[0].trim()));
		level.setTargetCount(Integer.parseInt(info[1].trim()));
		level.setFrequencyArray(f_array);
		level.setMessage(info[3].trim());
		level.setGoalType(info[4].trim());
		// Only the exact text "true" turns gravity on; anything else turns it off.
		level.setGravityOn(info[5].trim().equals("true") ? true : false);
		level.setRowCount(Integer.parseInt(info[6].trim()));
		level.setColumnCount(Integer.parseInt(info[7].trim()));
		level.setMaxMoves(Integer.parseInt(info[8].trim()));
		level.setIdentifer(info[9].trim());
		
		if(info.length > 10){
			level.setTip(info[10].trim());
		}
		
		
		level.setGameData(headerAndData[1].trim().split("\\|\\|"));

		return level;

	}

	public static LevelStars getLevelStars(int level) {
		String path = "levelStars/Stars.txt";
		FileHandle handle = Gdx.files.internal(path);
		String string = handle.readString().trim();
		String levelString[] = string.split("\n");
		// Line level-1 holds the level, so level 1 reads the first line; its text after "->" is a
		// comma list like "a=20, b=15, c=10", giving 20, 15 and 10 moves for one, two and three
		// stars.
		String CurrentLevelStarString = levelString[level-1].trim().split("->")[1];

		LevelStars levelStar = new LevelStars();
		String starText[] = CurrentLevelStarString.trim().split(",");

		levelStar.setMovesForSingleStars(Integer.parseInt(starText[0].trim().split("=")[1]));
		levelStar.setMovesForDoubleStars(Integer.parseInt(starText[1].trim().split("=")[1]));
		levelStar.setMovesForTripleStars(Integer.parseInt(starText[2].trim().split("=")[1]));
		return levelStar;
	}

	public static PowerUpReader getLevelPowerUps(int level) {

		
		String undo = CloudSynchronizer.getInstance().fetch("powerupUndo");
		String bombTimer = CloudSynchronizer.getInstance().fetch("powerupBombReset");
		String CageBreak = CloudSynchronizer.getInstance().fetch("powerupCageBreak");
		String RemoveBlock = CloudSynchronizer.getInstance().fetch("powerupRemoveBlock");

		// A count missing from the cloud is pushed as 15 but is not set on the reader returned by
		// this call.
		PowerUpReader reader = new PowerUpReader();

		//a missing value gets the default pushed, otherwise it is applied to the reader
		if(undo == null)
			initializePowerUps("powerupUndo");
		else
			reader.setNumberOfUndo(Integer.parseInt(undo));
		if(bombTimer == null)
			initializePowerUps("powerupBombReset");
		else
			reader.setNumberOfIncrease_Bomb_Timer(Integer.parseInt(bombTimer));
		if(CageBreak == null)
			initializePowerUps("powerupCageBreak");
		else
			reader.setNumberOfCageBreaks(Integer.parseInt(CageBreak));
		if(RemoveBlock == null)
			initializePowerUps("powerupRemoveBlock");
		else
			reader.setNumberOfRemove_Block(Integer.parseInt(RemoveBlock));
		return reader;
	}


	//this will set 15 as the value of the given powerup
	private static void initializePowerUps(String string) {
		CloudSynchronizer.getInstance().push(string, "15");
	}

	public static LevelTips getLevelTips(int level) {
		String path = "levelStars/Tips.txt";
		FileHandle handle = Gdx.files.internal(path);

		String localString = handle.readString();

		// Turning line breaks into ":::" lets entries be separated either by new lines or by ":::"
		// within a line.
		localString = localString.replaceAll("\n", ":::");

		String string[] = localString.trim().split(":::");

		SystemLogger.P3("Fetching String" + localString);

		// When a network copy is present it replaces the local entries entirely, though the local
		// file is still read and logged first.
		if (NetworkFile.getInstance().FileOutput != null) {
			string = NetworkFile.getInstance().FileOutput.trim().split(":::");

		}

		String currentLevelTipString = string[level-1].trim().split("->")[1];

		SystemLogger.P3("Fetching CurrentLevelStarString" + currentLevelTipString);
		LevelTips tip = new LevelTips();
		// Tips for one level are separated by "----" and are added in file order.
		String allTips[] = currentLevelTipString.trim().split("----");
		for (int count = 0; count < allTips.length; count++) {
			SystemLogger.P3("Fetching Tips" + allTips[count]);
			tip.addTipToArray(allTips[count]);
		}

		return tip;
	}

}
