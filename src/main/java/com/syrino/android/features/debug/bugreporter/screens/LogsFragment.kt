/*
 * Shows stored logcat entries in a scrolling list. LogsViewModel exposes a LiveData list from
 * DBPresenter; LogsAdapter observes it against the view's lifecycle, swaps in each new list and
 * redraws every row. Each row is a monospace text view colored by priority on an alternating
 * background, and three buttons shrink the text, grow it, or jump to the last entry.
 */
package com.syrino.android.features.debug.bugreporter.screens

import com.syrino.android.contexts.colorFor
import com.syrino.android.contexts.dimenFor
import android.annotation.SuppressLint
import android.app.Application
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.models.LogcatEntry
import com.syrino.android.databinding.LogsFragmentBinding
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.presenters.storage.DBPresenter
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.views.CustomTextView

class LogsFragment : MBFragment(), DisableSpaceContext
{
    lateinit var recyclerView : RecyclerView

    // Created through ViewModelProvider(this), so it is scoped to this fragment and survives view
    // recreation; the LiveData is fetched once when the model is built.
    public class LogsViewModel(application : Application) : AndroidViewModel(application)
    {
        var logs : LiveData<List<LogcatEntry>> = DBPresenter.getLiveLogs()
    }

    inner class LogsAdapter(viewModel : LogsViewModel) : RecyclerView.Adapter<LogsAdapter.LogViewHolder>()
    {
        inner class LogViewHolder(val textView : CustomTextView) : RecyclerView.ViewHolder(textView)

        var logs : List<LogcatEntry> = listOf()
        /**
         * Starts at the pixel_8dp dimension in pixels; each button tap changes it by one pixel,
         * and notifyDataSetChanged rebinds all rows so they take the new size.
         */
        private var textSize : Float = this@LogsFragment.dimenFor(R.dimen.pixel_8dp).toFloat()

        init{
            /**
             * Observing with viewLifecycleOwner ends the observation when the view is destroyed;
             * each new view builds a new adapter and observer.
             */
            viewModel.logs.observe(viewLifecycleOwner) {
                logs = it
                notifyDataSetChanged()
            }
        }

        fun increaseTextSize()
        {
            textSize++
            this.notifyDataSetChanged()
        }

        fun lowerTextSize()
        {
            textSize--
            this.notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: LogViewHolder, position: Int) {
            holder.textView.apply {
                text = logs[position].message
                // Only the last row gets the larger bottom padding: with 10 entries, position 9
                // gets pixel_40dp and positions 0 to 8 get pixel_20dp.
                setPadding(0,0,0, this@LogsFragment.dimenFor(
                        if(position >= itemCount-1) R.dimen.pixel_40dp else R.dimen.pixel_20dp))
                // Logcat priorities: 2 verbose, 3 debug, 4 info, 5 warn, 6 error
                setTextColor(when(logs[position].priority){
                    2 ->  MNColor.grey_5
                    3 ->  MNColor.grey_3
                    4 ->  MNColor.grey_1
                    5 ->  MNColor.color_16
                    6 ->  MNColor.color_19
                    else -> MNColor.grey_5
                })
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                // Every property is set on each bind because holders are recycled; even positions
                // are white and odd ones grey_6.
                setBackgroundColor(if(position % 2 == 0) MNColor.white else MNColor.grey_6)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogViewHolder {
           // Each row is a single full-width, wrap-height text view built in code, so no row
           // layout is inflated.
           return LogViewHolder(CustomTextView(parent.context).apply{
                layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                typeface = Typeface.MONOSPACE
            })
        }

        override fun getItemCount(): Int = logs.size

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.logs_fragment, container, false)
        val binding  = LogsFragmentBinding.bind(view)
        recyclerView = binding.logsRecyclerView
        val viewModel = ViewModelProvider(this).get(LogsViewModel::class.java)
        val adapter = LogsAdapter(viewModel)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        // Runs once, a second after the view is created, using the item count at that moment;
        // entries added later are reached only through the scroll-to-bottom button.
        recyclerView.postDelayed({ recyclerView.scrollToPosition(adapter.itemCount - 1) }, 1000)

        binding.lowerTextSizeFab.setOnClickListener {
            adapter.lowerTextSize()
        }

        binding.increaseTextSizeFab.setOnClickListener {
            adapter.increaseTextSize()
        }

        binding.scrollToBottomFab.setOnClickListener {
            // Jumps to the last entry of the list as it stands at tap time.
            recyclerView.scrollToPosition(adapter.itemCount - 1)
        }

        return view
    }

    override val primarySpaceContext get() = super<DisableSpaceContext>.primarySpaceContext
}
