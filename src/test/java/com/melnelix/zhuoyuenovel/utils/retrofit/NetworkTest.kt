/*
 * Checks the network layer against NovelServer: the headers start requests carry, the
 * configuration start answers leave in preferences and static fields, the two host-URL observers,
 * and how catalogue models route answers to IBaseNetworkCallback's success, error and failure.
 * setUp stores an agreement and a fixed UUID so each StartActivity launch logs in at once.
 * Catalogue gives decodeResponse a type whose list items come back as maps read by key.
 */
package com.melnelix.zhuoyuenovel.utils.retrofit

import com.melnelix.zhuoyuenovel.base.BaseResponse
import com.melnelix.zhuoyuenovel.base.IBaseNetworkCallback
import com.melnelix.zhuoyuenovel.bookcase.ui.ReadActivity
import com.melnelix.zhuoyuenovel.pointAppAt
import com.melnelix.zhuoyuenovel.rankclassify.mvvm.model.ClassifyModel
import com.melnelix.zhuoyuenovel.rankclassify.mvvm.model.RankContentModel
import com.melnelix.zhuoyuenovel.rankclassify.mvvm.model.RankModel
import com.melnelix.zhuoyuenovel.start.mvvm.model.HostUrl1Observer
import com.melnelix.zhuoyuenovel.start.mvvm.model.HostUrl2Observer
import com.melnelix.zhuoyuenovel.start.ui.StartActivity
import com.melnelix.zhuoyuenovel.utils.SharedPreferencesTool
import com.melnelix.zhuoyuenovel.utils.decodeResponse
import com.melnelix.zhuoyuenovel.waitUntil
import io.reactivex.disposables.Disposable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.NovelServer

