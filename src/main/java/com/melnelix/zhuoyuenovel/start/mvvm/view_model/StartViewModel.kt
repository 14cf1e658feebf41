/*
 * Runs the app's start screen. It restores saved server hosts and ad SDK ids, loads stored ad
 * configuration rows into one in-memory list per ad position, logs the device in with a stored or
 * newly made user id, and then opens either the main screen or a splash ad activity. initView runs
 * these steps in a fixed order and then sends the model's requests. Their replies come back
 * through success(), which picks a case by responseName. The getAd reply rewrites the ad
 * configuration and ad watch tables for each position, and all other settings reach the rest of
 * the app through SharedPreferencesTool keys and the mutable base URL globals.
 */
package com.melnelix.zhuoyuenovel.start.mvvm.view_model

import android.app.Activity
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.qq.e.comm.managers.GDTAdSdk
import com.melnelix.zhuoyuenovel.ad.config.GMAdManagerHolder
import com.melnelix.zhuoyuenovel.base.BaseResponse
import com.melnelix.zhuoyuenovel.base.BaseViewModel
import com.melnelix.zhuoyuenovel.bookcase.page.util.MD5Utils
import com.melnelix.zhuoyuenovel.bookcase.page.util.ReadTimeUtil
import com.melnelix.zhuoyuenovel.bookcase.ui.ReadActivity
import com.melnelix.zhuoyuenovel.databinding.StartActivityStartPageBinding
import com.melnelix.zhuoyuenovel.room.AdConfigurationBean
import com.melnelix.zhuoyuenovel.room.AdConfigurationDao
import com.melnelix.zhuoyuenovel.room.AdWatchBean
import com.melnelix.zhuoyuenovel.room.AdWatchDao
import com.melnelix.zhuoyuenovel.room.BookDatabase
import com.melnelix.zhuoyuenovel.start.api.bean.AdResponse
import com.melnelix.zhuoyuenovel.start.api.bean.LoginResponse
import com.melnelix.zhuoyuenovel.start.api.bean.NovelConfigurationResponse
import com.melnelix.zhuoyuenovel.start.api.bean.ProtocolResponse
import com.melnelix.zhuoyuenovel.start.mvvm.model.StartModel
import com.melnelix.zhuoyuenovel.start.ui.MainActivity
import com.melnelix.zhuoyuenovel.start.ui.PangleSplashActivity
import com.melnelix.zhuoyuenovel.start.ui.SplashActivity
import com.melnelix.zhuoyuenovel.start.ui.StartActivity
import com.melnelix.zhuoyuenovel.start.widget.AppPrivateDialog
import com.melnelix.zhuoyuenovel.utils.LogTool
import com.melnelix.zhuoyuenovel.utils.SharedPreferencesTool
import com.melnelix.zhuoyuenovel.utils.ad.TTAdManagerHolder
import com.melnelix.zhuoyuenovel.utils.decodeResponse
import com.melnelix.zhuoyuenovel.utils.enterActivity
import com.melnelix.zhuoyuenovel.utils.getUUID
import com.melnelix.zhuoyuenovel.utils.isAdBeyondNum
import com.melnelix.zhuoyuenovel.utils.isSameDay
import com.melnelix.zhuoyuenovel.utils.isScopeTime
import com.melnelix.zhuoyuenovel.utils.conversionData
import com.melnelix.zhuoyuenovel.utils.retrofit.NovelRetrofitHttpClient
import com.melnelix.zhuoyuenovel.utils.retrofit.RetrofitOkHttpClient
import com.melnelix.zhuoyuenovel.utils.retrofit.BASE_FILE_URL
import com.melnelix.zhuoyuenovel.utils.retrofit.BASE_NOVEL_URL
import com.melnelix.zhuoyuenovel.utils.retrofit.BASE_URL

/**
 * mContext is cast to StartActivity, AppCompatActivity and Activity in different methods, so this
 * view model only works when its context is the start activity.
 */
class StartViewModel : BaseViewModel<StartActivityStartPageBinding>() {
    /**
     * Read once in initView. toActivity routes only when this is true. Accepting the policy dialog
     * writes the preference but not this field, so it stays false for the rest of that session.
     */
    private var isAgree: Boolean = false
    /**
     * Built with this view model. The request methods called on it share their names with the
     * responseName cases handled in success().
     */
    private val mModel = StartModel(this)

