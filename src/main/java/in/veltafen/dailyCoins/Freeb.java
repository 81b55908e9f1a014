/*
 * Keeps one static list of FreeBData offer records for the whole process.
 */
package in.veltafen.dailyCoins;

import java.util.ArrayList;

public class Freeb {
	
	public static ArrayList<FreeBData> freebList = new ArrayList<FreeBData>();

}
