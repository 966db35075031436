/*
 * Renders the navigation drawer: a header for the current network with an optional switch-networks
 * row, above a lazy list whose items come from DrawerLazyListContent for the same
 * NavigationDrawerState. A list indicator overlay sits on top of the list and asks two index
 * functions where to scroll. Both count list rows by walking the state's collections and flex
 * spaces in layout order, one from the top and one from the bottom. Each stops at the first
 * collection or flex space with an activity indicator and returns null when there is none, so its
 * counting must stay in step with the list builder.
 */
package com.syrino.android.features.drawer.pages

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonRowComponent
import com.syrino.android.app.component.icon.IconComponent
import com.syrino.android.app.component.text.TextComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_PADDING
import com.syrino.android.features.drawer.components.overlay.ListIndicatorOverlay
import com.syrino.android.features.drawer.components.overlay.rememberMoreActivityIndicatorOverlayState

/**
 * The overlay state owns the list state, so the LazyColumn and the overlay read and scroll the
 * same list.
 */
@Composable
fun SolmeBexNavigationDrawer(
    modifier: Modifier = Modifier,
    state: NavigationDrawerState = remember { NavigationDrawerState() },
) {
    val scope = rememberCoroutineScope()

    // The start index is computed from the drawer state alone, while the end index also needs the
    // list's current item count, so it takes the list state.
    val overlayState = rememberMoreActivityIndicatorOverlayState(
        getStartIndex = { _ ->
            computeStartIndexToScrollToo(state)
        },
        getEndIndex = { listState ->
            computeEndIndexToScrollToo(state, listState)
        }
    )

    val listState = overlayState.listState


    val color = MNTheme.colors.grey1.get()

    Scaffold(
        backgroundColor = color,
        topBar = {
            Header(state = state)
        },
        modifier = modifier
            .semantics { testTag = "SolmeBex Navigation Drawer" }
    ) { scaffoldPadding ->

        LazyColumn(
            state = listState,
            modifier = Modifier
                .fillMaxSize()
                .padding(scaffoldPadding),
            contentPadding = DRAWER_CONTENT_PADDING
        ) {

            // DrawerLazyListContent returns a LazyListScope extension, which is applied to this
            // column's scope here.
            DrawerLazyListContent(state).invoke(this)

        }

        // It comes after the LazyColumn inside the scaffold content, so it is drawn above the
        // list.
        ListIndicatorOverlay(state = overlayState)


    }
}

/**
 * The header is a fixed 151 dp tall, and everything below the optional switch row is one button
 * that calls clickNetworkDetails.
 */
