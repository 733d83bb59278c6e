package com.galleza.lovemoons.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galleza.lovemoons.R
import com.galleza.lovemoons.ReportActivity
import com.galleza.lovemoons.UserInfoActivity
import com.galleza.lovemoons.UserImageListBigImageActivity
import com.galleza.lovemoons.bean.TimelineContent
import com.galleza.lovemoons.bean.TimelineImageContent
import com.galleza.lovemoons.bean.GiftBean
import com.galleza.lovemoons.family.bean.FamilyDetailModel
import com.galleza.lovemoons.family.details.FamilyDetailActivity
import com.galleza.lovemoons.repository.entity.UserPhotoEntity
import com.galleza.lovemoons.repository.entity.UserModelEntity
import com.galleza.lovemoons.repository.entity.UserTimelineEntity
import com.galleza.lovemoons.viewmodel.UserInfoViewModel
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import o.UserApi
import o.request

/**
 * The profile of the user page (the nav host's start, R.id.userInfoFragment): portrait, nick, verification,
 * age / place, the levels and the self-description, as the page's UserInfoViewModel holds them. Someone else's
 * profile offers a report and a block (BlockUserViewModel); one's own offers the editor (UserInfoEditClickListener).
 * Below come its sections, each shown once it has data: the album (UserInfoViewPhotoCallback), the gifts received
 * (api/gift/user_statistic, UserInfoViewGiftCallback) and the family (api/user/info/aggregation; a tap opens it).
 * Someone else's profile also offers follow, chat and voice / video calls (showSocialActions).
 */
class UserInfoView : Fragment(R.layout.fragment_user_info) {

