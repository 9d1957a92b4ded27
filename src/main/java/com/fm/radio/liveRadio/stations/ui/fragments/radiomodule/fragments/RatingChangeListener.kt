/*
 * Reacts to a star rating from a DragRatingView. Ratings below 4 open the feedback page through
 * the fragment's navigation controller, and higher ratings open the app's store listing by its
 * package name and then run RatingChangeAction. The dialog is dismissed afterwards, unless some
 * other exception escapes first.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.runIfMainAlive
import com.fm.radio.liveRadio.stations.core.showToast
import com.fm.radio.liveRadio.stations.core.utils.DragRatingView

class RatingChangeListener(
    private val fragment: RadioFragment,
    private val context: Context,
    private val dialog: AlertDialog
) : DragRatingView.Callback {

    override fun onRatingChange(rating: Float) {

        // Zero or negative ratings are ignored and leave the dialog open.
        if (rating <= 0) return


        try {
                // Example: 3.5 goes to the feedback page, while 4.0 falls through to the store
                // branch.
                if (rating > 0f && rating < 4f) {

                    fragment.findNavController()
                        .navigate(R.id.feedbackPage)

                } else {

                    val appPackageName = context.packageName

                    try {
                        val i = Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                "market://details?id=$appPackageName"
                            )
                        )

                        context.startActivity(i)

                        // Runs only if startActivity returns without throwing; when no activity
                        // handles the market URI, the toast is shown instead and this action is
                        // skipped.
                        runIfMainAlive(fragment, RatingChangeAction(fragment))

                    } catch (anfe: ActivityNotFoundException) {

                        showToast(
                            context, context.resources.getString(
                                R.string.unable_to_find_market_app
                            )
                        )
                    }
                }

                // Reached after either branch, including after the toast.
                dialog.dismiss()
        }

        catch(e: Exception) {e.printStackTrace()}

    }
}
