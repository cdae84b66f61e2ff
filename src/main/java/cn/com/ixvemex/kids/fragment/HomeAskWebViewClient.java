/*
 * Routes navigation inside the ask WebView. Known ask paths open separate activities or a delete
 * prompt, other links load in place, and pages on the ask host get the user's id and key through a
 * userInfo JavaScript call. It also shows the fragment's progress layout and loading dialog around
 * page loads and, after a delete, schedules a reload of the ask page. State is shared through
 * fields of HomeAsk: webView, userId and userKey are static, while isLoading, shouldReload and
 * progressLayout belong to the instance.
 */
package cn.com.ixvemex.kids.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.ui.FindPop;
import cn.com.ixvemex.kids.ui.PersonAskAdd;
import cn.com.ixvemex.kids.ui.SearchPop;

class HomeAskWebViewClient extends WebViewClient {

    private Dialog dialog;

    final HomeAsk homeAsk;

    HomeAskWebViewClient(HomeAsk homeAsk) {
        super();
        this.homeAsk = homeAsk;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (url != null && url.contains("/Ask/details")) {
            Intent i = new Intent(homeAsk.getActivity(), FindPop.class);
            i.putExtra("ASK_TITLE", "问题详情");
            i.putExtra("ASK_URL", url);
            homeAsk.getActivity().startActivity(i);
        } else if (url != null && url.contains("/Ask/ask_add")) {
            Intent i = new Intent(homeAsk.getActivity(), PersonAskAdd.class);
            i.putExtra("ASK_TITLE", "提交新问题");
            i.putExtra("ASK_URL", url);
            homeAsk.getActivity().startActivity(i);
        } else if (url != null && url.contains("/Ask/my_answer")) {
            Intent i = new Intent(homeAsk.getActivity(), FindPop.class);
            i.putExtra("ASK_TITLE", "我的问答");
            i.putExtra("ASK_URL", url);
            // Unlike the two branches above, this one also passes the userInfo script along as
            // ASK_JS.
            i.putExtra("ASK_JS", "javascript:userInfo('"
                    + HomeAsk.userId + "','" + HomeAsk.userKey + "','"
                    + "android" + "')");
            homeAsk.getActivity().startActivity(i);
        } else if (url != null && url.contains("/Ask/del_ask/")) {
            showDeleteDialog(view, url);
        } else if (url != null && url.contains("/search")) {
            Intent i = new Intent(homeAsk.getActivity(), SearchPop.class);
            i.putExtra("ASK_JS", "javascript:userInfo('"
                    + HomeAsk.userId + "','" + HomeAsk.userKey + "','"
                    + "android" + "')");
            homeAsk.getActivity().startActivity(i);
        } else {
            view.loadUrl(url);
            // Only URLs whose host equals the ask site exactly get the user's id and key; other
            // hosts and a null URL get nothing.
            if (isAskSite(url)) {
                HomeAsk.webView.loadUrl("javascript:userInfo('" + HomeAsk.userId
                        + "','" + HomeAsk.userKey + "','" + "android" + "')");
            }
        }
        return true;
    }

    /**
     * Builds a modal prompt that only its two buttons can close. Confirm performs the delete by
     * loading the URL in the view, and cancel just dismisses.
     */
    private void showDeleteDialog(final WebView view, final String url) {
        Dialog dialog = new Dialog(homeAsk.getActivity(), R.style.dialog);
        dialog.setContentView(R.layout.dialog);
        TextView tv = (TextView) dialog.findViewById(R.id.hint);
        tv.setText("您确定要删除该条内容？");
        dialog.findViewById(R.id.cancel).setOnClickListener(new HomeAskDismissListener(this, dialog));
        dialog.findViewById(R.id.confirm).setOnClickListener(new HomeAskDeleteConfirmListener(this, dialog, view, url));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {
        super.onPageStarted(arg0, arg1, arg2);
        homeAsk.progressLayout.setVisibility(View.VISIBLE);
        // Inside this branch the flag is true, so it always ends false, and the loading dialog is
        // shown at most once for each time shouldReload is set.
        if (homeAsk.shouldReload) {
            if (homeAsk.loadingDialog != null && !homeAsk.loadingDialog.isShowing()) {
                homeAsk.loadingDialog.show();
            }
            if (homeAsk.shouldReload) {
                homeAsk.shouldReload = false;
            } else {
                homeAsk.shouldReload = true;
            }
        }
    }

    private static boolean isAskSite(String url) {
        return url != null && "cms.parentapp.example".equals(android.net.Uri.parse(url).getHost());
    }

    @Override
    public void onPageFinished(WebView arg0, String arg1) {
        super.onPageFinished(arg0, arg1);
        // The userInfo call is injected again after every load because each new page starts with a
        // fresh script context.
        if (isAskSite(arg1)) {
            HomeAsk.webView.loadUrl("javascript:userInfo('" + HomeAsk.userId + "','"
                    + HomeAsk.userKey + "','" + "android" + "')");
        }
        if (homeAsk.isLoading) {

            // The ask page reloads a second later, without holding up the UI thread meanwhile.
            HomeAsk.webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (HomeAsk.webView != null) {
                        homeAsk.loadAskPage(HomeAsk.userId, HomeAsk.userKey);
                    }
                }
            }, 1000);
            // isLoading is true here, so this sets it false, and the delayed reload is scheduled
            // once per delete.
            homeAsk.isLoading = !homeAsk.isLoading;
        }
        homeAsk.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        homeAsk.progressLayout.setVisibility(View.GONE);
    }
}
