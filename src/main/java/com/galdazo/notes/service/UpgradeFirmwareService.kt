/*
 * Runs a pen firmware upgrade as queued background work. startFwUpgrade prepares the notification
 * channel and enqueues an intent carrying the pen address and a Firmware. onHandleWork looks up
 * the pen, and a coroutine downloads the firmware into app storage and hands the file to
 * NewPenManager.upgradePen. Progress, success and failure go out as notifications keyed by the pen
 * address hash and as BROADCAST_ACTION broadcasts carrying the address, a FirmwareStatus and a
 * percentage. The pen and latch fields are shared: the upgrade listener and the exception handler
 * count the latch down, while onHandleWork waits on it with a timeout and then clears the
 * listener.
 */
package com.galdazo.notes.service

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.JobIntentService
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.IntentCompat
import androidx.navigation.NavDeepLinkBuilder
import com.galdazo.notes.R
import com.galdazo.notes.api.Firmware
import com.galdazo.notes.api.FirmwareRepository
import com.galdazo.notes.database.Pen
import com.galdazo.notes.database.repository.PenRepository
import com.galdazo.notes.ui.main.MainActivity
import com.galdazo.notes.ui.main.settings.FirmwareStatus
import com.galdazo.notes.util.NotificationUtils
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import msk.note.sdk.FwUpgradeStatus
import msk.note.sdk.NewPenManager
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * JobIntentService passes each enqueued intent to onHandleWork on a background thread, one after
 * another, so the pen and upgradeDone fields describe the upgrade currently being handled.
 */
