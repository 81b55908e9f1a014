/*
 * Declares operations to show, hide and query the visibility of a plus button.
 */
package in.veltafen.sdk.Interfaces;

public interface GooglePlusSdk{
	
abstract void enablePlusButton();

abstract void disablePlusButton();

abstract boolean isPlusButtonVisible();

}
