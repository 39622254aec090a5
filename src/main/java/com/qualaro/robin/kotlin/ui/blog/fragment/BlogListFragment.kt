package com.qualaro.robin.kotlin.ui.blog.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.resources.LayoutRes
import app.resources.ResourceIds
import com.qualaro.model.AppConstants
import com.qualaro.robin.activity.ScreenHelper

/**
 * The store's blog pages: the articles of a blog (extra `blog_handle`), one article (extras `blog` +
 * `article_handle`), or the store's default blog, as the storefront shows them (`/blogs/...`); links between
 * articles stay inside, back goes to the previous page first. Shown by `BlogListActivity`.
 */
class BlogListFragment : Fragment() {

    private var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(LayoutRes.fragment_blog_list, container, false)
        val web = root.findViewById<WebView>(ResourceIds.webview)
        webView = web
        ScreenHelper.setupWebView(requireActivity(), web, root.findViewById(ResourceIds.progressBar), null)
        web.loadUrl(blogUrl())
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val w = webView
                if (w != null && w.canGoBack()) w.goBack() else {
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        })
        return root
    }

    /** `https://<store>/blogs/<blog>[/<article>]`. */
    private fun blogUrl(): String {
        val extras = requireActivity().intent
        val store = AppConstants.STORE_URL.trimEnd('/').let { if (it.startsWith("http")) it else "https://$it" }
        val article = extras.getStringExtra("article_handle").orEmpty()
        val blog = (extras.getStringExtra("blog") ?: extras.getStringExtra("blog_handle")).orEmpty().ifEmpty { "news" }
        return if (article.isNotEmpty()) "$store/blogs/$blog/$article" else "$store/blogs/$blog"
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }
}