@Composable
private fun Header(state: NavigationDrawerState) {

    val color = MNTheme.colors.themeData.headerColor
    val context = LocalContext.current
    // The header colour is resolved to an int with the context so it can be drawn and exposed to
    // tests through semantics.
    val colorInt = color.get(context)
    val textColor = MNTheme.colors.themeData.textOnHeaderColor

    Column(
        modifier = Modifier
            .height(151.dp)
            .fillMaxWidth()
            .background(Color(colorInt))
            .semantics { testTag = "Drawer Header" }
    ) {

        // The switch row takes 72 dp of the header only when enabled; otherwise the details row
        // fills the full height.
        if (state.isNetworkSwitchEnabled) {
            ButtonRowComponent(
                onClick = { state.clickSwitchNetwork() },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(72.dp),
                backgroundColor = color,
                rowAlignment = Alignment.Bottom,
                content = {
                    IconComponent(
                        resId = R.drawable.switch_24,
                        modifier = Modifier
                            .padding(start = 16.dp, top = 0.dp, end = 8.dp, bottom = 8.dp)
                            .size(24.dp),
                        color = textColor,
                    )

                    TextComponent(
                        text = MNString.fromStringRes(R.string.switch_networks),
                        modifier = Modifier.padding(top = 11.dp, bottom = 9.dp),
                        style = MNTheme.typography.textStyle3,
                        weight = FontWeight.Normal,
                        color = textColor,
                    )
                }
            )
        }

        ButtonRowComponent(
            onClick = { state.clickNetworkDetails() },
            modifier = Modifier.fillMaxSize(),
            backgroundColor = color,
            rowAlignment = Alignment.CenterVertically,
            content = {
                if (state.isBannerEnabled) {
                    // A banner keeps its aspect ratio with Fit, while the avatar below is cropped
                    // to a 40 dp circle.
                    AsyncImage(
                        model = state.networkBannerUrl,
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                        modifier = Modifier.padding(start = 12.dp, end = 8.dp)
                    )
                } else {
                    AsyncImage(
                        model = state.networkAvatarUrl,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .padding(start = 12.dp, end = 8.dp)
                            .size(40.dp)
                            .clip(RoundedCornerShape(percent = 50))
                    )
                }

                Spacer(modifier = Modifier.width(12.dp))

                TextComponent(
                    text = state.networkName,
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 8.dp),
                    style = MNTheme.typography.textStyle2,
                    color = textColor,
                    maxLines = 4,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        )
    }
}

/**
 * Counts backwards from the last list item, first skipping the rows below the collections, then
 * walking the collections in reverse. Example: with 20 items, no optional rows or links, and one
 * collection with spaces a, b, c where only c has an indicator, the index goes from 19 to 17 after
 * the fixed rows, to 16 after the title, to 15 after the collection row and to 14 after c, so 14
 * is returned.
 */
private fun computeEndIndexToScrollToo(state: NavigationDrawerState, listState: LazyListState): Int? {
    var index = listState.layoutInfo.totalItemsCount - 1
    // Two rows always follow the collections; quick create adds three more, and go live and
    // network settings add one each.
    index -= 2
    if (state.isQuickCreateEnabled) index -= 3
    if (state.isGoLiveNetworkEnabled) index -= 1
    if (state.isNetworkSettingsEnabled) index -= 1

    // Link items add a heading row plus one row per link.
    if (state.linkItems.isNotEmpty()) {
        index -= 1
        index -= state.linkItems.size
    }

    // accounts for flex space title
    if (state.solmeBexCollections.isNotEmpty()) {
        index -= 1
    }

    // Holds the id of the first collection or flex space found with an activity indicator, and
    // also ends both loops.
    var lastItemIndex: Long? = null

    outer@ for (collection in state.solmeBexCollections.reversed()) {
        if (lastItemIndex != null) {
            break@outer
        }
        index -= 1 //you always have row for flex space collection most outer
        // A collection that is visible, not expanded and has an indicator counts as the target,
        // and all its flex space rows are skipped at once.
        val isOpenCollection = collection.isVisible && collection.activityIndicatorState != null && !collection.isExpanded

        if (isOpenCollection) {
            lastItemIndex = collection.id
            index -= collection.flexSpaces.size
        } else {
            // Otherwise its spaces are walked from the bottom, one row each, until one with an
            // indicator is found.
            for (solmeBex in collection.flexSpaces.reversed()) {
                if (lastItemIndex == null) {
                    index -= 1
                    if (solmeBex.activityIndicatorState != null) {
                        lastItemIndex = solmeBex.id
                    }
                } else
                    break
            }
        }

        // The overflow row is subtracted even when the target was found inside this collection.
        if (collection.overflowItem != null) {
            index -= 1
        }
    }

    // Null tells the overlay there is nothing below to point at.
    return if (lastItemIndex != null) index else null
}

/**
 * Counts forward from the top: global feature rows first, then for each collection its own row and
 * its flex spaces up to the first one with an indicator. Example: with two global features, a
 * first collection with spaces a and b that have no indicators or overflow, then a second
 * collection with space c that has one, the index runs 2, 3, 4, 5, then 6 and 7, returning 7.
 */
private fun computeStartIndexToScrollToo(state: NavigationDrawerState): Int? {

    var index = 0
    if (state.globalFeatures.isNotEmpty()) index += state.globalFeatures.size

    var lastItemIndex: Long? = null

    outer@ for (collection in state.solmeBexCollections) {
        if (lastItemIndex != null) {
            break@outer
        }
        index += 1 //you always have row for flex space collection most outer
        val isOpenCollection = collection.isVisible && collection.activityIndicatorState != null && !collection.isExpanded

        // The rule is the same as in the end search, but here the index stops on the collection's
        // own row without counting its spaces.
        if (isOpenCollection) {
            lastItemIndex = collection.id
        } else {
            for (solmeBex in collection.flexSpaces) {
                if (lastItemIndex == null) {
                    index += 1
                    if (solmeBex.activityIndicatorState != null) {
                        lastItemIndex = solmeBex.id
                    }
                } else
                    break
            }
        }

        // The overflow row counts only when the search passes through the collection without a
        // match.
        if (lastItemIndex == null && collection.overflowItem != null) {
            index += 1
        }
    }

    return if (lastItemIndex != null) index else null
}

/**
 * Adds one drawer button row to the given list scope with no image or drawable, resolving the
 * title inside the item's composition.
 */
internal fun quickLinkItem(
    scope: LazyListScope,
    title: MNString,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    scope.item {
        DrawerButtonItem(
            modifier = modifier,
            imageUrl = null,
            drawableRes = null,
            title = title.get(),
            onClick = onClick
        )
    }
}
