/*
 * Builds a navigation header by inflating one template and configuring it from the add-on config
 * of an AddOnConfigured menu. When native checkout is enabled and account details are requested,
 * it fills an account section with login or user texts and a profile image, shows one of two
 * account layouts according to "design", and wires both layouts to open the account screen.
 * Otherwise it shows a plain header with a background image or color, a title and an image. The
 * account text views are kept in public fields so that refreshHeader can later update them from
 * UserSession.
 */
package com.qualaro.widget.header;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.resources.ResourceIds;
import app.resources.LayoutRes;
import app.resources.StringRes;
import app.resources.MipmapRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.model.AppConstants;
import com.qualaro.model.UserSession;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AddOnConfigured;
import com.qualaro.robin.activity.HomeActivity;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.widget.other.FontTextView;
import com.qualaro.widget.other.ResizableImageView;

import localization.LocalizedStrings;

import app.util2.DimensionUtils;
import app.util2.ImageLoader;
import app.util2.NavigationHelper;
import app.util2.LanguageManager;

/**
 * The account view fields are assigned only in the account branch of setupLayout; they stay null
 * for plain headers and for the XML constructor.
 */
@SuppressLint("ViewConstructor")
public class HeaderViewLayout extends FrameLayout {

	public Context context;
	public ImageView profileImageView;
	public FontTextView accountTitleView;
	public FontTextView welcomeView;
	public FontTextView alternateAccountTitleView;
	public FontTextView accountSubtitleView;

	public HeaderViewLayout(Activity activity, Context context, AddOnConfigured menu, boolean showAccountDetails) {
		super(context);
		setupLayout(activity, context, menu, showAccountDetails);
	}

