package in.veltafen.logging;

/**
 * Unified class for logging data. All calls for logging must go through this class. 
 *
 */
public class SystemLogger {

	
    /**
     * 
     * @param message
     */
    public static void P1(String message) {
        System.out.println(message);
    }
    
	/**
	 * IMP LOG
	 * @param message
	 */
	public static void P2(String message) {
		System.out.println(message);
	}
	
	
	/**
	 * ERROR / WARN
	 * @param message
	 */
	public static void P3(String message)
	{
		System.err.println(message);
	}
    
}
