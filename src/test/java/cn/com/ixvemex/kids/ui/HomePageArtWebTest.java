/*
 * Exercises HomePageArtWeb, the article page, by driving its WebViewClient and ArtWebJsBridge
 * directly. After every page finishes, the user info call is loaded. Article links load in the
 * same WebView and change which article the share button uses; the share fetches that article's
 * share info, fills a WeiXinShareContent, or shows a failure toast when the article has none. The
 * bridge's error shows a failure dialog, while success closes the page and toasts its message.
 */
package cn.com.ixvemex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;

import com.umeng.socialize.weixin.media.WeiXinShareContent;

import net.bravatra.library.utils.ShareHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J18: the article page's URL routing, share (getshareartinfo), user info and JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class HomePageArtWebTest {
    static final String ART = "http://cms.articles.example/index.php/detail/details/art_id/";

    @Test
    public void followsArticlesSharesTheOneShownAndAnswersItsBridge() {
        Host.signIn("13900000015");
        HomePageArtWeb art = (HomePageArtWeb) Host.launch(new Intent(RuntimeEnvironment.getApplication(), HomePageArtWeb.class)
                .putExtra("art_url", ART + "1.html").putExtra("art_title", "文章详情").putExtra("isShowBottom", true));
        WebView web = art.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();

        client.onPageFinished(web, ART + "1.html");
        UserInfoStore store = UserInfoStore.getInstance();
        // The user info call is built from the store's uid and access key after the first page
        // finishes.
        assertEquals("javascript:userInfo('" + store.getUid() + "','" + store.getAccessKey() + "','android')", shadowOf(web).getLastLoadedUrl());
        client.onPageFinished(web, "http://other.example/x");
        // Unlike HomePageWeb, a page on another host also gets the user info call.
        assertEquals("javascript:userInfo('" + store.getUid() + "','" + store.getAccessKey() + "','android')", shadowOf(web).getLastLoadedUrl());

        // Article links are handled, returning true, and load in the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, ART + "2.html"));
        assertEquals(ART + "2.html", shadowOf(web).getLastLoadedUrl());
        // Sharing uses the article now shown, article 2: its title and summary fill the content,
        // and the target URL gets ?share=true appended.
        art.findViewById(R.id.ll_2).performClick();
        Host.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        WeiXinShareContent shared = (WeiXinShareContent) ShareHelper.shareController.shareMedia.get(WeiXinShareContent.class);
        assertEquals("辅食添加的顺序", shared.title);
        assertEquals("从米粉到软饭的循序渐进", shared.shareContent);
        assertEquals(ART + "2.html?share=true", shared.targetUrl);

        // Article 99 has no share info, so sharing it ends with the failure toast.
        client.shouldOverrideUrlLoading(web, ART + "99.html");
        art.findViewById(R.id.ll_2).performClick();
        Host.waitFor(() -> "获取分享内容失败".equals(ShadowToast.getTextOfLatestToast()));

        ArtWebJsBridge bridge = (ArtWebJsBridge) shadowOf(web).getJavascriptInterface("updateForAndroid");
        bridge.error("");
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("问题提交失败", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.hint)).getText().toString());
        // success closes the page and toasts the message it was given.
        bridge.success("提交成功");
        Host.waitFor(art::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}