	/**
	 * Converts dp using the system display density and adds 0.5 so positive results round to
	 * nearest: 45 dp at density 2.625 is 118.125, plus 0.5 is 118.625, truncated to 118.
	 */
	public static int dpToPx(int dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	public void setupLayout(Activity activity, Context context, AddOnConfigured menu, boolean showAccountDetails) {
		// full width, wrapped height for the header
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, 0, 0);
		setLayoutParams(layoutParams);

		LayoutInflater lf;
		View view;

		// The context argument is stored here because refreshHeader later uses it for image
		// loading.
		lf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		try {
			// The template is inflated with no parent and is attached only by addView at the end,
			// so an exception anywhere before that leaves this layout empty.
			view = lf.inflate(LayoutRes.template_addon_header, null);
			RelativeLayout headerlayout = (RelativeLayout) view
					.findViewById(ResourceIds.app_header_layout);
			RelativeLayout accountlayout = (RelativeLayout) view
					.findViewById(ResourceIds.my_account_layout);
			RelativeLayout myheaderlayout = (RelativeLayout) view
					.findViewById(ResourceIds.my_header_layout);

			ImageView drawerImageView = (ImageView) view
					.findViewById(ResourceIds.drawer_bg_image);
			
			// The account mode needs both the global checkout flag and the caller's request;
			// otherwise the plain header branch runs.
			if(AppConfig.nativeCheckoutEnabled && showAccountDetails){
				headerlayout.setVisibility(View.GONE);
				accountlayout.setVisibility(View.VISIBLE);
				// A loginBgColor entry colors both account layouts; without it,
				// DimensionUtils.useToolbarColor picks the toolbar color or the system bar color.
				// Color.parseColor throws on an unparsable string, which ends the whole setup in
				// the outer catch.
				if(menu.getAddOnConfig().has("loginBgColor")){
					accountlayout.setBackgroundColor(Color.parseColor(menu.getAddOnConfig().getString("loginBgColor")));
					myheaderlayout.setBackgroundColor(Color.parseColor(menu.getAddOnConfig().getString("loginBgColor")));
				}
				else{
					if(DimensionUtils.useToolbarColor()){
						accountlayout.setBackgroundColor(Color.parseColor(AppConstants.TOOLBAR_COLOR));
						myheaderlayout.setBackgroundColor(Color.parseColor(AppConstants.TOOLBAR_COLOR));
					}
					else{
						accountlayout.setBackgroundColor(Color.parseColor(AppConstants.SYSTEM_BAR_COLOR));
						myheaderlayout.setBackgroundColor(Color.parseColor(AppConstants.SYSTEM_BAR_COLOR));
					}
				}
				accountTitleView = (FontTextView) view.findViewById(ResourceIds.acc_title_textview);
				alternateAccountTitleView = (FontTextView) view
						.findViewById(ResourceIds.alternate_acc_title_textview);
				accountSubtitleView = (FontTextView) view
						.findViewById(ResourceIds.acc_subtitle_textview);
				profileImageView = (ImageView) view
						.findViewById(ResourceIds.acc_profile_img);
				welcomeView = (FontTextView) view
						.findViewById(ResourceIds.welcome_textview);

				// Drawer Header
				accountTitleView.setTextColor(Color.parseColor(AppConstants.TOOLBAR_CONTENT_COLOR));
				alternateAccountTitleView.setTextColor(Color.parseColor(AppConstants.TOOLBAR_CONTENT_COLOR));
				accountSubtitleView.setTextColor(Color.parseColor(AppConstants.TOOLBAR_CONTENT_COLOR));
				
				// Failures in these texts or in the title color are only printed, so the rest of
				// the account setup still runs.
				try{
					alternateAccountTitleView.setText(LanguageManager.getOrDefault(LocalizedStrings.INSTANCE.getLoginText(), getResources().getString(StringRes.header_login_text)));
					accountTitleView.setText(LanguageManager.getOrDefault(LocalizedStrings.INSTANCE.getLoginText(), getResources().getString(StringRes.header_login_text)));
					welcomeView.setText(LanguageManager.getOrDefault(LocalizedStrings.INSTANCE.getWelcomeText(), getResources().getString(StringRes.header_welcome_text)));
					if(menu.getAddOnConfig().has("titleColor")){
						welcomeView.setTextColor(Color.parseColor(menu.getAddOnConfig().getString("titleColor")));
					}
				}
				catch(Exception e){
					e.printStackTrace();
				}

				try{
					// An absent profile_pic_url leaves the string empty, which selects the bundled
					// account mipmap below.
					String profilePicUrl = "";
					if (menu.getAddOnConfig().has("profile_pic_url")){
						profilePicUrl = menu.getAddOnConfig().getString("profile_pic_url");
					}

					if(profilePicUrl.length()>0){
						drawerImageView.setVisibility(View.VISIBLE);
						// A configured picture also makes the drawer background image visible and
						// is circle-cropped into the profile view.
						Glide.with(context).load(profilePicUrl).apply(RequestOptions.circleCropTransform()).into(profileImageView);
					}
					else{
						Glide.with(context).load(getResources().getDrawable(MipmapRes.my_account)).
								apply(RequestOptions.circleCropTransform()).into(profileImageView);
					}
				}
				catch(Exception e){
					// Image errors are reported and printed, and do not stop the remaining setup.
					MyApplicationKt.reportException(e,false);
					e.printStackTrace();
				}

				//if not logged in
				if (UserSession.getCurrentUser() == null) {
					// These repeat the login texts set above so that the logged-out state is set
					// explicitly, and the subtitle is hidden.
					try{
						alternateAccountTitleView.setText(LanguageManager.getOrDefault(LocalizedStrings.INSTANCE.getLoginText(), getResources().getString(StringRes.header_login_text)));
						accountTitleView.setText(LanguageManager.getOrDefault(LocalizedStrings.INSTANCE.getLoginText(), getResources().getString(StringRes.header_login_text)));
					}
					catch(Exception e){
						e.printStackTrace();
					}
					accountSubtitleView.setVisibility(GONE);
				}
				else{
					accountTitleView.setTypeface(AppConstants.TYPEFACE_DEFAULT);
					accountTitleView.setText(UserSession.getCurrentUser().name);

					accountSubtitleView.setVisibility(VISIBLE);
					// The subtitle joins the localized My Account and My Orders titles with " | ".
					accountSubtitleView.setText(LanguageManager.getOrDefault(LocalizedStrings.INSTANCE.getMyAccountText(), getResources().getString(StringRes.title_activity_my_account)) + " | " + LanguageManager.getOrDefault(LocalizedStrings.INSTANCE.getMyOrdersText(), getResources().getString(StringRes.my_orders_title_text)));
					alternateAccountTitleView.setText(UserSession.getCurrentUser().name);
					if(UserSession.getCurrentUser().imageUrl.length()>0){
						// This load is issued after the Glide request above into the same profile
						// view, using the account mipmap as placeholder and error image.
						ImageLoader.with(context)
								.load(UserSession.getCurrentUser().imageUrl)
								.placeholder(MipmapRes.my_account)
								.error(MipmapRes.my_account)
								.fit()
								.centerCrop()
								.into(profileImageView);
					}


				}

				// A URL of one character or less is ignored. Unlike the plain branch, this path
				// does not change the drawer image's visibility.
				if(menu.getAddOnConfig().getString("bgImageUrl").length()>1){

					if(menu.getAddOnConfig().has("bgScaleTypeFit")){
						// bgScaleTypeFit set to true fits the image to the view; false or absent
						// loads it without fit.
						if(menu.getAddOnConfig().getBoolean("bgScaleTypeFit")){
							ImageLoader.with(context)
									.load(menu.getAddOnConfig().getString("bgImageUrl"))
									.fit()
									.into(drawerImageView);
						}
						else{
							ImageLoader.with(context).load(menu.getAddOnConfig().getString("bgImageUrl"))
									.into(drawerImageView);
						}
					}
					else{
						ImageLoader.with(context).load(menu.getAddOnConfig().getString("bgImageUrl"))
								.into(drawerImageView);
					}
				}
				
				
				
				// A design value longer than one character swaps to the alternate header layout,
				// overriding the visibility set at the top of this branch; fontSize then sizes
				// only the alternate title.
				if(menu.getAddOnConfig().has("design")){
					if(menu.getAddOnConfig().getString("design").length()>1){
						myheaderlayout.setVisibility(View.VISIBLE);
						accountlayout.setVisibility(View.GONE);
						if(menu.getAddOnConfig().has("fontSize")){
							int fontSize = menu.getAddOnConfig().getInt("fontSize");
							alternateAccountTitleView.setTextSize(fontSize);
						}

					}
					else{
						// A short design value, like a missing one below, keeps the account layout
						// and applies fontSize to its title and subtitle.
						myheaderlayout.setVisibility(View.GONE);
						accountlayout.setVisibility(View.VISIBLE);
						if(menu.getAddOnConfig().has("fontSize")){
							int fontSize = menu.getAddOnConfig().getInt("fontSize");
							accountTitleView.setTextSize(fontSize);
							accountSubtitleView.setTextSize(fontSize);
						}
					}
				}
				else{
					myheaderlayout.setVisibility(View.GONE);
					accountlayout.setVisibility(View.VISIBLE);
					if(menu.getAddOnConfig().has("fontSize")){
						int fontSize = menu.getAddOnConfig().getInt("fontSize");
						accountTitleView.setTextSize(fontSize);
						accountSubtitleView.setTextSize(fontSize);
					}
				}

				// Both layouts open the same account screen with the activity and context captured
				// at construction.
				accountlayout.setOnClickListener(view1 -> onAccountLayoutClick(activity, context, view1));
				myheaderlayout.setOnClickListener(view2 -> onHeaderLayoutClick(activity, context, view2));
			}
			else{
				headerlayout.setVisibility(View.VISIBLE);
				accountlayout.setVisibility(View.GONE);
				myheaderlayout.setVisibility(View.GONE);

				ResizableImageView headerImageView = (ResizableImageView) view
						.findViewById(ResourceIds.header_img);
				FontTextView headerTextView = (FontTextView) view
						.findViewById(ResourceIds.header_title);
				LinearLayout imgContainer = (LinearLayout) view
						.findViewById(ResourceIds.img_container);

				// The background image takes precedence; bgColor is used only when bgImageUrl is
				// one character or shorter.
				if(menu.getAddOnConfig().getString("bgImageUrl").length()>1){
					drawerImageView.setVisibility(View.VISIBLE);
					if(menu.getAddOnConfig().has("bgScaleTypeFit")){
						if(menu.getAddOnConfig().getBoolean("bgScaleTypeFit")){
							ImageLoader.with(context)
									.load(menu.getAddOnConfig().getString("bgImageUrl"))
									.fit()
									.into(drawerImageView);
						}
						else{
							ImageLoader.with(context).load(menu.getAddOnConfig().getString("bgImageUrl"))
									.into(drawerImageView);
						}
					}
					else{
						ImageLoader.with(context).load(menu.getAddOnConfig().getString("bgImageUrl"))
								.into(drawerImageView);
					}
				}
				else if(menu.getAddOnConfig().getString("bgColor").length()>1){
					headerlayout.setBackgroundColor(Color.parseColor(menu.getAddOnConfig().getString("bgColor")));
				}
				// An empty title hides the text view instead of showing blank text.
				if(menu.getAddOnConfig().getString("title").length()>0){
					headerTextView.setText(menu.getAddOnConfig().getString("title"));
					headerTextView.setVisibility(VISIBLE);
				}
				else{
					headerTextView.setVisibility(GONE);
				}
				if(menu.getAddOnConfig().has("titleColor")){
					headerTextView.setTextColor(Color.parseColor(menu.getAddOnConfig().getString("titleColor")));
				}

				// fontType is read only when fontSize is present; any value other than "bold"
				// selects the default typeface.
				if(menu.getAddOnConfig().has("fontSize")){
					headerTextView.setTextSize(menu.getAddOnConfig().getInt("fontSize"));
					if(menu.getAddOnConfig().getString("fontType").equals("bold"))
						headerTextView.setTypeface(AppConstants.TYPEFACE_BOLD);
					else
						headerTextView.setTypeface(AppConstants.TYPEFACE_DEFAULT);
				}

				if(menu.getAddOnConfig().has("imageWidth")){
					int imgWidth = menu.getAddOnConfig().getInt("imageWidth");
					// imageWidth is given in dp and converted before being set as the image view's
					// width, for example 45 dp at density 2.625 becomes 118 px.
					headerImageView.getLayoutParams().width = dpToPx(imgWidth);
					headerImageView.requestLayout();
				}

				// Like the background URL, the header image URL must be longer than one character
				// to be loaded.
				if(menu.getAddOnConfig().getString("imageUrl").length()>1)
					ImageLoader.with(context).load(menu.getAddOnConfig().getString("imageUrl")).into(headerImageView);

			}


			addView(view);

		} catch (Exception e) {
			MyApplicationKt.reportException(e,false);
			e.printStackTrace();
		}

	}

