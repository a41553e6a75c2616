package com.jaltavex.marrykhamitramustika.updates

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.launch

class UpdateManager {
    companion object {
        /**
         * Check for updates and handle them appropriately for the given activity
         * @param activity The activity context
         * @param lifecycleScope Coroutine scope for the activity
         * @param onServerDown Callback when server is down
         * @param onNoUpdate Callback when no update is available
         */
        fun checkAndHandleUpdate(
            activity: Activity,
            lifecycleScope: LifecycleCoroutineScope,
            onServerDown: () -> Unit = {},
            onNoUpdate: () -> Unit = {}
        ) {
            lifecycleScope.launch {
                val result = UpdateController.checkUpdate(activity)
                
                // The when covers every result type, so a new UpdateCheckResult subtype must be
                // handled here too.
                when (result) {
                    is UpdateCheckResult.MandatoryUpdate -> {
                        // Navigate to Force Update Activity
                        val intent = Intent(activity, ForceUpdateActivity::class.java).apply {
                            // Passing UpdateInfo as an extra requires the model to be Parcelable
                            // or Serializable.
                            putExtra("update_info", result.updateInfo)
                            // NEW_TASK with CLEAR_TASK wipes the back stack, so the user cannot
                            // navigate back past the update screen.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        }
                        activity.startActivity(intent)
                        // Finishing the caller stops its normal flow from going on behind the
                        // update screen.
                        activity.finish()
                    }
                    is UpdateCheckResult.ServerDown -> {
                        onServerDown()
                    }
                    is UpdateCheckResult.NoUpdate -> {
                        // No update available - proceed with normal app flow
                        onNoUpdate()
                    }
                    is UpdateCheckResult.Checking -> {
                        // Check in progress - do nothing
                    }
                }
            }
        }
        
        /**
         * Simple check without navigation (just return results)
         * @param context Application/Activity context
         * @param lifecycleScope Coroutine scope
         * @param onUpdateAvailable Callback when mandatory update is found
         * @param onServerDown Callback when server is down
         */
        fun checkAndHandleUpdateQuietly(
            context: Context,
            lifecycleScope: LifecycleCoroutineScope,
            onUpdateAvailable: (UpdateCheckResult.MandatoryUpdate) -> Unit = {},
            onServerDown: () -> Unit = {}
        ) {
            lifecycleScope.launch {
                // Uses the same throttled cache as checkAndHandleUpdate, so calling both within
                // five minutes costs one network request.
                val result = UpdateController.checkUpdate(context)
                
                // The callbacks run only if the lifecycle scope is still active when the check
                // returns; a destroyed screen cancels the launch and none fires.
                when (result) {
                    is UpdateCheckResult.MandatoryUpdate -> onUpdateAvailable(result)
                    is UpdateCheckResult.ServerDown -> onServerDown()
                    is UpdateCheckResult.NoUpdate -> {
                        // No update, do nothing
                    }
                    is UpdateCheckResult.Checking -> {
                        // Checking, do nothing
                    }
                }
            }
        }
    }
}
