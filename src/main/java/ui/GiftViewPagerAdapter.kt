/*
 * Shows gift lists in a ViewPager, one page per inner list, each page a four-column RecyclerView
 * grid. setUserInfo replaces the pages and preselects the first gift of the first page. A tap in
 * any grid goes through onGiftSelected, which updates the shared selection and highlighted holder
 * and then calls the select callback. Because the selection lives in the pager adapter, all pages
 * read the same currentSelect when binding.
 */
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
    /**
     * Holder last highlighted by a tap. It is set only in onGiftSelected, so it stays null until
     * the first tap.
     */
    private var currentTab: GiftViewHolder? = null
    private var currentSelect: GiftBean? = null

    private fun onGiftSelected(gift: GiftBean, tab: GiftViewHolder) {
        currentSelect = gift
        // Clears the previous highlight before marking the new one, so only one tapped holder
        // stays animated, even across pages.
        currentTab?.setSelectedAnim(false)
        tab.setSelectedAnim(true)
        currentTab = tab
        select.invoke(gift)
    }

    fun setUserInfo(infoList: List<List<GiftBean>>) {
        pages.clear()
        pages.addAll(infoList)
        // If the list or its first page is empty, the index throws and the earlier selection is
        // kept.
        try {
            currentSelect = pages[0][0]
        } catch (e: IndexOutOfBoundsException) {
            // 没有礼物时保留原选中项
        }
        notifyDataSetChanged()
    }

    fun getSelect() = currentSelect

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the RecyclerView itself as the page key, so identity comparison
        // suffices.
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val recyclerView = RecyclerView(container.context)
        recyclerView.layoutManager = GridLayoutManager(container.context, 4)
        // -1 is MATCH_PARENT for both width and height.
        recyclerView.layoutParams = ViewGroup.LayoutParams(-1, -1)
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        val adapter = GiftAdapter(pages[position], ::onGiftSelected)
        recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
        container.addView(recyclerView)
        return recyclerView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return pages.size
    }

    inner class GiftAdapter(private val data: List<GiftBean>,
                            private val select: (GiftBean, GiftViewHolder) -> Unit) :
            RecyclerView.Adapter<GiftViewHolder>() {

        override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
            val gift = data[position]
            val id = gift.id
            // Compares by id, so a gift matching the current selection is bound as selected even
            // when it is a different GiftBean instance.
            holder.bind(gift, id == getSelect()?.id)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
            return GiftViewHolder.create(parent, select)
        }

        override fun getItemCount(): Int {
            return data.size
        }
    }

}
