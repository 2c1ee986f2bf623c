/*
 * Shows one neighbour-help post, passed in the intent under "entity": its title, sender name, time
 * and content. Two buttons act on the post: one shows the contact in a dialog, the other shares
 * the content as plain text.
 */
package com.ralrinia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talviro.entity.NeighboursHelpEntity;
import com.example.communityservice.R;
import com.umeng.analytics.MobclickAgent;

public class LinliHelpDetailsActivity extends Activity {
	ImageView linlide_back;
	TextView tv_back, linlinde_title, linlide_function, linlide_time,
			linlide_content;
	Button linlide_contact, linlide_share;
	NeighboursHelpEntity en = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.linlihelp_details);
		// Must be read before init, which dereferences en. The starting intent must therefore
		// carry a serializable NeighboursHelpEntity under "entity".
		en = (NeighboursHelpEntity) this.getIntent().getSerializableExtra(
				"entity");
		init();
	}

	public void init() {
		tv_back = (TextView) findViewById(R.id.linli_detail_back);
		tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		linlinde_title = (TextView) findViewById(R.id.linlinde_title);
		linlide_function = (TextView) findViewById(R.id.linlide_function);
		linlide_time = (TextView) findViewById(R.id.linlide_time);
		linlide_content = (TextView) findViewById(R.id.linlide_content);
		linlide_contact = (Button) findViewById(R.id.linlide_contact);
		linlide_share = (Button) findViewById(R.id.linlide_share);
		linlinde_title.setText(en.getTitle());
		linlide_function.setText(en.getSenderName());
		linlide_time.setText(en.getSenderTimeString());
		linlide_content.setText(en.getContents());

		linlide_contact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A null contact gives a toast; any other value, including an empty string, is
				// shown as the message of a plain dialog.
				if (en.getContact() == null) {
					Toast.makeText(LinliHelpDetailsActivity.this, "此帖子未留下联系方式",
							1000).show();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							LinliHelpDetailsActivity.this);
					builder.setMessage(en.getContact()).show();
				}
			}
		});
		linlide_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// ACTION_SEND with the text/plain type, wrapped in a chooser so the user picks the
				// target app each time.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_TEXT, en.getContents());
				intent.setType("text/plain");
				startActivity(Intent.createChooser(intent, "将此帖子分享给"));
			}
		});

	}

	 @Override
	    protected void onResume() {
	    	// Analytics resume is reported before the platform's onResume, and pause is reported
	    	// in onPause below.
	    	MobclickAgent.onResume(this);
	    	super.onResume();
	    }

	    @Override
	    protected void onPause() {
	  	  MobclickAgent.onPause(this);
	  	  super.onPause();
	    }
}
