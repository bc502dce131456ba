/*
 * Adapter over a mutable list that the caller supplies. Each row inflates the platform
 * simple_list_item_1 layout, whose root is cast to TextView, and shows the video title. clearItems
 * and addItems change that same list and notify the RecyclerView.
 */
package counselling

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.counselling.CounsellingModel

/** One row per counselling video, showing its title. */
class CounsellingVideosAdapter(
    private val videos: ArrayList<CounsellingModel.Video>,
    private val context: Context
) : RecyclerView.Adapter<CounsellingVideosAdapter.VideoViewHolder>() {

    override fun getItemCount(): Int = videos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder =
        VideoViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        holder.title.text = videos[position].title
    }

    fun clearItems() {
        videos.clear()
        notifyDataSetChanged()
    }

    fun addItems(items: List<CounsellingModel.Video>) {
        val start = videos.size
        videos.addAll(items)
        // start is the old size, so 5 existing rows plus 3 new ones notify positions 5 to 7.
        notifyItemRangeInserted(start, items.size)
    }

    class VideoViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)
}
