package com.galleza.lovemoons.search

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.R
import com.quavatro.ingkee.common.plugin.model.UserModel
import o.searchUsers
import rx.Observable

/**
 * Search users by ID: the keyword typed in the input is searched at /api/user/search_uid; the users found are
 * listed (a click opens the user's page), and the keywords searched before are offered under the input (a click
 * puts one back in the input and searches it, SearchUserDialogHints).
 */
class SearchUserDialog(private val activity: FragmentActivity) : Dialog(activity) {

    /** Finds the keywords searched before that go with what is typed. */
    fun interface Finder {
        fun find(input: String): List<String>
    }

    private lateinit var input: EditText
    private lateinit var tip: TextView
    private lateinit var userList: RecyclerView
    private val history = ArrayList<String>()
    private val keywords = KeywordAdapter(this)
    private val users: UserAdapter by lazy(AdapterLambda(this))
    private val finder = Finder { typed -> history.filter { it.startsWith(typed) } }
    private val hints = createHintsFinder(this)
    private val inputPattern by lazy(SearchPattern)
    private var onHistoryClick: ((String) -> Unit)? = { hints.find(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_search_user)
        window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        input = findViewById(R.id.search_user_input)
        input.filters = arrayOf(SearchInputFilter(this))
        tip = findViewById(R.id.search_user_tip)
        userList = findViewById(R.id.search_user_list)
        userList.layoutManager = LinearLayoutManager(context)
        userList.adapter = users
        userList.setOnTouchListener(OnTouchHandler(this))
        findViewById<RecyclerView>(R.id.search_user_history).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = keywords
            setOnTouchListener(LotteryTouchListener(this@SearchUserDialog))
        }
        findViewById<View>(R.id.search_user_button).setOnClickListener(FreeAudioCountClick(this))
        findViewById<View>(R.id.search_user_cancel).setOnClickListener(SearchRedEnvelopeClickListener(this))
    }

    fun getHostActivity(): FragmentActivity = activity

    fun getOnHistoryClick() = onHistoryClick

    /** Cancel was tapped (SearchRedEnvelopeClickListener): the search closes. */
    fun onRedEnvelopeClick(v: View) = dismiss()

    /** A found user's row was tapped (SearchUserClickListener): that user's page opens. */
    fun onUserItemClick(v: View) {
        users.open(v.tag as Int)
    }

    /** Searches [keyword] and shows the users found; the keyword joins the ones searched before. */
    fun search(keyword: String) {
        val word = keyword.trim()
        if (word.isEmpty()) return
        history.remove(word)
        history.add(0, word)
        searchUsers(word).observe(activity) { result ->
            val found = result?.list.orEmpty()
            users.setData(found)
            tip.visibility = if (found.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /** Offers the keywords searched before that go with [typed]. */
    fun refresh(typed: String) {
        Observable.just(typed).filter(NonBlankFilter).map(SearchQueryMapper(this)).subscribe(ListAction(this))
    }

    class UserAdapter(private val dialog: SearchUserDialog, private val onClick: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val items = ArrayList<UserModel>()

        fun setData(list: List<UserModel>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        fun items(): List<UserModel> = items

        fun open(uid: Int) = onClick(uid)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_search_user, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val user = items[position]
            holder.itemView.findViewById<TextView>(R.id.search_user_nick).text = user.nick
            holder.itemView.findViewById<TextView>(R.id.search_user_uid).text =
                holder.itemView.context.getString(R.string.search_user_uid, user.id)
            holder.itemView.tag = user.id
            holder.itemView.setOnClickListener(SearchUserClickListener(dialog))
        }

        override fun getItemCount() = items.size
    }

    class KeywordAdapter(private val dialog: SearchUserDialog) : RecyclerView.Adapter<SearchHistoryHolder>() {
        private val items = ArrayList<String>()

        fun setData(list: List<String>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SearchHistoryHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_search_user_history, parent, false), dialog)

        override fun onBindViewHolder(holder: SearchHistoryHolder, position: Int) = holder.bind(items[position])

        override fun getItemCount() = items.size
    }

    companion object {
        fun inputView(dialog: SearchUserDialog): EditText = dialog.input

        fun getSearchInput(dialog: SearchUserDialog): EditText = dialog.input

        fun keywordAdapter(dialog: SearchUserDialog) = dialog.keywords

        fun tipView(dialog: SearchUserDialog): TextView = dialog.tip

        fun getFinder(dialog: SearchUserDialog) = dialog.finder

        /** What the id input refuses (SearchInputFilter). */
        fun getInputPattern(dialog: SearchUserDialog): java.util.regex.Pattern = dialog.inputPattern

        /** The view whose keyboard a touch on the keywords list hides. */
        fun getTouchTarget(dialog: SearchUserDialog): EditText = dialog.input

        /** The search button: searches what is typed. */
        fun handleClick(dialog: SearchUserDialog) {
            dialog.search(dialog.input.text.toString())
            dialog.refresh(dialog.input.text.toString())
        }
    }
}

/** A keyword searched before; a click searches it again. */
class SearchHistoryHolder(itemView: View, val dialog: SearchUserDialog) : RecyclerView.ViewHolder(itemView) {
    private val text: TextView by lazy(SearchHistoryTextProvider(itemView))

    fun bind(keyword: String) {
        text.text = keyword
        itemView.setOnClickListener(SearchHistoryClickListener(this, keyword))
    }
}
