/*
 * Click listener that keeps the BigImageShowAdapter passed to its constructor in a final field.
 */
package cn.com.ixvemex.kids.adapter;

import android.view.View;

class BigImageClickListener implements View.OnClickListener {

	BigImageClickListener(BigImageShowAdapter adapter){
		this.adapter = adapter;
	}
	
	final  BigImageShowAdapter adapter;
	@Override
	public void onClick(View v) {
	}
}
