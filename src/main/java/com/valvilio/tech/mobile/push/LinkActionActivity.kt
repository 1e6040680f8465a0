package com.valvilio.tech.mobile.push

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import unnamed.RichPushComponentUtil

/**
 * Activity for the Link notification button action in rich push notifications.
 * This will bypass the notification center temporarily and start a new activity, and finish right
 * away.
 */
class LinkActionActivity : Activity() {

    /**
     * The extra keys are built from the "link_action" prefix plus a suffix, matching how the
     * button intent was filled.
     */
    private fun handleLinkAction(intent: Intent) {
        val action: String? = intent.getStringExtra("link_action")
        val notificationId: Int = intent.getIntExtra("link_actionnotification_id", 0)
        // Records the press only once per action key; the id is appended so presses on different
        // notifications count separately.
        if (action != null && !RichPushComponentUtil.hasButtonActionKey(this, action)) {
            RichPushComponentUtil.onButtonPressed(this, action + notificationId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (this.intent != null) {
            val intent: Intent = this.intent
            val intentAction: String? = intent.action
            // Any other action is ignored and the activity just finishes on resume.
            if (intentAction?.contains("link_action") == true) {
                val destination: String? = intent.getStringExtra("link_actionuri")
                // Without a "link_actionuri" extra no link is opened; the press is still recorded.
                if (destination != null) {
                    val linkIntent: Intent =
                        Intent(Intent.ACTION_VIEW, Uri.parse(destination))
                    linkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(linkIntent)
                }
                handleLinkAction(intent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Finishing in onResume keeps this activity out of the back stack once the link has been
        // started.
        finish()
    }
}