    private var mAdConfigurationDao: AdConfigurationDao? = null
    /**
     * A snapshot of the ad watch table, loaded once in initView and never reloaded. resetAdWatch,
     * deleteAdWatchData and isAdBeyondNum therefore all work on the rows that existed at launch,
     * and rows inserted later in the session are not in it.
     */
    private var mAdWatchList: MutableList<AdWatchBean>? = null
    private var mAdWatchDao: AdWatchDao? = null
    /**
     * Set by login() before the login request is sent. success() reads it to decide whether
     * routing still has to happen after a first-launch login.
     */
    private var hasStoredUuid: Boolean = true
    /**
     * One list per ad position. Each holds only the database rows for which isScopeTime returned
     * true during initView, in table order. In the getAd reply, the first element's
     * position_ad_version is the version compared against the server's ad_version.
     */
    private val mAdSplashList = mutableListOf<AdConfigurationBean>()
    private val mAdRewardList = mutableListOf<AdConfigurationBean>()
    private val mAdRewardReadingAloudList = mutableListOf<AdConfigurationBean>()
    private val mAdRewardAutoScrollList = mutableListOf<AdConfigurationBean>()
    private val mAdRewardCacheList = mutableListOf<AdConfigurationBean>()
    private val mAdRewardSlotList = mutableListOf<AdConfigurationBean>()
    private val mAdBannerList = mutableListOf<AdConfigurationBean>()
    private val mAdSlotList = mutableListOf<AdConfigurationBean>()
    private val mAdInterstitialList = mutableListOf<AdConfigurationBean>()
    /**
     * The order of steps matters. The ad lists are filled before login(), because login() may call
     * toActivity(), which reads mAdSplashList. The base URLs are set before the model's requests
     * are sent at the end.
     */
    fun initView() {
        val youlianghuiId = SharedPreferencesTool.getSharedPreferencesString("YOU_APP_ID")
        // The ids checked here were saved by an earlier getAd reply, so on a first install no SDK
        // is initialised until that reply arrives.
        if (!youlianghuiId.isNullOrEmpty()) GDTAdSdk.init(mContext, youlianghuiId)
        val toutiaoId = SharedPreferencesTool.getSharedPreferencesString("PANGLE_APP_ID")
        // Only the presence of the stored id is checked; TTAdManagerHolder.init receives just the
        // context.
        if (!toutiaoId.isNullOrEmpty()) TTAdManagerHolder.init(mContext)
        val gromoreId = SharedPreferencesTool.getSharedPreferencesString("GROMORE_APP_ID")
        if (!gromoreId.isNullOrEmpty()) GMAdManagerHolder.init(mContext)
        // If the database or a DAO is null, every later DAO call in this class is skipped through
        // the safe calls, and the position lists stay empty.
        val bookDatabase = BookDatabase.getBookDatabase()
        mAdConfigurationDao = bookDatabase?.adConfigurationDao()
        mAdWatchDao = bookDatabase?.adWatchDao()
        mAdWatchList = mAdWatchDao?.getAllAdWatch()?.toMutableList()
        val allAdConfiguration = mAdConfigurationDao?.getAllAdConfiguration()
        // Each row goes into at most one list, chosen by its exact position string. A row whose
        // position matches none of the nine names, or that fails isScopeTime, is left out of
        // memory but stays in the table.
        if (!allAdConfiguration.isNullOrEmpty()) {
            for (ad in allAdConfiguration) {
                val position = ad.position
                if (position == "splash") {
                    if (isScopeTime(ad)) mAdSplashList.add(ad)
                }
                if (position == "reward") {
                    if (isScopeTime(ad)) mAdRewardList.add(ad)
                }
                if (position == "slot") {
                    if (isScopeTime(ad)) mAdSlotList.add(ad)
                }
                if (position == "banner") {
                    if (isScopeTime(ad)) mAdBannerList.add(ad)
                }
                if (position == "reward_cache") {
                    if (isScopeTime(ad)) mAdRewardCacheList.add(ad)
                }
                if (position == "reward_auto_scroll") {
                    if (isScopeTime(ad)) mAdRewardAutoScrollList.add(ad)
                }
                if (position == "reward_reading_aloud") {
                    if (isScopeTime(ad)) mAdRewardReadingAloudList.add(ad)
                }
                if (position == "interstitial") {
                    if (isScopeTime(ad)) mAdInterstitialList.add(ad)
                }
                if (position == "reward_slot") {
                    if (isScopeTime(ad)) mAdRewardSlotList.add(ad)
                }
            }
        }
        // NOVEL_URL is written by the getNovelConfiguration reply with a trailing slash added.
        // When it is missing or empty, BASE_URL keeps whatever value it already has.
        val baseUrl = SharedPreferencesTool.getSharedPreferencesString("NOVEL_URL")
        if (!baseUrl.isNullOrEmpty()) {
            BASE_URL = baseUrl
        }
        // BASE_URL is assigned before createRetrofit() is called. success() repeats the same
        // assign-then-create pair when a new host_main arrives.
        RetrofitOkHttpClient.createRetrofit()
        val bookUrl = SharedPreferencesTool.getSharedPreferencesString("HOST_BOOK")
        if (!bookUrl.isNullOrEmpty()) {
            BASE_NOVEL_URL = bookUrl
        }
        NovelRetrofitHttpClient.createRetrofit()
        val hostBase = SharedPreferencesTool.getSharedPreferencesString("HOST_BASE")
        if (!hostBase.isNullOrEmpty()) {
            // In this class BASE_FILE_URL is assigned only here. A HOST_BASE written by a later
            // reply therefore reaches it only on the next initView.
            BASE_FILE_URL = hostBase
        }
        // Without the stored agreement the policy dialog is shown, and toActivity() will do
        // nothing in this session. The dialog's buttons then become the only way off this screen.
        isAgree = SharedPreferencesTool.getSharedPreferencesBoolean("USER_PROTOCOL_IS_AGREE", false)
        if (!isAgree) showAppPrivateDialog()
        // A new day's display counts are zeroed before login() may route to a splash ad.
        resetAdWatch()
        login()

        // The replies handled below are login, getNovelConfiguration, getAd and getProtocol.
        // getHostUrl1 and getHostUrl2 have no case in success(), so only super.success sees them.
        mModel.getNovelConfiguration()
        mModel.getAd()
        mModel.getHostUrl1()
        mModel.getHostUrl2()
        mModel.getProtocol()

    }

