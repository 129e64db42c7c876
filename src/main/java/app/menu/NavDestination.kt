/*
 * Declares the navigation destinations as singleton objects. Each carries a route string plus
 * title, subtitle and icon resource ids. Because arguments defaults to mutableStateOf(false) in
 * the constructor, each destination owns a separate Compose Boolean state that starts false.
 */
package app.menu

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.graphql.IconResources
import app.graphql.StringIds
import java.io.Serializable

/**
 * Represents the available navigation destinations.
 */
sealed class NavDestination(
    val route: String,
    val titleRes: Int,
    val subtitleRes: Int,
    val iconRes: Int,
    val arguments: MutableState<Boolean> = mutableStateOf(false),
) : Serializable {
    object Checklist : NavDestination(
        route = "checklist",
        titleRes = StringIds.k,
        subtitleRes = IconResources.L,
        iconRes = IconResources.H
    )

    /**
     * Home reuses Checklist's title, subtitle and icon ids, so only the route tells these two
     * destinations apart.
     */
    object Home : NavDestination(
        route = "home",
        titleRes = StringIds.k,
        subtitleRes = IconResources.L,
        iconRes = IconResources.H
    )

    /**
     * Unlike the other routes, this one ends in a query segment with a {navigationDestination}
     * placeholder.
     */
    object More : NavDestination(
        route = "more?navigationDestination={navigationDestination}",
        titleRes = StringIds.l,
        subtitleRes = IconResources.M,
        iconRes = IconResources.I
    )

    object Profile : NavDestination(
        route = "profile",
        titleRes = StringIds.m,
        subtitleRes = IconResources.N,
        iconRes = IconResources.J
    )

    object TestHistory : NavDestination(
        route = "testHistory",
        titleRes = StringIds.n,
        subtitleRes = IconResources.O,
        iconRes = IconResources.K
    )
}
