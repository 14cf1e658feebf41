/*
 * Gives the offline speech model folder, melnelixTTS under the external storage root, recomputed
 * on each read.
 */
package com.melnelix.zhuoyuenovel.bookcase.page.util

import android.os.Environment

object TTsDownloadUtil {
    /**
     * 离线语音文件的下载目录(sd卡根路径下的 melnelixTTS)，SpeechUtil 从这里加载离线模型
     */
    @Suppress("DEPRECATION")
    val TEMP_FILE_NAME: String
        get() = Environment.getExternalStorageDirectory().path + "/melnelixTTS"
}
