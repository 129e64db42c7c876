package app.menu

import app.graphql.StringIds
import java.io.Serializable

/**
 * Represents the different menu items which are available in the settings screen
 *
 * @property [type] Type of the setting menu
 * @property [titleRes] String resource id for the title of the settings item
 * @property [kind] Determines the behaviour of the click action
 * @property [descriptionRes] String resource id for the body text (only for the link items)
 */
sealed class SettingsItem(
    val type: SettingsMenuItem,
    val titleRes: Int,
    val kind: AccountMenuItem,
    val descriptionRes: Int?,
) : Serializable {
    /**
     * Items whose kind is not LINK pass a null descriptionRes, since only link items show body
     * text.
     */
    object AboutItem : SettingsItem(
        type = SettingsMenuItem.ABOUT,
        titleRes = StringIds.n2,
        kind = AccountMenuItem.ABOUT,
        descriptionRes = null
    )
    /**
     * Shares kind LINK with SupportCenterItem; type is what tells the two apart.
     */
    object ContactSupportItem : SettingsItem(
        type = SettingsMenuItem.CONTACT_SUPPORT,
        titleRes = StringIds.o2,
        kind = AccountMenuItem.LINK,
        descriptionRes = StringIds.m4
    )
    /**
     * type and kind are separate enums, and here both name the delete-account action.
     */
    object DeleteAccountItem : SettingsItem(
        type = SettingsMenuItem.DELETE_ACCOUNT,
        titleRes = StringIds.p2,
        kind = AccountMenuItem.DELETE_ACCOUNT,
        descriptionRes = null
    )
    object LogOutItem : SettingsItem(
        type = SettingsMenuItem.LOG_OUT,
        titleRes = StringIds.x5,
        kind = AccountMenuItem.LOG_OUT,
        descriptionRes = null
    )
    object PaymentsItem : SettingsItem(
        type = SettingsMenuItem.PAYMENTS,
        titleRes = StringIds.y5,
        kind = AccountMenuItem.PAYMENTS,
        descriptionRes = null
    )
    object SupportCenterItem : SettingsItem(
        type = SettingsMenuItem.SUPPORT_CENTER,
        titleRes = StringIds.O3,
        kind = AccountMenuItem.LINK,
        descriptionRes = StringIds.X4
    )
}
