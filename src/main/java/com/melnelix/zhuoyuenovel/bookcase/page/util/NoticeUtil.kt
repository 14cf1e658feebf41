/*
 * Posts the read-aloud notification under the fixed id MUSIC_NOTIFICATION_ID, so each call
 * replaces the one already shown. Its text and ongoing flag are read from SpeechUtil.isReading at
 * call time, so it must be called again after every play or pause change.
 */
package com.melnelix.zhuoyuenovel.bookcase.page.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.melnelix.zhuoyuenovel.R
import com.melnelix.zhuoyuenovel.base.MyApp
import com.melnelix.zhuoyuenovel.bookcase.page.voice.SpeechUtil

object NoticeUtil {
    const val MUSIC_NOTIFICATION_ID = 1
    private const val CHANNEL_ID = "read_aloud"

    /**
     * 发出或更新朗读通知，显示正在朗读或已暂停
     */
    fun setMusicNotification() {
        val context = MyApp.sMyApplication
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26; creating the same channel id again leaves the existing
        // channel in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "听书", NotificationManager.IMPORTANCE_LOW))
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(if (SpeechUtil.isReading) "正在朗读" else "朗读已暂停")
            .setOngoing(SpeechUtil.isReading)
            .build()
        // Notifying with the same id updates the shown notification instead of adding another one.
        manager.notify(MUSIC_NOTIFICATION_ID, notification)
    }
}
