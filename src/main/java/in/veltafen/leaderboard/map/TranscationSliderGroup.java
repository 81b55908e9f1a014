/*
 * Full-screen transaction history panel that slides in from the right edge. It reads the saved
 * history string, splits it into records, and builds a scrolling list with one strip per record,
 * under a title and a back button. Each call to show discards the old children and rebuilds them
 * from storage, so the list matches what is currently saved.
 */
package in.veltafen.leaderboard.map;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.Text;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.game.SpiceGame;
import in.veltafen.store.PersistenceData;
import in.veltafen.transcation.history.TranscationHistory;
import in.veltafen.ui.SpiceGraphicsUtils;

import java.util.ArrayList;

public class TranscationSliderGroup extends Group {
	private SmartModel backButton;
	/**
	 * Holds the parsed records, in the order they appear in the saved string.
	 */
	private ArrayList<TranscationHistory> transactions = new ArrayList<>();
	private Stage stage;

	public TranscationSliderGroup(SpiceGame game, Stage stage) {
		this.stage = stage;
		setSize(stage.getWidth(), stage.getHeight());
		// The history must be parsed before the list is built from it. The back button is added
		// last so it draws on top of the full-screen background.
		populateHistory();
		loadTransactionHistory();
		addBackButtonforMap();

	}

	protected void addBackButtonforMap() {
		// Tapping the button runs this action, which slides the panel out.
		backButton = SpiceGraphicsUtils.getSmartImage(CommonAssets.backButtonAppTexture, new Action() {

			@Override
			public boolean act(float delta) {
				hideWithAction();
				return true;
			}
		});
		// Places the button in the top-left corner.
		backButton.setPosition(0, stage.getHeight() - backButton.getHeight());
		addActor(backButton);
	}

	/**
	 * Children are added in draw order: background, title, then list. The method ends by hiding
	 * the panel until show is called.
	 */
	private void loadTransactionHistory() {
		Image image = new Image(CommonAssets.homescreenBG);
		image.setSize(getWidth(), getHeight());
		addActor(image);
		Text titleTxt = SpiceGraphicsUtils.getText("TRANSACTION HISTORY", CommonAssets.popUp48.font, stage.getWidth() * .05f,
				stage.getHeight() * .98f, stage.getWidth() * .9f, stage.getHeight() * .1f);
		addActor(titleTxt);
		Table scrollTable = new Table();
		Group tableGroup = new Group();
		// The column header row is added only when there is at least one record.
		if (transactions.size() > 0) {
			scrollTable.add(getActorForList("Date         ", "", "   Event                  ", 1, stage.getWidth(),
					0.1f * stage.getHeight()));
			scrollTable.row();
		}
		for (int i = 0; i < transactions.size(); i++) {
			String date = transactions.get(i).date;
			String Coin = transactions.get(i).Coin;
			String Reason = transactions.get(i).Reason;
			int debitCredit = transactions.get(i).debitCredit;
			scrollTable.add(getActorForList(date, Coin, Reason, debitCredit, stage.getWidth(), 0.1f * stage.getHeight()));
			scrollTable.row();
		}
		ScrollPane scroller = new ScrollPane(scrollTable);
		// Disables horizontal scrolling and keeps vertical scrolling.
		scroller.setScrollingDisabled(true, false);
		Table t = new Table();
		t.setSize(this.getWidth(), getHeight() * .85f);
		t.add(scroller).fill().expand();
		tableGroup.addActor(t);
		tableGroup.setY(getHeight() * 0.05f);
		addActor(tableGroup);
		setVisible(false);

	}

	/**
	 * Builds one row by joining date, reason, coin count and sign, separated by tabs. A
	 * debitCredit of 1 shows "+", and any other value shows "-". The row's name is set to the same
	 * text.
	 */
	private Group getActorForList(String date, String Coin, String Reason, int debitCredit, float width, float height) {
		Group group = new Group();
		group.setSize(width, height);
		Image bgImage = new Image(CommonAssets.getFreeListStripBg());
		bgImage.setSize(width, height);
		group.addActor(bgImage);
		StringBuffer buffer = new StringBuffer();
		buffer.append("\n");
		buffer.append(date);
		buffer.append("\t     ");
		buffer.append(Reason);
		buffer.append("\t     ");
		buffer.append(Coin);
		buffer.append(" coins");
		buffer.append("\t     ");
		buffer.append(debitCredit == 1 ? "+" : "-");
		Text txt = SpiceGraphicsUtils.getText(buffer.toString(), CommonAssets.getFreeDescriptionFontStyle().font, stage.getWidth() * .02f,
				stage.getHeight() * .08f, stage.getWidth() * .98f, stage.getHeight() * .1f, Align.left);
		group.addActor(txt);
		group.setName(buffer.toString());
		return group;

	}

	/**
	 * Records in the saved string are separated by "-----" and fields by "___", in the order date,
	 * coin, reason, flag. For example, "d1___5___Bonus___1" becomes one credit record. Each record
	 * needs at least four fields, and the fourth must parse as an int.
	 */
	private void populateHistory() {
		transactions.clear();
		String transcation = PersistenceData.getInstance().getString("TranscationHistory", "NOVALUE");
		if (!transcation.equals("NOVALUE")) {
			String SplitArray[] = transcation.split("-----");
			for (int i = 0; i < SplitArray.length; i++) {
				String rowArray[] = SplitArray[i].split("___");
				transactions.add(new TranscationHistory(rowArray[0], rowArray[1], rowArray[2], Integer.parseInt(rowArray[3])));
			}
		}
	}

	public void show(Group group) {
		// Removes the previous children so the rebuild below does not stack on top of them.
		this.clear();
		populateHistory();
		loadTransactionHistory();
		addBackButtonforMap();
		if (!this.isVisible()) {
			this.setVisible(true);
		}
		// The panel starts one screen width to the right and moves to x=0 over one second.
		this.setX(AppSettings.SCREEN_W);
		this.addAction(Actions.moveTo(0, 0, 1, Interpolation.pow5Out));
		group.addActor(this);

	}

	public void hideWithAction() {
		if (isVisible()) {
			// The panel slides off to the right in 0.3 seconds, is then hidden, and is removed
			// from its parent.
			this.addAction(Actions.sequence(Actions.moveTo(AppSettings.SCREEN_W, 0, .3f), Actions.visible(false), Actions.removeActor()));
		}
	}

	public boolean keyBackPressed() {
		hideWithAction();
		// The hide action only takes effect on a later act call, so this returns the visibility
		// from before the back press.
		return isVisible();
	}

}
