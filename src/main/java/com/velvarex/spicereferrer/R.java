package com.velvarex.spicereferrer;

public final class R {

	public static final class attr {
		public static final int buttonSize=0x7f010015;
		public static final int circleCrop=0x7f010010;
		public static final int colorScheme=0x7f010016;
		public static final int imageAspectRatio=0x7f01000f;
		public static final int imageAspectRatioAdjust=0x7f01000e;
		public static final int scopeUris=0x7f010017;
	}
	public static final class color {
		public static final int common_google_signin_btn_text_dark=0x7f080020;
		public static final int common_google_signin_btn_text_dark_default=0x7f080016;
		public static final int common_google_signin_btn_text_dark_disabled=0x7f080017;
		public static final int common_google_signin_btn_text_dark_focused=0x7f080018;
		public static final int common_google_signin_btn_text_dark_pressed=0x7f080019;
		public static final int common_google_signin_btn_text_light=0x7f080021;
		public static final int common_google_signin_btn_text_light_default=0x7f08001a;
		public static final int common_google_signin_btn_text_light_disabled=0x7f08001b;
		public static final int common_google_signin_btn_text_light_focused=0x7f08001c;
		public static final int common_google_signin_btn_text_light_pressed=0x7f08001d;
	}
	public static final class drawable {
		public static final int common_full_open_on_phone=0x7f02001a;
		public static final int common_google_signin_btn_icon_dark=0x7f02001b;
		public static final int common_google_signin_btn_icon_dark_disabled=0x7f02001c;
		public static final int common_google_signin_btn_icon_dark_focused=0x7f02001d;
		public static final int common_google_signin_btn_icon_dark_normal=0x7f02001e;
		public static final int common_google_signin_btn_icon_dark_pressed=0x7f02001f;
		public static final int common_google_signin_btn_icon_light=0x7f020020;
		public static final int common_google_signin_btn_icon_light_disabled=0x7f020021;
		public static final int common_google_signin_btn_icon_light_focused=0x7f020022;
		public static final int common_google_signin_btn_icon_light_normal=0x7f020023;
		public static final int common_google_signin_btn_icon_light_pressed=0x7f020024;
		public static final int common_google_signin_btn_text_dark=0x7f020025;
		public static final int common_google_signin_btn_text_dark_disabled=0x7f020026;
		public static final int common_google_signin_btn_text_dark_focused=0x7f020027;
		public static final int common_google_signin_btn_text_dark_normal=0x7f020028;
		public static final int common_google_signin_btn_text_dark_pressed=0x7f020029;
		public static final int common_google_signin_btn_text_light=0x7f02002a;
		public static final int common_google_signin_btn_text_light_disabled=0x7f02002b;
		public static final int common_google_signin_btn_text_light_focused=0x7f02002c;
		public static final int common_google_signin_btn_text_light_normal=0x7f02002d;
		public static final int common_google_signin_btn_text_light_pressed=0x7f02002e;
		public static final int common_ic_googleplayservices=0x7f02002f;
	}
	public static final class id {
		public static final int adjust_height=0x7f090001;
		public static final int adjust_width=0x7f090002;
		public static final int auto=0x7f090007;
		public static final int dark=0x7f090008;
		public static final int icon_only=0x7f090004;
		public static final int light=0x7f090009;
		public static final int none=0x7f090003;
		public static final int standard=0x7f090005;
		public static final int wide=0x7f090006;
	}
	public static final class integer {
		public static final int google_play_services_version=0x7f0a0000;
	}
	public static final class raw {
		public static final int gtm_analytics=0x7f040001;
	}
	public static final class string {
		public static final int common_google_play_services_enable_button=0x7f050011;
		public static final int common_google_play_services_enable_text=0x7f050012;
		public static final int common_google_play_services_enable_title=0x7f050013;
		public static final int common_google_play_services_install_button=0x7f050014;
		public static final int common_google_play_services_install_text_phone=0x7f050015;
		public static final int common_google_play_services_install_text_tablet=0x7f050016;
		public static final int common_google_play_services_install_title=0x7f050017;
		public static final int common_google_play_services_notification_ticker=0x7f050018;
		public static final int common_google_play_services_unknown_issue=0x7f050019;
		public static final int common_google_play_services_unsupported_text=0x7f05001a;
		public static final int common_google_play_services_unsupported_title=0x7f05001b;
		public static final int common_google_play_services_update_button=0x7f05001c;
		public static final int common_google_play_services_update_text=0x7f05001d;
		public static final int common_google_play_services_update_title=0x7f05001e;
		public static final int common_google_play_services_updating_text=0x7f05001f;
		public static final int common_google_play_services_updating_title=0x7f050020;
		public static final int common_google_play_services_wear_update_text=0x7f050021;
		public static final int common_open_on_phone=0x7f050022;
		public static final int common_signin_button_text=0x7f050023;
		public static final int common_signin_button_text_long=0x7f050024;
	}
	public static final class styleable {
		/** Attributes that can be used with a LoadingImageView.
	@see #LoadingImageView_circleCrop
	@see #LoadingImageView_imageAspectRatio
	@see #LoadingImageView_imageAspectRatioAdjust
		 */
		public static final int[] LoadingImageView = {
			0x7f01000e, 0x7f01000f, 0x7f010010
		};
		/**
		  <p>This symbol is the offset where the {@link com.velvarex.spicereferrer.R.attr#circleCrop}
		  attribute's value can be found in the {@link #LoadingImageView} array.
		*/
		public static final int LoadingImageView_circleCrop = 2;
		/**
		  <p>This symbol is the offset where the {@link com.velvarex.spicereferrer.R.attr#imageAspectRatio}
		  attribute's value can be found in the {@link #LoadingImageView} array.
		*/
		public static final int LoadingImageView_imageAspectRatio = 1;
		/**
		  <p>This symbol is the offset where the {@link com.velvarex.spicereferrer.R.attr#imageAspectRatioAdjust}
		  attribute's value can be found in the {@link #LoadingImageView} array.
		*/
		public static final int LoadingImageView_imageAspectRatioAdjust = 0;
		/** Attributes that can be used with a SignInButton.
	@see #SignInButton_buttonSize
	@see #SignInButton_colorScheme
	@see #SignInButton_scopeUris
		 */
		public static final int[] SignInButton = {
			0x7f010015, 0x7f010016, 0x7f010017
		};
		/**
		  <p>This symbol is the offset where the {@link com.velvarex.spicereferrer.R.attr#buttonSize}
		  attribute's value can be found in the {@link #SignInButton} array.
		*/
		public static final int SignInButton_buttonSize = 0;
		/**
		  <p>This symbol is the offset where the {@link com.velvarex.spicereferrer.R.attr#colorScheme}
		  attribute's value can be found in the {@link #SignInButton} array.
		*/
		public static final int SignInButton_colorScheme = 1;
		/**
		  <p>This symbol is the offset where the {@link com.velvarex.spicereferrer.R.attr#scopeUris}
		  attribute's value can be found in the {@link #SignInButton} array.
		*/
		public static final int SignInButton_scopeUris = 2;
	};
}
