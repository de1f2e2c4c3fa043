/*
 * Five uninstall levels; UninstallFullLayout chooses which steps to show from each.
 */
package com.evteria.NetworkAssistant.core.proxy;

public enum UninstallLevel {
	LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4, LEVEL_5
}
