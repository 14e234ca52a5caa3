package settingmenu;

/**
 * A menu row that a module adds to the other-settings page (BaseOtherSettingActivity.listeners).
 */
public interface SettingMenuProvider {
}
