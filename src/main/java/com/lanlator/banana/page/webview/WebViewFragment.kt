/*
 * Hosts a WebView for the url argument, with a progress bar, the page's title in the top bar and a
 * JavaScript bridge. Back walks the WebView's history first and only then leaves the page. Bridge
 * calls are moved to the view's thread before they are handled.
 */
package com.lanlator.banana.page.webview

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lanlator.banana.R
import unnamed.BaseFragment
import unnamed.FragmentWebviewBinding
import unnamed.JsonObjectData
import unnamed.findNavControllerSafely
import unnamed.handleBridgeCommand
import unnamed.setVisible

/**
 * Shows the page at the `url` argument. The page sends commands through `window.BananaBridge
 * .postMessage(action, paramsJson)`, handled by [handleBridgeCommand].
 */
class WebViewFragment : BaseFragment<FragmentWebviewBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentWebviewBinding.inflate(inflater, container, false)

    override fun isBottomNavVisible() = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        trackPage("WebViewFragment")
        initTopBar(binding.topBar)
        binding.topBar.setBackCallback { findNavControllerSafely(R.id.webViewFragment)?.popBackStack() }
        binding.webView.settings.javaScriptEnabled = true
        // Without a WebViewClient, links would open outside the app; with one, navigation stays
        // inside this WebView.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                binding.progress.progress = newProgress
                // The bar hides once loading reaches 100 and shows again when a new load reports
                // less.
                binding.progress.setVisible(newProgress < 100)
            }

            override fun onReceivedTitle(view: WebView, title: String?) = binding.topBar.setTitle(title ?: "")
        }
        // Added before loadUrl, so the interface is already present on the first page.
        binding.webView.addJavascriptInterface(Bridge(), "BananaBridge")
        binding.webView.loadUrl(requireArguments().getString("url") ?: "")
    }

    override fun onBackPressed(): Boolean {
        // Returning false lets MainActivity pop this fragment instead.
        if (!binding.webView.canGoBack()) return false
        binding.webView.goBack()
        return true
    }

    private inner class Bridge {
        @JavascriptInterface
        fun postMessage(action: String, params: String) {
            // JavaScript interface methods are called on a WebView background thread, so the
            // command is posted to the view's thread. Text that is not valid JSON, or not a JSON
            // object, throws there when JsonObjectData parses it.
            binding.webView.post { handleBridgeCommand(action, JsonObjectData(params)) }
        }
    }
}
