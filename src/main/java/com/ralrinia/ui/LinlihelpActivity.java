/*
 * A tab screen with four tabs, each hosting an activity launched by its intent. A row of four
 * TextViews does the tab switching: a click selects a tab index and highlights only the tapped
 * view. The back text opens HomeActivitiy and finishes this screen, and the confirm button opens
 * LinlihelpPost. Pause and resume are reported to the analytics agent.
 */
package com.ralrinia.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.talviro.entity.NeighboursHelpEntity;
import com.example.communityservice.R;
import com.umeng.analytics.MobclickAgent;

public class LinlihelpActivity extends TabActivity implements View.OnClickListener{
	TextView tv_lost,tv_children,tv_older,tv_pet;
	TabHost  tabHost;
	TabHost.TabSpec spec;
	TextView tv_back;
	Button btn_yes;
	NeighboursHelpEntity filter=new NeighboursHelpEntity();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_home_huilife);
		MyActivity.getInstance().addActivity(LinlihelpActivity.this);  
		init();
		// Runs after init because onClick uses tabHost, which is first assigned in setTabSpec.
		setTabSpec();
	}
	private void init(){
		tv_back=(TextView) findViewById(R.id.huiback);
		tv_back.setOnClickListener(this);
		tv_lost=(TextView) findViewById(R.id.tv_looklost);
		tv_children=(TextView) findViewById(R.id.tv_lookchildren);
		tv_older=(TextView) findViewById(R.id.tv_lookold);
		tv_pet=(TextView) findViewById(R.id.tv_lookpet);
		btn_yes=(Button) findViewById(R.id.linlihelp_yes);
		btn_yes.setOnClickListener(this);
		tv_children.setOnClickListener(this);
		tv_lost.setOnClickListener(this);
		tv_older.setOnClickListener(this);
		tv_pet.setOnClickListener(this);
	}
	/**
	 * Tabs are added in the order lost, children, older, pet, giving the indices 0 to 3 that
	 * onClick passes to setCurrentTab.
	 */
	public void setTabSpec() {
		tabHost=this.getTabHost();
		Intent intent;
		intent = new Intent().setClass(this, LinlihelpLookingLostFragment.class);
		spec = tabHost.newTabSpec("lost").setIndicator(getTabView(0)).setContent(intent);
		tabHost.addTab(spec);
		intent = new Intent().setClass(this, LinlihelpLookingchildrenFragment.class);
		spec = tabHost.newTabSpec("children").setIndicator(getTabView(0)).setContent(intent);
		tabHost.addTab(spec);
		intent = new Intent().setClass(this, LinlihelpLookingolderFragment.class);
		spec = tabHost.newTabSpec("older").setIndicator(getTabView(0)).setContent(intent);
		tabHost.addTab(spec);
		intent = new Intent().setClass(this, LinlihelpLookingpetFragment.class);
		spec = tabHost.newTabSpec("pet").setIndicator(getTabView(0)).setContent(intent);
		tabHost.addTab(spec);
		// Opens on the lost tab, although no selector background is changed here.
		tabHost.setCurrentTab(0); 
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.huiback:
			// Back starts a new HomeActivitiy and then finishes this one, rather than only
			// returning to the previous screen.
			Intent intentback = new Intent(this,HomeActivitiy.class);
			startActivity(intentback);     
			finish();
			break;
		// Each selector case sets its tab and gives the tapped view the highlighted background and
		// the other three the plain one; for example, tv_lookold selects tab 2 and highlights only
		// tv_older.
		case R.id.tv_looklost:
			tabHost.setCurrentTab(0);
			tv_children.setBackgroundResource(R.drawable.nighhelpbg);
		    tv_older.setBackgroundResource(R.drawable.nighhelpbg);
		    tv_pet.setBackgroundResource(R.drawable.nighhelpbg);
		    tv_lost.setBackgroundResource(R.drawable.nighhelpbged);
		break;
		case R.id.tv_lookchildren:
			tabHost.setCurrentTab(1);
			tv_children.setBackgroundResource(R.drawable.nighhelpbged);
		    tv_older.setBackgroundResource(R.drawable.nighhelpbg);
		    tv_pet.setBackgroundResource(R.drawable.nighhelpbg);
		    tv_lost.setBackgroundResource(R.drawable.nighhelpbg);
			break;
		case R.id.tv_lookold:
			tabHost.setCurrentTab(2);
			tv_children.setBackgroundResource(R.drawable.nighhelpbg);
		    tv_older.setBackgroundResource(R.drawable.nighhelpbged);
		    tv_pet.setBackgroundResource(R.drawable.nighhelpbg);
		    tv_lost.setBackgroundResource(R.drawable.nighhelpbg);
			break;
		case R.id.tv_lookpet:
			tabHost.setCurrentTab(3);
			tv_children.setBackgroundResource(R.drawable.nighhelpbg);
		    tv_older.setBackgroundResource(R.drawable.nighhelpbg);
		    tv_pet.setBackgroundResource(R.drawable.nighhelpbged);
		    tv_lost.setBackgroundResource(R.drawable.nighhelpbg);
		    break;
		case R.id.linlihelp_yes:
			// Opens the posting screen without finishing this one, so going back returns here.
			Intent intent = new Intent(LinlihelpActivity.this,LinlihelpPost.class);
			startActivity(intent);    
			break;
		}
	}	
	private CharSequence getTabView(int i) {
		return null;
	}
    @Override
    protected void onResume() {
    	// Analytics resume is reported before the platform's onResume; onPause below reports the
    	// pause first, then calls the platform.
    	MobclickAgent.onResume(this);
    	super.onResume();
    }

    @Override
    protected void onPause() {
  	  MobclickAgent.onPause(this);
  	  super.onPause();
    }

}
