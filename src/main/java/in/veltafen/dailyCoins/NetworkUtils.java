/*
 * Wraps the asynchronous libGDX Gdx.net client so that callers see a single two-method
 * FetchListener instead of a full HttpResponseListener. Both senders map an HTTP 200 to
 * dailyDataFatched with the body as a string. A non-200 status, a send failure, a cancellation, or
 * an exception while reading or handling the body all map to fetchingFailed. Both methods return
 * as soon as the request is handed to Gdx.net.
 */
package in.veltafen.dailyCoins;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpParametersUtils;

import in.veltafen.logging.SystemLogger;

import java.util.Map;

public class NetworkUtils {
    /**
     * Public and non-final, so other code can replace it before loadNetworkFile reads it.
     */
    public static String TIPS_FILE_PATH = "http://tips.example:8080/Powerof2Files/Tips.txt";

    /**
     * Per request, listeners receive either dailyDataFatched or fetchingFailed, which a non-200
     * status also gives.
     */
    public interface FetchListener {
        void fetchingFailed();

        void dailyDataFatched(String data);
    }

    /**
     * Sends a GET to Url. A null callback is allowed, and the result is then ignored.
     */
    public static void sendRequestForFileRead(String Url, final FetchListener callback) {
        System.out.println("Sending the request for file read");
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
        request.setUrl(Url);
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // Any status other than exactly 200, including other 2xx and redirects, is treated
                // as a failure.
                if (httpResponse.getStatus().getStatusCode() == 200) {
                    try {
                        String response = httpResponse.getResultAsString();
                        if (callback != null) {
                            callback.dailyDataFatched(response);
                        }
                    } catch (Throwable e) {
                        System.out.println("Catch Block");
                        e.printStackTrace();
                        failed(new Throwable());
                    }
                } else {
                    failed(new Throwable());
                }
            }

            @Override
            public void failed(Throwable t) {
                // Passes no error details on; the listener only learns that the request failed.
                if (callback != null) {
                    System.out.println("Fetch listener Failed Block");
                    callback.fetchingFailed();
                }
            }

            @Override
            public void cancelled() {
                // A cancelled request is reported the same way as a failure, so FetchListener
                // cannot tell them apart.
                if (callback != null) {
                    System.out.println("Fetch listener Cancelled Block");
                    callback.fetchingFailed();
                }
            }
        });

    }

    /**
     * Sends a POST whose body is the parameters map form-encoded as key=value pairs joined by '&'.
     * It handles the result exactly as sendRequestForFileRead does, logging through SystemLogger
     * instead.
     */
    public static void sendPostRequest(String Url, Map parameters, final FetchListener callback) {
        System.out.println("Sending the request for file read");
        Net.HttpRequest postRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        postRequest.setUrl(Url);
        postRequest.setContent(HttpParametersUtils.convertHttpParameters(parameters));
        Gdx.net.sendHttpRequest(postRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                if (httpResponse.getStatus().getStatusCode() == 200) {
                    try {
                        String response = httpResponse.getResultAsString();
                        if (callback != null) {
                            callback.dailyDataFatched(response);
                        }
                    } catch (Throwable e) {
                        SystemLogger.P3("Json Catch Block");
                        e.printStackTrace();
                        failed(new Throwable());
                    }
                } else {
                    failed(new Throwable());
                }
            }

            @Override
            public void failed(Throwable t) {
                if (callback != null) {
                    SystemLogger.P3("Json Fetch listener Failed Block");
                    callback.fetchingFailed();
                }
            }

            @Override
            public void cancelled() {
                if (callback != null) {
                    SystemLogger.P3("Json Fetch listener Cancelled Block");
                    callback.fetchingFailed();
                }
            }
        });

    }
}
