/*
 * Caches a title and a time view; nested Holder classes shadow it.
 */
package com.rennero.adapter;

import android.widget.TextView;

class Holder {
	TextView tv_title, tv_time;

}
