package com.torrelin.user.varanasimultirecharge.MODELS

/**
 * One dashboard tile: the Const id that picks its screen, its label and icon.
 */
data class MenuItems(val id: Int, val title: String, val icon: Int, val isVisible: Boolean)