    /**
     * Zeroes ad_display_num on every watch row and writes each back through insertAdWatch, but
     * only when a previous login time exists and isSameDay says it falls on a different day from
     * now. The counts therefore restart after the first launch on a new day, measured from the
     * last successful login reply, which stores USER_LOGIN_TIME.
     */
    private fun resetAdWatch() {
        val time = System.currentTimeMillis()
        val userLoginTime = SharedPreferencesTool.getSharedPreferencesLong("USER_LOGIN_TIME", 0L)
        // A stored value of 0 means no login reply has ever been saved, so there is nothing to
        // compare against and nothing is reset.
        if (userLoginTime != 0L) {
            if (!isSameDay(time, userLoginTime)) {
                val adWatchList = mAdWatchList
                if (!adWatchList.isNullOrEmpty()) {
                    for (adWatch in adWatchList) {
                        adWatch.ad_display_num = 0
                        mAdWatchDao?.insertAdWatch(adWatch)
                    }
                }
            }
        }

    }

    /**
     * 显示App政策弹窗
     */
    private fun showAppPrivateDialog() {
        // newInstance may return null. In that case no dialog appears, and the start screen stays
        // open with nothing to route it onward.
        val appPrivateDialog = AppPrivateDialog.newInstance()
        appPrivateDialog?.let { dialog ->
            dialog.setOnDialogDismissListener(object :
                AppPrivateDialog.OnDialogDismissListener {
                // Accepting stores the agreement for later launches, opens the main screen
                // directly without any splash ad, and closes the start activity.
                override fun onDismiss() {
                    SharedPreferencesTool.putSharedPreferences("USER_PROTOCOL_IS_AGREE", true)
                    enterActivity(mContext, MainActivity::class.java)
                    dialog.dismiss()
                    (mContext as StartActivity).finish()
                }

                // Declining only closes the start activity and stores nothing, so the dialog
                // appears again on the next launch.
                override fun onExitApp() {
                    (mContext as StartActivity).finish()
                }
            })
            dialog.showDialogByDefaultTag((mContext as AppCompatActivity).supportFragmentManager)
        }
    }

    /**
     * 登录
     */
    private fun login() {
        // With no stored id, a new one is hashed from getUUID() and saved, and routing is left to
        // the login reply. With a stored id, routing happens at once, before the login request has
        // even been sent.
        var userUuid = SharedPreferencesTool.getSharedPreferencesString("USER_UUID")
        if (userUuid.isNullOrEmpty()) {
            hasStoredUuid = false
            userUuid = MD5Utils.strToMd5By32(getUUID())
            SharedPreferencesTool.putSharedPreferences("USER_UUID", userUuid)
        } else {
            hasStoredUuid = true
            // toActivity() may finish the activity here, and mModel.login is still called on the
            // next line in both branches.
            toActivity()
        }
        mModel.login(userUuid)
    }


    /**
     * 跳转
     */
    private fun toActivity() {
        // SPLASH_USER_TIME is read as a millisecond deadline, and 0 means none is set.
        // SPLASH_FREE_READ_TIME is written by addAdPosition and updateAdPosition as the largest
        // read_time_ignore among the splash ads, and 0 means none.
        val splashUserTime = SharedPreferencesTool.getSharedPreferencesLong("SPLASH_USER_TIME", 0)
        val splashFreeReadTime = SharedPreferencesTool.getSharedPreferencesInt("SPLASH_FREE_READ_TIME", 0)
        if (isAgree) {
            // The list itself is never null here, so this is an emptiness test. It is empty when
            // no in-scope splash rows existed at launch, including on a first install before any
            // getAd reply.
            if (mAdSplashList.isNullOrEmpty()) {
                enterActivity(mContext, MainActivity::class.java)
            } else {
                // isSplashFreeTimeOver is true when no splash-free deadline is stored or the
                // deadline has passed. With SPLASH_USER_TIME = now + 60000, it is false and the
                // splash is skipped for that minute.
                val isSplashFreeTimeOver = !(splashUserTime != 0L && System.currentTimeMillis() <= splashUserTime)
                // isFreeReadTimeOver is true unless a free read time is configured and
                // ReadTimeUtil.isFreeReadTime returns true for it. The splash is shown only when
                // both hold.
                val isFreeReadTimeOver =
                    !(splashFreeReadTime != 0 && ReadTimeUtil.isFreeReadTime(splashFreeReadTime))

                if (isSplashFreeTimeOver && isFreeReadTimeOver) showSplashAd()
                else enterActivity(mContext, MainActivity::class.java)
            }
            // Runs whenever routing happens, whether to the main screen or the splash activity,
            // and the start activity is closed in both cases.
            mModel.getAd()
            (mContext as Activity).finish()
        }
    }

