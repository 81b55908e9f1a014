/*
 * Opens an uncached connection to the given URL and queries its content length, printing any
 * IOException instead of throwing it.
 */
package ins.veltafen.twozerofoureight.fileOperations;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class ConfigFiles {

	public void downloadFile(String urlString){
		try {
	    URL url = new URL(urlString);
		URLConnection conn = url.openConnection();
		conn.setUseCaches(false);
		conn.getContentLength();

	} catch (IOException e) {
		e.printStackTrace();
	} 
	}
}
