/*
 * Shows recorder entries (RecorderListBean) in a RecyclerView, each row showing the bean's title
 * and calling a caller-set callback on tap. Lists go through submitList into a ListDiffer built
 * with this adapter and a diff callback that matches on sound_record_id and compares voice_url.
 * Row count and bound beans come from that differ's currentList. Rows bind only while attached,
 * because onBindViewHolder routes into onViewAttachedToWindow.
 */
package o

import util.ClickGuard as ClickFilter
import util.JobBinder as JobViewBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.service.UploadLoadRecorderService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.LifecycleHolder

class MessageFirstHelloAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val listDiffer = ListDiffer<UploadLoadRecorderService.RecorderListBean>(this, RecorderDiffCallback())

    /**
     * Stays null until setOnItemClickListener is called, and taps do nothing while it is null. It
     * is read at tap time, so a listener set after binding still takes effect.
     */
    private var onItemClick:((UploadLoadRecorderService.RecorderListBean)->Unit)? = null

    fun setOnItemClickListener(listener:(UploadLoadRecorderService.RecorderListBean)->Unit){
        onItemClick = listener
    }

    fun submitList(list:List<UploadLoadRecorderService.RecorderListBean>){
        list.let { listDiffer.submitList(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.message_first_hello_item, parent, false)
        return HelloViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return listDiffer.currentList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Detached views are bound later in onViewAttachedToWindow
        if(!holder.itemView.isAttachedToWindow){
            return
        }
        // Both bind paths share one bind step, so a view that is already attached gets its new
        // bean now and does not wait for an attach callback.
        onViewAttachedToWindow(holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // Skips holders whose adapterPosition is outside the current list, such as NO_POSITION
        // (-1). With 3 items only 0..2 bind, and with 0 items the range 0..-1 is empty.
        if(holder.adapterPosition in 0..(itemCount -1)){
            // This cast holds because onCreateViewHolder only ever creates HelloViewHolder.
            val helloViewHolder = holder as HelloViewHolder
            val bean = listDiffer.currentList[helloViewHolder.adapterPosition]
            helloViewHolder.bind(bean)
        }
    }


    inner class HelloViewHolder(itemView: View):RecyclerView.ViewHolder(itemView),LifecycleOwner{

        private val lifecycleHolder = LifecycleHolder(itemView)

        private val titleView = itemView.findViewById<TextView>(R.id.itemFirstHelloText)
        private val contentView = itemView.findViewById<FrameLayout>(R.id.itemFirstHelloContent)

        override val lifecycle: Lifecycle
            get() = lifecycleHolder.lifecycle

        fun bind(bean:UploadLoadRecorderService.RecorderListBean){
            lifecycleHolder.update()
            titleView.text = bean.title
            // The listener is replaced on every bind and captures that bean, so a recycled row
            // reports its current bean.
            contentView.setOnClickListener { view ->
                if (ClickFilter.shouldIgnore(view)) {
                    return@setOnClickListener
                }
                // The callback runs on the main dispatcher in GlobalScope, and the job is handed
                // with the view to JobViewBinder.
                val job = GlobalScope.launch(Dispatchers.Main) {
                    onItemClick?.invoke(bean)
                }
                JobViewBinder.bind(job, view)
            }
        }
    }

    class RecorderDiffCallback : ItemDiff.BaseEquivalence(){
        override fun areItemsEqual(old: Any, new: Any): Boolean {
            // Casts both values to RecorderListBean, so any other type throws ClassCastException.
            return areItemsSame(old as UploadLoadRecorderService.RecorderListBean,new as UploadLoadRecorderService.RecorderListBean)
        }

        override fun areContentsEqual(old: Any, new: Any): Boolean {
            return areContentSame(old as UploadLoadRecorderService.RecorderListBean,new as UploadLoadRecorderService.RecorderListBean)
        }

        fun areItemsSame(oldItem: UploadLoadRecorderService.RecorderListBean, newItem: UploadLoadRecorderService.RecorderListBean): Boolean {
            return oldItem.sound_record_id == newItem.sound_record_id
        }

        fun areContentSame(oldItem: UploadLoadRecorderService.RecorderListBean,newItem: UploadLoadRecorderService.RecorderListBean):Boolean{
            // Only voice_url is compared, so a bean whose title changed but whose voice_url is the
            // same counts as unchanged.
            return oldItem.voice_url == newItem.voice_url
        }

    }


}