    /**
     * 显示Splash 广告
     */
    private fun showSplashAd() {
        // Every recursive call comes back through this check, so a list emptied by removals ends
        // at the main screen.
        if (!mAdSplashList.isNullOrEmpty()) {
            // SPLASH_POSITION rotates the splash ads across launches. Each launch that shows one
            // stores the next index.
            var splashPosition = SharedPreferencesTool.getSharedPreferencesInt("SPLASH_POSITION", 0)
            // 保存的位置越界时回到第一个广告
            val splash: AdConfigurationBean? = try {
                // For example, with two splash ads and a stored position of 5, indexing fails, the
                // first ad is used and the position becomes 0, so 1 is stored afterwards.
                mAdSplashList[splashPosition]
            } catch (e: Exception) {
                val first = mAdSplashList[0]
                e.printStackTrace()
                splashPosition = 0
                first
            }
            if (splash != null) {
                val adverCode = splash.adver_code
                val adKey = splash.ad_key
                when (adverCode) {
                    "gromore" -> {
                        // When isAdBeyondNum reports that this ad is over its display limit, the
                        // ad is dropped from the list for this session and the method runs again.
                        // For example, with list [A, B] and position 0, if A is over its limit
                        // then A is removed and the retry picks B at index 0.
                        if (isAdBeyondNum(adKey, splash.position, mAdWatchList, mAdWatchDao)) {
                            mAdSplashList.remove(splash)
                            showSplashAd()
                        } else {
                            // The three branches start different activities and use different
                            // extra keys for the ad key. Each key must match what its target
                            // activity reads.
                            val intent = Intent(mContext, com.melnelix.zhuoyuenovel.ad.ui.SplashActivity::class.java)
                            intent.putExtra("AD_KEY", splash.ad_key)
                            intent.putExtra("AD_RIT", splash.rit)
                            mContext.startActivity(intent)
                        }
                    }
                    "chuanshanjia" -> {
                        if (isAdBeyondNum(adKey, splash.position, mAdWatchList, mAdWatchDao)) {
                            mAdSplashList.remove(splash)
                            showSplashAd()
                        } else {
                            val intent = Intent(mContext, PangleSplashActivity::class.java)
                            intent.putExtra("splash_rit", splash.ad_key)
                            intent.putExtra("is_express", false)
                            intent.putExtra("is_half_size", false)
                            mContext.startActivity(intent)
                        }
                    }
                    "youlianghui" -> {
                        if (isAdBeyondNum(adKey, splash.position, mAdWatchList, mAdWatchDao)) {
                            mAdSplashList.remove(splash)
                            showSplashAd()
                        } else {
                            val intent = Intent(mContext, SplashActivity::class.java)
                            intent.putExtra("pos_id", splash.ad_key)
                            intent.putExtra("need_logo", true)
                            intent.putExtra("need_start_demo_list", true)
                            intent.putExtra("custom_skip_btn", true)
                            intent.putExtra("support_zoom_out", false)
                            mContext.startActivity(intent)
                        }
                    }
                }
                // Also runs when adver_code matches none of the three cases, in which case no
                // activity is started. In recursive runs the outermost call writes last, so its
                // splashPosition + 1 is the value that stays stored.
                SharedPreferencesTool.putSharedPreferences("SPLASH_POSITION", splashPosition + 1)
            } else {
                enterActivity(mContext, MainActivity::class.java)
            }
        } else {
            enterActivity(mContext, MainActivity::class.java)
        }
    }

    /**
     * 新增广告播放列表
     */
    private fun addAdPosition(
        dtoAd: AdResponse.PositionDTO.AdDTO?,
        sharedPreference: String,
        sharedPreferenceReadTime: String
    ) {
        //插入广告播放列表
        if (dtoAd != null) {
            // Rows are written only to the database, not to the in-memory lists. That list stays
            // empty for the session, so a second getAd reply would take this add path again.
            val adVersion = dtoAd.ad_version
            val adList = dtoAd.ad_list
            var freeTime = 0
            var readFreeTime = 0
            // A null or empty ad_list writes nothing and leaves the two free-time preferences at
            // their earlier values.
            if (!adList.isNullOrEmpty()) {
                for (item in adList) {
                    val adWatchBean = AdWatchBean()
                    adWatchBean.ad_app_id = item.ad_app_id
                    adWatchBean.ad_key = item.ad_key
                    adWatchBean.adver_code = item.adver_code
                    adWatchBean.position = item.position
                    adWatchBean.display_num = item.display_num
                    mAdWatchDao?.insertAdWatch(adWatchBean)
                    LogTool.logD("addAdPosition", adWatchBean.ad_app_id)

                    // The free times are the maximum over the list, starting from 0, so a negative
                    // value is never stored. For example, new_user_ignore values 30, 120 and 0
                    // store 120.
                    val sFreeTime = item.new_user_ignore
                    if (freeTime < sFreeTime) {
                        freeTime = sFreeTime
                    }
                    val ad = conversionData(item, adVersion)
                    mAdConfigurationDao?.insertAdConfiguration(ad)

                    val sReadFreeTime = item.read_time_ignore
                    if (readFreeTime < sReadFreeTime) readFreeTime = sReadFreeTime
                }
                // The key names passed in pair each position with its stored free time and free
                // read time. toActivity reads the splash pair's SPLASH_FREE_READ_TIME.
                SharedPreferencesTool.putSharedPreferences(sharedPreference, freeTime)
                SharedPreferencesTool.putSharedPreferences(sharedPreferenceReadTime, readFreeTime)
            }
        }
    }

