package com.galleza.lovemoons.view

import android.app.Activity
import android.content.Context
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.BannerContent
import com.quavatro.ingkee.base.ui.banner.BaseBannerView
import com.quavatro.ingkee.common.widget.webkit.InKeWebActivity
import com.quavatro.ingkee.mechanism.servicecenter.webservice.WebKitParam
import common.BannerAdapter
import o.BannerHolderCreator
import o.UriRouter

/** The banner at the top of the hall: pages of BannerHolderCreator at the width / height [ratio]. */
class HomeBannerView(context: Context) : BaseBannerView<BannerContent>(context) {

    private var type = ""

    var ratio: Float = DEFAULT_RATIO
        set(value) {
            field = value
            viewPager.layoutParams.height = reallyHeight
            viewPager.requestLayout()
        }

    var data: List<BannerContent> = emptyList()
        @JvmName("setBanners") set(value) {
            field = value
            setData(value)
        }

    fun setType(type: String) {
        this.type = type
    }

    override fun getLayoutId() = R.layout.view_home_banner

    // called from the constructor, before this class's fields are set
    override fun getReallyHeight(): Int =
        (resources.displayMetrics.widthPixels / (if (ratio > 0f) ratio else DEFAULT_RATIO)).toInt()

    override fun getAdapter(): BannerAdapter<BannerContent> = BannerAdapter(BannerHolderCreator(context as Activity, 0, 0))

    /** The banner's link opens as the app's other links do: the app's own through the route registry, else in the web view. */
    override fun onItemClick(position: Int) {
        val link = data.getOrNull(position)?.link
        if (link.isNullOrEmpty()) return
        if (UriRouter.isRegistered(link)) {
            UriRouter.launch(context as Activity, link, false)
        } else {
            InKeWebActivity.openLink(context, WebKitParam(link, false))
        }
    }

    private companion object {
        const val DEFAULT_RATIO = 350f / 80f
    }
}
