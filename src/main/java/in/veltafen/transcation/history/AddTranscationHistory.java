/*
 * Each call reads the whole history string, puts the new record in front and writes the result
 * back, so the stored string grows by one record per call.
 */
package in.veltafen.transcation.history;

import in.veltafen.constants.PersistanceStoreConstants;
import in.veltafen.store.PersistenceData;

/**
 * Records coin transactions in the store under "TranscationHistory", newest first: fields joined
 * by "___" in the order date, coins, reason, debit/credit, records by "-----" (the form that
 * TranscationSliderGroup reads).
 */
public class AddTranscationHistory {

	public static void addItem(String date, String amount, String reason, int debitCredit) {
		String record = date + "___" + amount + "___" + reason + "___" + debitCredit;
		// "NOVALUE" marks an empty store; a history that equals it is replaced by the first record
		// instead of being joined to it.
		String history = PersistenceData.getInstance().getString(PersistanceStoreConstants.TranscationHistory, "NOVALUE");
		PersistenceData.getInstance().setString(PersistanceStoreConstants.TranscationHistory,
				history.equals("NOVALUE") ? record : record + "-----" + history);
	}
}