    /**
     * 清除并更新广告播放列表
     */
    private fun updateAdPosition(
        dtoAd: AdResponse.PositionDTO.AdDTO?,
        positionAdVersion: String?,
        adConfigurationList: MutableList<AdConfigurationBean>,
        sharedPreference: String,
        sharedPreferenceReadTime: String
    ) {
        // When the server sends no ads for this position, its watch rows from the launch snapshot
        // and its in-scope configuration rows are deleted, and the in-memory list is emptied. A
        // later getAd reply will then go through addAdPosition.
        if (dtoAd == null) {
            deleteAdWatchData(sharedPreference)
            for (ad in adConfigurationList) {
                mAdConfigurationDao?.deleteAdConfiguration(ad)
            }
            adConfigurationList.clear()
        } else {
            val adVersion = dtoAd.ad_version
            // The comparison is with the version on the first in-memory row. For example, stored
            // "3" against server "3" changes nothing and keeps the watch counts, while server "4"
            // rebuilds the list, the configuration rows and the watch rows from ad_list.
            if (positionAdVersion != adVersion) {
                deleteAdWatchData(sharedPreference)
                for (ad in adConfigurationList) {
                    mAdConfigurationDao?.deleteAdConfiguration(ad)
                }
                adConfigurationList.clear()
                for (item in dtoAd.ad_list) {
                    val ad = conversionData(item, adVersion)
                    mAdConfigurationDao?.insertAdConfiguration(ad)
                    adConfigurationList.add(ad)
                    //插入广告播放列表
                    val adWatchBean = AdWatchBean()
                    adWatchBean.ad_app_id = item.ad_app_id
                    adWatchBean.adver_code = item.adver_code
                    adWatchBean.ad_key = item.ad_key
                    adWatchBean.position = item.position
                    adWatchBean.display_num = item.display_num
                    mAdWatchDao?.insertAdWatch(adWatchBean)
                }
                // The free times are recomputed as maxima only when the version changed, in the
                // same way as addAdPosition. An empty ad_list leaves the stored values unchanged.
                var freeTime = 0
                var readFreeTime = 0
                val adList = dtoAd.ad_list
                if (!adList.isNullOrEmpty()) {
                    for (item in adList) {
                        val sFreeTime = item.new_user_ignore
                        if (freeTime < sFreeTime) freeTime = sFreeTime
                        val ad = conversionData(item, adVersion)
                        mAdConfigurationDao?.insertAdConfiguration(ad)
                        val sReadFreeTime = item.read_time_ignore
                        if (readFreeTime < sReadFreeTime) readFreeTime = sReadFreeTime
                    }
                    SharedPreferencesTool.putSharedPreferences(sharedPreference, freeTime)
                    SharedPreferencesTool.putSharedPreferences(sharedPreferenceReadTime, readFreeTime)
                }
            }
        }
    }

    /**
     * 清除广告浏览记录
     */
    private fun deleteAdWatchData(adType: String) {
        // Maps a free-time preference key to its position string and deletes that position's watch
        // rows. Only rows in the launch snapshot are found, so rows inserted during this session
        // are not deleted, and an unknown key deletes nothing.
        if (mAdWatchList != null) {
            when (adType) {
                "SPLASH_FREE_TIME" -> {
                    for (ads in mAdWatchList!!) {
                        if (ads.position == "splash") {
                            mAdWatchDao?.deleteAdWatch(ads)
                        }
                    }
                }
                "REWARD_FREE_TIME" -> {
                    for (ads in mAdWatchList!!) {
                        if (ads.position == "reward") {
                            mAdWatchDao?.deleteAdWatch(ads)
                        }
                    }
                }
                "INTERSTITIAL_FREE_TIME" -> {
                    for (ads in mAdWatchList!!) {
                        if (ads.position == "interstitial") {
                            mAdWatchDao?.deleteAdWatch(ads)
                        }
                    }
                }
                "REWARD_READING_ALOUD_FREE_TIME" -> {
                    for (ads in mAdWatchList!!) {
                        if (ads.position == "reward_reading_aloud") {
                            mAdWatchDao?.deleteAdWatch(ads)
                        }
                    }
                }
                "REWARD_CACHE_FREE_TIME" -> {
                    for (ads in mAdWatchList!!) {
                        if (ads.position == "reward_cache") {
                            mAdWatchDao?.deleteAdWatch(ads)
                        }
                    }
                }
                "REWARD_AUTO_SCROLL_FREE_TIME" -> {
                    for (ads in mAdWatchList!!) {
                        if (ads.position == "reward_auto_scroll") {
                            mAdWatchDao?.deleteAdWatch(ads)
                        }
                    }
                }
                "REWARD_SLOT_FREE_TIME" -> {
                    for (ads in mAdWatchList!!) {
                        if (ads.position == "reward_slot") {
                            mAdWatchDao?.deleteAdWatch(ads)
                        }
                    }
                }
                "SLOT_FREE_TIME" -> {
                    for (ads in mAdWatchList!!) {
                        if (ads.position == "slot") {
                            mAdWatchDao?.deleteAdWatch(ads)
                        }
                    }
                }
                "BANNER_FREE_TIME" -> {
                    for (ads in mAdWatchList!!) {
                        if (ads.position == "banner") {
                            mAdWatchDao?.deleteAdWatch(ads)
                        }
                    }
                }
            }
        }
    }

