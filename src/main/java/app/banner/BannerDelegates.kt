package app.banner

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.TemplateBannerWidgetBinding
import app.core.ShopifyUtils
import app.core.setVisible
import app.display.DisplayItem
import app.home.widgets.ProductSliderItem
import app.util2.DimensionUtils
import com.qualaro.robin.kotlin.logger
import com.qualaro.widget.horizontalview.HorizontalItemClickListener

fun createDelegate(
    context: Context,
    activity: Activity?,
): m5.b_2<List<DisplayItem>> =
    n5.b_2<ProductSliderItem, DisplayItem, TemplateBannerWidgetBinding>(
        { layoutInflater: LayoutInflater, root: ViewGroup ->
            TemplateBannerWidgetBinding.inflate(layoutInflater, root, false)
        },
        { item: DisplayItem, _: List<DisplayItem>, _: Int ->
            item is ProductSliderItem
        },
        {
            a {
                d().homeWidget?.also { widget ->

                    if (widget.isShow) {
                        try {
                            b().titleWidget.bindTitle(
                                widget.title,
                                widget.addOnConfig,
                                widget.isShowTitle,
                            )

                            b().bannerImageList.setData(
                                d().dynamicObjects,
                                widget.addOnConfig,
                                DimensionUtils.getScreenWidth(),
                            )
                            b().bannerImageList.addOnItemTouchListener(
                                HorizontalItemClickListener(context) { _, position ->
                                    activity?.also {
                                        ShopifyUtils.openWidget(
                                            d().dynamicObjects[position],
                                            context,
                                            widget,
                                            it,
                                            "Banner",
                                            true,
                                        )
                                    }
                                },
                            )
                        } catch (e: Exception) {
                            logger.logException(e, false)
                            e.printStackTrace()
                        }
                        itemView.setVisible(true)
                    } else {
                        itemView.setVisible(false)
                    }
                }
            }
        },
        { parent: ViewGroup ->
            LayoutInflater.from(parent.context)
        },
    )