/** How a screen would read a catalogue answer's list. */
class Catalogue {
    /**
     * Items are read as maps, so a screen picks "name" or "book_name" by key.
     */
    var data: List<Map<String, Any>>? = null
}

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    private val server = NovelServer()
    private fun pref(key: String) = SharedPreferencesTool.getSharedPreferencesString(key)

    @Before
    fun setUp() {
        pointAppAt(server)
        SharedPreferencesTool.putSharedPreferences("USER_PROTOCOL_IS_AGREE", true)
        SharedPreferencesTool.putSharedPreferences("USER_UUID", "0123456789abcdef0123456789abcdef")
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun startRequestsCarryTheSixHeadersAndStoreRemoteConfiguration() {
        // Set to 5 first, so the later 4 can only have come from the init answer.
        ReadActivity.sAdSwitchInterval = 5
        Robolectric.buildActivity(StartActivity::class.java).setup()
        // The three values come from separate answers after launch, so the test waits for all of
        // them.
        waitUntil { pref("H5_SHARE_URL")!!.isNotEmpty() && pref("PRIVACY_AGREEMENT_URL")!!.isNotEmpty() && pref("USER_TOKEN")!!.isNotEmpty() }

        val paths = server.requests.map { it.path }
        for (path in listOf("zyxs/v2/user/login", "zyxs/v2/protocol", "zyxs/v2/ad/quweitxtxs-1.0.0-official.json",
                "zyxs/v2/conf/init-quweitxtxs-1.0.0-official.json")) assertTrue(path, path in paths)
        for (request in server.requests) {
            assertEquals("quweitxtxs", request.headers["appid"])
            assertEquals("official", request.headers["channel"])
            assertEquals("1.0.0", request.headers["version"])
            assertEquals("Android", request.headers["user-agent"])
            assertEquals("a1b2c3d4e5f60718", request.headers["deviceid"])
            // The token header must be present on every request; its value is not checked.
            assertTrue(request.headers.containsKey("token"))
        }

        // Hosts are stored with the trailing '/' that the next start's file URLs need.
        assertEquals(server.url, pref("HOST_BASE"))
        assertEquals(server.url, pref("NOVEL_URL"))
        assertEquals(server.url, pref("HOST_BOOK"))
        assertEquals(server.url, BASE_URL)
        assertEquals("11223344", pref("BAIDU_APP_ID"))
        assertEquals(4, ReadActivity.sAdSwitchInterval)
        val deadline = SharedPreferencesTool.getSharedPreferencesLong("ADS_GIFT_TIME_VIDEO", 0L) - System.currentTimeMillis()
        // The stored deadline lies about ten minutes ahead: at most 600,000 ms, with 10 s allowed
        // for the test's own delay.
        assertTrue("$deadline", deadline in 590_000L..600_000L)
        assertEquals(server.url + "pages/user.html", pref("USER_AGREEMENT_URL"))
        assertEquals(server.url + "pages/vip.html", pref("VIP_AGREEMENT_URL"))

        // The next answer with the same gift time keeps the deadline.
        SharedPreferencesTool.putSharedPreferences("ADS_GIFT_TIME_VIDEO", 1L)
        val init = "zyxs/v2/conf/init-quweitxtxs-1.0.0-official.json"
        // The quoted "4" becomes "6"; as the assertion above shows, that value sets the ad switch
        // interval.
        server.replaceFile(init, java.io.File("stubs/server/files/$init").readText().replace("\"4\"", "\"6\""))
        Robolectric.buildActivity(StartActivity::class.java).setup()
        // The interval reaching 6 shows the second init answer has been applied before the
        // deadline is read.
        waitUntil { ReadActivity.sAdSwitchInterval == 6 }
        assertEquals(1L, SharedPreferencesTool.getSharedPreferencesLong("ADS_GIFT_TIME_VIDEO", 0L))
    }

    @Test
    fun hostUrlObserversStoreFetchedHostAndKeepItOnFailure() {
        SharedPreferencesTool.putSharedPreferences("HOST_BACKUP2", "https://kept.example/")
        // As the assertion below shows, this file holds the server's own address without its
        // trailing '/'.
        RetrofitApi.START_API.getHostUrl(server.url + "jz-xx1.txt").subscribe(HostUrl1Observer())
        // missing.txt has no file, so the server answers 404 and the observer keeps the stored
        // backup.
        RetrofitApi.START_API.getHostUrl(server.url + "missing.txt").subscribe(HostUrl2Observer())
        // Asserted at once, so these subscriptions are expected to finish within subscribe.
        assertEquals(server.url.removeSuffix("/"), pref("HOST_BACKUP1"))
        assertEquals("https://kept.example/", pref("HOST_BACKUP2"))
    }

    @Test
    fun catalogueCallsTagTheirAnswersAndSplitErrorsFromFailures() {
        // Catalogue files are fetched relative to BASE_FILE_URL, here the server.
        BASE_FILE_URL = server.url
        val answers = mutableListOf<String>()
        val lists = mutableMapOf<String?, List<Any?>>()
        val callback = object : IBaseNetworkCallback {
            override fun success(response: BaseResponse) {
                answers.add("success ${response.responseName}")
                // Each item's name, or book_name when name is absent, is kept per request name;
                // data!! throws if the answer has no list.
                lists[response.responseName] = (decodeResponse(response, Catalogue::class.java) as Catalogue).data!!.map { it["name"] ?: it["book_name"] }
            }
            override fun error(response: BaseResponse) { answers.add("error ${response.responseName} ${response.msg}") }
            // failure gets only the throwable, so it is recorded without a request name.
            override fun failure(throwable: Throwable) { answers.add("failure") }
            override fun untie(disposable: Disposable) {}
        }
        // Six calls: four are expected to succeed, one to get an error carrying the file's msg and
        // one to fail.
        RankModel(callback).getRankClassify(1)
        RankContentModel(callback).getRankBook(1, 1)
        ClassifyModel(callback).getClassify(1)
        ClassifyModel(callback).getClassifyBook("1", 1)
        ClassifyModel(callback).getClassifyBook("1", 2)
        RankModel(callback).getRankClassify(9)
        // Answers arrive asynchronously and in any order, so the test waits for six and compares
        // them as a set.
        waitUntil { answers.size == 6 }
        assertEquals(
            setOf("success getRankClassify", "success getRankBook", "success getClassify", "success getClassifyBook",
                "error getClassifyBook 没有更多了", "failure"), answers.toSet()
        )
        // The lists reach the callback as the files hold them.
        assertEquals(mapOf("getRankClassify" to listOf("人气榜", "完结榜"), "getRankBook" to listOf("星河远航", "山海旧梦"),
                "getClassify" to listOf("玄幻", "都市"), "getClassifyBook" to listOf("剑起云间")), lists)
    }
}
