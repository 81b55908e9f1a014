/*
 * A fixed value object for one transaction, with every field final and set only by the
 * constructor.
 */
package in.veltafen.transcation.history;

/**
 * One coin transaction; debitCredit 1 is a credit, 0 a debit.
 */
public class TranscationHistory {

	public final String date, Coin, Reason;
	public final int debitCredit;

	public TranscationHistory(String date, String Coin, String Reason, int debitCredit) {
		this.date = date;
		this.Coin = Coin;
		this.Reason = Reason;
		this.debitCredit = debitCredit;
	}
}
