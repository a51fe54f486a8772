/*
 * MainActivity shows a bottom tab bar above a ViewPager2 whose pages are chosen from the signed-in
 * user's role and permissions. onCreate sends users who are not logged in to LoginActivity.
 * Otherwise it binds six fixed bar views and calls setupDynamicTabs, which builds activeTabs,
 * hides unused bar views and wires clicks to pager positions. Pager positions index activeTabs,
 * while bar views are found by title through a fixed title-to-slot map, so the two numberings
 * differ when a tab is left out. A network listener registered in onCreate is removed again in
 * onDestroy.
 */
package com.xiaomi.tvcontrol

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.xiaomi.tvcontrol.fragment.DevicesFragment
import com.xiaomi.tvcontrol.fragment.ImagesFragment
import com.xiaomi.tvcontrol.fragment.ProfileFragment
import com.xiaomi.tvcontrol.fragment.QueueFragment
import com.xiaomi.tvcontrol.fragment.SettingsFragment
import com.xiaomi.tvcontrol.fragment.TasksFragment

class MainActivity : AppCompatActivity() {

    private lateinit var tabLayouts: List<LinearLayout>
    private lateinit var tabTextViews: List<TextView>
    private lateinit var tabIcons: List<ImageView>
    private lateinit var viewPager: ViewPager2
    private var networkListener: NetworkMonitor.NetworkStateListener? = null

    /**
     * The order of this list defines pager positions, and DynamicPagerAdapter builds its pages
     * from it.
     */
    private var activeTabs: List<TabConfig> = emptyList()
    private var currentTab = 0

    data class TabConfig(
        val title: String,
        val iconResId: Int,
        val requiredPermission: String? = null
    )

