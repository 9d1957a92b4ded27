/*
 * Inflates the search page layout and builds its binding object by finding each required child
 * view by id. The lookups run in a fixed sequence inside a labelled block. Each missing view jumps
 * out of the block, leaving id set to the id that failed, so the code after the block throws with
 * that view's resource name. Some views are only checked for presence and are not passed to the
 * binding. When all of them are found, the block returns the binding directly and the throw is
 * never reached.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.searchpage

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.fm.radio.liveRadio.stations.R
import app.databinding.SearchPageBinding
import com.google.android.material.progressindicator.LinearProgressIndicator

internal object SearchPageBindingInflater : (LayoutInflater) -> SearchPageBinding {

    override fun invoke(inflater: LayoutInflater): SearchPageBinding {
        // There is no parent and no attaching, so the returned view is the layout's root. It is
        // later cast to ConstraintLayout, which throws a ClassCastException if the root is any
        // other type.
        val view = inflater.inflate(R.layout.search_page, null, false)
        // Id of the view currently looked up, reported when it is missing
        var id = R.id.back_btn
        // The return@missing after each lookup ends only this block, not invoke. Control then
        // falls through to the throw, so the order of the id assignments decides which name is
        // reported. For example, a missing clear_text leaves id equal to R.id.clear_text.
        run missing@{
            val backBtn = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missing
            id = R.id.btnConnect
            val btnConnect = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missing
            id = R.id.clear_text
            val clearText = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missing
            id = R.id.connectionLayout
            // This result is discarded. The lookup only enforces that the view exists, and the
            // same holds for the other unassigned lookups below.
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@missing
            id = R.id.noInternet
            val noInternet = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@missing
            id = R.id.noInternetPlaceholder
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missing
            id = R.id.noInternetPlaceholderSubText
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@missing
            id = R.id.noInternetPlaceholderText
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@missing
            id = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById<LinearProgressIndicator>(view, id) ?: return@missing
            id = R.id.search_bar
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@missing
            id = R.id.searchIcon
            val searchIcon = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missing
            id = R.id.searchRV
            val searchRV = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@missing
            id = R.id.search_text
            val searchText = ViewBindings.findChildViewById<EditText>(view, id) ?: return@missing
            id = R.id.space
            val space = ViewBindings.findChildViewById<View>(view, id) ?: return@missing
            id = R.id.stationsListPlaceholder
            val stationsListPlaceholder = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missing
            id = R.id.stationsListPlaceholderSubText
            val stationsListPlaceholderSubText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missing
            id = R.id.stationsListPlaceholderText
            val stationsListPlaceholderText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missing
            // The arguments are positional, so their order must match the SearchPageBinding
            // constructor.
            return SearchPageBinding(
                view as ConstraintLayout, backBtn, btnConnect, clearText, noInternet, progressBar,
                searchIcon, searchRV, searchText, space, stationsListPlaceholder,
                stationsListPlaceholderSubText, stationsListPlaceholderText
            )
        }
        // This is reached only on a failed lookup. getResourceName turns the id into its full
        // resource name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
