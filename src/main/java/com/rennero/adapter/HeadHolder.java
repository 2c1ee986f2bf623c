/*
 * Caches the four text views of one HeadAdapter row.
 */
package com.rennero.adapter;

import android.widget.TextView;

class HeadHolder {
	TextView tv_title,tv_time,tv_sender,tv_contents;
}
