/*
 * Keeps a fragment's user-info edit form in sync with its view model's user data. Each time a user
 * entity is emitted, the avatar is loaded, the entity's raw JSON is parsed into a map, and every
 * field row is filled from that map. The caller's propertyMap supplies per-field option lists and
 * default selections. The function returns early unless the fragment is attached and has a view,
 * because reading viewLifecycleOwner without a view throws.
 */
package com.galleza.lovemoons

import androidx.lifecycle.Observer
import com.galleza.lovemoons.http.UserPropertyBean
import com.galleza.lovemoons.repository.entity.UserModelEntity
import com.google.gson.internal.LinkedTreeMap
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import com.quavatro.ingkee.logger.IKLog
import common.DebugConfig
import common.GsonProvider
import util.AvatarHelper

suspend fun observeUserInfo(
    fragment: UserInfoEditFragment,
    propertyMap: Map<String, Any>
) {
    if (!fragment.isAdded || fragment.isDetached || fragment.view == null) return
    fragment.viewModel.userInfo.observe(
        fragment.viewLifecycleOwner,
        object : Observer<UserModelEntity> {
            override fun onChanged(entity: UserModelEntity) {
                val avatarView =
                    fragment.findCachedViewById(R.id.userInfoAvatar) as SafetySimpleDraweeView
                AvatarHelper.loadAvatar(
                    avatarView,
                    entity.portrait,
                    entity.gender
                )
                // If parsing fails or the result is not a map, an empty map is used instead, so
                // every field lookup yields null and no stored value is shown.
                val rawData = try {
                    GsonProvider
                        .gsonInstance()
                        .fromJson(
                            entity.rawString,
                            LinkedTreeMap::class.java
                        ) as? Map<String, Any?>
                } catch (e: Exception) {
                    if (DebugConfig.isDebug) IKLog.e(e.toString())
                    null
                } ?: mapOf<String, Any?>()
                var hasDefaultValue = false
                // Show the stored values and apply the configured options and default to each field
                for (item in UserInfoEditFragment.fieldItems(fragment)) {
                    val name = item.name
                    val value = rawData[name]?.let {
                        UserInfoEditFragment.formatValue(fragment, name, it)
                    }
                    // Each config value is serialized back to JSON so Gson can rebuild it as a
                    // typed UserPropertyBean; if that fails, configData is null and this field's
                    // options are left unchanged.
                    val configData = propertyMap[name]?.let { GsonProvider.toJson(it) }
                        ?.let { json ->
                            try {
                                GsonProvider.gsonInstance().fromJson(json, UserPropertyBean::class.java)
                            } catch (e: Exception) {
                                if (DebugConfig.isDebug) IKLog.e(e.toString())
                                null
                            }
                        }

                    // A missing or blank value leaves the row's visibility and text as they were.
                    value?.let {
                        if (it.isNotBlank()) {
                            item.row.setVisible(true)
                            item.row.setValue(it)
                            hasDefaultValue = true
                        }
                    }
                    configData?.let {
                        // A missing list clears the options, and a missing default selects index
                        // 0.
                        item.setOptions(it.list ?: emptyList())
                        item.setSelected(it.default ?: 0)
                    }
                }
                // Runs once after the loop, and only if at least one field received a non-blank
                // stored value.
                if (hasDefaultValue) {
                    UserInfoEditFragment.applyDefaults(fragment)
                }
            }
        })
}
