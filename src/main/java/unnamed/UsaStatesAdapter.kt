/*
 * Shows US states as single-choice radio rows in a RecyclerView and reports each pick through
 * onItemSelected. A row click checks that holder's own button and passes its adapter position to
 * the adapter, which records it, refreshes the previous row and invokes the callback. Binding
 * checks only the row at selectedPosition.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calldorado.android.R
import com.calldorado.ui.views.radiobutton.RadioButtonMaterial
import com.calldorado.util.LegislationUtil.UsaStates

class UsaStatesAdapter(
    private val mStatesList: List<UsaStates>,
    private val onItemSelected: (state: UsaStates) -> Unit
) : RecyclerView.Adapter<UsaStatesAdapter.StateViewHolder>() {

    /**
     * -1 equals RecyclerView.NO_POSITION, so nothing starts selected and the first pick refreshes
     * no old row.
     */
    private var selectedPosition = -1

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        i: Int
    ): StateViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.cdo_settings_usa_legislation_list_row, viewGroup, false)


        return StateViewHolder(view, { index ->
            onRadioButtonSelected(index)
        })
    }


    /**
     * Only the previous row is rebound, since the clicked row already checked its button before
     * calling here.
     */
    private fun onRadioButtonSelected(position: Int) {
        val previousSelected = selectedPosition
        // Update selected position
        selectedPosition = position
        // Notify the previously selected item
        if (previousSelected != RecyclerView.NO_POSITION) {
            notifyItemChanged(previousSelected)
        }
        // Report the selected state
        onItemSelected.invoke(mStatesList[position])
    }


    override fun getItemCount(): Int {
        return mStatesList.size
    }

    override fun onBindViewHolder(
        viewHolder: StateViewHolder,
        i: Int
    ) {
        viewHolder.stateName.text = mStatesList[i].value
        // Recycled holders can keep a checked button from another row, so only the selected row
        // is checked here.
        viewHolder.radioButton.isChecked = i == selectedPosition

    }


    class StateViewHolder(
        view: View,
        onItemClicked: (position: Int) -> Unit
    ) : RecyclerView.ViewHolder(view) {
        val stateName: TextView = view.findViewById(R.id.state_name)
        val radioButton: RadioButtonMaterial = view.findViewById(R.id.radio_button)

        init {
            view.setOnClickListener {
                radioButton.isChecked = true
                // The position is read at click time, so it follows moves made after binding.
                onItemClicked(bindingAdapterPosition)
            }
        }

    }

}
