/*
 * Starts the app through its launcher entry against a local NovelServer and prints the top screen,
 * the privacy dialog's text, where the start screen goes after agreement, and every stored
 * preference. The launcher activity is looked up from the package manager rather than named. The
 * dialog is handled only once four preferences filled by the start answers are non-empty. `use`
 * closes the server when the method returns.
 */
package com.melnelix.zhuoyuenovel.manual

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.melnelix.zhuoyuenovel.R
import com.melnelix.zhuoyuenovel.base.MyApp
import com.melnelix.zhuoyuenovel.pointAppAt
import com.melnelix.zhuoyuenovel.utils.SharedPreferencesTool
import com.melnelix.zhuoyuenovel.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.NovelServer

/**
 * Starts the app as a phone's launcher does, against the server stand-in, and prints what the user
 * would see. An example, not a test: run it with
 * mvn -q -B test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class LaunchApp {
    @Test
    fun launch() = NovelServer().use { server ->
        val app = MyApp.sMyApplication
        pointAppAt(server)
        // Robolectric starts no content providers by itself, so the process lifecycle initializer
        // is set up before any activity runs.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // Throws if no activity in this package handles the launcher intent.
        val launcher = app.packageManager.resolveActivity(main, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(launcher) as Class<Activity>, main).setup()
        val activity = controller.get()
        println("On top: ${activity.javaClass.name}")
        // Blocks until every one of the four keys holds a non-empty string; the `!!` throws if the
        // tool returns null for a key.
        waitUntil { listOf("USER_TOKEN", "H5_SHARE_URL", "USER_AGREEMENT_URL", "YOU_APP_ID").all { SharedPreferencesTool.getSharedPreferencesString(it)!!.isNotEmpty() } }

        // Null when no dialog fragment is attached, and the tap below is then skipped.
        val dialog = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.dialog
        if (dialog != null && dialog.isShowing) {
            println("Dialog:\n" + dialog.findViewById<TextView>(R.id.tv_app_private_desc).text)
            println("The user taps 同意")
            dialog.findViewById<TextView>(R.id.btn_app_private_agree).performClick()
        }
        // Prints null when the start screen started nothing.
        println("Moved to: ${shadowOf(activity).nextStartedActivity?.component?.className}, start screen finishing: ${activity.isFinishing}")
        println("Stored preferences:")
        // Sorted by key so the printout keeps a stable order.
        app.getSharedPreferences("zhuoyue_novel", 0).all.toSortedMap().forEach { (key, value) -> println("  $key = $value") }
    }
}
