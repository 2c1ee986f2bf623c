/*
 * Shows one ThenEntity record handed over in the "entity" intent extra. onCreate reads the entity
 * first, then init binds every view, copies the entity's text fields into them and wires the call
 * and back buttons. showImage runs last because it reads imagename, which init sets. The image is
 * fetched asynchronously from Task.GetDataUrl and the placeholder drawable is used when the name
 * is blank.
 */
package com.rennozo.convenienceofcenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talviro.entity.ThenEntity;
import com.core.newcom.AsyncImageLoader;
import com.core.newcom.Task;
import com.example.communityservice.R;

public class HomeDetailsActivity extends Activity {
	TextView details_title,details_time,details_name, details_phone,details_address,
			details_Type,details_Regional;
	ImageView datils_back,details_image;
	ThenEntity en;
	Button btn_phone;
	private String imagename;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_home_details);
		// Whoever starts this screen must put a ThenEntity under "entity", since init dereferences
		// en straight away.
		en = (ThenEntity) this.getIntent().getSerializableExtra("entity");// 获取传过来实体
		init();
	}


	private void init() {
		datils_back = (ImageView) findViewById(R.id.datils_back);
		details_title = (TextView) findViewById(R.id.details_title);
		details_time = (TextView) findViewById(R.id.details_time);
		details_name = (TextView) findViewById(R.id.details_name);
		details_phone = (TextView) findViewById(R.id.details_phone);
		details_address = (TextView) findViewById(R.id.details_address);
		details_Type = (TextView) findViewById(R.id.details_Type);
		details_Regional = (TextView) findViewById(R.id.details_Regional);
		details_image = (ImageView) findViewById(R.id.details_image);

		details_title.setText(en.getTitle());
		details_time.setText(en.getPresent());
		details_name.setText(en.getName());
		details_phone.setText(en.getPhone());
		details_address.setText(en.getAddress());
		details_Type.setText(en.getType());
		details_Regional.setText(en.getRegional());
		// Stored in a field so showImage, called further down, can build the image URL from it.
		imagename=en.getImageUrl();
		
		btn_phone= (Button) findViewById(R.id.btn_phone);
		btn_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL dials the number directly instead of opening the dialer, which on
				// Android needs the CALL_PHONE permission.
				Intent dir = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+en.getPhone()));
				startActivity(dir);
			}
		});
		showImage();		
		datils_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	public void showImage() {
		details_image.getLayoutParams();
		// The name is trimmed first, so a value such as "   " counts as empty and gets the
		// placeholder.
		if(!imagename.trim().equals("")){
			AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
			asyncImageLoader
					.loadDrawable(Task.GetDataUrl + imagename, new AsyncImageLoader.ImageCallback() {

						@Override
						public void imageLoaded(Drawable imageDrawable,
								String imageUrl) {
							// A null drawable leaves the view showing whatever it already held.
							if (imageDrawable != null) {
								details_image.setImageDrawable(imageDrawable);
							}
						}
					});
		}else{
			details_image.setImageResource(R.drawable.nullphoto);
		}
		
	}
	
}
