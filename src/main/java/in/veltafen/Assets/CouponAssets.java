/*
 * Loads the coupon screen's graphics and label fonts into public static fields that other code
 * reads directly. Images come from one lazily built texture atlas, and loadImages fills the region
 * fields from it. loadFont builds four label styles from bitmap font files, each scaled by the
 * ratio AppSettings reports. dispose releases the atlas and clears its field so a later loadImages
 * starts over.
 */
package in.veltafen.Assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.moribitotech.mtx.settings.AppSettings;

public class CouponAssets implements AssetsInterface
{
	private static final String FILE_COUPON_ATLAS="couponsAssets/coupon.txt";
	/**
	 * Static, so every instance shares it; it is null until the first getCouponAtlas call and
	 * again after dispose.
	 */
	public static TextureAtlas couponAtlas;
	public static TextureRegion whatsapp_share_coupon,home_coupon_region,fill_pin,share_button,coupon_button,home_coupon_redeem_button,ask_button,go_coupon_button,use_coupon_button,send_coupon_button;
	public static LabelStyle popUp24;
	public static LabelStyle popUp40;
	public static LabelStyle popUp48;
	public static LabelStyle popUp72Black;
	/**
	 * Builds the atlas from the internal file on the first call and reuses it afterwards, so every
	 * region in loadImages comes from one atlas.
	 */
	private TextureAtlas getCouponAtlas()
	{
		if(couponAtlas == null)
		{
			couponAtlas = new TextureAtlas(Gdx.files.internal(FILE_COUPON_ATLAS));
		}
		return couponAtlas;
	}
	@Override
	public void loadImages() 
	{
		// findRegion returns null for a name not in the atlas, so a wrong region name only shows
		// up when the field is used.
		whatsapp_share_coupon = getCouponAtlas().findRegion("watsapp_share_button");
		home_coupon_region=getCouponAtlas().findRegion("home_coupon");
		fill_pin=getCouponAtlas().findRegion("enter_pin_coupon");
		share_button=getCouponAtlas().findRegion("Share_button");
		coupon_button=getCouponAtlas().findRegion("coupon_button");
		home_coupon_redeem_button=getCouponAtlas().findRegion("home_coupon_redeem_button");
		ask_button=getCouponAtlas().findRegion("ask_button");
		go_coupon_button=getCouponAtlas().findRegion("go_coupon_button");
		use_coupon_button=getCouponAtlas().findRegion("use_coupon_button");
		send_coupon_button=getCouponAtlas().findRegion("send_coupon_button");
	}
	@Override
	public void loadAnimations() 
	{
		
	}
	@Override
	public void loadFont() 
	{
		popUp48 = new LabelStyle();
		popUp48.font = new BitmapFont(Gdx.files.internal("common/BELGOTH48.fnt"), false);
		// Each call creates new BitmapFont objects and replaces the static styles; the scale
		// multiplies the glyph size defined in the .fnt file.
		popUp48.font.getData().setScale(AppSettings.getWorldSizeRatio());
		
		popUp72Black = new LabelStyle();
		popUp72Black.font = new BitmapFont(Gdx.files.internal("common/BELGOTH72.fnt"), false);
		popUp72Black.font.getData().setScale(AppSettings.getWorldSizeRatio());
		
		
		popUp24 = new LabelStyle();
		popUp24.font = new BitmapFont(Gdx.files.internal("common/font24.fnt"), false);
		popUp24.font.getData().setScale(AppSettings.getWorldSizeRatio());
		
		
		popUp40 = new LabelStyle();
		popUp40.font = new BitmapFont(Gdx.files.internal("common/font38.fnt"), false);
		popUp40.font.getData().setScale(AppSettings.getWorldSizeRatio());
	}
	@Override
	public void loadSound() 
	{
		
	}
	public void dispose()
	{
		if(couponAtlas != null)
		{
			couponAtlas.dispose();
		}
		// Clearing the field lets getCouponAtlas rebuild the atlas instead of handing out a
		// disposed one. Regions taken earlier still point at the released textures until
		// loadImages runs again.
		couponAtlas = null;
	}

}
