/*
 * Shows one of four agreement pages (privacy, user, SDK list, detailed list) in a WebView, picked
 * by the `url` extra, which holds a storage key name rather than an address. Links live in
 * MmkvUtils under those four keys; they are filled with fixed values on one channel and from the
 * protocol-config API on the others. Then loadAgreementPage, or initViews directly when a link is
 * already cached, hands the stored address to the WebView. The shared webViewClient writes the
 * saved token into localStorage once a page from an agreement host finishes loading. It also
 * routes payment URLs and remembers a redirect that onResume reloads.
 */
package com.app.dialog.web

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

import app.common.util.ActivityStack
import app.common.util.ChannelUtils
import app.common.util.MmkvUtils
import app.common.util.SpUtils
import app.common.util.StatusBarHelper
import app.common.util.ToastUtils
import app.net.api.ApiServiceProvider

import com.gyf.immersionbar.ImmersionBar
import com.ys.clean.system.R

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AgreementWebActivity : AppCompatActivity() {
    /**
     * 0 makes initViews always refetch the links before loading; any other value lets it use a
     * cached link.
     */
    var type = 0

    /**
     * Holds one of the four storage key names, not an address; the when blocks in initViews and
     * loadAgreementPage match on it.
     */
    var url: String? = null
    /**
     * Set from a payment URL's redirect_url parameter; onResume reloads it on every resume while
     * it is non-empty.
     */
    var redirectUrl: String? = null
    /**
     * Never reset, so the API 19+ injection runs at most once per activity instance.
     */
    var tokenInjected = false
    /**
     * Kept so onDestroy can cancel a config request still in flight.
     */
    private var configJob: Job? = null

    /**
     * Copies each page's title into the top bar's title view.
     */
    val chromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            findViewById<TextView>(R.id.tv_title).text = title
        }
    }

    /**
     * setContentView must come before initData, because initData and everything it calls look up
     * views with findViewById.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        try {
            // Any exception from locking portrait is swallowed, so creation continues in whatever
            // orientation the system allows.
            this@AgreementWebActivity.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
        }
        ActivityStack.getInstance().addActivity(this)
        initImmersionBar()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here makes the coroutine's catch see a CancellationException, so it never
        // loads into a destroyed WebView.
        configJob?.cancel()
        try {
            findViewById<WebView>(R.id.webView).removeAllViews()
            findViewById<WebView>(R.id.webView).destroy()
        } catch (e: Exception) {
        }
    }

    /**
     * Back always finishes the activity, even when the WebView has history; super still runs
     * afterwards.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this@AgreementWebActivity.finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        findViewById<WebView>(R.id.webView).resumeTimers()
        findViewById<WebView>(R.id.webView).onResume()
        // After returning from the payment app, this shows the page the payment URL named as its
        // return target.
        if (!TextUtils.isEmpty(redirectUrl)) {
            findViewById<WebView>(R.id.webView).loadUrl(redirectUrl!!)
        }
    }

    /**
     * Missing extras fall back to an empty url and type 0, so initViews goes to getAgreementList
     * and loadAgreementPage then loads the error address.
     */
    fun parseExtras(extras: Bundle) {
        url = extras.getString("url", "")

        var title = extras.getString("title", "")
        type = extras.getInt("type", 0)
    }

    /**
     * Both branches end in loadAgreementPage, so the WebView receives a page even when the request
     * fails or returns no data.
     */
    fun getAgreementList() {
        if (ChannelUtils.getChannel(this).equals("baidu")) {
            // Fixed agreement links for this channel
            MmkvUtils.putString(
                "privacy_agreement",
                "https://h5.agreements.example/protocol-config/app/8728b94a2e7c4f94a81b5b168c69bc0c.html"
            )
            MmkvUtils.putString(
                "user_agreement",
                "https://h5.agreements.example/protocol-config/app/c051bd2daa044e0c834364997e986ed6.html"
            )
            MmkvUtils.putString(
                "sdk_list_agreement",
                "https://h5.agreements.example/protocol-config/comm/422d7ea39afe448898c771c2d5652ef5.html"
            )
            MmkvUtils.putString(
                "detailed_list_agreement",
                "https://h5.agreements.example/protocol-config/comm/30e43258fc7541edb9b37721a28d9364.html"
            )
            loadAgreementPage()
        } else {
            // Runs on the main dispatcher, so the WebView calls in loadAgreementPage happen on the
            // UI thread after the request suspends.
            configJob = CoroutineScope(Dispatchers.Main).launch {
                try {
                    val api = ApiServiceProvider(2).service
                    val result = api.getProtocolConfig()
                    // On a code other than 200, nothing is written and loadAgreementPage uses
                    // whatever links were stored before.
                    if (result.code == 200) {
                        val links = result.data
                        if (links != null) {
                            // Each protocolType maps to one key: 1 to privacy, 2 to user, 7 to SDK
                            // list, 8 to detailed list. Other types are ignored, and a later node
                            // of the same type overwrites an earlier one.
                            for (node in links) {
                                if (node?.protocolType == 1) {
                                    MmkvUtils.putString(
                                        "privacy_agreement",
                                        node?.protocolUrl
                                    )
                                }
                                if (node?.protocolType == 2) {
                                    MmkvUtils.putString(
                                        "user_agreement",
                                        node?.protocolUrl
                                    )
                                }
                                if (node?.protocolType == 7) {
                                    MmkvUtils.putString(
                                        "sdk_list_agreement",
                                        node?.protocolUrl
                                    )
                                }
                                if (node?.protocolType == 8) {
                                    MmkvUtils.putString(
                                        "detailed_list_agreement",
                                        node?.protocolUrl
                                    )
                                }
                            }
                        }
                    }
                    loadAgreementPage()
                } catch (e: Exception) {
                    // A request cancelled by onDestroy loads nothing.
                    if (e !is CancellationException) loadAgreementPage()
                }
            }
        }
    }

    /**
     * Installed by initWebView; handles token injection, certificate errors and payment routing.
     */
    val webViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            // Only pages whose scheme and host match a stored agreement link get the token; other
            // sites get nothing.
            if (!isAgreementOrigin(url)) {
                return
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // evaluateJavascript exists from API 19. The flag stops repeat injections on later
                // page loads.
                if (!tokenInjected) {
                    findViewById<WebView>(R.id.webView).evaluateJavascript(
                        "window.localStorage.setItem('token','" + SpUtils.getDefault()
                            .getString("token") + "');",
                        null
                    )
                    tokenInjected = true
                }
            } else {
                // Below API 19 there is no flag check, so the javascript: URL is loaded after
                // every matching page finish.
                findViewById<WebView>(R.id.webView).loadUrl(
                    "javascript:(function" + "({" +
                            "window.localStorage.setItem('token','" + SpUtils.getDefault()
                        .getString("token") + "')" +
                            "})()"
                )
            }
        }

        override fun onReceivedSslError(
            view: WebView?,
            sslErrorHandler: SslErrorHandler,
            sslError: SslError?
        ) {
            // Any certificate error cancels the load, so such pages are never shown.
            sslErrorHandler.cancel()
        }

        // Returns true on every path, so the WebView never handles a navigation itself; this
        // method loads it or hands it off.
        override fun shouldOverrideUrlLoading(wv: WebView, url: String): Boolean {
            try {
                if (url.startsWith("https://wx.tenpay.com/cgi-bin")) {
                    // Remember where the payment page returns to, and load it with the required referer
                    val uri = Uri.parse(url)
                    // A URL without redirect_url yields null, which clears any earlier redirect so
                    // onResume stops reloading it.
                    val redirectUrl = uri.getQueryParameter("redirect_url")
                    this@AgreementWebActivity.redirectUrl = redirectUrl
                    val extraHeaders: MutableMap<String, String> = HashMap()
                    extraHeaders["Referer"] = "https://links.app.example/web/"
                    findViewById<WebView>(R.id.webView).loadUrl(url, extraHeaders)
                    return true
                } else if (url.startsWith("weixin://wap/pay?")) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                    return true
                } else {
                    // Ordinary links load in this same WebView, which sends them through this
                    // method again.
                    findViewById<WebView>(R.id.webView).loadUrl(url)
                }
            } catch (e: Exception) {
                ToastUtils.showLong("检测到您还未安装微信")
                findViewById<WebView>(R.id.webView).goBack()
            }
            return true
        }
    }

    private fun isAgreementOrigin(pageUrl: String?): Boolean {
        if (pageUrl.isNullOrEmpty()) return false
        val page = Uri.parse(pageUrl)
        // A null or empty URL, or one with no host such as about:blank, is never treated as an
        // agreement page.
        val host = page.host ?: return false
        return listOf("privacy_agreement", "user_agreement", "sdk_list_agreement", "detailed_list_agreement")
            .mapNotNull { MmkvUtils.getString(it) }
            .filter { it.isNotEmpty() }
            .map { Uri.parse(it) }
            .any { it.host.equals(host, ignoreCase = true) && it.scheme.equals(page.scheme, ignoreCase = true) }
    }

    /**
     * initWebView must run before any load below, so the clients and JavaScript setting are in
     * place for the first page.
     */
    fun initViews() {
        StatusBarHelper.adjustViewPaddingForStatusBar(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarHelper.setStatusBarDarkMode(this, true)
        initWebView()

        if (type == 0) {
            getAgreementList()
        } else {
            // With a nonzero type and a key outside the four cases, nothing is loaded and the
            // WebView stays blank.
            when (url) {
                "user_agreement" -> {
                    // A cached link loads at once with no network request; an empty one triggers
                    // the fetch.
                    if (MmkvUtils.getString("user_agreement").isNullOrEmpty()) {
                        getAgreementList()
                    } else {
                        findViewById<WebView>(R.id.webView)
                            ?.loadUrl(MmkvUtils.getString("user_agreement")!!)
                    }
                }

                "privacy_agreement" -> {
                    if (MmkvUtils.getString("privacy_agreement").isNullOrEmpty()) {
                        getAgreementList()
                    } else {
                        findViewById<WebView>(R.id.webView)
                            ?.loadUrl(MmkvUtils.getString("privacy_agreement")!!)
                    }
                }

                "sdk_list_agreement" -> {
                    if (MmkvUtils.getString("sdk_list_agreement").isNullOrEmpty()) {
                        getAgreementList()
                    } else {
                        findViewById<WebView>(R.id.webView)
                            ?.loadUrl(MmkvUtils.getString("sdk_list_agreement")!!)
                    }
                }


                "detailed_list_agreement" -> {
                    if (MmkvUtils.getString("detailed_list_agreement").isNullOrEmpty()) {
                        getAgreementList()
                    } else {
                        findViewById<WebView>(R.id.webView)
                            ?.loadUrl(MmkvUtils.getString("detailed_list_agreement")!!)
                    }
                }
            }
        }
        setBackClickListener()
    }

    fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.black)
            .init()
    }


    /**
     * An empty stored link, or a url that matches none of the keys, loads the fixed error address
     * instead.
     */
    fun loadAgreementPage() {
        when (url) {
            "user_agreement" -> {
                if (MmkvUtils.getString("user_agreement").isNullOrEmpty()) {
                    findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                } else {
                    findViewById<WebView>(R.id.webView)
                        ?.loadUrl(MmkvUtils.getString("user_agreement")!!);
                }
            }

            "privacy_agreement" -> {
                if (MmkvUtils.getString("privacy_agreement").isNullOrEmpty()) {
                    findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                } else {
                    findViewById<WebView>(R.id.webView)
                        ?.loadUrl(MmkvUtils.getString("privacy_agreement")!!)
                }
            }

            "sdk_list_agreement" -> {
                if (MmkvUtils.getString("sdk_list_agreement").isNullOrEmpty()) {
                    findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                } else {
                    findViewById<WebView>(R.id.webView)
                        ?.loadUrl(MmkvUtils.getString("sdk_list_agreement")!!)
                }
            }


            "detailed_list_agreement" -> {
                if (MmkvUtils.getString("detailed_list_agreement").isNullOrEmpty()) {
                    findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                } else {
                    findViewById<WebView>(R.id.webView)
                        ?.loadUrl(MmkvUtils.getString("detailed_list_agreement")!!)
                }
            }

            else -> {
                findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
            }
        }
    }

    /**
     * An intent without extras skips parseExtras, leaving the defaults type 0 and a null url.
     */
    fun initData() {
        val intent = getIntent()
        val bundle = intent.extras
        if (bundle != null) {
            parseExtras(bundle)
        }
        initViews()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView() {
        val webSettings: WebSettings = findViewById<WebView>(R.id.webView).settings
        webSettings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).webViewClient = webViewClient
        findViewById<WebView>(R.id.webView).webChromeClient = chromeClient
        // LOAD_NO_CACHE makes every load fetch from the network instead of using the WebView
        // cache.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.setSupportZoom(true)
        webSettings.useWideViewPort = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.setDisplayZoomControls(true)
        webSettings.defaultFontSize = 12
    }

    /**
     * The top-bar back icon finishes the activity, just like the hardware back key.
     */
    fun setBackClickListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            this@AgreementWebActivity.finish()
        }
    }

    /**
     * Returned to onCreate, which inflates this layout before any view lookup.
     */
    @LayoutRes
    fun getLayoutId(): Int {
        return R.layout.activity_agreement_web
    }

}
