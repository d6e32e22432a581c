/*
 * Hosts four tabs, each backed by its own activity, and switches between them from four radio
 * buttons instead of the TabHost's own indicators. onCreate publishes the static instance, builds
 * the tabs and checks the button for the tab named under "currentTab" in the "preferenceTab"
 * preferences. It then sets up the banner and interstitial ads, runs AppInitializer and registers
 * for Google push. Checking a button stores its tag in currentTab and shows the tab with that tag.
 * The back key opens an exit dialog instead of leaving at once.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.google.android.gcm.GCMRegistrar;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.AppInitializer;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.DialogUtil;
import com.cynetia.ads.widget.InterstitialAdLoader;
import com.cynetia.ads.widget.CynetiaAdLayout;

public class CynetiaMenuActivity extends TabActivity implements CompoundButton.OnCheckedChangeListener
{

	/**
	 * Set in onCreate. Tab activities read it, for example CynetiaMenuAllActivity.onResume, so it
	 * is null until this activity has been created.
	 */
	public static CynetiaMenuActivity instance;
	private TabHost tabHost;
	private RadioButton allTabButton;
	private RadioButton hotTabButton;
	private RadioButton favorTabButton;
	private RadioButton moreTabButton;

	/**
	 * The same four tag strings are used by addTab, by the stored "currentTab" value and by
	 * onCheckedChanged. Changing one without the others leaves a restored or selected tag with no
	 * matching tab.
	 */
	private final String allTag = "all";
	private final String hotTag = "hot";
	private final String favorTag = "favor";
	private final String moreTag = "more";

	// current tab
	public String currentTab = "";
	/**
	 * Holds the GcmRegisterTask started by registerGcm, and stays null when no server registration
	 * is started.
	 */
	AsyncTask task;

	/**
	 * Indicator text and icon come from resources, and the content is the given activity intent.
	 * tabHost must already be set, which setupTabs does before its first call.
	 */
	private TabHost.TabSpec createTabSpec(String tag, int title, int icon, Intent intent)
	{
		return tabHost.newTabSpec(tag).setIndicator(getString(title), getResources().getDrawable(icon)).setContent(intent);
	}

	/**
	 * Any exception is logged and swallowed, so a push setup failure never stops onCreate. An
	 * empty registration id asks GCMRegistrar to register. A non-empty id is stored under
	 * "preferenceGcmRegId" and, if not yet registered on the server, GcmRegisterTask is started
	 * with it.
	 */
	private void registerGcm()
	{
		try
		{
			requireConfig("http://c.example", "SERVER_URL");
			requireConfig("YOUR_GCM_SENDER_ID", "SENDER_ID");
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
			String regId = GCMRegistrar.getRegistrationId(this);
			// GCMRegistrar gives an empty string when the device has no registration id. The first
			// launch therefore only asks to register, and a later launch stores the id and syncs
			// it with the server.
			if (regId.equals(""))
			{
				Log.e("GCM", "regId is null");
				GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
			} else
			{
				Log.e("GCM", "regId is " + regId);
				// The id is written to the "preferenceUuid" file on each launch that has one,
				// replacing any earlier value.
				SharedPreferences setting = this.getSharedPreferences("preferenceUuid", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = setting.edit();
				editor.putString("preferenceGcmRegId", regId);
				editor.commit();
				if (!GCMRegistrar.isRegisteredOnServer(this))
				{
					task = new GcmRegisterTask(this, this, regId);
					task.execute(new Void[] { null, null, null });
				}
			}

		} catch (Exception e)
		{
			Log.e("AtwTabMainActivity", "GcmMethod" + e.toString());
		}
	}

	/**
	 * Throws a NullPointerException whose message is the error_config string formatted with the
	 * setting name. registerGcm catches it and only logs it.
	 */
	private void requireConfig(Object config, String name)
	{
		if (config == null)
			throw new NullPointerException(getString(R.string.error_config, name));
	}

	private void setupTabs()
	{
		tabHost = getTabHost();
		tabHost.addTab(createTabSpec(allTag, R.string.tab_all, R.drawable.menu_button_all, new Intent(this, CynetiaMenuAllActivity.class)));
		tabHost.addTab(createTabSpec(hotTag, R.string.tab_hot, R.drawable.menu_button_hot, new Intent(this, CynetiaMenuHotActivity.class)));
		tabHost.addTab(createTabSpec(favorTag, R.string.tab_favor, R.drawable.menu_button_favor, new Intent(this, CynetiaMenuFavorActivity.class)));
		tabHost.addTab(createTabSpec(moreTag, R.string.tab_more, R.drawable.menu_button_more, new Intent(this, CynetiaMenuAppActivity.class)));

		allTabButton = (RadioButton) this.findViewById(R.id.tab_all);
		hotTabButton = (RadioButton) this.findViewById(R.id.tab_hot);
		favorTabButton = (RadioButton) this.findViewById(R.id.tab_favor);
		moreTabButton = (RadioButton) this.findViewById(R.id.tab_more);
		// Listeners are attached before the restore below, so setChecked there fires
		// onCheckedChanged, which switches the TabHost.
		allTabButton.setOnCheckedChangeListener(this);
		hotTabButton.setOnCheckedChangeListener(this);
		favorTabButton.setOnCheckedChangeListener(this);
		moreTabButton.setOnCheckedChangeListener(this);

		// restore current tab
		SharedPreferences settings = getSharedPreferences("preferenceTab", Context.MODE_PRIVATE);
		// Defaults to "all" when nothing is stored. A stored value that matches none of the four
		// tags checks no button, so the TabHost stays on the first tab added.
		currentTab = settings.getString("currentTab", allTag);
		if (currentTab.equals(allTag))
		{
			allTabButton.setChecked(true);
		} else if (currentTab.equals(hotTag))
		{
			hotTabButton.setChecked(true);
		} else if (currentTab.equals(favorTag))
		{
			favorTabButton.setChecked(true);
		} else if (currentTab.equals(moreTag))
		{
			moreTabButton.setChecked(true);
		}
	}

	public boolean dispatchKeyEvent(KeyEvent event)
	{
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			// Only the first down event of a back press shows the dialog. The up event and
			// auto-repeats go on to the default handling.
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0)
			{
				DialogUtil.showExitDialog(this);
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Events for a button being unchecked are ignored, so only the newly checked button
		// changes the tab. An id outside the four cases changes nothing.
		if (isChecked)
		{
			switch (buttonView.getId())
			{
			case R.id.tab_all:
				currentTab = allTag;
				tabHost.setCurrentTabByTag(allTag);
				break;
			case R.id.tab_hot:
				currentTab = hotTag;
				tabHost.setCurrentTabByTag(hotTag);
				break;
			case R.id.tab_favor:
				currentTab = favorTag;
				tabHost.setCurrentTabByTag(favorTag);
				break;
			case R.id.tab_more:
				currentTab = moreTag;
				tabHost.setCurrentTabByTag(moreTag);
				break;
			}
		}
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu);

		// Set before the tabs are built, since tab activities read CynetiaMenuActivity.instance.
		instance = this;
		setupTabs();
		// ========= load ads ========//
		CynetiaAdLayout adLayout = (CynetiaAdLayout) findViewById(R.id.menu_ad_view);
		adLayout.setAdParam("YOUR_AD_PARAM");
		new InterstitialAdLoader(this, "YOUR_INTERSTITIAL_AD_PARAM").load();

		// preinitialization
		AppInitializer.init(this.getApplicationContext());
		// Google push
		registerGcm();
	}

}
