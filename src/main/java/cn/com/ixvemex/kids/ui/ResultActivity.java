/*
 * Shows a scan result: a text string and a barcode image, both taken from the intent extras, with
 * the image view sized from the width and height extras.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;

public class ResultActivity extends Activity {
    private ImageView resultImage;
    private TextView resultText;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        Bundle extras = getIntent().getExtras();
        resultImage = (ImageView) findViewById(R.id.result_image);
        resultText = (TextView) findViewById(R.id.result_text);

        // Without extras, the layout defaults are left untouched.
        if (extras != null) {
            // Missing keys read as 0; the values are used as pixel sizes for the image view.
            int width = extras.getInt("width");
            int height = extras.getInt("height");
            
            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(width, height);

            // Margins are converted from dp to pixels: at density 2.0, the 30 dp top margin
            // becomes 60 px and the 20 dp sides become 40 px.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, this.getResources().getDisplayMetrics());
            lps.topMargin = padding;
            padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, this.getResources().getDisplayMetrics());
            lps.leftMargin = padding;
            padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, this.getResources().getDisplayMetrics());
            lps.rightMargin = padding;
            resultImage.setLayoutParams(lps);

            String result = extras.getString("result");
            resultText.setText(result);

            byte[] compressedBitmap = extras.getByteArray("barcode_bitmap");
            Bitmap barcode = null;
            // Without bytes the bitmap stays null, so setImageBitmap clears the image.
            if (compressedBitmap != null) {
                // The decoded image is copied into a mutable RGB_565 bitmap.
                barcode = BitmapFactory.decodeByteArray(compressedBitmap, 0, compressedBitmap.length, null);
                // Mutable copy:
                barcode = barcode.copy(Bitmap.Config.RGB_565, true);
            }

            resultImage.setImageBitmap(barcode);
        }
    }
}