	/**
	 * Updates the account texts and the profile image from the current UserSession user. It works
	 * only on a header built in account mode; otherwise the view fields are null and the calls
	 * fail into the catches.
	 */
	public void refreshHeader(){
		try{
			// This is assigned first, so HomeActivity holds this header even when the rest of the
			// refresh fails.
			HomeActivity.headerViewLayout = this;
			
			//if not logged in
			if (UserSession.getCurrentUser() == null) {
				try{
					alternateAccountTitleView.setText(LanguageManager.getOrDefault(LocalizedStrings.INSTANCE.getLoginText(), getResources().getString(StringRes.header_login_text)));
					accountTitleView.setText(LanguageManager.getOrDefault(LocalizedStrings.INSTANCE.getLoginText(), getResources().getString(StringRes.header_login_text)));
				}
				catch(Exception e){
					e.printStackTrace();
				}
				// The logged-out path resets the titles and hides the subtitle but leaves the
				// profile image as it is.
				accountSubtitleView.setVisibility(GONE);
			}
			else{
				accountTitleView.setTypeface(AppConstants.TYPEFACE_DEFAULT);
				accountTitleView.setText(UserSession.getCurrentUser().name);

				accountSubtitleView.setVisibility(VISIBLE);
				String subtitle = getResources().getString(StringRes.title_activity_my_account) + " | " + getResources().getString(StringRes.my_orders_title_text);
				// Unlike setupLayout, the subtitle here uses one localized string, with the joined
				// resource titles as its fallback.
				accountSubtitleView.setText(LanguageManager.getOrDefault(LocalizedStrings.INSTANCE.getAccountSubtitleText(), subtitle));
				alternateAccountTitleView.setText(UserSession.getCurrentUser().name);
				// An empty imageUrl skips the load and keeps whatever the profile view already
				// shows.
				if(UserSession.getCurrentUser().imageUrl.length()>0)
					ImageLoader.with(context)
							.load(UserSession.getCurrentUser().imageUrl)
							.placeholder(MipmapRes.my_account)
							.error(MipmapRes.my_account)
							.fit()
							.centerCrop()
							.into(profileImageView);


			}
		}
		catch(Exception e){
			MyApplicationKt.reportException(e,false);
			e.printStackTrace();
		}
	}



	/**
	 * Both click handlers ignore the clicked view and open the account screen through
	 * NavigationHelper.
	 */
	private static void onAccountLayoutClick(Activity activity, Context context, View v) {
		NavigationHelper.openMyAccount(activity, context);
	}

	private static void onHeaderLayoutClick(Activity activity, Context context, View v) {
		NavigationHelper.openMyAccount(activity, context);
	}

	/**
	 * This constructor calls super only: nothing is inflated and the view fields stay null, so a
	 * later refreshHeader fails and its catches handle the error.
	 */
	public HeaderViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
