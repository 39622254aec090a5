/*
 * Builds the list delegate that shows a CollectionDescriptionItem as HTML in a WebView.
 * createCollectionDelegate wires the two inflater objects and a type check into the
 * adapter-delegates DSL, then hands each new view holder to DescriptionBinder. On every bind, the
 * binder clears the WebView, wraps or patches the description with a fixed style block and the
 * script from LanguageManager.TranslationConfig.customJs, and loads the result. Items with a null
 * description skip both the clear and the load.
 */
package app.productlist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import app.binding.TemplateDescriptionBinding
import app.util2.LanguageManager
import app.search.items.CollectionDescriptionItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.search.SearchResultItem
import webview.WebViewHelper

/**
 * Delegate for displaying collection description in the product list
 */
object CollectionDescriptionDelegate {

    /**
     * Passed as the DSL's layoutInflater argument, so views are inflated with the parent's
     * context.
     */
    object ParentInflater : (ViewGroup) -> LayoutInflater {
        override fun invoke(parent: ViewGroup): LayoutInflater {
            return LayoutInflater.from(parent.context)
        }
    }

    object DescriptionBindingInflater : (LayoutInflater, ViewGroup) -> TemplateDescriptionBinding {
        override fun invoke(layoutInflater: LayoutInflater, root: ViewGroup): TemplateDescriptionBinding {
            // attachToParent is false because the RecyclerView adds holder views to the parent
            // itself.
            return TemplateDescriptionBinding.inflate(layoutInflater, root, false)
        }
    }

    object DescriptionBinder : (AdapterDelegateViewBindingViewHolder<CollectionDescriptionItem, TemplateDescriptionBinding>) -> Unit {
        override fun invoke(holder: AdapterDelegateViewBindingViewHolder<CollectionDescriptionItem, TemplateDescriptionBinding>) {
            // Runs once per created view holder; setupBinding only registers the bind block.
            setupBinding(holder)
        }

        fun setupBinding(holder: AdapterDelegateViewBindingViewHolder<CollectionDescriptionItem, TemplateDescriptionBinding>) {
            // This block runs on every bind, including when a recycled holder gets a new item.
            holder.bind {

                val collectionDescription = holder.item.collectionDescription

                if (collectionDescription != null) {
                    var webView: WebView = holder.binding.webView

                    // Called before the HTML is built, so it runs on each bind with a non-null
                    // description.
                    WebViewHelper.clear(webView)

                    val customJS = LanguageManager.TranslationConfig.customJs
                    // The branch depends only on the text containing both closing tags, not on its
                    // being well formed.
                    val data =
                        //if web page is having in html tags
                        if (collectionDescription.contains("</body>") && collectionDescription.contains("</head>")) {
                            // Full documents get the style and script inserted before every
                            // "</head>"; e.g. "<html><head></head><body>x</body></html>" becomes
                            // "...<head><style>...</style>JS</head><body>x</body></html>".
                            collectionDescription.replace(
                                "</head>", "<style>" +
                                        "div,img,iframe,ul,li,p,body,table{max-width:100%;}" +
                                        "div{margin-bottom: 10px; padding-left: 10px; padding-right: 10px;}" +
                                        "p{margin-bottom:20px; padding:0px;}" +
                                        "div > div{margin-bottom: 20px; padding-left: 0px; padding-right: 0px;}" +
                                        "div > div > div{margin-bottom: 20px; padding-left: 0px; padding-right: 0px;}" +
                                        "div > div > div > div{margin-bottom: 20px; padding-left: 0px; padding-right: 0px;} " +
                                        "iframe {height:180px !important;}</style>" + customJS +
                                        "</head>"
                            )
                        } else {//when web page is not having html tags
                            "<!doctype html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />" +
                                    "<style>" +
                                    "div,img,iframe,ul,li,p,body,table{max-width:100%;}" +
                                    "div{margin-bottom: 10px; padding-left: 10px; padding-right: 10px;}" +
                                    "p{margin-bottom:20px; padding:0px;}" +
                                    "div > div{margin-bottom: 20px; padding-left: 0px; padding-right: 0px;}" +
                                    "div > div > div{margin-bottom: 20px; padding-left: 0px; padding-right: 0px;}" +
                                    "div > div > div > div{margin-bottom: 20px; padding-left: 0px; padding-right: 0px;} " +
                                    "iframe {height:180px !important;}</style>" +
                                    "</head><body>" + collectionDescription + customJS + "</body></html>"
                        }

                    // Loads the assembled string into the same WebView that was cleared above.
                    WebViewHelper.load(holder.binding.webView, data)
                }

            }
        }
    }

    /**
     * Create an adapter delegate for collection description display
     */
    @JvmStatic
    fun createCollectionDelegate(): AdapterDelegate<List<SearchResultItem>> {
        // The on-check claims only CollectionDescriptionItem entries, so other SearchResultItem
        // types fall to other delegates.
        return adapterDelegateViewBinding<CollectionDescriptionItem, SearchResultItem, TemplateDescriptionBinding>(
            DescriptionBindingInflater,
            { item, _, _ ->
                item is CollectionDescriptionItem
            },
            ParentInflater
        ) { DescriptionBinder(this) }
    }
}
