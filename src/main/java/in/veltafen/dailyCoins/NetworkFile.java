/*
 * Shares one NetworkFile that calls the offers server through the GET helper in NetworkUtils and
 * turns offer JSON into FreeBData entries. loadNetworkFile2 fetches the offer list, appends one
 * FreeBData per offer to Freeb.freebList, and then passes the list to the stored game's FreeB
 * helper. getlocalFile parses the same JSON shape from a bundled file but does not notify the
 * game. The reporting methods build appReporting query strings that carry an app status: INSTALL,
 * INTEREST, or whatever the caller passes. Responses arrive asynchronously, so FileOutput and
 * freebList change only when the callbacks run, not when the load methods return.
 */
package in.veltafen.dailyCoins;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import in.veltafen.game.SpiceGame;
import in.veltafen.logging.MISLogger;
import in.veltafen.logging.SystemLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkFile {

    // Fetches the offer list from the offers server (or a bundled local file) and reports
    // install / interest status of offered apps back to the server.

    private static NetworkFile instance;
    /**
     * Set by loadNetworkFile2 and read by its success callback through instance.game. While it is
     * null, that callback parses offers but skips notifying the game.
     */
    private SpiceGame game;
    /**
     * Written by the success callbacks of loadNetworkFile and loadNetworkOnInStallSuccess, with
     * newlines replaced by ":::". It stays null until one of them succeeds, and each later success
     * overwrites it, whichever request it came from.
     */
    public String FileOutput = null;

    private NetworkFile() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * all callers share game and FileOutput.
     */
    public static NetworkFile getInstance() {
        if (instance == null) {
            instance = new NetworkFile();
        }
        return instance;
    }

    /**
     * Sends a GET for TIPS_FILE_PATH and keeps the body in FileOutput. A failure is only logged,
     * and FileOutput keeps its previous value.
     */
    public void loadNetworkFile() {

        NetworkUtils.FetchListener fetchListener = new NetworkUtils.FetchListener() {
            @Override
            public void fetchingFailed() {
                SystemLogger.P1("Fetching failed");
            }

            @Override
            public void dailyDataFatched(String response) {
                // Flattens the body to one line; for example "tip one\ntip two" becomes "tip
                // one:::tip two".
                String Tresponse = response.replaceAll("\n", ":::");
                FileOutput = Tresponse;
                SystemLogger.P1("Fetching Successful" + Tresponse);

            }
        };
        NetworkUtils.sendRequestForFileRead(NetworkUtils.TIPS_FILE_PATH, fetchListener);

    }

    /**
     * Requests the offer list with a fixed query, parses payload.offers, and appends each offer to
     * Freeb.freebList. It then calls setFileLoaded(true, list) on the game set here. A failed
     * request only logs, so setFileLoaded is not called in that case.
     */
    public void loadNetworkFile2(final SpiceGame game) {

        // Stored before the request is sent because the callback reads instance.game later rather
        // than the parameter.
        this.instance.game = game;
        NetworkUtils.FetchListener fetchListener = new NetworkUtils.FetchListener() {

            @Override
            public void fetchingFailed() {
                SystemLogger.P3("Fetching failed");
            }

            @Override
            public void dailyDataFatched(String response) {
                // Newlines are removed rather than replaced before parsing, so a newline inside a
                // JSON string value is lost as well.
                String Tresponse = response.replaceAll("\n", "");
                SystemLogger.P3("Fetching Successful" + Tresponse);
                try {


                    // Expects a body shaped like {"payload":{"offers":[{...},...]}}. A body that
                    // does not parse, or that lacks payload or offers, raises JSONException and
                    // jumps to the catch below.
                    JSONObject requestsObj = new JSONObject(Tresponse);
                    JSONArray jsonArray = requestsObj.names();
                    JSONObject payload = (JSONObject) requestsObj.get("payload");
                    JSONArray requests = (JSONArray) payload.get("offers");

                    // names() and payload.names() are read only for this log line.
                    SystemLogger.P3("JsonParse JSONArray" + jsonArray.length() + "Obj.Length" + payload.length() + " Array " + payload.names().toString());
                    SystemLogger.P3("JsonParse\tObj " + payload.toString());
                    int arrayLength = requests.length();

                    SystemLogger.P3("JsonParse\tarrayLength " + arrayLength);

                    // Builds one FreeBData per array element, in array order; for example, three
                    // offers append three entries.
                    for (int i = 0; i < arrayLength; i++) {
                        JSONObject fbappRequest = requests.getJSONObject(i);
                        Iterator keys;

                        keys = fbappRequest.keys();
                        FreeBData freebobj = new FreeBData();

                        int j = 0;
                        // Logs every key of the offer with a 1-based counter, independent of which
                        // fields are copied below.
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            SystemLogger.P3("JsonParse keys " + (++j) + " " + key + " " + fbappRequest.getString(key));
                        }
                        // isNull is true both for a missing key and for a JSON null, so either
                        // case leaves the field as "" rather than null.
                        freebobj.startDate = fbappRequest.isNull("startDate") ? "" : fbappRequest.getString("startDate");
                        freebobj.packageName = fbappRequest.isNull("packageName") ? "" : fbappRequest.getString("packageName");
                        freebobj.alreadyConsumed = fbappRequest.isNull("alreadyConsumed") ? "" : fbappRequest.getString("alreadyConsumed");
                        freebobj.offerAction = fbappRequest.isNull("offerAction") ? "" : fbappRequest.getString("offerAction");
                        freebobj.iconUrl = fbappRequest.isNull("iconUrl") ? "" : fbappRequest.getString("iconUrl");
                        freebobj.endDate = fbappRequest.isNull("endDate") ? "" : fbappRequest.getString("endDate");
                        freebobj.shortDesc = fbappRequest.isNull("shortDesc") ? "" : fbappRequest.getString("shortDesc");
                        // The remote parser reads the camel-cased keys rgbCode and timeInSeconds,
                        // while getlocalFile reads rgbcode and timeinSeconds.
                        freebobj.rgbcode = fbappRequest.isNull("rgbCode") ? "" : fbappRequest.getString("rgbCode");
                        freebobj.uniqueId = fbappRequest.isNull("uniqueId") ? "" : fbappRequest.getString("uniqueId");
                        freebobj.offerCategory = fbappRequest.isNull("offerCategory") ? "" : fbappRequest.getString("offerCategory");
                        freebobj.appName = fbappRequest.isNull("appName") ? "" : fbappRequest.getString("appName");
                        freebobj.udf2 = fbappRequest.isNull("udf2") ? "" : fbappRequest.getString("udf2");
                        freebobj.udf1 = fbappRequest.isNull("udf1") ? "" : fbappRequest.getString("udf1");
                        freebobj.timeinSeconds = fbappRequest.isNull("timeInSeconds") ? "" : fbappRequest.getString("timeInSeconds");
                        freebobj.offerType = fbappRequest.isNull("offerType") ? "" : fbappRequest.getString("offerType");
                        freebobj.udf5 = fbappRequest.isNull("udf5") ? "" : fbappRequest.getString("udf5");
                        freebobj.udf4 = fbappRequest.isNull("udf4") ? "" : fbappRequest.getString("udf4");
                        freebobj.offerPrice = fbappRequest.isNull("offerPrice") ? "" : fbappRequest.getString("offerPrice");
                        freebobj.udf3 = fbappRequest.isNull("udf3") ? "" : fbappRequest.getString("udf3");
                        freebobj.longDesc = fbappRequest.isNull("longDesc") ? "" : fbappRequest.getString("longDesc");
                        freebobj.promoImage = fbappRequest.isNull("promoImage") ? "" : fbappRequest.getString("promoImage");
                        freebobj.altText = fbappRequest.isNull("altText") ? "" : fbappRequest.getString("altText");
                        freebobj.offerId = fbappRequest.isNull("offerId") ? "" : fbappRequest.getString("offerId");
                        freebobj.linkName = fbappRequest.isNull("linkName") ? "" : fbappRequest.getString("linkName");

                        // Freeb.freebList is not cleared anywhere in this file, so calling this
                        // again, or also calling getlocalFile, adds the same offers a second time.
                        Freeb.freebList.add(freebobj);
                        // Read for the log only: an absent key gives "".
                        String startDate = fbappRequest.optString("startDate");
                        String packageName = fbappRequest.optString("packageName");
                        String alreadyConsumed = fbappRequest.optString("alreadyConsumed");
                        String iconUrl = fbappRequest.optString("iconUrl");
                        String endDate = fbappRequest.optString("endDate");

                        SystemLogger.P3("JsonParse Value " + startDate + ' ' + packageName + ' ' + alreadyConsumed + ' ' + iconUrl + ' ' + endDate);
                    }

                } catch (JSONException e) {

                    // Offers appended before the failing element stay in Freeb.freebList; parsing
                    // stops at that element.
                    SystemLogger.P3("JsonParse Error" + e.getMessage());

                    e.printStackTrace();
                }
                // Sits outside the try, so the game is told the file loaded even after a
                // JSONException, with whatever the list held by then.
                if (instance.game != null) {
                    instance.game.getFreeBHelper().setFileLoaded(true, Freeb.freebList);
                }
            }
        };


        HashMap<String, String> parameters = new HashMap<String, String>();
        String deviceidtest = "VeltaFen";
        parameters.put("deviceId", deviceidtest);
        parameters.put("mcc", "test");
        parameters.put("mnc", "test");
        parameters.put("cellId", "test");
        parameters.put("accuracy", "test");
        parameters.put("mobileApp", "test");
        parameters.put("handsetMake", "test");
        parameters.put("handsetModel", "test");
        parameters.put("mobileAppVersion", "test");
        parameters.put("latitude", "test");
        parameters.put("longitude", "test");
        parameters.put("udf1", "test");
        parameters.put("udf2", "test");
        parameters.put("udf3", "test");
        parameters.put("udf4", "test");
        parameters.put("udf5", "test");
        // The query is fixed, so every call asks the server for the same offer list.
        String url = "https://offers.example/SpiceLadoo/fetchOffers?deviceId=VeltaFen&mcc=test&mnc=test&cellId=test&accuracy=test&mobileApp=test&handsetMake=test&handsetModel=test&mobileAppVersion=test&latitude=test&longitude=test&udf1=test&udf2=test&udf3=test&udf4=test&udf5=test";
        NetworkUtils.sendRequestForFileRead(url, fetchListener);

    }

    /**
     * Reports an INSTALL for the given app with appId fixed at 143 and a newly generated
     * referenceId. A successful response is stored in FileOutput.
     */
    public void loadNetworkOnInStallSuccess(String packageName, String appName, String appCategory, String linkUrl) {
        // The referenceId is the current time in milliseconds followed by "SLP"; for example,
        // 12345 becomes "12345SLP".
        String UniqueId = String.valueOf(System.currentTimeMillis() + "SLP");
        // String concatenation turns a null device id into the text "null" rather than throwing.
        String Udf5 = "" + MISLogger.platformData.getDeviceId();
        String ConstantDeviceID = "VeltaFen";
        String Udf4 = "PowerOf2";
        String appStatus = "INSTALL";
        NetworkUtils.FetchListener fetchListener = new NetworkUtils.FetchListener() {
            @Override
            public void fetchingFailed() {
                SystemLogger.P1("Fetching failed");
            }

            @Override
            public void dailyDataFatched(String response) {
                String Tresponse = response.replaceAll("\n", ":::");
                FileOutput = Tresponse;
                SystemLogger.P1("Fetching Successful" + Tresponse);

            }
        };
        // The link is encoded as a query value. The other arguments are appended exactly as
        // passed.
        try {
            // Only linkUrl is encoded; for example, "a b&c" becomes "a+b%26c". If the encoding is
            // refused, the raw link is used as is.
            linkUrl = URLEncoder.encode(linkUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // packageName, appName and appCategory are appended raw, so a space or '&' in them changes
        // the query. appName appears twice in the query.
        String url = "https://offers.example/SpiceLadoo/appReporting?deviceId=" +
                ConstantDeviceID + "&mobileApp=test&handsetMake=test&handsetModel=test&mobileAppVersion=test&emailId" +
                "=test&latitude=test&longitude=test&mobileOs=test&udf1=test" +
                "&udf2=test&udf3=test&udf4=" + Udf4 + "&udf5=" + Udf5 +
                "&imei=test&referenceId=" + UniqueId +
                "&appName=" + appName + "&version=test" +
                "&packageName=" + packageName + "&appId=143&appName=" + appName + "&appCategory=" + appCategory +

                "&appUrl=" + linkUrl + "&PID=YOUR_PID&CID=YOUR_CID&WID=YOUR_WID&appStatus=" + appStatus;

        NetworkUtils.sendRequestForFileRead(url, fetchListener);

    }

    /**
     * Sends an appReporting request with a status chosen by the caller. A null uniqueId gets a
     * fresh "<millis>SLP" referenceId; passing the id returned by loadNetworkOnClick makes this
     * report share its referenceId. Unlike the other reporters, it takes appId from the caller.
     */
    public void onLogToFreeBServerForStatus(String appStatus, String packageName, String appName, String appCategory, String linkUrl, String appId, String uniqueId) {
        String Udf5 = "" + MISLogger.platformData.getDeviceId();
        String UniqueId = uniqueId != null ? uniqueId : System.currentTimeMillis() + "SLP";
        String ConstantDeviceID = "VeltaFen";
        String Udf4 = "PowerOf2";
        NetworkUtils.FetchListener fetchListener = new NetworkUtils.FetchListener() {
            @Override
            public void fetchingFailed() {
                SystemLogger.P1("Json appReporting failed");
            }

            @Override
            public void dailyDataFatched(String response) {
                // The response is only logged; FileOutput is not updated by this report.
                String Tresponse = response.replaceAll("\n", ":::");
                SystemLogger.P1("Json appReporting Successful" + Tresponse);

            }
        };
        try {
            linkUrl = URLEncoder.encode(linkUrl, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Same query as loadNetworkOnClick, with appStatus taken from the argument and appCategory
        // placed last.
        String url = "https://offers.example/SpiceLadoo/appReporting?deviceId=" +
                ConstantDeviceID + "&mobileApp=test&handsetMake=test&handsetModel=test&mobileAppVersion=test&emailId" +
                "=test&latitude=test&longitude=test&mobileOs=test&udf1=test" +
                "&udf2=test&udf3=test&udf4=" + Udf4 + "&udf5=" + Udf5 +
                "&imei=test&referenceId=" + UniqueId +
                "&appName=" + appName + "&version=test" +
                "&packageName=" + packageName + "&appId=" + appId + "&appName=" + appName +
                "&appUrl=" + linkUrl + "&PID=YOUR_PID&CID=YOUR_CID&WID=YOUR_WID&appStatus=" + appStatus + "&appCategory=" + appCategory;
        System.out.println("Json amazon Url" + url);
        NetworkUtils.sendRequestForFileRead(url, fetchListener);
    }

    /**
     * Builds the INTEREST reporting URL but sends nothing; the caller receives the URL and its
     * referenceId to send or reuse.
     */
    public String[] loadNetworkOnClick(String packageName, String appName, String appCategory, String linkUrl, String appId) {
        String UniqueId = String.valueOf(System.currentTimeMillis() + "SLP");
        String Udf5 = "" + MISLogger.platformData.getDeviceId();
        String ConstantDeviceID = "VeltaFen";
        String Udf4 = "PowerOf2";
        String appStatus = "INTEREST";

        NetworkUtils.FetchListener fetchListener = new NetworkUtils.FetchListener() {
            @Override
            public void fetchingFailed() {
                SystemLogger.P1("Json appReporting failed");
            }

            @Override
            public void dailyDataFatched(String response) {
                String Tresponse = response.replaceAll("\n", ":::");
                FileOutput = Tresponse;
                SystemLogger.P1("Json appReporting Successful" + Tresponse);

            }
        };
        try {
            // Encodes linkUrl before it goes into both the URL and the parameter map; a failed
            // encoding leaves it raw.
            linkUrl = URLEncoder.encode(linkUrl, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = "https://offers.example/SpiceLadoo/appReporting?deviceId=" +
                ConstantDeviceID + "&mobileApp=test&handsetMake=test&handsetModel=test&mobileAppVersion=test&emailId" +
                "=test&latitude=test&longitude=test&mobileOs=test&udf1=test" +
                "&udf2=test&udf3=test&udf4=" + Udf4 + "&udf5=" + Udf5 +
                "&imei=test&referenceId=" + UniqueId +
                "&appName=" + appName + "&version=test" +
                "&packageName=" + packageName + "&appId=" + appId + "&appName=" + appName +

                "&appUrl=" + linkUrl + "&PID=YOUR_PID&CID=YOUR_CID&WID=YOUR_WID&appStatus=" + appStatus + "&appCategory=" + appCategory;

        System.out.println("Json amazon Url" + url);

        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("deviceId", ConstantDeviceID);
        parameters.put("mobileApp", "test");
        parameters.put("handsetMake", "test");
        parameters.put("mobileAppVersion", "test");
        parameters.put("emailId", "test");
        parameters.put("latitude", "test");
        parameters.put("longitude", "test");
        parameters.put("mobileOs", "test");
        parameters.put("udf1", "test");
        parameters.put("udf2", "test");
        parameters.put("udf3", "test");
        parameters.put("udf4", Udf4);
        parameters.put("udf5", Udf5);
        parameters.put("imei", "test");
        parameters.put("referenceId", UniqueId);
        parameters.put("appName", appName);
        parameters.put("version", "test");
        parameters.put("packageName", packageName);
        parameters.put("appId", appId);
        parameters.put("appCategory", appCategory);
        parameters.put("appUrl", linkUrl);
        parameters.put("PID", "YOUR_PID");
        parameters.put("CID", "YOUR_CID");
        parameters.put("WID", "YOUR_WID");
        parameters.put("appStatus", appStatus);
        // Index 0 holds the full URL and index 1 the "<millis>SLP" referenceId embedded in it.
        return new String[]{url, UniqueId};
    }

    /**
     * Reads levelStars/JsonFile.txt synchronously from internal assets and parses it with the same
     * payload.offers logic, appending to Freeb.freebList. It never calls setFileLoaded, so the
     * game must be told of the list some other way.
     */
    public void getlocalFile(int level) {

        String path = "levelStars/JsonFile.txt" ;
        FileHandle handle = Gdx.files.internal(path);
        // The whole file is read at once on the calling thread, unlike the network loaders, which
        // return before any data arrives.
        String localString = handle.readString();
        SystemLogger.P3("JsonParse String"+localString);

        try {


            JSONObject requestsObj = new JSONObject( localString );
            JSONArray jsonArray = requestsObj.names();
            JSONObject payload = (JSONObject) requestsObj.get("payload");
            JSONArray requests = (JSONArray) payload.get("offers");

            SystemLogger.P3("JsonParse JSONArray" +jsonArray.length()+"Obj.Length"+payload.length()+" Array "+payload.names().toString());
            SystemLogger.P3("JsonParse\tObj " +payload.toString());
            int arrayLength=requests.length();

            SystemLogger.P3("JsonParse\tarrayLength " +arrayLength);

            for (int i=0;i<arrayLength;i++) {
                JSONObject fbappRequest = requests.getJSONObject(i);
                Iterator keys;

                keys=fbappRequest.keys();
                FreeBData freebobj = new FreeBData();

                while(keys.hasNext()) {
                    String key = (String) keys.next();
                    // Logs with the 0-based array index rather than a per-key counter.
                    SystemLogger.P3("JsonParse keys " + i + " " + key + " " + fbappRequest.getString(key));
                }
                freebobj.startDate=fbappRequest.isNull("startDate")?"":fbappRequest.getString("startDate");
                freebobj.packageName=fbappRequest.isNull("packageName")?"":fbappRequest.getString("packageName");
                freebobj.alreadyConsumed=fbappRequest.isNull("alreadyConsumed")?"":fbappRequest.getString("alreadyConsumed");
                freebobj.offerAction=fbappRequest.isNull("offerAction")?"":fbappRequest.getString("offerAction");
                freebobj.iconUrl=fbappRequest.isNull("iconUrl")?"":fbappRequest.getString("iconUrl");
                freebobj.endDate=fbappRequest.isNull("endDate")?"":fbappRequest.getString("endDate");
                freebobj.shortDesc=fbappRequest.isNull("shortDesc")?"":fbappRequest.getString("shortDesc");
                // Lower-case rgbcode and timeinSeconds are read here, so an offer file using
                // rgbCode or timeInSeconds leaves these fields as "".
                freebobj.rgbcode=fbappRequest.isNull("rgbcode")?"":fbappRequest.getString("rgbcode");
                freebobj.uniqueId=fbappRequest.isNull("uniqueId")?"":fbappRequest.getString("uniqueId");
                freebobj.offerCategory=fbappRequest.isNull("offerCategory")?"":fbappRequest.getString("offerCategory");
                freebobj.appName=fbappRequest.isNull("appName")?"":fbappRequest.getString("appName");
                freebobj.udf2=fbappRequest.isNull("udf2")?"":fbappRequest.getString("udf2");
                freebobj.udf1=fbappRequest.isNull("udf1")?"":fbappRequest.getString("udf1");
                freebobj.timeinSeconds =fbappRequest.isNull("timeinSeconds")?"":fbappRequest.getString("timeinSeconds");
                freebobj.offerType=fbappRequest.isNull("offerType")?"":fbappRequest.getString("offerType");
                freebobj.udf5=fbappRequest.isNull("udf5")?"":fbappRequest.getString("udf5");
                freebobj.udf4=fbappRequest.isNull("udf4")?"":fbappRequest.getString("udf4");
                freebobj.offerPrice=fbappRequest.isNull("offerPrice")?"":fbappRequest.getString("offerPrice");
                freebobj.udf3=fbappRequest.isNull("udf3")?"":fbappRequest.getString("udf3");
                freebobj.longDesc=fbappRequest.isNull("longDesc")?"":fbappRequest.getString("longDesc");
                freebobj.promoImage=fbappRequest. isNull("promoImage")?"":fbappRequest.getString("promoImage");
                freebobj.altText=fbappRequest.isNull("altText")?"":fbappRequest.getString("altText");
                freebobj.offerId=fbappRequest.isNull("offerId")?"":fbappRequest.getString("offerId");
                freebobj.linkName=fbappRequest.isNull("linkName")?"":fbappRequest.getString("linkName");

                // Offers appended before any JSONException remain in the list; the catch only
                // logs.
                Freeb.freebList.add(freebobj);
                String startDate = fbappRequest.optString("startDate");
                String packageName = fbappRequest.optString("packageName");
                String alreadyConsumed = fbappRequest.optString("alreadyConsumed");
                String iconUrl = fbappRequest.optString("iconUrl");
                String endDate = fbappRequest.optString("endDate");

                SystemLogger.P3("JsonParse Value "+startDate+' '+packageName+' '+alreadyConsumed+' '+iconUrl+' '+endDate);
            }
        }
        catch (JSONException e) {

            SystemLogger.P3("JsonParse Error"+e.getMessage());

            e.printStackTrace();
        }
    }
}
