/*
 * Makes a solid black 60 by 20 PNG and hands its bytes to ResultActivity, along with a width, a
 * height and a result string. The test checks that the text is shown and that the image view takes
 * its width from the extra. The decoded bitmap must keep the source width and colour. Native
 * graphics mode makes compress and decode real, so the pixels survive the round trip.
 */
package cn.com.ixvemex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** J31: the scan result screen shows the scanned text and the barcode picture it is handed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultActivityTest {

    @Test
    public void showsTheScannedTextAndBarcode() {
        Bitmap code = Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888);
        code.eraseColor(Color.BLACK);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the pixel read back later is exactly black whatever the quality
        // argument.
        code.compress(Bitmap.CompressFormat.PNG, 100, png);
        ResultActivity result = (ResultActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("width", 300).putExtra("height", 100).putExtra("result", "6901234567892")
                .putExtra("barcode_bitmap", png.toByteArray()));

        assertTrue(Host.texts(result).contains("6901234567892"));
        ImageView image = result.findViewById(R.id.result_image);
        // The view's width follows the width extra of 300, not the bitmap's 60 pixels.
        assertEquals(300, image.getLayoutParams().width);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The bitmap inside the drawable still has the width of the PNG it was decoded from.
        assertEquals(60, shown.getWidth());
        assertEquals(Color.BLACK, shown.getPixel(10, 10));
    }
}
