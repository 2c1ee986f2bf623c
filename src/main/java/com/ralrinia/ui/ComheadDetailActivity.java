/*
 * Shows one headline passed in the Intent extra "entity". onCreate reads the HeadlinesEntity
 * before init, which fills the title, author, time and content views, wires the back and share
 * buttons, and starts loading the picture. showimage fetches the image from GetDataUrl plus the
 * entity's image path through AsyncImageLoader, or collapses the ImageView to zero height when the
 * path is blank. saveMyBitmap writes a bitmap to a file path as JPEG.
 */
package com.ralrinia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talviro.entity.HeadlinesEntity;
import com.core.content.ImageAndText;
import com.core.newcom.AsyncImageLoader;
import com.core.newcom.Task;
import com.example.communityservice.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 小区头条点事每条通知的进入详细 界面
 */
public class ComheadDetailActivity extends Activity {

	private String imagename;
	ImageView image;
	HeadlinesEntity en;
	TextView tv_back, tv_title, tv_writer, tv_time, tv_content, tv_top,
			tv_share;
	GridView gridimage;
	List<ImageAndText> list = new ArrayList<ImageAndText>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_home_headdetail);
		// Must be read before init, which reads en for every view it fills.
		en = (HeadlinesEntity) getIntent().getSerializableExtra("entity");
		init();
	}

	private void init() {
		tv_back = (TextView) findViewById(R.id.head_detail_back);
		tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		tv_top = (TextView) findViewById(R.id.head_detail_tile);

		tv_title = (TextView) findViewById(R.id.comhead_tv1);
		tv_writer = (TextView) findViewById(R.id.comhead_tv2);
		tv_time = (TextView) findViewById(R.id.comhead_tv3);
		tv_content = (TextView) findViewById(R.id.comhead_tv4);
		// 得到数据
		tv_title.setText("标题:  " + en.getTitle());
		tv_writer.setText("作者: " + en.getSenderName());
		tv_time.setText("时间: " + en.getSenderTimeString());
		tv_content.setText(en.getContents());
		tv_share = (TextView) findViewById(R.id.head_detail_share);
		tv_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_TEXT, en.getContents());
				intent.setType("text/plain");
				// Shares only the content text, as plain text, through the system chooser.
				startActivity(Intent.createChooser(intent, "将此新闻分享到"));
			}
		});
		image = (ImageView) findViewById(R.id.head_image);
		imagename = en.getImageUrl();
		showimage();

	}

	public void showimage() {
		ViewGroup.LayoutParams para = image.getLayoutParams();
		// A blank or whitespace-only path hides the view instead of requesting a URL that is only
		// the base address.
		if (!imagename.trim().equals("")) {
			AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
			asyncImageLoader.loadDrawable(
					Task.GetDataUrl + imagename, new AsyncImageLoader.ImageCallback() {
						public void imageLoaded(Drawable imageDrawable,
								String imageUrl) {
							// A null drawable leaves the view showing whatever it showed before.
							if (imageDrawable != null) {
								image.setImageDrawable(imageDrawable);
							}
						}
					});
		} else {
			para.height = 0;
			image.setLayoutParams(para);
		}
	}

	public static void saveMyBitmap(String path, Bitmap mBitmap) {
		File f = new File(path);
		try {
			// An IOException while creating the file is ignored; if the file still cannot be
			// opened, the stream step below logs it and returns.
			if (!f.exists())
				f.createNewFile();
		} catch (IOException e) {

		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Returns without writing anything when the file cannot be opened.
			return;
		}
		// 100表示压缩质量，如果要压缩可以写50，0-100
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Flush and close are tried separately, so a failed flush still lets close run.
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
