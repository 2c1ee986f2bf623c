/*
 * Shows a server HTML page, chosen by the "webid" extra, in a JavaScript-enabled WebView. Links
 * followed from that page stay inside the view, and the screen closes on the back text view or the
 * back key.
 */
package com.ralrinia.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.core.newcom.Task;
import com.example.communityservice.R;

@SuppressLint("SetJavaScriptEnabled")
public class MIaoWebview extends Activity {
	WebView webview; 
	TextView tv_back;
	int webid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.miaowebview_detail);
    	// The caller must supply a "webid" int extra; it selects the page path.
    	webid = this.getIntent().getExtras().getInt("webid");
    	MyActivity.getInstance().addActivity(this);
    	init();
    }
    private void init(){
    	webview = (WebView)findViewById(R.id.webview);
    	webview.getSettings().setJavaScriptEnabled(true);//支持javascript
    	// For example, webid 7 loads Task.GetDataUrl followed by "/Data/Wonderfulhtml/7".
    	webview.loadUrl(Task.GetDataUrl+"/Data/Wonderfulhtml/"+webid);
    	//链接在本WebView内打开,不跳到系统浏览器
		webview.setWebViewClient(new HelloWebViewClient());
		
		tv_back=(TextView)findViewById(R.id.web_detail_back);
	    tv_back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				MIaoWebview.this.finish();
				
			}
		});
			
    }
    /**
	 * 返回键监听
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back closes the activity rather than stepping back through the WebView history; other
		// keys return false and are left unhandled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			flag = true;
		}
		return flag;
	}
    private class HelloWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading the URL itself keeps the WebView from handing the link
			// elsewhere.
			view.loadUrl(url);
			return true;
		}
	}
}