    /**
     * super.success runs first, and then the responseName picks the case. An unmatched name does
     * nothing more here.
     */
    override fun success(response: BaseResponse) {
        super.success(response)
        when (response.responseName) {
            "login" -> {
                // The login reply is cast directly, while the configuration and ad replies go
                // through decodeResponse. A null data field skips every write, and on a first
                // launch it also skips routing.
                val loginResponse = response as LoginResponse
                val loginResponseData = loginResponse.data
                if (loginResponseData != null) {
                    SharedPreferencesTool.putSharedPreferences("USER_TOKEN", loginResponseData.token)
                    SharedPreferencesTool.putSharedPreferences("USER_COVER", loginResponseData.cover)
                    SharedPreferencesTool.putSharedPreferences("USER_PHONE", loginResponseData.phone)
                    SharedPreferencesTool.putSharedPreferences("USER_CREATE_TIME", loginResponseData.create_time)
                    SharedPreferencesTool.putSharedPreferences("USER_ID", loginResponseData.user_id.toString())
                    SharedPreferencesTool.putSharedPreferences("USER_NICK_NAME", loginResponseData.nick_name)
                    //用户书币余额
                    SharedPreferencesTool.putSharedPreferences("USER_BOOK_GOLD", loginResponseData.book_balance)
                    // This timestamp is what resetAdWatch compares against on the next launch to
                    // detect a new day.
                    SharedPreferencesTool.putSharedPreferences("USER_LOGIN_TIME", System.currentTimeMillis())
                    // On a first launch (hasStoredUuid false), toActivity() is reached only here,
                    // after a successful login with non-null data.
                    if (!hasStoredUuid) {
                        toActivity()
                    }
                }
            }
            "getNovelConfiguration" -> {
                // A null result from decodeResponse skips this whole case, so every previously
                // stored setting and host is kept.
                val novelConfigurationResponse =
                    decodeResponse(response, NovelConfigurationResponse::class.java)
                if (novelConfigurationResponse != null) {
                    val data = novelConfigurationResponse.version_conf
                    if (data != null) {
                        // These three values are written only when version_conf is present.
                        SharedPreferencesTool.putSharedPreferences("DETAIL_RECOMMEND", data.detail_recommend)
                        SharedPreferencesTool.putSharedPreferences("OFFLINE_CACHE", data.offline_cache)
                        SharedPreferencesTool.putSharedPreferences("READ_ALOUD", data.read_aloud)
                    }
                    val h5_share_url = novelConfigurationResponse.h5_share_url
                    if (!h5_share_url.isNullOrEmpty()) SharedPreferencesTool.putSharedPreferences("H5_SHARE_URL", h5_share_url)
                    val baidu_appId = novelConfigurationResponse.baidu_appId
                    if (!baidu_appId.isNullOrEmpty()) SharedPreferencesTool.putSharedPreferences("BAIDU_APP_ID", baidu_appId)
                    val baidu_appKey = novelConfigurationResponse.baidu_appKey
                    if (!baidu_appKey.isNullOrEmpty()) SharedPreferencesTool.putSharedPreferences("BAIDU_APP_KEY", baidu_appKey)
                    val baidu_appSecret = novelConfigurationResponse.baidu_appSecret
                    if (!baidu_appSecret.isNullOrEmpty()) SharedPreferencesTool.putSharedPreferences("BAIDU_APP_SECRET", baidu_appSecret)
                    val adsGiftTimeVideoShow = novelConfigurationResponse.ads_gift_time_video_show
                    // Written unconditionally, unlike the string fields around it that are guarded
                    // by isNullOrEmpty.
                    SharedPreferencesTool.putSharedPreferences("ADS_GIFT_TIME_VIDEO_SHOW", adsGiftTimeVideoShow)
                    val adsGiftTimeVideo = novelConfigurationResponse.ads_gift_time_video
                    // ads_gift_time_video is a number of seconds. A value of 0, or an empty one,
                    // stores a deadline of 0. A nonzero value different from the last one stored
                    // sets a new deadline. Repeating the same value keeps the existing deadline,
                    // so a relaunch does not extend it.
                    if (!adsGiftTimeVideo.isNullOrEmpty()) {
                        val storedAdsGiftTimeVideo =
                            SharedPreferencesTool.getSharedPreferencesLong("ADS_GIFT_TIME_VIDEO_VALUE", 0L)
                        val adsGiftTimeVideoSeconds = adsGiftTimeVideo.toLong()
                        if (adsGiftTimeVideoSeconds == 0L) {
                            SharedPreferencesTool.putSharedPreferences("ADS_GIFT_TIME_VIDEO", 0L)
                        } else if (storedAdsGiftTimeVideo != adsGiftTimeVideoSeconds) {
                            // For example, "600" when the stored value was 0 gives a deadline of
                            // now plus 600000 milliseconds and stores 600 as the new compared
                            // value.
                            val adsGiftTimeVideoLong = System.currentTimeMillis() + 1000 * adsGiftTimeVideoSeconds
                            SharedPreferencesTool.putSharedPreferences("ADS_GIFT_TIME_VIDEO", adsGiftTimeVideoLong)
                            SharedPreferencesTool.putSharedPreferences("ADS_GIFT_TIME_VIDEO_VALUE", adsGiftTimeVideoSeconds)
                        }
                    } else {
                        SharedPreferencesTool.putSharedPreferences("ADS_GIFT_TIME_VIDEO", 0L)
                    }
                    val slotIgnoreTime = novelConfigurationResponse.slot_ignore_time
                    SharedPreferencesTool.putSharedPreferences("SLOT_IGNORE_TIME", slotIgnoreTime)
                    val adSwitchInterval = novelConfigurationResponse.ad_switch_interval
                    SharedPreferencesTool.putSharedPreferences("AD_SWITCH_INTERVAL", adSwitchInterval)
                    val adsXxlPages = novelConfigurationResponse.ads_xxl_pages
                    // Only a positive page count replaces ReadActivity.sAdSwitchInterval. A value
                    // of 0 or below leaves the current interval in place.
                    if (!adsXxlPages.isNullOrEmpty()) {
                        val adsXxlPageCount = adsXxlPages.toInt()
                        if (adsXxlPageCount > 0) ReadActivity.sAdSwitchInterval = adsXxlPageCount
                    }
                    val bannerRefershTime = novelConfigurationResponse.banner_refersh_time
                    if (!bannerRefershTime.isNullOrEmpty()) SharedPreferencesTool.putSharedPreferences("BANNER_REFERSH_TIME", bannerRefershTime)

                    val hostBookCover = novelConfigurationResponse.host_book_cover
                    // These two values are stored even when null or empty, unlike the guarded
                    // fields above.
                    SharedPreferencesTool.putSharedPreferences("HOST_BOOK_COVER", hostBookCover)
                    val baiduAiUrl = novelConfigurationResponse.baidu_ai_url
                    SharedPreferencesTool.putSharedPreferences("BAIDU_AI_URL", baiduAiUrl)
                    /* 接口域名 */
                    val mainHost = novelConfigurationResponse.host_main
                    // The host is stored with a trailing slash added, so a value "h" becomes "h/".
                    // initView reads the same NOVEL_URL key on the next launch, while this
                    // session's client is rebuilt right away.
                    if (!mainHost.isNullOrEmpty()) {
                        SharedPreferencesTool.putSharedPreferences("NOVEL_URL", "$mainHost/")
                        BASE_URL = "$mainHost/"
                        RetrofitOkHttpClient.createRetrofit()
                    }
                    /* 静态域名 */
                    val baseHost = SharedPreferencesTool.getSharedPreferencesString("HOST_BASE")
                    val staticHost = novelConfigurationResponse.host_static
                    if (!staticHost.isNullOrEmpty()) SharedPreferencesTool.putSharedPreferences("HOST_STATIC", "$staticHost/")
                    val staticHostA = novelConfigurationResponse.host_static_a
                    if (!staticHostA.isNullOrEmpty()) SharedPreferencesTool.putSharedPreferences("HOST_STATIC_A", "$staticHostA/")
                    val staticHostB = novelConfigurationResponse.host_static_b
                    if (!staticHostB.isNullOrEmpty()) SharedPreferencesTool.putSharedPreferences("HOST_STATIC_B", "$staticHostB/")
                    // HOST_BASE is replaced by host_static plus a slash only when it equals none
                    // of the three static hosts with slashes added. A base already set to any of
                    // them is kept. When host_static is null, the value written is null.
                    if (baseHost != "$staticHost/" && baseHost != "$staticHostA/" &&
                        baseHost != "$staticHostB/"
                    ) {
                        SharedPreferencesTool.putSharedPreferences("HOST_BASE", staticHost?.plus("/"))
                    }
                    /* 书籍接口域名 */
                    val bookHost = novelConfigurationResponse.host_book
                    // Handled like host_main, but it drives BASE_NOVEL_URL and the novel client,
                    // and initView reads it back through the HOST_BOOK key.
                    if (!bookHost.isNullOrEmpty()) {
                        SharedPreferencesTool.putSharedPreferences("HOST_BOOK", "$bookHost/")
                        BASE_NOVEL_URL = "$bookHost/"
                        NovelRetrofitHttpClient.createRetrofit()
                    }
                }
            }
            "getAd" -> {
                // A null decode skips both SDK setup and all ad table updates.
                val adResponse = decodeResponse(response, AdResponse::class.java)
                if (adResponse != null) {
                    LogTool.logD("addAdPosition", "getAd")
                    val adver = adResponse.adver
                    // Each SDK present in the reply is initialised now, and its id is stored so
                    // that initView can initialise it on later launches. An SDK absent from the
                    // reply keeps its earlier stored id.
                    if (adver != null) {
                        val youlianghui = adver.youlianghui
                        if (youlianghui != null) {
                            GDTAdSdk.init(mContext, youlianghui.app_id)
                            SharedPreferencesTool.putSharedPreferences("YOU_APP_ID", youlianghui.app_id)
                        }
                        val chuanshanjia = adver.chuanshanjia
                        if (chuanshanjia != null) {
                            SharedPreferencesTool.putSharedPreferences("PANGLE_APP_ID", chuanshanjia.app_id)
                            TTAdManagerHolder.init(mContext)
                        }
                        val gromore = adver.gromore
                        if (gromore != null) {
                            SharedPreferencesTool.putSharedPreferences("GROMORE_APP_ID", gromore.app_id)
                            GMAdManagerHolder.init(mContext)
                            SharedPreferencesTool.putSharedPreferences("GROMORE_RIT_ID", gromore.rit)
                        }
                    }
                    val dtoPosition = adResponse.position
                    // Each of the nine positions chooses on its own between add and update,
                    // depending on whether its in-memory list was filled at launch. The preference
                    // keys passed in must match the names deleteAdWatchData recognises.
                    if (dtoPosition != null) {
                        //闪屏
                        if (mAdSplashList.isNullOrEmpty()) {
                            addAdPosition(dtoPosition.splash, "SPLASH_FREE_TIME", "SPLASH_FREE_READ_TIME")
                        } else {
                            val splashAdVersion = mAdSplashList[0].position_ad_version
                            updateAdPosition(
                                dtoPosition.splash, splashAdVersion, mAdSplashList,
                                "SPLASH_FREE_TIME", "SPLASH_FREE_READ_TIME"
                            )
                        }
                        //banner
                        if (mAdBannerList.isNullOrEmpty()) {
                            addAdPosition(dtoPosition.banner, "BANNER_FREE_TIME", "BANNER_FREE_READ_TIME")
                        } else {
                            val bannerAdVersion = mAdBannerList[0].position_ad_version
                            updateAdPosition(
                                dtoPosition.banner, bannerAdVersion, mAdBannerList,
                                "BANNER_FREE_TIME", "BANNER_FREE_READ_TIME"
                            )
                        }
                        //激励
                        if (mAdRewardList.isNullOrEmpty()) {
                            addAdPosition(dtoPosition.reward, "REWARD_FREE_TIME", "REWARD_FREE_READ_TIME")
                        } else {
                            val rewardAdVersion = mAdRewardList[0].position_ad_version
                            updateAdPosition(
                                dtoPosition.reward, rewardAdVersion, mAdRewardList,
                                "REWARD_FREE_TIME", "REWARD_FREE_READ_TIME"
                            )
                        }
                        //插槽
                        if (mAdSlotList.isNullOrEmpty()) {
                            addAdPosition(dtoPosition.slot, "SLOT_FREE_TIME", "SLOT_FREE_READ_TIME")
                        } else {
                            val slotAdVersion = mAdSlotList[0].position_ad_version
                            updateAdPosition(
                                dtoPosition.slot, slotAdVersion, mAdSlotList,
                                "SLOT_FREE_TIME", "SLOT_FREE_READ_TIME"
                            )
                        }
                        //插页
                        if (mAdInterstitialList.isNullOrEmpty()) {
                            addAdPosition(dtoPosition.interstitial, "INTERSTITIAL_FREE_TIME", "INTERSTITIAL_FREE_READ_TIME")
                        } else {
                            val interstitialAdVersion = mAdInterstitialList[0].position_ad_version
                            updateAdPosition(
                                dtoPosition.interstitial, interstitialAdVersion,
                                mAdInterstitialList, "INTERSTITIAL_FREE_TIME", "INTERSTITIAL_FREE_READ_TIME"
                            )
                        }
                        //朗读激励
                        if (mAdRewardReadingAloudList.isNullOrEmpty()) {
                            addAdPosition(
                                dtoPosition.reward_reading_aloud, "REWARD_READING_ALOUD_FREE_TIME",
                                "REWARD_READING_ALOUD_FREE_READ_TIME"
                            )
                        } else {
                            val rewardReadingAloudAdVersion = mAdRewardReadingAloudList[0].position_ad_version
                            updateAdPosition(
                                dtoPosition.reward_reading_aloud, rewardReadingAloudAdVersion, mAdRewardReadingAloudList,
                                "REWARD_READING_ALOUD_FREE_TIME", "REWARD_READING_ALOUD_FREE_READ_TIME"
                            )
                        }
                        //滚动激励
                        if (mAdRewardAutoScrollList.isNullOrEmpty()) {
                            addAdPosition(
                                dtoPosition.reward_auto_scroll, "REWARD_AUTO_SCROLL_FREE_TIME",
                                "REWARD_AUTO_SCROLL_FREE_READ_TIME"
                            )
                        } else {
                            val rewardAutoScrollAdVersion = mAdRewardAutoScrollList[0].position_ad_version
                            updateAdPosition(
                                dtoPosition.reward_auto_scroll, rewardAutoScrollAdVersion, mAdRewardAutoScrollList,
                                "REWARD_AUTO_SCROLL_FREE_TIME", "REWARD_AUTO_SCROLL_FREE_READ_TIME"
                            )
                        }
                        //缓存激励
                        if (mAdRewardCacheList.isNullOrEmpty()) {
                            addAdPosition(
                                dtoPosition.reward_cache, "REWARD_CACHE_FREE_TIME",
                                "REWARD_CACHE_FREE_READ_TIME"
                            )
                        } else {
                            val rewardCacheAdVersion = mAdRewardCacheList[0].position_ad_version
                            updateAdPosition(
                                dtoPosition.reward_cache, rewardCacheAdVersion, mAdRewardCacheList,
                                "REWARD_CACHE_FREE_TIME", "REWARD_CACHE_FREE_READ_TIME"
                            )
                        }
                        //激励插槽
                        if (mAdRewardSlotList.isNullOrEmpty()) {
                            addAdPosition(
                                dtoPosition.reward_slot, "REWARD_SLOT_FREE_TIME",
                                "REWARD_SLOT_FREE_READ_TIME"
                            )
                        } else {
                            val rewardSlotAdVersion = mAdRewardSlotList[0].position_ad_version
                            updateAdPosition(
                                dtoPosition.reward_slot, rewardSlotAdVersion, mAdRewardSlotList,
                                "REWARD_SLOT_FREE_TIME", "REWARD_SLOT_FREE_READ_TIME"
                            )
                        }
                    }
                }
            }
            "getProtocol" -> {
                // Each entry whose name equals one of the three fixed names stores its url under
                // the matching key. Other names are ignored, and if a name repeats, the last entry
                // wins.
                val data = (response as ProtocolResponse).data
                if (!data.isNullOrEmpty()) {
                    for (d in data) {
                        if (d.name == "用户协议") SharedPreferencesTool.putSharedPreferences("USER_AGREEMENT_URL", d.url)
                        if (d.name == "隐私协议") SharedPreferencesTool.putSharedPreferences("PRIVACY_AGREEMENT_URL", d.url)
                        if (d.name == "会员协议") SharedPreferencesTool.putSharedPreferences("VIP_AGREEMENT_URL", d.url)
                    }
                }
            }
        }
    }

}
