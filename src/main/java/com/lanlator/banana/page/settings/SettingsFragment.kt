/*
 * Sets up the settings screen when its view is initialised. It calls trackPage with its own name,
 * points the top bar's back action at the controller found for the settings destination, and shows
 * the installed app's versionName. Five rows share SettingsItemClickListener and are told apart
 * only by the index 0 to 4 passed with the fragment, while the version row has its own listener.
 */
package com.lanlator.banana.page.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanlator.banana.R
import unnamed.AppHolder
import unnamed.BaseFragment
import unnamed.FragmentSettingsBinding
import unnamed.NavigationUtils
import unnamed.SettingsItemClickListener
import unnamed.VersionClickListener

class SettingsFragment : BaseFragment<FragmentSettingsBinding>() {

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentSettingsBinding.inflate(inflater, container, false)

    override fun initView() {
        trackPage("SettingsFragment")

        // Set up TopBar
        setupTopBar(binding.topBar)
        binding.topBar.setBackCallback {
            // The safe call means a back press does nothing when no controller is found for the
            // settings destination.
            NavigationUtils.findControllerForDestination(this, R.id.settingsFragment)?.popBackStack()
        }

        // Version info
        // Flag 0 asks only for basic package info, which is enough to read versionName.
        val packageInfo = AppHolder.appContext().packageManager.getPackageInfo(
                AppHolder.appContext().packageName, 0
            )
        binding.versionText.setText(packageInfo.versionName)

        // Setup click listeners
        binding.discordRow.setOnClickListener(SettingsItemClickListener(this, 0))
        binding.telegramRow.setOnClickListener(SettingsItemClickListener(this, 1))
        binding.languageRow.setOnClickListener(SettingsItemClickListener(this, 2))
        binding.privacyRow.setOnClickListener(SettingsItemClickListener(this, 3))
        binding.termsRow.setOnClickListener(SettingsItemClickListener(this, 4))
        binding.versionRow.setOnClickListener(VersionClickListener())
    }
    /**
     * Returning false reports that the bottom navigation should stay hidden on this screen.
     */
    override fun isBottomNavVisible() = false
}
