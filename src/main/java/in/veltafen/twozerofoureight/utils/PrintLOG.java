/*
 * Prints messages to standard output without adding newlines. The log overloads print only while
 * the static printLog flag is true, and logThis always prints.
 */
package in.veltafen.twozerofoureight.utils;

public class PrintLOG {

	public static boolean printLog = false;

	public static void log(String string) {
		if (PrintLOG.printLog) {

			System.out.print(string);

		}
	}
	
	public static void logThis(String string) {
	
			System.out.print(string);

	}
	
	public static void log(StringBuffer stringBuffer) {
		if (PrintLOG.printLog) {

			System.out.print(stringBuffer);

		}
	}
	
	
}
