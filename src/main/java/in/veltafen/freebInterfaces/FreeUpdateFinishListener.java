/*
 * Callback base for free-offer updates that carries its popup; FreeBHelper calls either
 * onUpdateFinish on the render thread.
 */
package in.veltafen.freebInterfaces;

import in.veltafen.inapp.popUps.FreeCoinPopUp;

public abstract class FreeUpdateFinishListener {

	private FreeCoinPopUp freePopUp;
	public FreeUpdateFinishListener(FreeCoinPopUp freePopUp) {
		this.freePopUp = freePopUp;
	}
	protected FreeCoinPopUp getFreebPopUp() {
		return freePopUp;
	}

	public abstract void onUpdateFinish();
	public abstract void onUpdateFinish(PackageInformation packageinfo);
}
