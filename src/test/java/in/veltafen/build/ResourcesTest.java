/*
 * Under Robolectric, looks up app_name through the R class in in.veltafen.biller.impl and checks
 * the text it resolves to.
 */
package in.veltafen.build;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	@Test
	public void committedRNumberReadsStringFromRes() {
		assertEquals("Power of Two",
				RuntimeEnvironment.getApplication().getString(in.veltafen.biller.impl.R.string.app_name));
	}
}
