/*
 * Opens a web page inside this activity's WebView. onCreate reads the user id and account from
 * UserInfoStore, sets the title and shows a cancelable loading dialog. It then takes the page
 * address from the launching intent and passes it to loadPage. loadPage turns on JavaScript, DOM
 * storage and wide-viewport settings and attaches CreditWebViewClient before loading. onDestroy
 * stops any load still running and drops the WebView reference.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;
import cn.com.ixvemex.kids.common.UserInfoStore;

public class PersonJDCredit extends MyBaseActivity {

    private WebView webView;

    Dialog loadingDialog;

    String userId;

    String userAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        pageName = "提交问题页";

        setSubContentView(R.layout.ui_home_page_web);

        PersonJDCredit.this.userId = UserInfoStore.getInstance().getUserId();

        PersonJDCredit.this.userAccount = UserInfoStore.getInstance().getUserAccount();

        initTitle();

        initWebView();

        String url = "http://cms.kids.example/index.php/ask/ask_add/uid/" + userId;

        showLoadingDialog();
        // This replaces the title set by initTitle with the intent's ASK_TITLE extra, so the
        // initTitle text is overridden before the screen is shown.
        this.setTitle(getIntent().getStringExtra("ASK_TITLE"));
        String askUrl = getIntent().getStringExtra("ASK_URL");
        // The ASK_URL extra is used as the page address as given, except that the value "2" is
        // swapped for a fixed page address.
        if(askUrl.equals("2")){
            askUrl = "http://sale.jd.com/m/act/Y82L3pwJFkv1D.html";
        }
        // This must come after initWebView, because loadPage configures and uses the webView field
        // that initWebView assigns.
        loadPage(askUrl);
    }

    private void initTitle(){
        this.setTitle("提交新问题");
    }

    private void initWebView(){
        webView = (WebView) findViewById(R.id.webView);

    }

    private void showLoadingDialog() {

        loadingDialog = new Dialog(PersonJDCredit.this, R.style.dialog_loading);
        loadingDialog.setContentView(R.layout.dialog_loading_2);
        TextView textView = (TextView) loadingDialog.findViewById(R.id.prompt);
        textView.setText("正在载入...");
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.setCancelable(true);
        loadingDialog.show();

    }


    private void loadPage(String url) {

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The client is attached before loadUrl so that it sees the events of this first load.
        webView.setWebViewClient(new CreditWebViewClient(PersonJDCredit.this));
        // 加载请求的url
        webView.loadUrl(url);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Any page still loading is halted. The field is then cleared so the destroyed activity
        // keeps no reference to the view.
        if(webView!=null){
            webView.stopLoading();
        }

        webView = null;
    }
}
