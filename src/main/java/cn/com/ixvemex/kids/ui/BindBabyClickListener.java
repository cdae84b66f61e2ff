/*
 * Opens BindingBabyForCode from the PersonBaby screen. It marks the launch with the
 * FROMEPERSONBABY extra and uses request code 1, so PersonBaby can tell this result apart in
 * onActivityResult.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.view.View;

class BindBabyClickListener implements View.OnClickListener {
    final PersonBaby.BabyGridAdapter actions;

    BindBabyClickListener(PersonBaby.BabyGridAdapter babyGridAdapter) {
        this.actions = babyGridAdapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(actions.personBaby, BindingBabyForCode.class);
        intent.putExtra("FROMEPERSONBABY", "true");
        actions.personBaby.startActivityForResult(intent, 1);
    }
}
