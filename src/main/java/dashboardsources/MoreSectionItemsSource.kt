package dashboardsources

import app.menu.SettingsItem

/**
 * The items of the More section in the order they show.
 */
class MoreSectionItemsSource {
    fun items(): List<SettingsItem> = listOf(
        SettingsItem.SupportCenterItem,
        SettingsItem.ContactSupportItem,
        SettingsItem.PaymentsItem,
        SettingsItem.AboutItem,
        SettingsItem.LogOutItem,
        SettingsItem.DeleteAccountItem,
    )
}
