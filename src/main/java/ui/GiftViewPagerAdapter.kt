package ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.galleza.lovemoons.bean.GiftBean

/**
 * 文件: GiftViewPagerAdapter.kt
 * 描述: 礼物面板的GiftViewPagerAdapter
 */
class GiftViewPagerAdapter(private val select: (GiftBean) -> Unit) : PagerAdapter() {
    private val pages = ArrayList<List<GiftBean>>()
    private var currentTab: GiftViewHolder? = null
    private var currentSelect: GiftBean? = null

    private fun onGiftSelected(gift: GiftBean, tab: GiftViewHolder) {
        currentSelect = gift
        currentTab?.setSelectedAnim(false)
        tab.setSelectedAnim(true)
        currentTab = tab
        select.invoke(gift)
    }

    fun setUserInfo(infoList: List<List<GiftBean>>) {
        pages.clear()
        pages.addAll(infoList)
        try {
            currentSelect = pages[0][0]
        } catch (e: IndexOutOfBoundsException) {
            // 没有礼物时保留原选中项
        }
        notifyDataSetChanged()
    }

    fun getSelect() = currentSelect

    override fun isViewFromObject(p0: View, p1: Any): Boolean {
        return p0 == p1
    }

    override fun instantiateItem(p0: ViewGroup, p1: Int): Any {
        val recyclerView = RecyclerView(p0.context)
        recyclerView.layoutManager = GridLayoutManager(p0.context, 4)
        recyclerView.layoutParams = ViewGroup.LayoutParams(-1, -1)
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        val adapter = GiftAdapter(pages[p1], ::onGiftSelected)
        recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
        p0.addView(recyclerView)
        return recyclerView
    }

    override fun destroyItem(p0: ViewGroup, p1: Int, p2: Any) {
        p0.removeView(p2 as View)
    }

    override fun getCount(): Int {
        return pages.size
    }

    inner class GiftAdapter(private val data: List<GiftBean>,
                            private val select: (GiftBean, GiftViewHolder) -> Unit) :
            RecyclerView.Adapter<GiftViewHolder>() {

        override fun onBindViewHolder(p0: GiftViewHolder, p1: Int) {
            val gift = data[p1]
            val id = gift.id
            p0.bind(gift, id == getSelect()?.id)
        }

        override fun onCreateViewHolder(p0: ViewGroup, p1: Int): GiftViewHolder {
            return GiftViewHolder.create(p0, select)
        }

        override fun getItemCount(): Int {
            return data.size
        }
    }

}
