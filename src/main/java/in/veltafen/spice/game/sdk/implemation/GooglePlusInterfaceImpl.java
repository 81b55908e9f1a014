/*
 * Shows or hides a +1 button on behalf of the GooglePlusSdk interface. Visibility changes are
 * posted to the activity's UI thread, since views may only be changed there, so callers on any
 * thread can use them.
 */
package in.veltafen.spice.game.sdk.implemation;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.plus.PlusOneButton;

import in.veltafen.sdk.Interfaces.GooglePlusSdk;

public class GooglePlusInterfaceImpl implements GooglePlusSdk {
	PlusOneButton plusButton;
	Activity act;
	public GooglePlusInterfaceImpl(PlusOneButton plusButton, Activity act)
	{
		this.plusButton = plusButton;
		this.act = act;
	}

	@Override
	public void disablePlusButton() {
		act.runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				// INVISIBLE keeps the button's layout space, unlike GONE.
				plusButton.setVisibility(View.INVISIBLE);
			}
		});
		
	}

	@Override
	public void enablePlusButton() {
		act.runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				plusButton.setVisibility(View.VISIBLE);
			}
		});
		
	}
	@Override
    public boolean isPlusButtonVisible()
    {
	    // Read directly without posting, so right after an enable or disable from another thread
	    // it can still report the old state.
	    return (plusButton.getVisibility() == View.VISIBLE);
    }
	
}