    private fun setupDynamicTabs() {
        val role = AuthTokenManager.getUserRole()
        val perms = AuthTokenManager.getPermissions()
        /**
         * The admin role grants both optional tabs; any other role needs the matching permission
         * string. For example, a non-admin with only "publish" gets 设备, 发布, 叫号, 设置, 我的, so 发布 is
         * pager position 1 but bar slot 2.
         */
        val canContent = role == "admin" || perms.contains("content")
        val canPublish = role == "admin" || perms.contains("publish")

        activeTabs = mutableListOf<TabConfig>().apply {
            add(TabConfig("设备", R.drawable.ic_tab_devices))
            if (canContent) add(TabConfig("内容", R.drawable.ic_tab_images, "content"))
            if (canPublish) add(TabConfig("发布", R.drawable.ic_tab_tasks, "publish"))
            add(TabConfig("叫号", R.drawable.ic_tab_queue))
            add(TabConfig("设置", R.drawable.ic_tab_settings))
            add(TabConfig("我的", R.drawable.ic_tab_profile))
        }

        val tabCount = activeTabs.size

        // Fixed position of each tab's view in the bottom bar, keyed by tab title
        val viewIndexByTitle = mapOf(
            "设备" to 0, "内容" to 1, "发布" to 2, "叫号" to 3, "设置" to 4, "我的" to 5
        )

        /**
         * Every bar view is hidden first, so only the views for tabs in activeTabs end up visible.
         */
        tabLayouts.forEach { it.visibility = View.GONE }
        activeTabs.forEachIndexed { index, tab ->
            val viewIndex = viewIndexByTitle[tab.title] ?: return@forEachIndexed
            tabLayouts[viewIndex].visibility = View.VISIBLE
            tabLayouts[viewIndex].setOnClickListener {
                // The listener captures the pager position, not the bar slot, so the click opens
                // the right page even when earlier tabs are missing.
                if (currentTab != index) {
                    viewPager.setCurrentItem(index)
                }
            }
        }

        /**
         * Keeps every page alive once created. At least four tabs are always added, so the limit
         * is at least 3.
         */
        viewPager.offscreenPageLimit = tabCount - 1
        viewPager.adapter = DynamicPagerAdapter(this, activeTabs)
        /**
         * Swiping is off, so only bar clicks and selectTab change the page.
         */
        viewPager.isUserInputEnabled = false

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentTab = position
                updateTabSelection(position)
            }
        })

        /**
         * Highlights the first tab directly, without relying on the callback for the starting
         * page.
         */
        currentTab = 0
        updateTabSelection(0)
    }

    private fun updateTabSelection(position: Int) {
        // A position outside activeTabs leaves all colors unchanged.
        val activeTitle = activeTabs.getOrNull(position)?.title ?: return
        val viewIndexByTitle = mapOf(
            "设备" to 0, "内容" to 1, "发布" to 2, "叫号" to 3, "设置" to 4, "我的" to 5
        )

        // All six slots are repainted, hidden ones included, so only the slot for the current
        // title shows the selected color and the larger 10.5 text size.
        for ((titleForView, i) in viewIndexByTitle) {
            val isActive = activeTabs.any { it.title == titleForView }
            val isCurrent = titleForView == activeTitle

            // These bounds checks skip any slot index past the end of a list that listOfNotNull
            // made shorter.
            if (i < tabIcons.size) {
                tabIcons[i].setColorFilter(
                    if (isCurrent) COLOR_SELECTED else COLOR_UNSELECTED,
                    PorterDuff.Mode.SRC_IN
                )
            }
            if (i < tabTextViews.size) {
                tabTextViews[i].setTextColor(
                    if (isCurrent) COLOR_SELECTED else COLOR_UNSELECTED
                )
                tabTextViews[i].textSize = if (isCurrent) 10.5f else 10f
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The early return comes before setContentView, so networkListener stays null and
        // onDestroy has nothing to remove.
        if (!AuthTokenManager.isLoggedIn()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }
        setContentView(R.layout.activity_main_tab)

        viewPager = findViewById(R.id.view_pager)

        // The list order must match the slot numbers in viewIndexByTitle, with queue at index 3;
        // the text and icon lists below follow the same order.
        tabLayouts = listOfNotNull(
            findViewById(R.id.tab_devices),
            findViewById(R.id.tab_images),
            findViewById(R.id.tab_tasks),
            findViewById(R.id.tab_queue),
            findViewById(R.id.tab_settings),
            findViewById(R.id.tab_profile)
        )

        tabTextViews = listOfNotNull(
            findViewById(R.id.tv_tab_text_0),
            findViewById(R.id.tv_tab_text_1),
            findViewById(R.id.tv_tab_text_2),
            findViewById(R.id.tv_tab_text_queue),
            findViewById(R.id.tv_tab_text_3),
            findViewById(R.id.tv_tab_text_4)
        )

        tabIcons = listOfNotNull(
            findViewById(R.id.iv_tab_icon_0),
            findViewById(R.id.iv_tab_icon_1),
            findViewById(R.id.iv_tab_icon_2),
            findViewById(R.id.iv_tab_icon_queue),
            findViewById(R.id.iv_tab_icon_3),
            findViewById(R.id.iv_tab_icon_4)
        )

        // This must run after viewPager and the view lists are assigned, because setupDynamicTabs
        // reads those lateinit fields.
        setupDynamicTabs()

        // NetworkMonitor calls back on whatever thread noticed the change.
        val banner = findViewById<View>(R.id.layout_network_banner)
        val bannerText = findViewById<TextView>(R.id.tv_network_banner_text)
        // The callback ignores its arguments and reads the current message and banner state from
        // the singleton on the UI thread.
        networkListener = NetworkMonitor.NetworkStateListener { _, _ ->
            runOnUiThread {
                bannerText.text = NetworkMonitor.INSTANCE.bannerMessage
                banner.visibility = if (NetworkMonitor.INSTANCE.shouldShowErrorBanner()) View.VISIBLE else View.GONE
            }
        }.also { NetworkMonitor.INSTANCE.addListener(it) }
    }

    override fun onDestroy() {
        // Unregisters the listener so the monitor stops calling back into a destroyed activity.
        networkListener?.let { NetworkMonitor.INSTANCE.removeListener(it) }
        super.onDestroy()
    }

    fun selectTab(title: String) {
        // A title that is missing from activeTabs gives -1, so the call does nothing.
        val index = activeTabs.indexOfFirst { it.title == title }
        if (index >= 0) {
            currentTab = index
            viewPager.setCurrentItem(index)
            updateTabSelection(index)
        }
    }

    inner class DynamicPagerAdapter(
        activity: AppCompatActivity,
        private val tabs: List<TabConfig>
    ) : FragmentStateAdapter(activity) {

        override fun getItemCount(): Int = tabs.size

        override fun createFragment(position: Int): Fragment {
            // Pages are chosen by title, not position; any unknown title falls back to
            // DevicesFragment.
            return when (tabs[position].title) {
                "设备" -> DevicesFragment()
                "内容" -> ImagesFragment()
                "发布" -> TasksFragment()
                "叫号" -> QueueFragment()
                "设置" -> SettingsFragment()
                "我的" -> ProfileFragment()
                else -> DevicesFragment()
            }
        }
    }

    companion object {
        private val COLOR_SELECTED = Color.parseColor("#007AFF")
        private val COLOR_UNSELECTED = Color.parseColor("#8E8E93")
    }
}
