/*
 * Binds each backup file to a list row showing its detailed time, pluralised message count and
 * short file size. The tapped file is reported through onClick.
 */
package com.mellania.QKSMS.feature.backup

import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mellania.QKSMS.R
import com.mellania.QKSMS.common.base.QkViewHolder
import com.mellania.QKSMS.common.util.DateFormatter
import com.mellania.QKSMS.databinding.BackupListItemBinding
import com.mellania.QKSMS.model.BackupFile

/** The rows of the restore dialog: each backup's time, message count and size. */
class BackupFilesAdapter(private val files: List<BackupFile>, private val onClick: (BackupFile) -> Unit) :
    RecyclerView.Adapter<QkViewHolder>() {

    override fun getItemCount() = files.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        QkViewHolder(BackupListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)

    override fun onBindViewHolder(holder: QkViewHolder, position: Int) {
        val file = files[position]
        // The binding is rebuilt from the recycled view on every bind rather than stored in the
        // holder.
        val binding = BackupListItemBinding.bind(holder.itemView)
        val context = holder.itemView.context
        binding.title.text = DateFormatter(context).getDetailedTimestamp(file.date)
        // The count both picks the plural form and fills the placeholder, so 1 and 12 read
        // differently.
        binding.messages.text = context.resources.getQuantityString(R.plurals.backup_message_count, file.messages, file.messages)
        binding.size.text = Formatter.formatShortFileSize(context, file.size)
        // Each bind replaces the listener, so a recycled row reports its current file.
        holder.itemView.setOnClickListener { onClick(file) }
    }
}
