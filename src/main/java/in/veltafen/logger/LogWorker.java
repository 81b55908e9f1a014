/*
 * Sends queued log URLs as HTTP GET requests on a single background thread that starts on the
 * first log call. Callers add URLs to a shared queue and notify the thread. The thread takes each
 * batch, first retries earlier failures, then sends the new URLs. Requests that fail with an
 * IOException are kept for the next pass.
 */
package in.veltafen.logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Vector;

public class LogWorker extends Thread {

	private static Vector<String> logQueue = new Vector<String>();
	private static Vector<String> errorQueue = new Vector<String>();
	private static LogWorker instance = null;

	/**
	 * Wait timeout in milliseconds: 1200000 ms is 20 minutes.
	 */
	private static int WORKER_WAIT_PERIOD = 1200000;
	private static int MAX_ERROR_QUEUE_SIZE = 500;

	private LogWorker() {
	}

	private static LogWorker getInstance() {
		if (instance == null) {
			instance = new LogWorker();
			instance.start();
		}
		return instance;
	}

	public static void log(String url) {
		LogWorker.getInstance().queLogEvent(url);
	}

	private void queLogEvent(final String url) {
		synchronized (logQueue) {
			logQueue.addElement(url);
			// Wakes the worker if it is waiting in getWorkingVector.
			logQueue.notify();
		}
	}

	@Override
	public void run() {
		while (true) {
			Vector<String> curentLogList = getWorkingVector();
			// Failures are retried from a copy of the error queue. Lines that fail again are added
			// back to the emptied queue for the next pass instead of being retried in this loop.
			Vector<String> currentErrorList = new Vector<String>(errorQueue);
			errorQueue.removeAllElements();

			while (currentErrorList.size() > 0) {
				String currLogLine = currentErrorList.remove(0);
				boolean success = makeNetworkRequest(currLogLine);
				if (!success) {
					errorQueue.addElement(currLogLine);
				}
			}

			// Once more than 500 lines are waiting for a retry, all of them are dropped.
			if (errorQueue.size() > MAX_ERROR_QUEUE_SIZE) {
				errorQueue.removeAllElements();
			}

			while (curentLogList.size() > 0) {
				String currLogLine = curentLogList.remove(0);
				boolean success = makeNetworkRequest(currLogLine);
				if (!success) {
					errorQueue.add(currLogLine);
				}
			}

		}
	}

	/**
	 * Blocks until at least one new URL is queued. A timed-out wait only loops again, so failed
	 * lines are retried only after a new log call arrives.
	 */
	private Vector<String> getWorkingVector() {
		Vector<String> curentList = new Vector<String>();
		while (curentList.size() == 0) {
			synchronized (logQueue) {
				for (int i = 0; i < logQueue.size(); i++) {
					curentList.addElement(logQueue.get(i));
				}
				logQueue.removeAllElements();
			}
			if (curentList.size() == 0) {
				try {

					synchronized (logQueue) {
						// Checking for an empty queue under the lock keeps the worker from waiting
						// after a notify that has already arrived.
						if (logQueue.isEmpty())
							logQueue.wait(WORKER_WAIT_PERIOD);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return curentList;
	}

	/**
	 * Reading the response code makes the request actually complete. The method returns false only
	 * on an IOException, so malformed URLs and protocol errors are treated as sent and dropped.
	 */
	private boolean makeNetworkRequest(String serverUrlString) {
		boolean success = true;
		URL serverUrl;
		try {
			serverUrl = new URL(serverUrlString);
			HttpURLConnection connection = (HttpURLConnection) serverUrl.openConnection();
			connection.setRequestMethod("GET");
			connection.setRequestProperty("Content-Type", "application/binary");
			connection.setDoOutput(true);
			connection.connect();
			connection.getResponseCode();
			connection.disconnect();
			success = true;

		} catch (MalformedURLException mfue) {
			mfue.printStackTrace();
			success = true;
		} catch (ProtocolException pe) {
			pe.printStackTrace();
			success = true;
		} catch (IOException ioe) {
			ioe.printStackTrace();
			success = false;
		}
		return success;
	}

}