    val viewModel: UserInfoViewModel get() = (requireActivity() as UserInfoActivity).viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.userInfoBack).setOnClickListener { requireActivity().finish() }
        val action = view.findViewById<TextView>(R.id.userInfoAction)
        if (viewModel.isWatchOther) {
            action.setText(R.string.user_info_report)
            action.setOnClickListener { ReportActivity.start(it.context, viewModel.userId) }
            view.findViewById<View>(R.id.userInfoBlock).apply { visibility = View.VISIBLE }.setOnClickListener {
                androidx.lifecycle.ViewModelProvider(requireActivity()).get(com.galleza.lovemoons.viewmodel.BlockUserViewModel::class.java).blockUser(viewModel.userId)
            }
            com.galleza.lovemoons.RemarkEntry(this, view.findViewById(R.id.userInfoRemark), viewModel.userId)
            viewModel.request(o.VisitRecordApi::class.java, { report(com.galleza.lovemoons.http.ReportParam(common.UserManager.getInstance().uid, viewModel.userId)) })
            showSocialActions(view)
        } else {
            action.setText(R.string.user_info_edit)
            action.setOnClickListener(UserInfoEditClickListener())
        }
        viewModel.userInfo.observe(viewLifecycleOwner) { show(view, it) }
        // the charm and wealth levels, each unless the user hides it (showState holds the answer's "hided")
        viewModel.level.observe(viewLifecycleOwner) { level ->
            view.findViewById<TextView>(R.id.userInfoLevel).text = listOfNotNull(
                getString(R.string.user_info_charm_level, level.charmLevel).takeUnless { level.charmShowState },
                getString(R.string.user_info_rich_level, level.richLevel).takeUnless { level.richShowSate }).joinToString(" · ")
        }
        val signature = view.findViewById<VoiceSignatureView>(R.id.userInfoVoiceSignature)
        signature.setUserUid(viewModel.userId)
        viewModel.request(UserApi::class.java, { getInfoAggregation(viewModel.userId) }, {
            val like = it.data?.like
            val voice = it.data?.signature
            if (like != null && voice != null) signature.setLikeAndSignature(like, voice)
            it.data?.family?.let { family -> viewModel.family.postValue(family) }
            it.data?.relation?.let { relation -> viewModel.followT.postValue(app.UserRelation(relation).isFollowed) }
        })
        viewModel.album.observe(viewLifecycleOwner, UserInfoViewPhotoCallback(this))
        viewModel.gifts.observe(viewLifecycleOwner, UserInfoViewGiftCallback(this))
        viewModel.family.observe(viewLifecycleOwner) { family ->
            sections.filterIsInstance<FamilySection>().forEach { it.family = family }
            renderSections()
        }
        viewModel.reqGiftInfo()
        viewModel.timeline.observe(viewLifecycleOwner) { showTimeline(view, it) }
        viewModel.request(core.PostApi::class.java, { feedList(com.galleza.lovemoons.http.ApiPostFeedListBean(viewModel.userId, 0)) }, {
            it.data?.list?.let { list -> viewModel.timeline.postValue(list.map(::timelineEntity)) }
        })
        val context = requireContext()
        // the view model's scope runs it (lifecycleScope fails here: lifecycle-runtime-ktx 2.3.1 against lifecycle-common 2.6.2)
        viewModel.request(UserApi::class.java, { getAuthenticationStatus(viewModel.userId) },
            UserInfoViewVerificationCallback(this, context), UserInfoViewVerificationFailCallback(this, context))
    }

    /**
     * Someone else's profile: follow / unfollow (UserInfoViewFollowClickListener, the state from the aggregation's
     * relation), the 1:1 chat (UserInfoViewFirstUrlClickListener), and a voice (UserInfoViewFreeAudioClickListener) or
     * video (UserInfoViewEndTimeClickListener) call.
     */
    private fun showSocialActions(view: View) {
        view.findViewById<View>(R.id.userInfoActions).visibility = View.VISIBLE
        val follow = view.findViewById<TextView>(R.id.userInfoFollow)
        follow.setOnClickListener(UserInfoViewFollowClickListener(viewModel))
        viewModel.followT.observe(viewLifecycleOwner) { followed ->
            follow.setText(if (followed) R.string.user_followed else R.string.user_follow)
            follow.isSelected = followed
        }
        view.findViewById<View>(R.id.userInfoChat).setOnClickListener(UserInfoViewFirstUrlClickListener())
        view.findViewById<View>(R.id.userInfoVoiceCall).setOnClickListener(UserInfoViewFreeAudioClickListener())
        view.findViewById<View>(R.id.userInfoVideoCall).setOnClickListener(UserInfoViewEndTimeClickListener())
    }

    private fun show(view: View, user: UserModelEntity) {
        view.findViewById<SafetySimpleDraweeView>(R.id.userInfoAvatar).setImageURI(user.portrait)
        view.findViewById<TextView>(R.id.userInfoNick).text = user.nick
        view.findViewById<TextView>(R.id.userInfoBase).text =
            listOf(if (user.age > 0) user.age.toString() else "", user.location)
                .filter { it.isNotBlank() }.joinToString(" · ")
        view.findViewById<TextView>(R.id.userInfoDescription).text = user.description
        if (user.authentication) updateVerification(view.context, true)
    }

    /** The free video calls left, on the profile (view/FreeVideoCountClickListener is its tap). */
    class FreeVideoCountHolder(val countView: TextView)

    /** The profile's list of sections (view/RefreshAction draws them again). */
    class ItemsAdapter(val userInfoView: UserInfoView)

    /** A row of the profile's list (view/UserInfoViewClickListener is its tap). */
    class InfoItem

    /** A package offered on the profile: its rows (view/PackageBeanQualifiedClickListener is a row's tap). */
    class PackageBean {
        class ItemHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView)
    }

    /** A row of the profile's list of several kinds, each with the data it shows (view/RowDiffCallback compares them). */
    sealed class Row(val id: String) {
        class ProfileItem(id: String, val profile: UserModelEntity) : Row(id)
        class CountItem(id: String, val count: Int) : Row(id)
        class InfoItem(id: String, val info: String) : Row(id)
        class ListItem(id: String, val entries: List<Any>) : Row(id)
        class MediaItem(id: String, val media: List<UserPhotoEntity>) : Row(id)
        class LabelItem(id: String, val label: String, val value: String) : Row(id)
        class TextItem(id: String, val text: String) : Row(id)
        class GalleryItem(id: String, val images: List<String>) : Row(id)
        class LinkItem(id: String, val link: String) : Row(id)
        class TagItem(id: String, val tags: List<String>) : Row(id)
        class GiftItem(id: String, val gifts: List<GiftBean>) : Row(id)
        class Divider(id: String) : Row(id)
        class Footer(id: String) : Row(id)
    }

    enum class Type { Album, Gift, Family, Timeline }

    sealed class SectionData(val key: String, val type: Type) {
        class GiftData(key: String, type: Type, val gifts: List<GiftBean>) : SectionData(key, type)
        class AlbumData(key: String, type: Type, val photos: List<UserPhotoEntity>) : SectionData(key, type)
    }

    /** A post of the paged timeline list (view/TimelineObserver makes them). */
    class Payload {
        class Data(key: String, type: Type, val timeline: UserTimelineEntity) : SectionData(key, type)
    }

    /** A row of the paged timeline list: its group, its key and its post. */
    class Entry(val group: String, val key: String, val data: Payload.Data)

    /** How many posts the paged timeline list holds, and whether it has any. */
    class TimelineCount {
        var count = 0
            private set
        var withData = false
            private set

        fun onCountChanged(count: Int) {
            this.count = count
            withData = count > 0
        }

        fun setHasData(hasData: Boolean) {
            withData = hasData
        }
    }

    /** One section of the profile; it shows once data was set. */
    open class UserSection(val type: Type) {
        var data: SectionData? = null
            private set

        fun getKey(): String = type.name

        fun setData(data: SectionData) {
            this.data = data
        }

        /** A tap on the section's row: the album opens its photos full screen from [index]. */
        open fun onItemClick(v: View, index: Int) {
            val photos = (data as? SectionData.AlbumData)?.photos?.takeIf { it.isNotEmpty() } ?: return
            UserImageListBigImageActivity.Launcher(v.context,
                TimelineContent(images = photos.map { TimelineImageContent(it.url) }, type = 0), index).start()
        }
    }

    class FamilySection : UserSection(Type.Family) {
        var family: FamilyDetailModel? = null

        fun openFamily(v: View, family: FamilyDetailModel) {
            FamilyDetailActivity.start(v.context, family.fid)
        }
    }

    private val sections = listOf(UserSection(Type.Album), UserSection(Type.Gift), FamilySection())

    private fun renderSections() {
        val box = view?.findViewById<LinearLayout>(R.id.userInfoSections) ?: return
        box.removeAllViews()
        for (section in sections) {
            val row = TextView(box.context)
            row.tag = section.type
            val data = section.data
            if (section is FamilySection) {
                val family = section.family ?: continue
                row.text = getString(R.string.user_info_section_family, family.name)
                row.setOnClickListener(FamilyClickListener(section, family))
            } else if (data is SectionData.GiftData) {
                if (data.gifts.isEmpty()) continue
                row.text = getString(R.string.user_info_section_gifts, data.gifts.joinToString { it.name + " ×" + it.num })
            } else if (data is SectionData.AlbumData) {
                row.text = getString(R.string.user_info_section_album, data.photos.size)
                row.setOnClickListener(UserSectionItemClickListener(section, 0))
            } else continue
            box.addView(row)
        }
    }

    /** One of the user's posts: a tap shows it full screen (TimelineClickListener), a tap on a photo from that photo (TimelineMediaClick). */
    class TimelineHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val contentText: TextView = itemView.findViewById(R.id.userInfoTimelineText)
        val media: LinearLayout = itemView.findViewById(R.id.userInfoTimelineMedia)
    }

    private fun timelineEntity(post: com.galleza.lovemoons.bean.TimelinePost) = UserTimelineEntity().apply {
        uid = post.post.uid
        postId = post.post.postId.toString()
        content = post.post.content?.toEntity()
        createTime = post.post.createTime
    }

    /** The user's posts (api/post/feed/list), newest first. */
    private fun showTimeline(view: View, timelines: List<UserTimelineEntity>) {
        val box = view.findViewById<LinearLayout>(R.id.userInfoTimeline)
        box.removeAllViews()
        for (entity in timelines) {
            val holder = TimelineHolder(layoutInflater.inflate(R.layout.item_user_info_timeline, box, false))
            holder.contentText.text = entity.content?.text.orEmpty()
            val images = entity.content?.images?.map { it.url }.orEmpty()
            holder.itemView.setOnClickListener(TimelineClickListener(holder, entity, images))
            val mediaClick = TimelineMediaClick(holder, images.size, entity, images)
            images.forEachIndexed { index, url ->
                val photo = SafetySimpleDraweeView(box.context)
                photo.setImageURI(url)
                photo.setOnClickListener { mediaClick(index) }
                val size = (64 * resources.displayMetrics.density).toInt()
                holder.media.addView(photo, LinearLayout.LayoutParams(size, size))
            }
            box.addView(holder.itemView)
        }
    }

    // The paged timeline list: view/TimelineObserver fills it (nothing registers that observer yet; showTimeline shows the posts)
    var saveTimeLineList: MutableList<UserTimelineEntity>? = ArrayList()
    private var refreshLayout: RefreshLayout? = null
    private val items = ArrayList<Entry>()
    private var itemIndex = 0
    private var loadMore = false
    private var pending = false
    private var loadFinished = false

    companion object {
        val countListener = TimelineCount()

        @JvmStatic
        fun getRefreshLayout(fragment: UserInfoView): RefreshLayout? = fragment.refreshLayout

        @JvmStatic
        fun isLoadMore(fragment: UserInfoView): Boolean = fragment.loadMore

        /** The list takes new posts while the page has its view. */
        @JvmStatic
        fun isUpdatable(fragment: UserInfoView): Boolean = fragment.view != null

        @JvmStatic
        fun setPending(fragment: UserInfoView, pending: Boolean) {
            fragment.pending = pending
        }

        @JvmStatic
        fun setLoadFinished(fragment: UserInfoView, finished: Boolean) {
            fragment.loadFinished = finished
        }

        @JvmStatic
        fun getItems(fragment: UserInfoView): MutableList<Entry> = fragment.items

        @JvmStatic
        fun getItemIndex(fragment: UserInfoView): Int = fragment.itemIndex

        @JvmStatic
        fun setItemIndex(fragment: UserInfoView, index: Int) {
            fragment.itemIndex = index
        }

        /** Shows [items]' posts in the page's timeline. */
        @JvmStatic
        fun submitItems(fragment: UserInfoView, items: List<Entry>) {
            val page = fragment.view ?: return
            fragment.showTimeline(page, items.map { it.data.timeline })
        }

        @JvmStatic
        fun notifyItemsChanged(fragment: UserInfoView) = submitItems(fragment, fragment.items)

        @JvmStatic
        fun getSections(view: UserInfoView): List<UserSection> = view.sections

        @JvmStatic
        fun refreshSections(view: UserInfoView) = view.renderSections()
    }

    fun updateVerification(context: Context, verified: Boolean) {
        view?.findViewById<View>(R.id.userInfoVerified)?.visibility = if (verified) View.VISIBLE else View.GONE
    }
}
