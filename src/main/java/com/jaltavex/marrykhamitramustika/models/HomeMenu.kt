/*
 * Describes one home-screen menu entry: its id, title, optional subtitle, icon, target and
 * background. It also carries a pinned flag. Gson reads each property from the JSON key named on
 * it.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class HomeMenu(
    @SerializedName("id")
    val id: Int,
    
    @SerializedName("title")
    val title: String,
    
    @SerializedName("sub_title")
    val subTitle: String?,
    
    @SerializedName("icon")
    val icon: String,
    
    @SerializedName("target")
    val target: String,
    
    @SerializedName("background")
    val background: String = "default",
    
    @SerializedName("is_pinned")
    val isPinned: Boolean = false
)
