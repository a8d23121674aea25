/*
 * Starts backups and restores and shows their progress. Both go through run, which shows the panel
 * and performs the repository call on the io scheduler. When the call ends, run hides the panel,
 * then refreshes the last-backup summary on success or toasts the error string on failure. The
 * restore dialog starts a restore of the tapped file.
 */
package com.mellania.QKSMS.feature.backup

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.bluelinelabs.conductor.Controller
import com.mellania.QKSMS.R
import com.mellania.QKSMS.common.util.DateFormatter
import com.mellania.QKSMS.databinding.BackupControllerBinding
import com.mellania.QKSMS.databinding.BackupListDialogBinding
import com.mellania.QKSMS.model.BackupFile
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.kotlin.autoDisposable
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Backs up the messages to a file, and restores a chosen backup file. */
class BackupController : Controller() {

    private lateinit var binding: BackupControllerBinding
    /**
     * Read through the activity on each use, so it works only while the controller is attached to
     * a BackupActivity.
     */
    private val backupRepo get() = (activity as BackupActivity).backupRepo

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = BackupControllerBinding.inflate(inflater, container, false)
        binding.backup.setOnClickListener { run(R.string.backup_backing_up, R.string.backup_restore_error_backup) { backupRepo.performBackup() } }
        // The floating button simply replays a click on the backup row.
        binding.fab.setOnClickListener { binding.backup.performClick() }
        binding.restore.setOnClickListener { showBackups() }
        showLastBackup()
        return binding.root
    }

    private fun showLastBackup() {
        // The summary shows the detailed time of the first file getBackupFiles returns, or the
        // never-backed-up string when the list is empty.
        binding.backup.summary = backupRepo.getBackupFiles().firstOrNull()?.let { DateFormatter(activity!!).getDetailedTimestamp(it.date) }
            ?: activity!!.getString(R.string.backup_never)
    }

    /** Shows [title] in the progress panel while [work] runs in the background. */
    private fun run(title: Int, error: Int, work: () -> Unit) {
        val activity = activity as BackupActivity
        binding.progressTitle.setText(title)
        binding.progress.isVisible = true
        // doFinally hides the panel after success and failure alike, and the subscription is
        // disposed with the activity's lifecycle scope.
        Completable.fromAction(work)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { binding.progress.isVisible = false }
            .autoDisposable(activity.scope())
            .subscribe({ showLastBackup() }, { Toast.makeText(activity, error, Toast.LENGTH_LONG).show() })
    }

    /** The backup files to restore from, or a line that says there are none. */
    private fun showBackups() {
        val files = backupRepo.getBackupFiles()
        val list = BackupListDialogBinding.inflate(LayoutInflater.from(activity))
        val dialog = AlertDialog.Builder(activity).setTitle(R.string.backup_restore_title).setView(list.root).show()
        list.empty.isVisible = files.isEmpty()
        list.files.layoutManager = LinearLayoutManager(activity)
        // A tap closes the dialog first, then runs the restore through the same progress path as a
        // backup.
        list.files.adapter = BackupFilesAdapter(files) { file: BackupFile ->
            dialog.dismiss()
            run(R.string.backup_restoring, R.string.backup_restore_error_restore) { backupRepo.performRestore(file.path) }
        }
    }
}