class UpgradeFirmwareService : JobIntentService() {
    private val penRepository: PenRepository by inject()
    private val newPenManager: NewPenManager by inject()
    private val firmwareRepo: FirmwareRepository by inject()
    /**
     * Set in onHandleWork before startUpgrade runs; the helpers below dereference it with !!, so
     * they may only run after a pen was found.
     */
    private var pen: Pen? = null
    /**
     * Replaced with a fresh one-count latch for each work item; whichever of success, failure or
     * exception arrives first releases the wait in onHandleWork.
     */
    private var upgradeDone: CountDownLatch? = null
    private val notificationManager by lazy { NotificationManagerCompat.from(this) }
    /**
     * Any exception thrown inside the download coroutine, from downloadFirmware or upgradePen,
     * lands here. It reports DOWNLOAD_FAIL and releases the latch, so onHandleWork does not sit
     * out the full timeout.
     */
    private val exceptionHandler = object :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.i("error${exception.message}")
            createFailUpgradeNotification(FirmwareStatus.DOWNLOAD_FAIL)
            upgradeDone?.countDown()
        }
    }

    override fun onHandleWork(intent: Intent) {
        // An intent missing either extra ends the work at once, without creating a latch or
        // touching notifications.
        val penAddress = intent.getStringExtra(PEN_ADDRESS_KEY) ?: return
        val penFw = IntentCompat.getParcelableExtra(intent, PEN_FW, Firmware::class.java) ?: return
        // onHandleWork waits until the download and upgrade have ended, so the job stays alive
        // for the whole upgrade.
        val done = CountDownLatch(1)
        upgradeDone = done
        // Blocks until the repository lookup finishes; false means no pen matched the address, and
        // then nothing is launched and there is nothing to wait for.
        val found = runBlocking(Dispatchers.IO) {
            pen = penRepository.penByMacAddress(penAddress) ?: return@runBlocking false
            startUpgrade(penFw)
            true
        }
        if (found) {
            // A pen that never answers (upgradePen on a pen that is not connected reports nothing)
            // must not hold the job thread, and every later upgrade queued behind it, for good.
            if (!done.await(UPGRADE_TIMEOUT_MINUTES, TimeUnit.MINUTES)) {
                createFailUpgradeNotification(FirmwareStatus.UPGRADE_FAIL)
            }
            // Cleared on every path, including a timeout, so status callbacks that arrive late
            // cannot reach an upgrade that has already finished.
            newPenManager.onFwUpgrade = null
        }
    }

    private fun startUpgrade(fw: Firmware) {
        // fw.location is appended to the files directory path as it stands: with files dir
        // "/data/x/files" and location "/fw/a.bin" the file becomes "/data/x/files/fw/a.bin".
        val downloadedFile = File(filesDir?.absolutePath + fw.location)
        downloadedFile.parentFile?.mkdirs()
        downloadedFile.createNewFile()
        // Inside the coroutine the steps run in order: DOWNLOAD_SUCCESS is broadcast and
        // upgradePen is called only after downloadFirmware returns, so the pen is sent the
        // downloaded file.
        GlobalScope.launch(Dispatchers.IO + exceptionHandler) {
            firmwareRepo.downloadFirmware(fw.location, downloadedFile, downloadCallback())
            val intent = Intent(BROADCAST_ACTION).run {
                putExtra(PEN_ADDRESS_KEY, pen!!.address)
                putExtra(UPGRADE_STATUS, FirmwareStatus.DOWNLOAD_SUCCESS)
            }
            sendBroadcast(intent)
            newPenManager.upgradePen(pen!!.address, downloadedFile, "1.07")
        }
        // The listener is registered right after the coroutine launches, so it is already in place
        // before upgradePen runs. It is cleared on SUCCESS, and by onHandleWork once the upgrade
        // has ended.
        newPenManager.onFwUpgrade = { mac, status, pair ->
            Timber.d("firmware status=${status}}")
            if (mac == pen!!.address) {
                // Statuses for other pens are ignored by the mac check above; statuses not matched
                // below are only logged.
                when (status) {
                    FwUpgradeStatus.UPGRADE -> {
                        // pair holds the amount sent and the total, for example 30 of 120 gives
                        // 100 * 0.25 = 25 percent.
                        updateProgress(
                            (100 * (pair.first.toInt().toDouble() / pair.second.toDouble())).toInt(),
                            FirmwareStatus.UPGRADE_PROGRESS
                        )
                    }

                    // Removes the listener first, so no later status for this pen can also count
                    // down or post a failure, then posts completion and releases onHandleWork.
                    FwUpgradeStatus.SUCCESS -> {
                        newPenManager.onFwUpgrade = null
                        completeWork(pen!!.address)
                        upgradeDone?.countDown()
                    }

                    // A suspended upgrade is reported the same way as a failed one, and either
                    // ends the wait.
                    FwUpgradeStatus.FAIL, FwUpgradeStatus.SUSPEND -> {
                        createFailUpgradeNotification(FirmwareStatus.UPGRADE_FAIL)
                        upgradeDone?.countDown()
                    }
                }
            }
        }
    }

    /**
     * Calls with a total of zero or less are skipped, which avoids dividing by zero; 512 of 2048
     * bytes gives 25 percent.
     */
    private fun downloadCallback(): (Long, Long) -> Unit {
        return { current, total ->
            if (total > 0) {
                val progress = (100 * (current.toDouble() / total.toDouble())).toInt()
                Timber.i("downloadCallback=%s", progress)
                val strProgress =
                    getString(R.string.LS_EditPenSettings_Firmware_downloading)
                getProgressNotification(strProgress)
                updateProgress(progress, FirmwareStatus.DOWNLOAD_PROGRESS)
            }
        }
    }

    /**
     * The notification is posted only when notifications are allowed, but the broadcast is always
     * sent, so a screen listening for it still gets progress.
     */
    private fun updateProgress(progress: Int, status: FirmwareStatus) {
        val enabled = NotificationUtils.checkNotificationEnabledAndPermission(
            this, notificationManager
        )
        if (enabled) {
            val notification = getProgressNotification(pen?.penName!!)
                .setProgress(100, progress, false)
                .build()
            // Uses the same id as the other notifications for this pen, so each update replaces
            // the previous one rather than adding a new one.
            notificationManager.notify(pen?.address.hashCode(), notification)
        }
        val intent = Intent(BROADCAST_ACTION)
            .putExtra(PEN_ADDRESS_KEY, pen?.address)
            .putExtra(CURRENT_PROGRESS_KEY, progress)
            .putExtra(UPGRADE_STATUS, status)
        sendBroadcast(intent)
    }

    /**
     * Reuses the progress builder but makes it dismissible, removes the bar with setProgress(0,
     * 0), and drops the tap target; posting under the same id turns the progress notification into
     * the completion notice.
     */
    private fun completeWork(penAddress: String) {
        if (NotificationUtils.checkNotificationEnabledAndPermission(
                this, notificationManager
            )
        ) {
            val notification = getProgressNotification(penAddress, false)
                .setContentText(
                    getString(
                        R.string.LS_EditPenSettings_Firmware_penUpdated
                    )
                )
                .setProgress(0, 0, false)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_SOUND.or(Notification.DEFAULT_LIGHTS))
                .setVibrate(longArrayOf(100L))
                .setContentIntent(null)
                .build()
            notificationManager.notify(penAddress.hashCode(), notification)
        }
        val intent = Intent(BROADCAST_ACTION)
            .putExtra(PEN_ADDRESS_KEY, penAddress)
            .putExtra(UPGRADE_STATUS, FirmwareStatus.UPGRADE_SUCCESS)
        sendBroadcast(intent)
    }

    internal fun createFailUpgradeNotification(status: FirmwareStatus) {
        // DOWNLOAD_FAIL selects one message and every other status selects the second one.
        val strMessage = if (status == FirmwareStatus.DOWNLOAD_FAIL) {
            getString(R.string.LS_Alerts_PenSettings_Firmware_tryAgain)
        } else {
            getString(R.string.LS_Alerts_PenSettings_Firmware_problemWithNetwork)
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_FW_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(getString(R.string.LS_EditPenSettings_Firmware_update))
            .setContentText(strMessage)
            .setPriority(
                NotificationCompat.PRIORITY_DEFAULT
            )
        // As with progress, the notification depends on permission but the failure broadcast below
        // is sent regardless.
        if (NotificationUtils.checkNotificationEnabledAndPermission(
                this,
                notificationManager
            )
        ) {
            notificationManager.notify(pen?.address.hashCode(), notification.build())
        }

        val intent = Intent(BROADCAST_ACTION)
            .putExtra(UPGRADE_STATUS, status)
            .putExtra(PEN_ADDRESS_KEY, pen!!.address)
        sendBroadcast(intent)
    }

    /**
     * Builds, without posting, a notification that opens the pen firmware screen with the pen
     * address as the penAddress argument. setOnlyAlertOnce stops repeated updates under the same
     * id from sounding or vibrating again.
     */
    private fun getProgressNotification(
        contentText: String,
        ongoing: Boolean = true
    ): NotificationCompat.Builder {
        val intent = NavDeepLinkBuilder(this)
            .setComponentName(MainActivity::class.java)
            .setGraph(R.navigation.nav_graph_main)
            .setDestination(R.id.nav_pen_firmware_fragment)
            .setArguments(Bundle().apply { putString("penAddress", pen?.address) })
            .createPendingIntent()
        val contentTitle =
            getString(R.string.LS_EditPenSettings_Firmware_updating)
        val notification = NotificationCompat.Builder(this, CHANNEL_FW_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setOnlyAlertOnce(true)
            .setPriority(
                NotificationCompat.PRIORITY_DEFAULT
            )
            .setVibrate(longArrayOf(100L))
            .setDefaults(Notification.DEFAULT_SOUND.or(Notification.DEFAULT_LIGHTS))
            .setProgress(100, 0, false)
            .setOngoing(ongoing)
            .setContentIntent(intent)
        return notification
    }

    /**
     * Removes the notification posted for the current pen when clients unbind from the service.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        Timber.i("JNS onUnbind")
        notificationManager.cancel(pen?.address.hashCode())
        return super.onUnbind(intent)
    }

    companion object {
        const val CHANNEL_FW_ID = "channel_fw_id"
        const val PEN_FW = "pen_fw"
        const val UPGRADE_STATUS = "upgrade_status"
        const val PEN_ADDRESS_KEY = "pen_address"
        const val CURRENT_PROGRESS_KEY = "current_progress_key"
        const val BROADCAST_ACTION = "com.galdazo.notes.upgradeFw"
        /**
         * Upper bound on how long onHandleWork waits for the download and upgrade together.
         */
        private const val UPGRADE_TIMEOUT_MINUTES = 10L

        /**
         * The channel is created only on Android O and later, and only when notifications are
         * allowed. The work is enqueued either way, with the pen address hash as the job id.
         */
        fun startFwUpgrade(context: Context, penAddress: String, firmware: Firmware) {
            val notificationManager = NotificationManagerCompat.from(context)
            //check notification permission
            val enabled = NotificationUtils.checkNotificationEnabledAndPermission(
                context, notificationManager
            )
            if (enabled) {
                //create channel
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channel =
                        NotificationChannelCompat.Builder(
                            CHANNEL_FW_ID,
                            NotificationManagerCompat.IMPORTANCE_DEFAULT
                        )
                            .setName(
                                context.getString(R.string.LS_EditPenSettings_Firmware_update)
                            )
                            .setDescription(
                                context.getString(R.string.LS_EditPenSettings_Firmware_updating)
                            ).build()
                    notificationManager.createNotificationChannel(channel)
                }
            }
            val bundle =
                Intent().putExtra(PEN_ADDRESS_KEY, penAddress).putExtra(PEN_FW, firmware)
            enqueueWork(
                context,
                UpgradeFirmwareService::class.java,
                penAddress.hashCode(),
                bundle
            )
        }
    }
}
