/*
 * Priced from the virtual store: each construction reads the current cost of the In_App_Skip_Level
 * item and passes it to the confirmation board.
 */
package in.veltafen.popUps;

import in.veltafen.constants.CloudSyncConstats;
import in.veltafen.inapp.VirtualStore;

/**
 * The skip offer shown when the coins don't cover the skip: the same board as
 * SkipLevelConfirmationPopUp, whose button the caller points at the free coins.
 */
public class SkipLevelPopUp extends SkipLevelConfirmationPopUp {

	public SkipLevelPopUp() {
		super(VirtualStore.getInstance().appItems.get(CloudSyncConstats.In_App_Skip_Level).getCost());
	}
}
