/*
 * Fetches one Graph API URL, logs each response line and tries to parse it as JSON, logging any
 * parse error; nothing is returned or stored.
 */
package in.veltafen.dailyCoins;

import in.veltafen.logging.SystemLogger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class CrunchifyFetchURLData {
	public static void main(String[] args) {
		try {
			String urlString = "https://graph.facebook.com/sample.user";
			URL url = new URL(urlString);
			BufferedReader br = new BufferedReader(new InputStreamReader(
					url.openStream()));

			String strTemp = "";
			// Reads until readLine returns null at end of stream.
			while (null != (strTemp = br.readLine())) {
				strTemp = strTemp.replaceAll("", "").replaceAll("", "");
				SystemLogger.P3("Response " + strTemp);
				try {
					// The parsed object is not kept, so this only tests whether the line is valid
					// JSON; on failure the error is logged and reading goes on with the next line.
					new JSONObject(strTemp);

				} catch (JSONException e) {
					SystemLogger.P3("Fetching Error" + e.getMessage());
					e.printStackTrace();
				}

			}
			br.close();
			SystemLogger.P3("");
			SystemLogger.P3("");
			SystemLogger.P3("");
			SystemLogger.P3("");
			SystemLogger.P3("");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
