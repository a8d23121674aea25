package com.calldorado.ui.settings.data_models;

/**
 * A mark recorded with a call-screen switch when the settings are saved. The project names no
 * values yet.
 */
public enum SettingFlag {
}
