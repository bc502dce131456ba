/*
 * Shows a checkbox list of user types and tracks the picked ones in a map keyed by each type's id.
 * When the selection callback reports selection as enabled, a row click toggles that id in the
 * map, tells the change listener, and rebinds the row so its checkbox matches the map.
 * setSelectedUsers can swap in a new map at any time and refreshes every row.
 */
package co.valmera.app.ui.common.chat.chatwindow

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.chatV2.filters.UserType
import databinding.ItemUserTypeBinding

class UserTypeAdapter(
    private val context: Context,
    private val userTypes: List<UserType>,
    private val maxCount: Int,
    private val expanded: Boolean,
    private val listener: CheckBoxChangeListener,
    var clickListener: SelectionModeCallback
) :
    RecyclerView.Adapter<UserTypeAdapter.UserTypeViewHolder>() {

    /**
     * Binding reads only this map, so a row shows as checked exactly when its id is a key here.
     */
    private var selectedUsers = hashMapOf<Int, UserType>()

    override fun getItemCount(): Int {
        // When collapsed, at most five entries are shown
        return if (expanded) userTypes.size else minOf(userTypes.size, 5)
    }

    override fun onBindViewHolder(holder: UserTypeViewHolder, position: Int) {
        val item = userTypes[position]
        holder.nameView.text = item.name
        val isSelected = selectedUsers[item.id] != null
        holder.checkBox.isChecked = isSelected
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserTypeViewHolder {
        val binding =
            ItemUserTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserTypeViewHolder(binding)
    }

    inner class UserTypeViewHolder(private val binding: ItemUserTypeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val nameView = binding.filterName
        val checkBox = binding.filterCheckbox

        val rootLayout = binding.rootLl

        init {
            rootLayout.setOnClickListener {
                onClick(this)
            }

        }

        private fun onClick(
            viewHolder: UserTypeViewHolder
        ) {
            if (!clickListener.isSelectionEnabled())
                return
            // The checkbox state from the last bind sets the direction: a checked row removes its
            // id and an unchecked row adds it.
            if (checkBox.isChecked) {
                selectedUsers.remove(userTypes[viewHolder.adapterPosition].id)
                // maxCount is only passed on to the listener, and this adapter applies no limit of
                // its own.
                listener.onCheckedChanged(viewHolder.adapterPosition, maxCount, false)
            } else {
                selectedUsers[userTypes[viewHolder.adapterPosition].id] =
                    userTypes[viewHolder.adapterPosition]
                listener.onCheckedChanged(viewHolder.adapterPosition, maxCount, true)
            }
            notifyItemChanged(viewHolder.adapterPosition)
        }

    }

    fun setSelectedUsers(selectedUsers: HashMap<Int, UserType>) {
        // The given map is stored by reference, so later row clicks also change the caller's map.
        this.selectedUsers = selectedUsers
        notifyDataSetChanged()
    }

    interface CheckBoxChangeListener {
        fun onCheckedChanged(position: Int, maxCount: Int, isChecked: Boolean)
    }

    interface SelectionModeCallback {
        fun isSelectionEnabled(): Boolean
    }

}
