package com.evvero.sssdjz.astro

import app.support.ui.getAccountInfroJiSu

/**
 * Runs once the header is filled: gets the fortune API key, then the chosen sign's fortune.
 */
class StarRefreshCallback(private val fragment: StarSignFragment) : () -> Unit {
    override fun invoke() {
        fragment.getAccountInfroJiSu { key -> fragment.fetchRate(key) }
    }
}
