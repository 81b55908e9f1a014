/*
 * Singleton that compares the coupons handed out with the levels cleared: hasCoupons says whether
 * any remain, and getCoupon counts one more and returns a random code.
 */
package in.veltafen.coupons.system;

import java.util.Random;

import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.store.PersistenceData;

/**
 * Coupons the player can give to friends: one is earned for every level cleared, and each one
 * handed out is counted in PersistenceData.
 */
public class CouponManger {

	private static final String COUPONS_GIVEN = "COUPONS_GIVEN";
	private static CouponManger instance;

	public static CouponManger getInstance() {
		if (instance == null)
			instance = new CouponManger();
		return instance;
	}

	public boolean hasCoupons() {
		// Levels cleared is levelReached minus one; for example, level 4 reached with 2 coupons
		// given leaves 3 > 2, so a coupon remains.
		return CloudSynchronizer.getInstance().getLevelReached() - 1 > PersistenceData.getInstance().getInteger(COUPONS_GIVEN, 0);
	}

	/**
	 * Hands out the next coupon: a new eight-character code.
	 */
	public String getCoupon() {
		PersistenceData.getInstance().setInteger(COUPONS_GIVEN, PersistenceData.getInstance().getInteger(COUPONS_GIVEN, 0) + 1);
		// Each of the 8 characters is picked uniformly from these 32.
		String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
		StringBuilder code = new StringBuilder();
		Random random = new Random();
		for (int i = 0; i < 8; i++)
			code.append(chars.charAt(random.nextInt(chars.length())));
		return code.toString();
	}
}
