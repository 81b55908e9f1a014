/*
 * Reads the map image settings from the bundled text file "newmap/Image_config.txt" into two
 * static int tables. The four range keys set each table's length, and the numbered keys fill its
 * slots.
 */
package in.veltafen.leaderboard.map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ReadFile {

	public static int imagesNumMapping[];
	public static int imagesLockMapping[];

	static ReadFile instance;

	/**
	 * Creates the instance lazily on the first call and reuses it after that.
	 */
	public static ReadFile getInstance() {
		if (instance == null) {
			instance = new ReadFile();
		}
		return instance;
	}

	public void loadMapImages() {

		Properties prop = new Properties();
		try {
			FileHandle handle = Gdx.files.internal("newmap/Image_config.txt");
			InputStream input = handle.read();
			prop.load(input);
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		int j;
		// start and last pts of nums and locked
		int numsArrStart = Integer.parseInt(prop.getProperty("NumStart"));
		int numsArrEnd = Integer.parseInt(prop.getProperty("NumEnd"));
		int lockArrStart = Integer.parseInt(prop.getProperty("LockedStart"));
		int lockArrEnd = Integer.parseInt(prop.getProperty("LockedEnd"));

		// The table gets End - Start + 10 slots, and Num_0 upward are read into them. For example,
		// NumStart=1 and NumEnd=20 give 29 slots, filled from Num_0 to Num_28. A missing key
		// passes null to parseInt, which throws NumberFormatException.
		imagesNumMapping = new int[numsArrEnd - numsArrStart + 10];
		for (j = 0; j < imagesNumMapping.length; j++) {
			imagesNumMapping[j] = Integer.parseInt(prop.getProperty("Num_" + j));
		}

		imagesLockMapping = new int[lockArrEnd - lockArrStart + 10];
		// Reading starts at Locked_1, so slot 0 keeps its default of 0.
		for (j = 1; j < imagesLockMapping.length; j++) {
			imagesLockMapping[j] = Integer.parseInt(prop.getProperty("Locked_" + j));
		}
	}
}
