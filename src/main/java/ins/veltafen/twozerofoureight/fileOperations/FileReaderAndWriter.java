/*
 * Writes a fixed sample string to a local file, replacing any earlier content because append is
 * false, and reads that same file back as a string.
 */
package ins.veltafen.twozerofoureight.fileOperations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class FileReaderAndWriter {
 static String directoryPath = "/configFilesPath";
 static String fileName = "/helloSample.text";
 
 public static void SaveText()
 {	
		try {

	 Gdx.files.local(directoryPath + fileName).writeString("This is Sample Text", false);
	 
 } 
	 catch(Exception e) {
		 e.printStackTrace();
	 }
}


public static void ReadFile() 
{
	FileHandle file = Gdx.files.local(directoryPath + fileName);
	file.readString();
}

}
